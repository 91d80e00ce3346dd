// Stand-in for the invented app.deferred.DescriptorSupplier (a descriptor supplier chosen by kind), which no registry here serves.
package app.deferred

class DescriptorSupplier(val kind: Int)
