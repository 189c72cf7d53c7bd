/*
 * Contract for turning raw command-line tokens plus an Options declaration into Arguments.
 */
package ca.milavo.debate.parsing

interface Parser {

    fun parse(arguments: Array<String>, options: Options): Arguments
}
