// Stand-in for a library-internal interface that app/feed/FeedZipCache names (binary.ArrayArgumentVisitor, an invented name), which no registry here serves.
package binary

import constants.ClassLiteralValue
import names.ClassIdentifier
import names.SimpleName

/** Receives the elements of an annotation's array argument. */
interface ArrayArgumentVisitor {
    fun visit(value: Any?)

    fun visitEnum(enumClassId: ClassIdentifier, enumEntryName: SimpleName)

    fun visitClassLiteral(value: ClassLiteralValue)

    fun visitAnnotation(classId: ClassIdentifier): ArgumentVisitor

    fun visitEnd()
}
