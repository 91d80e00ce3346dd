// Stand-in for the invented app.descriptor.DescriptorBuilder (a serial descriptor builder), which no registry here serves.
package app.descriptor

class DescriptorBuilder {
    val elementNames = ArrayList<String>()
    val elementDescriptors = ArrayList<Any>()

    companion object {
        @JvmStatic
        fun addElement(builder: DescriptorBuilder, name: String, descriptor: Any) {
            builder.elementNames.add(name)
            builder.elementDescriptors.add(descriptor)
        }
    }
}
