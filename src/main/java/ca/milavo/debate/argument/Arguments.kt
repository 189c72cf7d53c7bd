/*
 * Pairs a Token name with an optional list of untyped values.
 */
package ca.milavo.debate.argument

/**
 * Equality compares both fields, so null values never equals an empty list.
 */
data class Arguments(
    override val name: String,
    val values: List<Any>?
) : Token {

}
