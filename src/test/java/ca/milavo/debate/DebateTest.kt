/*
 * Checks that parsed values read back through each typed accessor, that absent options yield
 * defaults or null, and that errors reach the parser's usage. It also checks that positional
 * bounds hold, and that help and errors print usage and exit with status 1 from a child JVM.
 * ThrowingParser lets error cases be caught with assertFailsWith.
 */
package ca.milavo.debate

import ca.milavo.debate.exception.InvalidFormattingException
import ca.milavo.debate.exception.MissingArgumentException
import ca.milavo.debate.exception.MissingParameterException
import ca.milavo.debate.option.Option
import ca.milavo.debate.parsing.DefaultParser
import ca.milavo.debate.parsing.Options

import java.io.File

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

/**
 * Throws what usage is handed instead of ending the process.
 */
class ThrowingParser : DefaultParser() {
    /**
     * Declared as Nothing, so the override must throw, and rethrowing the given throwable lets
     * tests see its exact type.
     */
    override fun usage(options: List<Option>, throwable: Throwable): Nothing = throw throwable
}

class FilesOptions : Options() {
    val files = positional().minimum(2).maximum(3)
}

class DebateTest {

    @Test
    fun readsEachKindBack() {
        val options = ExampleOptions()
        val given = parse(arrayOf("-v", "-n", "3", "--seed", "42", "-r", "0.5", "--scale", "2.5", "-s", "World", "--files", "a", "b"), options)
        assertTrue(given.flag(options::verbose))
        assertEquals(3, given.integer(options::count))
        assertEquals(42L, given.long(options::seed))
        assertEquals(0.5f, given.float(options::ratio))
        assertEquals(2.5, given.double(options::scale))
        assertEquals("World", given.string(options::name))
        assertEquals(listOf("a", "b"), given.positional(options::files))
        // With only the required name given, count falls back to its default of 1, while seed and
        // files have no default and read back as null.
        val absent = parse(arrayOf("--name", "World"), options)
        assertFalse(absent.flag(options::verbose))
        assertEquals(1, absent.integer(options::count))
        assertNull(absent.long(options::seed))
        assertNull(absent.positional(options::files))
    }

    @Test
    fun matchesWholeTokensByLongOrShortForm() {
        val options = ExampleOptions()
        assertEquals(3, parse(arrayOf("--count", "3", "-s", "x"), options).integer(options::count))
        assertEquals(3, parse(arrayOf("-n", "3", "-s", "x"), options).integer(options::count))
        // The token my-value is taken as the name's value, and -v after it is still read as the
        // flag.
        assertTrue(parse(arrayOf("--name", "my-value", "-v"), options).flag(options::verbose))
    }

    @Test
    fun callersParserIsHandedEachError() {
        // Only -v is given, so the required name is missing, and three is not an integer, so count
        // cannot be parsed.
        assertFailsWith<MissingArgumentException> { parse(arrayOf("-v"), ExampleOptions(), ThrowingParser()) }
        assertFailsWith<InvalidFormattingException> { parse(arrayOf("-s", "x", "-n", "three"), ExampleOptions(), ThrowingParser()) }
    }

    @Test
    fun positionalKeepsItsBounds() {
        val options = FilesOptions()
        // One value falls below the minimum of two, and with four values only the first three are
        // returned, so d is not kept.
        assertFailsWith<MissingParameterException> { parse(arrayOf("--files", "a"), options, ThrowingParser()) }
        assertEquals(listOf("a", "b"), parse(arrayOf("--files", "a", "b"), options, ThrowingParser()).positional(options::files))
        assertEquals(listOf("a", "b", "c"), parse(arrayOf("--files", "a", "b", "c", "d"), options, ThrowingParser()).positional(options::files))
    }

    /**
     * Runs Example's main in a child JVM on the same class path, since the default parser ends the
     * process after printing usage, and returns the exit status with stdout and stderr merged.
     */
    private fun runExample(vararg args: String): Pair<Int, String> {
        val java = File(System.getProperty("java.home"), "bin/java").path
        val process = ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "ca.milavo.debate.ExampleKt", *args)
            .redirectErrorStream(true)
            .start()
        // Reading all output before waitFor keeps the child from blocking on a full pipe.
        val output = process.inputStream.bufferedReader().readText()
        return process.waitFor() to output
    }

    @Test
    fun helpAndErrorsPrintUsageAndExit() {
        val (helpStatus, help) = runExample("--name", "World", "--help")
        assertEquals(1, helpStatus)
        assertTrue(help.startsWith("Usage: "), help)
        assertTrue(help.contains("--count, -n (1) : How many times."), help)
        val (errorStatus, error) = runExample("-s", "World", "-n", "three")
        assertEquals(1, errorStatus)
        assertTrue(error.startsWith("An error occurred during parsing of program arguments: An argument parameter had an invalid format and could not be parsed."), error)
        assertTrue(error.contains("--help, -h : Print usage information."), error)
    }
}
