/*
 * Option whose values are a list of strings, with optional minimum and maximum counts set through
 * chainable setters.
 */
package ca.milavo.debate.option

class PositionalOption: ParameterOption<List<String>>() {
    var maximum: Int? = null
    var minimum: Int? = null

    fun minimum(minimum: Int) : PositionalOption {
        this.minimum = minimum
        return this
    }

    fun maximum(maximum: Int) : PositionalOption {
        this.maximum = maximum
        return this
    }
}
