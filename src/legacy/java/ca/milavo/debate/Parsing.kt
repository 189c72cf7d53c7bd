/*
 * Turns a raw argument array into a Parsed result. parse gathers the Option properties of an
 * Options instance, asks find for one Token per option, and on a ParsingException prints usage and
 * exits. find matches the long or short spelling, gives flags a boolean and absent options their
 * defaults, and otherwise converts the values that next collects after the option.
 */
@file:JvmName("Parsing")

package ca.milavo.debate

import ca.milavo.debate.argument.Argument
import ca.milavo.debate.argument.Arguments
import ca.milavo.debate.argument.Parsed
import ca.milavo.debate.argument.Token
import ca.milavo.debate.exception.InvalidFormattingException
import ca.milavo.debate.exception.MissingArgumentException
import ca.milavo.debate.exception.ParsingError
import ca.milavo.debate.exception.ParsingException
import ca.milavo.debate.option.DoubleOption
import ca.milavo.debate.option.FlagOption
import ca.milavo.debate.option.FloatOption
import ca.milavo.debate.option.IntegerOption
import ca.milavo.debate.option.LongOption
import ca.milavo.debate.option.Option
import ca.milavo.debate.option.StringOption

import java.util.LinkedList

import kotlin.reflect.full.memberProperties
import kotlin.system.exitProcess

/**
 * Long form; the single group captures the name, so "--port" yields "port".
 */
private val names = Regex("^--(.+)$")
/**
 * Exactly one ASCII letter after a dash, so "-5" is not an option and is taken as a value.
 */
private val shorts = Regex("^-[a-zA-Z]$")

fun parse(arguments: Array<String>, options: Options): Parsed {

    val elements = mutableListOf<Token>()

    // Every member property is read and only the values that are Options are kept.
    val filtered = options::class
        .memberProperties
        .map { it.call(options) }
        .filterIsInstance<Option<*>>()

    try {
        filtered.forEach { option ->
            val element = find(arguments, option)
            elements.add(element)
        }
    } catch (exception: ParsingException) {
        // Parsing stops at the first failure, prints the usage and exits with status 1.
        val message = buildString {
            append("An error occurred during parsing of program arguments: ")
            appendln(exception.message)
            appendln()
            appendln("Usage:")
            appendln()
            // Lines read like "--port, -p [80] : Port"; defaults print as a List.
            filtered.forEach { option ->
                append('-')
                append('-')
                append(option.name)
                option.short?.let {
                    append(',')
                    append(' ')
                    append('-')
                    append(it)
                }
                option.defaults?.let {
                    append(' ')
                    append(it)
                }
                option.help?.let {
                    append(' ')
                    append(':')
                    append(' ')
                    append(it)
                }
                appendln()
            }
        }
        println(message)
        exitProcess(1)
    }

    return Parsed(elements)

}

private fun find(arguments: Array<String>, option: Option<*>): Token {

    fun matchInput(input: String): Boolean {

        // With a short letter set, the short pattern is tried first and the long pattern still
        // serves as fallback, so "--port" matches either way.
        val match = if (option.short == null) {
            names
        } else {
            shorts
        }
            .find(input)
            ?: names
                .find(input)
            ?: return false

        // Groups count the whole match too, so a long match has two and a short match only one.
        if (match.groups.size > 1) {
            val (value) = match.destructured
            return option.name == value
        }
        // a short flag such as "-x" carries no group, compare its letter
        return input[1] == option.short

    }

    // only an option given exactly once is taken, otherwise it counts as not found
    val element = arguments.singleOrNull { matchInput(it) }

    // A flag consumes no following values; its presence alone gives true.
    if (option is FlagOption) {
        return if (element == null) {
            Argument(option.name, false)
        } else {
            Argument(option.name, true)
        }
    } else {
        // When absent, a required option without defaults throws; otherwise its defaults, possibly
        // null, are returned.
        if (element == null) {
            if (option.required) {
                if (option.defaults == null) {
                    throw MissingArgumentException()
                }
            }
            return Arguments(option.name, option.defaults)
        }
    }

    val index = arguments.indexOf(element) + 1 // always assume arguments follow the option
    // For "--port 80 81 -v" this gives ["80", "81"]; with nothing following, the result is an
    // empty list, not the defaults.
    val list = next(arguments, index)

    // A value that does not parse, such as "abc" for an integer option, throws and ends parsing
    // with the usage message.
    fun convert(input: String): Any = when (option) {
        is IntegerOption -> input.toIntOrNull() ?: throw InvalidFormattingException()
        is LongOption -> input.toLongOrNull() ?: throw InvalidFormattingException()
        is FloatOption -> input.toFloatOrNull() ?: throw InvalidFormattingException()
        is DoubleOption -> input.toDoubleOrNull() ?: throw InvalidFormattingException()
        is StringOption -> input
        else -> throw ParsingError() // should not be triggered
    }

    val parameters = list.map {
        convert(it)
    }

    return Arguments(option.name, parameters)

}

private fun next(arguments: Array<String>, start: Int): List<String> {

    val list = arguments
        .slice(start until arguments.size)

    val queue = LinkedList(list)

    val elements = mutableListOf<String>()

    while (true) {

        val next = queue.peek() ?: break

        if (next.matches(names) || next.matches(shorts)) {
            break
        }

        elements.add(queue.poll())

    }

    return elements

}
