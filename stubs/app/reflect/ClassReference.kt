// Stand-in for the invented app.reflect.ClassReference (a class reference), which no registry here serves.
package app.reflect

/** [serializer] is the class's own serializer, if it has one; [polymorphic] whether it supports polymorphism. */
class ClassReference(val serializer: Any?, val polymorphic: Boolean)
