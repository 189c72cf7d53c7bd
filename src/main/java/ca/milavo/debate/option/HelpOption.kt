/*
 * Option named help, with short flag h and fixed help text.
 */
package ca.milavo.debate.option

class HelpOption: BaseOption("help") {
    init {
        short = 'h'
        help = "Print usage information."
    }
}
