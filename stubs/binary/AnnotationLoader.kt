// Stand-in for a library-internal interface that app/feed/FeedZipCache names (binary.AnnotationLoader, an invented name), which no registry here serves.
package binary

import evmeto.ads.channel.EvmetoAdsHostApiImpl
import names.ClassIdentifier
import names.SimpleName
import sources.SourceRef

/** Loads the annotations of compiled classes. */
interface AnnotationLoader {
    /** A visitor for one annotation of [classId]; the finished annotation goes to [result]. */
    fun loadAnnotation(classId: ClassIdentifier, source: SourceRef, result: MutableList<Any?>): EvmetoAdsHostApiImpl

    fun loadNestedAnnotation(classId: ClassIdentifier, source: SourceRef, result: MutableList<Any?>): ArgumentVisitor?

    fun isContainerAnnotation(classId: ClassIdentifier): Boolean

    fun createConstant(name: SimpleName?, value: Any?): Any?

    companion object {
        @JvmStatic
        fun createConstant(loader: AnnotationLoader, name: SimpleName?, value: Any?): Any? = loader.createConstant(name, value)
    }
}
