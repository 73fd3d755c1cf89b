/*
 * Value object for one buffered log line: its ECID, level, message, parameter text, source class
 * and method, time and optional stack trace. deepClone gives a copy that shares no array with the
 * original, so a snapshot is not altered when the buffered record changes.
 */
package oracle.idm.diagnostics.common.vo;

/**
 * A log line written under an ECID
 */
public class DetailedLog implements Cloneable {
	private String ecid;
	private String logLevel;
	private String logMessage;
	private String parameters;
	private String sourceClassName;
	private String sourceMethodName;
	private long time;
	private StackTraceElement[] trace;

	public String getEcid() {
		return ecid;
	}

	public void setEcid(String ecid) {
		this.ecid = ecid;
	}

	public String getLogLevel() {
		return logLevel;
	}

	public void setLogLevel(String logLevel) {
		this.logLevel = logLevel;
	}

	public String getLogMessage() {
		return logMessage;
	}

	public void setLogMessage(String logMessage) {
		this.logMessage = logMessage;
	}

	public String getParameters() {
		return parameters;
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	public String getSourceClassName() {
		return sourceClassName;
	}

	public void setSourceClassName(String sourceClassName) {
		this.sourceClassName = sourceClassName;
	}

	public String getSourceMethodName() {
		return sourceMethodName;
	}

	public void setSourceMethodName(String sourceMethodName) {
		this.sourceMethodName = sourceMethodName;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public StackTraceElement[] getTrace() {
		return trace;
	}

	public void setTrace(StackTraceElement[] trace) {
		this.trace = trace;
	}

	/**
	 * @return an independent copy
	 */
	public DetailedLog deepClone() {
		try {
			// Object.clone copies every field, and the strings are immutable, so only the trace
			// array needs its own copy.
			DetailedLog copy = (DetailedLog) super.clone();
			if (trace != null) {
				// Array clone copies the element references, and StackTraceElement instances are
				// immutable, so the copy is independent.
				copy.trace = trace.clone();
			}
			return copy;
		} catch (CloneNotSupportedException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
