/*
 * Lets a subclass declare command-line options as properties, each built by a type-specific
 * factory and configured through chained extensions that set one field and return the same
 * instance; parse reads these properties by reflection.
 */
package ca.milavo.debate

import ca.milavo.debate.option.DoubleOption
import ca.milavo.debate.option.FlagOption
import ca.milavo.debate.option.FloatOption
import ca.milavo.debate.option.IntegerOption
import ca.milavo.debate.option.LongOption
import ca.milavo.debate.option.Option
import ca.milavo.debate.option.StringOption

abstract class Options {

    fun flag(name: String): FlagOption = FlagOption(name)

    fun integer(name: String): IntegerOption = IntegerOption(name)

    fun long(name: String): LongOption = LongOption(name)

    fun float(name: String): FloatOption = FloatOption(name)

    fun double(name: String): DoubleOption = DoubleOption(name)

    fun string(name: String): StringOption = StringOption(name)

    fun <T> Option<T>.short(flag: Char): Option<T> {
        this.short = flag
        return this
    }

    fun <T> Option<T>.help(help: String): Option<T> {
        this.help = help
        return this
    }

    /**
     * With no values this stores an empty list, not null, so a required option still passes the
     * missing check in find.
     */
    fun <T> Option<T>.defaults(vararg defaults: T): Option<T> {
        this.defaults = defaults.toList()
        return this
    }

    fun <T> Option<T>.required(): Option<T> {
        this.required = true
        return this
    }

}
