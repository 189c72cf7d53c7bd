package ca.milavo.debate.option

/**
 * Boolean-typed option that adds no behaviour beyond BaseOption.
 */
class BooleanOption(name: String) : BaseOption<Boolean>(name)
