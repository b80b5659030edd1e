/*
 * Exercises the inherited runtimeExec helpers by running small shell commands on Windows or Unix.
 * Each command runs either blocking, with an int result, or on a named thread, which returns a
 * Future. Each test picks a platform-specific command line and hands it to helperRuntimeExec. That
 * helper runs the command in the user's home directory, collects stdout and stderr into buffers
 * and logs them. For the echo tests it also checks that the printed directory equals the home
 * directory.
 */
package de.lorsatro.sphinx.online.adapter.common;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.Assert;
import org.junit.Ignore;
import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RuntimeSupportTest extends RuntimeSupport {
	private static final Logger logger = LoggerFactory.getLogger(RuntimeSupportTest.class);

	@Test
	@Ignore("too verbose")
	public void dumpCharsets() {
		// Logs every charset the JVM reports, one "name=charset" line each.
		for (Map.Entry<String, Charset> entry : Charset.availableCharsets().entrySet())
			logger.info(entry.getKey() + "=" + entry.getValue());
	}

	@Test
	public void runtimeExecSync() throws InterruptedException {
		helperRuntimeExec(getEchoCommandLine(), null, null, true);
	}

	@Test
	public void runtimeExecAsync() throws InterruptedException {
		helperRuntimeExec(getEchoCommandLine(), "MyThread", null, true);
	}

	@Test
	public void runtimeExecAsyncStderr() throws InterruptedException {
		helperRuntimeExec(getCommandLineForStdError(), "MyThread", null, false);
	}

	@Test
	public void runtimeExecAsyncLongRunning() throws InterruptedException {
		helperRuntimeExec(getCommandLineForLongRunningTest(), "MyThread", null, false);
	}

	/**
	 * Prints the current directory, which the working-directory assertion compares against
	 * user.home.
	 */
	private String[] getEchoCommandLine() {
		if (isWindows())
			return new String[] { "cmd", "/c", "echo %CD%" };
		else if (isUnix())
			return new String[] { "sh", "-c", "pwd" };
		else
			Assert.fail("unsupported platform");
		// Assert.fail throws, so this return is reached on no platform; it only satisfies the
		// compiler, and the same holds in the helpers below.
		return null;
	}

	/**
	 * Lists a path that does not exist so the command writes to stderr; the caller passes false,
	 * so stdout is not checked.
	 */
	private String[] getCommandLineForStdError() {
		if (isWindows())
			return new String[] { "cmd", "/c", "dir c:\\non-existant" };
		else if (isUnix())
			return new String[] { "sh", "-c", "ls /non-existant" };
		else
			Assert.fail("unsupported platform");
		return null;
	}

	/**
	 * Pings localhost five times, which takes a few seconds, then runs blub; on Unix && runs it
	 * only if ping succeeded, on Windows & runs it regardless.
	 */
	private String[] getCommandLineForLongRunningTest() {
		if (isWindows())
			return new String[] { "cmd", "/c", "ping -n 5 127.0.0.1 & blub" };
		else if (isUnix())
			return new String[] { "sh", "-c", "ping -c 5 127.0.0.1 && blub" };
		else
			Assert.fail("unsupported platform");
		return null;
	}

	/**
	 * On Windows console output is read as IBM850; on Unix null is passed on as the charset name.
	 */
	private String getCharsetName() {
		if (isWindows())
			return "IBM850";
		else if (isUnix())
			return null;
		else
			Assert.fail("unsupported platform");
		return null;
	}

	private void helperRuntimeExec(String[] commandLine, String threadName, String charsetName, boolean assertWorkingDirectory)
			throws InterruptedException {
		// A null argument falls back to getCharsetName; every test here passes null.
		if (charsetName == null)
			charsetName = getCharsetName();
		final String workingDirectory = System.getProperty("user.home");
		StringBuffer stdoutBuffer = new StringBuffer();
		StringBuffer stderrBuffer = new StringBuffer();
		// A thread name selects the asynchronous overload; null selects the blocking one.
		if (threadName != null) {
			Future<?> ret = runtimeExec(commandLine, workingDirectory, stdoutBuffer, stderrBuffer, charsetName, threadName);
			int seconds = 0;
			// Polls the Future in one-second slices and counts each timeout as a second; after 31
			// timeouts the task is cancelled and the test fails. Example: a command finishing
			// after 2.5 s times out twice, so seconds is 2 and an info line is logged.
			while (true) {
				try {
					ret.get(1000L, TimeUnit.MILLISECONDS);
					break;
				} catch (TimeoutException e) {
					seconds++;
				} catch (ExecutionException e) {
					Assert.fail("Executing command failed! " + e.getMessage());
				}
				if (seconds > 30) {
					ret.cancel(true);
					Assert.fail("Did not receive result within 30 seconds of submit()!");
					return;
				}
			}
			// Four or more timeouts, roughly four seconds or longer, log a warning instead of the
			// timing line.
			if (seconds > 3)
				logger.warn("Executing of command \"" + Arrays.toString(commandLine) + "\" took more than 3 seconds!");
			else
				logger.info("Executing of command \"" + Arrays.toString(commandLine) + "\" took " + seconds + " seconds!");
		} else {
			int ret = runtimeExec(commandLine, workingDirectory, stdoutBuffer, stderrBuffer, charsetName);
			// The blocking call's int result must equal 0.
			Assert.assertEquals(0L, ret);
		}
		logger.info("stdout: " + stdoutBuffer.toString());
		logger.info("stderr: " + stderrBuffer.toString());
		if (assertWorkingDirectory) {
			// Waits 100 ms before reading stdoutBuffer.
			Thread.sleep(100L);
			// Expected stdout is exactly the home path plus one line separator, for example
			// "/home/u\n" on Unix; any extra output makes assertEquals fail.
			String shouldOutput = workingDirectory + System.getProperty("line.separator");
			String isOutput = stdoutBuffer.toString();
			logger.info("'" + shouldOutput.replace(System.getProperty("line.separator"), "<lf>") + "' == '"
					+ isOutput.replace(System.getProperty("line.separator"), "<lf>") + "' ?");
			Assert.assertEquals(shouldOutput, isOutput);
		}
	}
}
