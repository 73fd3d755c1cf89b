package oracle.idm.diagnostics.common.util;

/**
 * Whether an event ran longer than its SLA
 */
public enum SlaBreachedEnum {
	SLA_BREACHED, SLA_NOT_BREACHED
}
