/*
 * Holds a nullable list of string parameters and an optional name that defaults to null.
 */
package ca.milavo.debate.argument

data class PositionalArgument(
    val parameters: List<String>?,
    override val name: String? = null
) : Argument
