/*
 * A ParsingError whose fixed message reports that no argument matched the option name.
 */
package ca.milavo.debate.exception

class NoSuchOptionError : ParsingError(MESSAGE) {

  companion object {
    const val MESSAGE = "No matching program argument could be found for the supplied option name."
  }

}
