package oracle.idm.diagnostics.client;

import java.util.List;

import oracle.idm.diagnostics.common.vo.DetailedLog;
import oracle.idm.diagnostics.common.vo.Event;

/**
 * Interface for flushing the data to the archiver
 */
public interface Archiver {
	
	public void flushBuffer(Event event);
	
	public void flushBuffer(List<DetailedLog> detailedLogList);
}
