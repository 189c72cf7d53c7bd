/*
 * Parameter option whose default value is typed as Float.
 */
package ca.milavo.debate.option

class FloatOption: ParameterOption<Float>()
