/*
 * Contract for an option's mutable name, short flag and help text.
 */
package ca.milavo.debate.option

interface Option {
    var name: String?
    var short: Char? // Short flag.
    var help: String?

}
