/*
 * Declares FlagOption, a BaseOption subclass that adds no members of its own.
 */
package ca.milavo.debate.option

class FlagOption: BaseOption()
