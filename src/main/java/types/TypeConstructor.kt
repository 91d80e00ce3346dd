package types

import builtins.KotlinBuiltIns
import descriptors.ClassifierDescriptor
import descriptors.TypeParameterDescriptor

/**
 * The constructor of a type: its parameters, supertypes and declaration.
 */
interface TypeConstructor {
    fun getParameters(): List<TypeParameterDescriptor>

    fun getSupertypes(): Collection<AbstractKotlinType>

    fun getDeclarationDescriptor(): ClassifierDescriptor?

    fun getBuiltIns(): KotlinBuiltIns

    /** Whether the type can be written in source code. */
    fun isDenotable(): Boolean
}
