package util.text

/** The value as eight hex digits, without a prefix: 0x31234 gives "00031234". */
fun Int.hexRepresentation(): String = String.format("%08x", this)
