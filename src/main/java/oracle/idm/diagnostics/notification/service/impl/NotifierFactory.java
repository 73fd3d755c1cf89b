package oracle.idm.diagnostics.notification.service.impl;

import oracle.idm.diagnostics.common.util.Env;
import oracle.idm.diagnostics.common.util.IdmdfConstants;
import oracle.idm.diagnostics.notification.service.Notifier;

/**
 * Gives the notifier that the settings ask for
 */
public class NotifierFactory {
	private static volatile NotifierFactory notifierFactory;

	public static NotifierFactory getNotifierFactory() {
		if (notifierFactory == null) {
			synchronized (NotifierFactory.class) {
				if (notifierFactory == null) {
					notifierFactory = new NotifierFactory();
				}
			}
		}
		return notifierFactory;
	}

	private NotifierFactory() {
	}

	/**
	 * @return a mail notifier when idmdf.notification.to is set, else null
	 */
	public Notifier getNotifier() {
		if (Env.getEnv().getProperty(IdmdfConstants.IDMDFProperties.NOTIFICATION_TO.getName()) == null) {
			return null;
		}
		return new MailNotifier();
	}
}
