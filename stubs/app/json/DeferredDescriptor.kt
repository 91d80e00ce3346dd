// Stand-in for the invented app.json.DeferredDescriptor (a descriptor created on first use), which no registry here serves.
package app.json

import app.deferred.DescriptorSupplier

class DeferredDescriptor(val supplier: DescriptorSupplier)
