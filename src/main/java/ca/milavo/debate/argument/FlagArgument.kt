/*
 * Holds a boolean flag value and an optional name that defaults to null.
 */
package ca.milavo.debate.argument

data class FlagArgument(val value: Boolean, override val name: String? = null) : Argument
