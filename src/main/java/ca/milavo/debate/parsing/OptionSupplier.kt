/*
 * Declares a no-argument contract that yields an Option whenever get is called.
 */
package ca.milavo.debate.parsing

import ca.milavo.debate.option.Option

interface OptionSupplier {
    fun get(): Option
}
