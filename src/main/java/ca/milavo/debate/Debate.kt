/*
 * Top-level entry points that parse arguments against options, using either a shared default
 * parser or one the caller supplies.
 */
package ca.milavo.debate

import ca.milavo.debate.parsing.Arguments
import ca.milavo.debate.parsing.DefaultParser
import ca.milavo.debate.parsing.Options
import ca.milavo.debate.parsing.Parser

/**
 * Created on the first call to the two-argument parse, then reused.
 */
private val default by lazy { DefaultParser() }

fun parse(arguments: Array<String>, options: Options) = default.parse(arguments, options)

fun parse(arguments: Array<String>, options: Options, parser: Parser) = parser.parse(arguments, options)
