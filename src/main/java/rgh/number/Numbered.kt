/*
 * Declares a single read-only integer, number, for implementers to expose.
 */
package rgh.number

interface Numbered {
    val number: Int
}
