/*
 * Declares one option of each kind, including a default, a required option and bounded positional
 * values, and a main that parses its arguments and prints every value read back. DebateTest runs
 * this main in a child JVM to check usage output and exit status.
 */
package ca.milavo.debate

import ca.milavo.debate.parsing.Options

/**
 * One option of each kind; each property's name is its long form.
 */
class ExampleOptions : Options() {
    val verbose = flag().short_('v').help("Print more.")
    val count = integer().default_(1).short_('n').help("How many times.")
    val seed = long().help("Random seed.")
    val ratio = float().short_('r').help("A ratio.")
    val scale = double().default_(1.0).help("A scale.")
    val name = string().required().short_('s').help("Who to greet.")
    val files = positional().minimum(1).maximum(3).help("One to three files.")
}

fun main(args: Array<String>) {
    val options = ExampleOptions()
    val arguments = parse(args, options)
    println("verbose: ${arguments.flag(options::verbose)}")
    println("count: ${arguments.integer(options::count)}")
    println("seed: ${arguments.long(options::seed)}")
    println("ratio: ${arguments.float(options::ratio)}")
    println("scale: ${arguments.double(options::scale)}")
    println("name: ${arguments.string(options::name)}")
    println("files: ${arguments.positional(options::files)}")
}
