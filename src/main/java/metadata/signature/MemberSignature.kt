/*
 * Builds string keys for class members from a name and a descriptor, each factory method using its
 * own join format; being a data class, equality and hashing rest on that one string alone.
 */
package metadata.signature

import metadata.jvm.JvmSignatures.JvmMethodSignature
import metadata.member.MemberRef
import metadata.naming.NameResolver

/**
 * Private, so every instance comes from a Factory method.
 */
data class MemberSignature private constructor(val signature: String) {

    companion object Factory {

        fun fromConcatenated(name: String, desc: String): MemberSignature {
            return MemberSignature(name + desc)
        }

        fun fromNameAndDesc(name: String, desc: String): MemberSignature {
            return MemberSignature("$name#$desc")
        }

        /**
         * Resolves both strings by index in the resolver, then joins them with no separator.
         */
        fun fromNameResolver(
            nameResolver: NameResolver, signature: JvmMethodSignature
        ): MemberSignature {
            return fromConcatenated(
                nameResolver.getString(signature.nameIndex),
                nameResolver.getString(signature.descIndex)
            )
        }

        fun fromSignature(signature: MemberRef): MemberSignature {
            // Fields put '#' between name and desc, and methods join them directly. For name "a"
            // and desc "I" that gives "a#I" or "aI".
            return when (signature) {
                is MemberRef.Field -> fromNameAndDesc(signature.name, signature.desc)
                is MemberRef.Method -> fromConcatenated(signature.name, signature.desc)
            }
        }

        /**
         * For "aI" and 2 this gives "aI@2".
         */
        fun fromSignatureWithIndex(signature: MemberSignature, i: Int): MemberSignature {
            return MemberSignature("${signature.signature}@$i")
        }
    }

}
