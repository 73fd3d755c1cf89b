/*
 * Holds the text names used across the framework, with each enum constant wrapping one string that
 * getName returns. These cover setting keys, a keyword, the REST path, the element and attribute
 * names of the SLA file, and the word true. Inside this class, the nested enum named Boolean hides
 * java.lang.Boolean.
 */
package oracle.idm.diagnostics.common.util;

/**
 * Names of the settings, keywords, end points and SLA file elements
 */
public final class IdmdfConstants {

	private IdmdfConstants() {
	}

	public enum FilePath {
		DOMAIN_HOME("DOMAIN_HOME");

		private final String name;

		FilePath(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	public enum IdmdfKeywords {
		IDMDF("idmdf");

		private final String name;

		IdmdfKeywords(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	public enum IDMDFProperties {
		/**
		 * Unlike the other keys here, this one has no idmdf. prefix.
		 */
		DEFAULT_SLA("defaultSla"),
		THREAD_POOL_SIZE("idmdf.threadPoolSize"),
		REST_URL("idmdf.restUrl"),
		LOGS_BUFFER_SIZE("idmdf.logsBufferSize"),
		FAILED_RECORD_BUFFER_SIZE("idmdf.failedRecordBufferSize"),
		SLA_DEFINED_FILE_PATH("idmdf.slaDefinedFilePath"),
		INMEMORY_LOGGING_ENABLED("idmdf.inMemoryLoggingEnabled"),
		DEBUG_MODE("idmdf.debugMode"),
		NOTIFICATION_TO("idmdf.notification.to"),
		NOTIFICATION_FROM("idmdf.notification.from"),
		NOTIFICATION_SMTP_HOST("idmdf.notification.smtpHost"),
		NOTIFICATION_SMTP_PORT("idmdf.notification.smtpPort"),
		NOTIFICATION_LIMIT("idmdf.notification.limit");

		private final String name;

		IDMDFProperties(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	public enum RestEndPoint {
		/**
		 * Path under the REST base URL to which events are posted; the tests also expect detailed
		 * logs at this path followed by /detailedLogs.
		 */
		EVENT_RECORDING_URL("/events");

		private final String name;

		RestEndPoint(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	public enum Sla {
		/**
		 * Match the SLA file layout: event elements with a name attribute and with enabled and sla
		 * child elements.
		 */
		EVENT("event"), NAME("name"), ENABLED("enabled"), SLA("sla");

		private final String name;

		Sla(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	public enum Boolean {
		TRUE("true");

		private final String name;

		Boolean(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
