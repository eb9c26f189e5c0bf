/*
 * Lists engagement module kinds, each pairing a string id with the shared prefix "module".
 */
package com.pelveria.msggo.data

enum class ModuleType(val id: String, val prefix: String) {
    STATS("stats", "module"),
    PICKEM("pick_em", "module"),
    TRIVIA("trivia","module"),
    SHIRT_CANNON("shirt_cannon", "module"),
    DEFAULT("default", "module")

}
