/*
 * A parsing exception whose message always reports a positional argument missing parameters.
 */
package ca.milavo.debate.exception

class MissingParameterException : ParsingException(MESSAGE) {

  companion object {
    const val MESSAGE = "A positional program argument has one or more missing parameters."
  }

}
