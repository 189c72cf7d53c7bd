/*
 * Parses command-line tokens against an Options subclass and prints usage on failure. parse gets
 * the option list from process, with a HelpOption appended last, then calls find for each option
 * in order. find locates the option's token and hands it to a per-type builder, which reads the
 * tokens that follow. A ParsingException stops the loop and goes to usage, which prints and ends
 * the process.
 */
package ca.milavo.debate.parsing

import ca.milavo.debate.argument.Argument
import ca.milavo.debate.argument.FlagArgument
import ca.milavo.debate.argument.NamedArgument
import ca.milavo.debate.argument.PositionalArgument
import ca.milavo.debate.exception.HelpRequestedException
import ca.milavo.debate.exception.InvalidFormattingException
import ca.milavo.debate.exception.MissingArgumentException
import ca.milavo.debate.exception.MissingParameterException
import ca.milavo.debate.exception.ParsingError
import ca.milavo.debate.exception.ParsingException
import ca.milavo.debate.option.DoubleOption
import ca.milavo.debate.option.FlagOption
import ca.milavo.debate.option.FloatOption
import ca.milavo.debate.option.HelpOption
import ca.milavo.debate.option.IntegerOption
import ca.milavo.debate.option.LongOption
import ca.milavo.debate.option.Option
import ca.milavo.debate.option.ParameterOption
import ca.milavo.debate.option.PositionalOption
import ca.milavo.debate.option.StringOption

import kotlin.reflect.KProperty
import kotlin.reflect.KVisibility
import kotlin.reflect.full.memberProperties
import kotlin.system.exitProcess

open class DefaultParser : Parser {
    /**
     * Matches a whole token of the form --name; group 1 is everything after the two dashes.
     */
    private val names = "--(.+)".toRegex()
    /**
     * Matches one dash and one ASCII letter only, so tokens like -5 or -ab are not treated as
     * options.
     */
    private val shorts = "-([a-zA-Z])".toRegex()

    override fun parse(arguments: Array<String>, options: Options): Arguments {
        val elements = mutableListOf<Argument>()
        val processed = process(options)
        try {
            for (option in processed) {
                val argument = find(arguments, option)
                if (argument != null) elements.add(argument)
            }
        } catch (exception: ParsingException) {
            // usage returns Nothing, so the return below is reached only when no ParsingException
            // was thrown.
            usage(processed, exception)
        }
        return Arguments(elements)
    }

    protected open fun process(options: Options): List<Option> {
        // Reads each public property's value from the options instance; non-Option values become
        // null, and an unnamed option takes the property's name, which changes the option object
        // itself.
        val extract: (KProperty<*>) -> Option? = {
            var option: Option? = null
            if (it.visibility == KVisibility.PUBLIC) {
                option = it.call(options) as? Option
                if (option != null && option.name == null) {
                    option.name = it.name
                }
            }
            option
        }
        val list = mutableListOf<Option>()
        list.addAll(options::class.memberProperties.mapNotNull { extract(it) })
        // Appended last, so a missing required option is reported before --help is seen.
        list.add(HelpOption())
        return list
    }

    protected open fun find(arguments: Array<String>, option: Option): Argument? {
        // Collects the tokens naming this option: --name always, and -x only when a short letter
        // is set. The option counts as present only if exactly one token matches, so a repeated
        // option is handled as absent.
        val argument = arguments.filter {
            val match = if (option.short == null) names.matchEntire(it) else shorts.matchEntire(it) ?: names.matchEntire(it)
            when {
                match == null -> false
                match.value.startsWith("--") -> option.name == match.groupValues[1]
                else -> option.short == match.groupValues[1][0]
            }
        }.let { if (it.size == 1) it[0] else null }
        // PositionalOption is tested before ParameterOption<*>, so a positional option never
        // reaches namedArgument; other Option types raise ParsingError.
        return when (option) {
            is FlagOption -> if (argument == null) FlagArgument(false, option.name) else FlagArgument(true, option.name)
            is HelpOption -> if (argument != null) throw HelpRequestedException() else null
            is PositionalOption -> positionalArgument(arguments, argument, option)
            is ParameterOption<*> -> namedArgument(arguments, argument, option)
            else -> throw ParsingError()
        }
    }

