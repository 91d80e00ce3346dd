// Stand-in for the polymorphic serializer that app.serial's lookups fall back to, which no registry here serves.
package app.serial

import app.reflect.ClassReference

class PolymorphicSerializer(val baseClass: ClassReference)
