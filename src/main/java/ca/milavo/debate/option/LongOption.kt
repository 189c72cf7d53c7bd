/*
 * Parameter option whose default value is typed as Long.
 */
package ca.milavo.debate.option

class LongOption: ParameterOption<Long>()
