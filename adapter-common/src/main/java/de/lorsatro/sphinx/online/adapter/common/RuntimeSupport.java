/*
 * Runs external processes and captures their stdout and stderr into StringBuffers given by the
 * caller, either blocking or on a background thread; it also detects the operating system.
 * ProcessRunnable starts the process and closes its stdin. It then runs one StreamGobbler thread
 * per output stream, waits for the exit code and joins both gobblers so the buffers are complete.
 * The two runtimeExec overloads differ only in which thread runs the ProcessRunnable.
 */
package de.lorsatro.sphinx.online.adapter.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RuntimeSupport {

	/**
	 * Used only as the suffix of each gobbler thread's name.
	 */
	enum IOType { stdout, stderr }

	/**
	 * Appended after every captured line, because readLine strips the line ending; captured output
	 * therefore ends with a separator and uses platform endings.
	 */
	private static String LINE_SEPARATOR;

	static {
		LINE_SEPARATOR = System.getProperty("line.separator");
	}

	/**
	 * Reads one stream line by line until end of stream. For example, a gobbler started from
	 * thread "worker-1" for stderr is named "worker-1:stderr".
	 */
	static class StreamGobbler extends Thread {


		private InputStream is;

		private StringBuffer captureBuffer;

		private String charsetName;

		StreamGobbler(IOType ioType, InputStream is, StringBuffer captureBuffer, String charsetName) {
			super(Thread.currentThread().getName() + ":" + ioType);
			this.is = is;
			this.captureBuffer = captureBuffer;
			this.charsetName = charsetName;
		}

		@Override
		public void run() {
			try (InputStreamReader isr = new InputStreamReader(is, charsetName);
	            BufferedReader br = new BufferedReader(isr))
	        {
	            String line = null;
	            while ( (line = br.readLine()) != null) {
	            	// With a null buffer the lines are only written to the debug log.
	            	if (captureBuffer != null) {
	            		// Holding the buffer's lock keeps a line and its separator together when
	            		// stdout and stderr share one buffer.
	            		synchronized(captureBuffer) {
	            			captureBuffer.append(line).append(RuntimeSupport.LINE_SEPARATOR);
	            		}
	            	}
                    logger.debug(Thread.currentThread().getName() + ": " + line);
	            }
	        } catch (Exception e) {
	            logger.error(e.getMessage(), e);
	        }
		}
	}

	private final static class ProcessRunnable implements Runnable {

		private String workingDirectory;

		private String[] commandLine;

		/**
		 * Set only by run; read through getRetCode after run has returned.
		 */
		private int retCode;

		private StringBuffer stdoutBuffer;

		private StringBuffer stderrBuffer;

		private String charsetName;

		private ProcessRunnable(String workingDirectory, String[] commandLine, StringBuffer stdoutBuffer, StringBuffer stderrBuffer, String charsetName) {
			this.workingDirectory = workingDirectory;
			this.commandLine = commandLine;
			this.stdoutBuffer = stdoutBuffer;
			this.stderrBuffer = stderrBuffer;
			this.charsetName = charsetName;
		}

		@Override
		public void run() {
			try {
				Process process;
				// With a null working directory the child inherits the JVM's current directory;
				// the null environment array means it inherits the JVM's environment in both
				// branches.
				if (workingDirectory == null) process = Runtime.getRuntime().exec(this.commandLine);
		        else process = Runtime.getRuntime().exec(this.commandLine, null, new File(workingDirectory));
		        // Closing stdin gives the child end of input at once, so it does not wait for
		        // input that never comes.
		        process.getOutputStream().close();

		        // Both streams are drained at the same time, so the child cannot block on a full
		        // output pipe while the other one is being read.
		        StreamGobbler stdoutGobbler = new StreamGobbler(IOType.stdout, process.getInputStream(), stdoutBuffer, charsetName);
		        StreamGobbler stderrGobbler = new StreamGobbler(IOType.stderr, process.getErrorStream(), stderrBuffer, charsetName);

		        stdoutGobbler.start();
		        stderrGobbler.start();

		        retCode = process.waitFor();
		        // wait until all output has been captured
		        stdoutGobbler.join();
		        stderrGobbler.join();
			} catch (Exception e) {
				// Checked exceptions such as IOException and InterruptedException are rethrown
				// unchecked.
				throw new RuntimeException(e.getMessage(), e);
			}
		}

		protected int getRetCode() {
			return retCode;
		}
	}

	private final static Logger logger = LoggerFactory.getLogger(RuntimeSupport.class);

	/**
	 * execute commandLine as background thread, return immediately returning future running
	 * <br>
	 * @param commandLine
	 * @param workingDirectory
	 * @param stdoutBuffer
	 * @param stderrBuffer
	 * @param charsetName
	 * @param backgroundThreadName
	 * @return future result (Void);
	 */
	public static Future<?> runtimeExec(String[] commandLine, final String workingDirectory,
			StringBuffer stdoutBuffer, StringBuffer stderrBuffer, String charsetName, final String backgroundThreadName) {
		// A null charset means the platform default. Otherwise forName checks the name and returns
		// its canonical form, e.g. "utf8" becomes "UTF-8". An unknown name throws here, before any
		// process starts.
		charsetName = charsetName == null ? Charset.defaultCharset().name() : Charset.forName(charsetName).name();
		try {
	        ProcessRunnable runnable = new ProcessRunnable(workingDirectory, commandLine, stdoutBuffer, stderrBuffer, charsetName);

	        // run in 'background' thread
	        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					return new Thread(r, backgroundThreadName);
				}
			});
	        // shutdown still lets the submitted task finish; the thread ends after it. The Future
	        // yields null, not the exit code, and a failure in the runnable comes out of get() as
	        // an ExecutionException.
	        Future<?> result = newSingleThreadExecutor.submit(runnable);
	        newSingleThreadExecutor.shutdown();
	        return result;
	    } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
	}

	/**
	 * run commandLine, waiting for completion, and return ret code.
	 * @param commandLine
	 * @param workingDirectory
	 * @param stdoutBuffer
	 * @param stderrBuffer
	 * @param charsetName
	 * @return retCode
	 */
	public static int runtimeExec(String[] commandLine, final String workingDirectory
			, StringBuffer stdoutBuffer, StringBuffer stderrBuffer, String charsetName) {
		charsetName = charsetName == null ? Charset.defaultCharset().name() : Charset.forName(charsetName).name();
		try
	    {
	        ProcessRunnable runnable = new ProcessRunnable(workingDirectory, commandLine, stdoutBuffer, stderrBuffer, charsetName);
	        // Runs on the calling thread and blocks until the process has exited and both streams
	        // are drained.
	        runnable.run();
	        return runnable.getRetCode();
	    } catch (Exception e) {
	        throw new RuntimeException(e.getMessage(), e);
	    }
	}

	/**
	 * detect whether we are running under windows
	 * @return
	 */
	public static boolean isWindows() {
		String os = System.getProperty("os.name").toLowerCase();
		// Case-insensitive substring match on os.name; for example "Windows 10" becomes "windows
		// 10", which contains "win".
		return os.indexOf( "win" ) >= 0;
	}

	/**
	 * detect whether we are running under mac os
	 * @return
	 */
	public static boolean isMacOS() {
		String os = System.getProperty("os.name").toLowerCase();
		return os.indexOf( "mac" ) >= 0;
	}

	/**
	 * detect whether we are running under unix or linux
	 * @return
	 */
	public static boolean isUnix() {
		String os = System.getProperty("os.name").toLowerCase();
		// Matches "Linux" through "nux", and names containing "nix", such as "Unix".
		return os.indexOf( "nix") >=0 || os.indexOf( "nux") >=0;
	}
}
