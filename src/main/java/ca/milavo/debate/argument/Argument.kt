package ca.milavo.debate.argument

interface Argument {

  /**
   * May be null; every shown implementation defaults it to null.
   */
  val name: String?

}
