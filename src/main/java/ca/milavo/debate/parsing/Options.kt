/*
 * Provides factory methods for a subclass to declare its options as public properties, which
 * DefaultParser.process finds by reflection and names after the property.
 */
package ca.milavo.debate.parsing

import ca.milavo.debate.option.DoubleOption
import ca.milavo.debate.option.FlagOption
import ca.milavo.debate.option.FloatOption
import ca.milavo.debate.option.IntegerOption
import ca.milavo.debate.option.LongOption
import ca.milavo.debate.option.PositionalOption
import ca.milavo.debate.option.StringOption

abstract class Options {
    fun flag(): FlagOption = FlagOption()
    fun positional(): PositionalOption = PositionalOption()

    fun integer(): IntegerOption = IntegerOption()
    fun long(): LongOption = LongOption()
    fun float(): FloatOption = FloatOption()
    fun double(): DoubleOption = DoubleOption()
    fun string(): StringOption = StringOption()
}
