/*
 * Exercises TypeFactory types, IntersectionTypeConstructor and RefinementLambda using a small
 * named TypeConstructor. Types built by type() compare by constructor, nullability and arguments.
 * Intersections drop duplicates and sort their rendering while comparing by their set of types,
 * and refinement is observed through the lookups counter.
 */
package types

import builtins.KotlinBuiltIns
import checker.KotlinTypeRefiner
import descriptors.ClassifierDescriptor
import descriptors.TypeParameterDescriptor
import java.util.ArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import scopes.MemberScope

class TypesTest {
    private val builtIns = object : KotlinBuiltIns() {}
    private var lookups = 0

    /**
     * Inner so that it can count each getDeclarationDescriptor call in lookups; toString gives the
     * name that intersection rendering uses.
     */
    private inner class Named(val name: String) : TypeConstructor {
        override fun getParameters(): List<TypeParameterDescriptor> = emptyList()
        override fun getSupertypes(): Collection<AbstractKotlinType> = emptyList()
        override fun getDeclarationDescriptor(): ClassifierDescriptor? = null.also { lookups++ }
        override fun getBuiltIns(): KotlinBuiltIns = builtIns
        override fun isDenotable(): Boolean = true
        override fun toString(): String = name
    }

    private val a = Named("A")
    private val b = Named("B")
    private val scope = object : MemberScope {}

    /**
     * Wraps each argument in a TypeProjection and passes a refinement function that yields null.
     */
    private fun type(constructor: TypeConstructor, nullable: Boolean = false, vararg args: AbstractKotlinType) =
        TypeFactory.createType(TypeAnnotations.EMPTY, constructor, args.map { TypeProjection(it) }, nullable, scope) { null }

    private fun intersection(vararg types: AbstractKotlinType) =
        IntersectionTypeConstructor(ArrayList(types.toList()))

    @Test
    fun intersectionsRenderSortedAndCompareByTheirTypeSet() {
        // Given B, A, B, the rendering sorts to A then B and shows B once, while getSupertypes
        // below keeps the first-seen order B, A.
        val ab = intersection(type(b), type(a), type(b))
        assertEquals("{A & B}", ab.toString())
        assertEquals(listOf(type(b), type(a)), ab.getSupertypes().toList())
        // Equality and hashCode depend only on the set of types, so B, A, B equals A, B.
        assertEquals(intersection(type(a), type(b)), ab)
        assertEquals(intersection(type(a), type(b)).hashCode(), ab.hashCode())
        // A? is a different member from A, so the two sets differ.
        assertNotEquals(intersection(type(a, nullable = true), type(b)), ab)
        // A? still sorts before B.
        assertEquals("{A? & B}", intersection(type(b), type(a, nullable = true)).toString())
        // Every constructor here returns the same builtIns, which the intersection must hand back.
        assertSame(builtIns, ab.getBuiltIns())
        assertEquals("{A & B}", TypeToString.INSTANCE(ab.createType()))
    }

    @Test
    fun typesAreEqualByNullabilityConstructorAndArguments() {
        assertEquals(type(a, false, type(b)), type(a, false, type(b)))
        assertEquals(type(a, false, type(b)).hashCode(), type(a, false, type(b)).hashCode())
        assertNotEquals(type(a), type(a, nullable = true))
        assertNotEquals(type(a, false, type(b)), type(a, false, type(a)))
        assertNotEquals(type(a), type(b))
    }

    @Test
    fun refinementLooksUpTheDescriptorAndRefinesNothing() {
        val refiner = object : KotlinTypeRefiner {}
        assertNull(RefinementLambda(scope, TypeAnnotations.EMPTY, a, emptyList<Any>(), false).invoke(refiner))
        assertNull(RefinementLambda(TypeAnnotations.EMPTY, a, emptyList<Any>(), true).invoke(refiner))
        // JUnit makes a new instance for each test, so lookups starts at 0 here; the two
        // invocations look up a's descriptor twice in total.
        assertEquals(2, lookups)
    }
}
