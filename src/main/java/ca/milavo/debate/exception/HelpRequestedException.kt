/*
 * Signals a help request as a ParsingException; its message is null because none is passed.
 */
package ca.milavo.debate.exception

class HelpRequestedException : ParsingException()