    private fun positionalArgument(arguments: Array<String>, argument: String?, option: PositionalOption): Argument {
        // An absent option yields its default, possibly null, unless it is required and has no
        // default.
        if (argument == null) when {
            option.required && option.default == null -> throw MissingArgumentException()
            else -> return PositionalArgument(option.default, option.name)
        }
        val parameters = mutableListOf<String>()
        // Exactly one token matched, so indexOf finds that token; counter stays one above the
        // number of parameters taken.
        var index = arguments.indexOf(argument) + 1
        var counter = 1
        while (index < arguments.size) {
            // With maximum 2 and tokens --files a b c, a and b are taken, counter reaches 3, and c
            // is left.
            if (option.maximum != null && counter > option.maximum!!) break
            val parameter = arguments[index]
            if (names.matches(parameter)) break
            if (shorts.matches(parameter)) break
            parameters.add(parameter)
            ++index
            ++counter
        }
        // With minimum 2 and one parameter, counter is 2, and 2 <= 2 throws.
        if (option.minimum != null && counter <= option.minimum!!) throw MissingParameterException()
        return PositionalArgument(parameters, option.name)
    }

    private fun namedArgument(arguments: Array<String>, argument: String?, option: ParameterOption<*>): Argument {
        if (argument == null) when {
            option.required && option.default == null -> throw MissingArgumentException()
            else -> return NamedArgument(option.default, option.name)
        }
        val index = arguments.indexOf(argument)
        // The value is always the next token, even one that looks like an option, so --count
        // --verbose fails as badly formatted for a numeric option.
        return if (index + 1 < arguments.size) {
            val parameter = arguments[index + 1]
            val value = when (option) {
                is IntegerOption -> parameter.toIntOrNull() ?: throw InvalidFormattingException()
                is LongOption -> parameter.toLongOrNull() ?: throw InvalidFormattingException()
                is FloatOption -> parameter.toFloatOrNull() ?: throw InvalidFormattingException()
                is DoubleOption -> parameter.toDoubleOrNull() ?: throw InvalidFormattingException()
                is StringOption -> parameter
                else -> throw ParsingError()
            }
            NamedArgument(value, option.name)
        } else when {
            option.required && option.default == null -> throw MissingArgumentException()
            else -> NamedArgument(option.default, option.name)
        }
    }

    /**
     * Prints to standard output and exits with status 1 every time, including for a help request,
     * which omits the error line.
     */
    protected open fun usage(options: List<Option>, throwable: Throwable): Nothing {
        val builder = StringBuilder()
        if (throwable !is HelpRequestedException) {
            builder.error(throwable.message)
            builder.appendln()
        }
        builder.shortUsage(options)
        builder.appendln()
        builder.longUsage(options)
        println(builder.toString())
        exitProcess(1)
    }

    private fun StringBuilder.error(message: String?) {
        append("An error occurred during parsing of program arguments")
        when {
            message == null -> append('.')
            else -> {
                append(':')
                append(' ')
                append(message)
            }
        }
        appendln()
    }

    private fun StringBuilder.shortUsage(options: List<Option>) {
        append("Usage: ")
        // Builds a line such as "Usage: --name [-n] --verbose", with spaces only between options.
        for ((i, option) in options.withIndex()) {
            append('-')
            append('-')
            append(option.name)
            if (option.short != null) {
                append(' ')
                append('[')
                append('-')
                append(option.short!!)
                append(']')
            }
            if (i != options.size - 1) append(' ')
        }
        appendln()
    }

    private fun StringBuilder.longUsage(options: List<Option>) {
        for (option in options) {
            append('-')
            append('-')
            append(option.name)
            if (option.short != null) {
                append(',')
                append(' ')
                append('-')
                append(option.short!!)
            }
            if (option is PositionalOption) {
                // The minimum braces are always written, so an option with no minimum shows {},
                // while the maximum braces appear only when it is set; minimum 1 and maximum 3
                // give --files{1}{3}.
                append('{')
                if (option.minimum != null) append(option.minimum!!)
                append('}')
                if (option.maximum != null) {
                    append('{')
                    append(option.maximum!!)
                    append('}')
                }
            }
            if (option is ParameterOption<*> && option.default != null) {
                append(' ')
                append('(')
                append(option.default!!)
                append(')')
            }
            if (option.help != null) {
                append(' ')
                append(':')
                append(' ')
                append(option.help!!)
            }
            appendln()
        }
    }
}
