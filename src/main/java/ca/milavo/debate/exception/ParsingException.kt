/*
 * The Exception base for parsing failures; its message defaults to null when omitted.
 */
package ca.milavo.debate.exception

open class ParsingException(message: String? = null) : Exception(message)
