/*
 * Holds one value of any type, possibly null, and an optional name.
 */
package ca.milavo.debate.argument

data class NamedArgument(val value: Any?, override val name: String? = null) : Argument
