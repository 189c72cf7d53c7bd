/*
 * Holds the name, short flag and help text shared by options; each setter returns the same
 * instance so calls can be chained.
 */
package ca.milavo.debate.option

abstract class BaseOption(
        override var name: String? = null,
) : Option {

    override var short: Char? = null
    override var help: String? = null

    fun name(name: String): BaseOption {
        this.name = name
        return this
    }

    fun short_(flag: Char): BaseOption {
        this.short = flag
        return this
    }

    fun help(help: String): BaseOption {
        this.help = help
        return this
    }
}
