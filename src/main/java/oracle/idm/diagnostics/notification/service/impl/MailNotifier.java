/*
 * Builds and sends one plain-text mail per call for an event that breached its SLA. The SMTP host,
 * port, sender and recipients are read from the settings at each call, so changed system
 * properties take effect at once. The subject names the event and its SLA. The body lists the
 * event's identity, its time against the SLA, its event tree XML and one line per detailed log.
 * Mail errors are swallowed and printed only in debug mode.
 */
package oracle.idm.diagnostics.notification.service.impl;

import java.util.List;
import java.util.Properties;

import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

import oracle.idm.diagnostics.common.debug.DebugLogger;
import oracle.idm.diagnostics.common.util.Env;
import oracle.idm.diagnostics.common.util.IdmdfConstants;
import oracle.idm.diagnostics.common.vo.DetailedLog;
import oracle.idm.diagnostics.common.vo.Event;
import oracle.idm.diagnostics.notification.service.Notifier;

/**
 * Mails the event that breached its SLA, with its event tree and detailed logs
 */
public class MailNotifier implements Notifier {
	private static final String DEFAULT_SMTP_HOST = "localhost";
	private static final String DEFAULT_SMTP_PORT = "25";

	@Override
	public void sendNotification(Event event, long sla, List<DetailedLog> detailedLogList) {
		Env env = Env.getEnv();
		String host = env.getProperty(IdmdfConstants.IDMDFProperties.NOTIFICATION_SMTP_HOST.getName());
		String port = env.getProperty(IdmdfConstants.IDMDFProperties.NOTIFICATION_SMTP_PORT.getName());
		String from = env.getProperty(IdmdfConstants.IDMDFProperties.NOTIFICATION_FROM.getName());
		Properties properties = new Properties();
		// An unset host or port falls back to localhost and the standard SMTP port 25.
		properties.put("mail.smtp.host", host == null ? DEFAULT_SMTP_HOST : host);
		properties.put("mail.smtp.port", port == null ? DEFAULT_SMTP_PORT : port);
		try {
			MimeMessage message = new MimeMessage(Session.getInstance(properties));
			// Without a sender setting, no From header is set here.
			if (from != null) {
				message.setFrom(new InternetAddress(from));
			}
			// InternetAddress.parse accepts a comma-separated list, so several recipients can be
			// given in one setting.
			message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(
					env.getProperty(IdmdfConstants.IDMDFProperties.NOTIFICATION_TO.getName())));
			// For example, an event named Mailed Event with an SLA of 0 gives the subject SLA
			// breached: Mailed Event (SLA 0 ms).
			message.setSubject("SLA breached: " + event.getEventName() + " (SLA " + sla + " ms)");
			StringBuilder body = new StringBuilder();
			body.append("Event: ").append(event.getEventName()).append('\n');
			body.append("ECID: ").append(event.getEcid()).append('\n');
			body.append("User: ").append(event.getUserId()).append('\n');
			body.append("Host: ").append(event.getHostName()).append('\n');
			body.append("Time taken: ").append(event.getTimeDifference()).append(" ms, SLA: ").append(sla).append(" ms\n\n");
			body.append("Event tree:\n").append(event.getXml()).append("\n\nDetailed logs:\n");
			for (DetailedLog detailedLog : detailedLogList) {
				body.append(detailedLog.getLogLevel()).append(' ').append(detailedLog.getSourceClassName()).append(' ')
						.append(detailedLog.getSourceMethodName()).append(": ").append(detailedLog.getLogMessage())
						.append(' ').append(detailedLog.getParameters()).append('\n');
			}
			message.setText(body.toString());
			Transport.send(message);
		} catch (MessagingException ex) {
			if (DebugLogger.isDebugMode()) {
				DebugLogger.logException(ex);
			}
		}
	}
}
