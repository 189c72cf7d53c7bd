package ca.milavo.debate.argument

interface Argument {

  /**
   * May be null; every implementation defaults it to null.
   */
  val name: String?

}
