package oracle.idm.diagnostics.common.util;

/**
 * Execution status of a functionality, given by the client application
 */
public enum FunctionalityExecutionStatusEnum {
	FUNCTIONALITY_FAILED, FUNCTIONALITY_NOT_FAILED
}
