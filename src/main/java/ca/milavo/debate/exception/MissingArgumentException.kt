/*
 * A parsing exception whose message always reports an expected argument that was absent.
 */
package ca.milavo.debate.exception

class MissingArgumentException : ParsingException(MESSAGE) {

  companion object {
    const val MESSAGE = "An expected program argument was not present."
  }

}
