/*
 * Runs real shell commands through both forms of RuntimeSupport.runtimeExec. The blocking form
 * returns the exit code; the form with a thread name returns a Future at once. Both streams are
 * collected into StringBuffers, decoded with the charset passed in. The tests also pin down how a
 * program that cannot start fails and how a bad charset name fails. The @Before assumption skips
 * every test where RuntimeSupport.isUnix() is false, since the commands need sh, sleep and printf.
 */
package de.lorsatro.sphinx.online.adapter.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.nio.charset.IllegalCharsetNameException;
import java.util.concurrent.ExecutionException;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * Exit codes, background runs and charsets of {@link RuntimeSupport#runtimeExec}; runs on unix only.
 */
public class RuntimeSupportExecTest {

    /**
     * The expected output ends each line with the platform separator rather than a literal
     * newline.
     */
    private static final String LS = System.lineSeparator();

    @Before
    public void onlyOnUnix() {
        Assume.assumeTrue(RuntimeSupport.isUnix());
    }

    @Test
    public void synchronousGivesExitCodeAndCapturesBothStreams() {
        StringBuffer stdout = new StringBuffer();
        StringBuffer stderr = new StringBuffer();
        // The shell exits with 3, which comes back as the return value, while "out" and "err" land
        // in their separate buffers.
        int exitCode = RuntimeSupport.runtimeExec(new String[] { "sh", "-c", "echo out; echo err >&2; exit 3" },
                null, stdout, stderr, "UTF-8");
        assertEquals(3, exitCode);
        assertEquals("out" + LS, stdout.toString());
        assertEquals("err" + LS, stderr.toString());
    }

    @Test
    public void backgroundReturnsAtOnceAndFutureCompletesWithOutput() throws Exception {
        StringBuffer stdout = new StringBuffer();
        Future<?> future = RuntimeSupport.runtimeExec(new String[] { "sh", "-c", "sleep 1; echo done" },
                null, stdout, new StringBuffer(), "UTF-8", "exec-test");
        // Right after the call the one-second sleep is still running, so the future is not done
        // and nothing has been read yet.
        assertFalse(future.isDone());
        assertEquals("", stdout.toString());
        // A finished run yields null from the future, and by then the output is in the buffer; the
        // 30 second limit keeps a hung process from blocking the test run.
        assertNull(future.get(30, TimeUnit.SECONDS));
        assertEquals("done" + LS, stdout.toString());
    }

    @Test
    public void outputIsReadInTheGivenCharset() {
        StringBuffer stdout = new StringBuffer();
        StringBuffer stderr = new StringBuffer();
        // \344 is the ISO-8859-1 byte of 'ä' (not valid UTF-8 on its own)
        RuntimeSupport.runtimeExec(new String[] { "sh", "-c", "printf 'gr\\344n\\n'; printf '\\344\\n' >&2" },
                null, stdout, stderr, "ISO-8859-1");
        assertEquals("gr\u00e4n" + LS, stdout.toString());
        assertEquals("\u00e4" + LS, stderr.toString());
    }

    @Test
    public void programThatCannotStartFailsBothCalls() throws Exception {
        String[] commandLine = { "no-such-program", "--flush" };
        try {
            // The blocking form throws a RuntimeException instead of returning an exit code, while
            // the background form reports the same failure only as an ExecutionException from the
            // future.
            RuntimeSupport.runtimeExec(commandLine, null, null, null, null);
            fail("exit code instead of an exception");
        } catch (RuntimeException expected) {
        }
        Future<?> future = RuntimeSupport.runtimeExec(commandLine, null, null, null, null, "exec-test");
        try {
            future.get(30, TimeUnit.SECONDS);
            fail("future completed normally");
        } catch (ExecutionException expected) {
        }
    }

    @Test(expected = IllegalCharsetNameException.class)
    public void unknownCharsetFailsAtOnce() {
        // The trailing space makes the charset name illegal, and the exception is thrown straight
        // from the call.
        RuntimeSupport.runtimeExec(new String[] { "sh", "-c", "echo out" }, null, new StringBuffer(), null, "UTF-8 ");
    }
}
