/*
 * Builds a unique subclass name from the superclass name plus a shared atomic counter. Names in
 * the java. package are moved under another prefix.
 */
package rgh.mocking

import java.util.concurrent.atomic.AtomicLong
import rgh.Aj.c
import rgh.Jj.e

internal class SubclassNameProvider : c.a() {
    private val counter = AtomicLong()

    override fun b(superClass: e): String {
        val originalSuperClassName = superClass.name

        // cannot define a class with same name as in `java.`-package
        val modifiedSuperclassName = if (originalSuperClassName.startsWith("java.")) {
            "io.mockk.renamed.$originalSuperClassName"
        } else {
            originalSuperClassName
        }
        // For superclass java.util.List and counter 3, this returns
        // io.mockk.renamed.java.util.List$Subclass3, and the counter becomes 4.
        return "$modifiedSuperclassName\$Subclass${counter.getAndIncrement()}"
    }
}
