package oracle.idm.diagnostics.common.util;

/**
 * Why an event was taken as failed
 */
public enum FailureTypeEnum {
	FUNCTIONALITY_FAILED, SLA_BREACHED
}
