/*
 * Any parsed token exposes a name that options match against.
 */
package ca.milavo.debate.argument

interface Token {
    val name: String
}
