/*
 * Parameter option whose default value is typed as String.
 */
package ca.milavo.debate.option

class StringOption: ParameterOption<String>()
