/*
 * Stand-in for WebLogic's weblogic.diagnostics.context.DiagnosticContextHelper: WebLogic is the host
 * server and is not served by any registry. Written from its one caller, ADFContextSensitiveLogger.
 */
package weblogic.diagnostics.context;

import java.util.UUID;

public final class DiagnosticContextHelper {
	private static final ThreadLocal<String> CONTEXT_ID = ThreadLocal.withInitial(() -> UUID.randomUUID().toString());

	private DiagnosticContextHelper() {
	}

	/**
	 * @return the ECID of the current thread, made once per thread
	 */
	public static String getContextId() {
		return CONTEXT_ID.get();
	}
}
