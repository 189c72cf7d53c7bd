/*
 * Adds a required flag and a typed default; both setters return the instance for chaining.
 */
package ca.milavo.debate.option

abstract class ParameterOption<T>: BaseOption() {
    var required: Boolean = false
    var default: T? = null

    fun required(): BaseOption {
        required = true
        return this
    }

    fun default_(default: T): BaseOption {
        this.default = default
        return this
    }
}
