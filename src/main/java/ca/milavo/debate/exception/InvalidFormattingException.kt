/*
 * A parsing exception whose message always reports a parameter that could not be parsed.
 */
package ca.milavo.debate.exception

class InvalidFormattingException : ParsingException(MESSAGE) {

  companion object {
    const val MESSAGE = "An argument parameter had an invalid format and could not be parsed."
  }

}
