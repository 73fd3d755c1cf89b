/*
 * Framework debug output: a debug flag read from the settings on each call, stack trace printing,
 * and redirection of standard output or error to a file opened for appending.
 */
package oracle.idm.diagnostics.common.debug;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

import oracle.idm.diagnostics.common.util.Env;
import oracle.idm.diagnostics.common.util.IdmdfConstants;

/**
 * Debug output of the framework, on when idmdf.debugMode is true
 */
public final class DebugLogger {

	private DebugLogger() {
	}

	public static boolean isDebugMode() {
		// Boolean.valueOf gives false for an unset setting and for any text other than true, in
		// any letter case.
		return Boolean.valueOf(Env.getEnv().getProperty(IdmdfConstants.IDMDFProperties.DEBUG_MODE.getName()));
	}

	public static void logException(Throwable throwable) {
		// Prints to System.err, so after setErrToFile the trace goes to that file.
		throwable.printStackTrace();
	}

	/**
	 * Sends System.err to the file, appending
	 */
	public static void setErrToFile(String path) {
		PrintStream stream = open(path);
		if (stream != null) {
			System.setErr(stream);
		}
	}

	/**
	 * Sends System.out to the file, appending
	 */
	public static void setOutToFile(String path) {
		PrintStream stream = open(path);
		if (stream != null) {
			System.setOut(stream);
		}
	}

	private static PrintStream open(String path) {
		try {
			// Append mode keeps the file's earlier content, and autoflush writes each println at
			// once. On failure the current stream stays in place.
			return new PrintStream(new FileOutputStream(path, true), true);
		} catch (FileNotFoundException ex) {
			logException(ex);
			return null;
		}
	}
}
