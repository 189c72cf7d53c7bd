/*
 * Parameter option whose default value is typed as Int.
 */
package ca.milavo.debate.option

class IntegerOption: ParameterOption<Int>()
