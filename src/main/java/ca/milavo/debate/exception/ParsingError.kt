/*
 * A fatal parsing failure extending Error, so `catch (e: Exception)` blocks do not catch it; the
 * cause is optional.
 */
package ca.milavo.debate.exception

open class ParsingError(
    message: String = MESSAGE, throwable: Throwable? = null
) : Error(message, throwable) {

  companion object {
    const val MESSAGE = "A fatal error has occurred during parsing."
  }

}
