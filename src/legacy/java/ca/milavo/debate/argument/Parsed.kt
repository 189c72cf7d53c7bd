/*
 * Looks up option values in a parsed token list via property references: each reads the property's
 * Option, takes the one token with its name and returns its value or values.
 */
package ca.milavo.debate.argument

import ca.milavo.debate.exception.ParsingError
import ca.milavo.debate.option.Option
import kotlin.reflect.KProperty

/**
 * Delegates List to the given tokens, so list operations search them directly.
 */
class Parsed(delegate: List<Token>) : List<Token> by delegate {
    fun flag(
        property: KProperty<*>
    ) = argument(property)

    fun integers(
        property: KProperty<*>
    ) = arguments<Int>(property)

    fun longs(
        property: KProperty<*>
    ) = arguments<Long>(property)

    fun floats(
        property: KProperty<*>
    ) = arguments<Float>(property)

    fun doubles(
        property: KProperty<*>
    ) = arguments<Double>(property)

    fun strings(
        property: KProperty<*>
    ) = arguments<String>(property)

    // The property must hold an Option; the token is matched by that option's name
    private fun argument(
        property: KProperty<*>
    ) = property.call()
        .let {
            // The getter is called with no arguments, so the reference must need no receiver.
            when (it) {
                is Option -> it
                else -> throw ParsingError()
            }
        }
        .let { option ->
            singleOrNull { token -> token.name == option.name }
                ?.let {
                    // singleOrNull yields null when no token or several tokens share the name; a
                    // non-Argument token also gives null.
                    when (it) {
                        is Argument -> it
                        else -> null
                    }
                }
                ?.value
        }

    /**
     * Reified T lets each element be cast to the requested type at runtime.
     */
    private inline fun <reified T : Any> arguments(
        property: KProperty<*>
    ) = property.call()
        .let {
            when (it) {
                is Option -> it
                else -> throw ParsingError()
            }
        }
        .let { option ->
            singleOrNull { token -> token.name == option.name }
                ?.let {
                    when (it) {
                        is Arguments -> it
                        else -> null
                    }
                }
                ?.values
                ?.map {
                    it as T ?: throw ParsingError()
                }
        }
}
