package oracle.idm.diagnostics.notification.service;

import java.util.List;

import oracle.idm.diagnostics.common.vo.DetailedLog;
import oracle.idm.diagnostics.common.vo.Event;

/**
 * Sends the notification of an event that breached its SLA
 */
public interface Notifier {

	public void sendNotification(Event event, long sla, List<DetailedLog> detailedLogList);
}
