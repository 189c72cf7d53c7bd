/*
 * Reads typed values from a parsed argument list for options given as property references. Each
 * accessor gets the option from the property, finds the argument sharing its name and returns that
 * argument's value.
 */
package ca.milavo.debate.parsing

import ca.milavo.debate.argument.Argument
import ca.milavo.debate.argument.FlagArgument
import ca.milavo.debate.argument.NamedArgument
import ca.milavo.debate.argument.PositionalArgument
import ca.milavo.debate.exception.NoSuchOptionError
import ca.milavo.debate.exception.ParsingError
import ca.milavo.debate.option.Option
import ca.milavo.debate.option.PositionalOption
import kotlin.reflect.KProperty

class Arguments(delegate: List<Argument>): List<Argument> by delegate {

    /**
     * call() passes no receiver, so the property reference must be bound or top-level.
     */
    fun flag(property: KProperty<Option>): Boolean {
        return parseNamed { property.call() }
    }
    fun positional(property: KProperty<Option>): List<String>? {
        return parsePositional { property.call() }
    }
    fun integer(property: KProperty<Option>): Int? {
        return parseNamed { property.call() }
    }
    fun long(property: KProperty<Option>): Long? {
        return parseNamed { property.call() }
    }
    fun float(property: KProperty<Option>): Float? {
        return parseNamed { property.call() }
    }
    fun double(property: KProperty<Option>): Double? {
        return parseNamed { property.call() }
    }
    fun string(property: KProperty<Option>): String? {
        return parseNamed { property.call() }
    }

    // Finds the single argument named like the option; none or several matches count as missing.
    @Suppress("UNCHECKED_CAST")
    private fun <T> parseNamed(supplier: () -> Option): T {
        val option = supplier()
        val argument = this.singleOrNull { arg -> arg.name == option.name } ?: throw NoSuchOptionError()
        // Only flag and named arguments carry a value here; any other kind of argument with this
        // name is a parsing error.
        val value = when (argument) {
            is FlagArgument -> argument.value
            is NamedArgument -> argument.value
            else -> throw ParsingError()
        }
        // T is erased, so this cast checks nothing; a wrong type fails where the caller uses the
        // result.
        return value as T
    }

    private fun parsePositional(supplier: () -> Option): List<String>? {
        val option = supplier() as PositionalOption
        // A match that is not a PositionalArgument becomes null through as? and is reported as a
        // missing option.
        val argument = this.singleOrNull { arg -> arg.name == option.name } as? PositionalArgument ?: throw NoSuchOptionError()
        return argument.parameters
    }
}
