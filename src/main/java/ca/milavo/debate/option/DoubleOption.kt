/*
 * Parameter option whose default value is typed as Double.
 */
package ca.milavo.debate.option

class DoubleOption: ParameterOption<Double>()
