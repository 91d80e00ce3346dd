// Stand-in for the type-argument provider (chosen by kind) that app.serial's parametrized lookups pass, which no registry here serves.
package app.serial

class TypeArgumentProvider(val types: List<*>, val kind: Int)
