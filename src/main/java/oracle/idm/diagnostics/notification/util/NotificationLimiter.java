/*
 * Limits notifications per event name with a sliding one-hour window. One shared instance keeps,
 * for each name, the times of the notifications it allowed, oldest first. The synchronized check
 * drops expired times before it compares the count with the limit.
 */
package oracle.idm.diagnostics.notification.util;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import oracle.idm.diagnostics.common.util.Env;
import oracle.idm.diagnostics.common.util.IdmdfConstants;
import oracle.idm.diagnostics.common.vo.Event;

/**
 * Allows at most idmdf.notification.limit notifications for one event name within an hour
 */
public class NotificationLimiter {
	private static final int DEFAULT_LIMIT = 10;
	private static final long WINDOW = 60 * 60 * 1000L;
	private static volatile NotificationLimiter limiter;
	private final Map<String, Deque<Long>> allowedTimes = new HashMap<String, Deque<Long>>();

	public static NotificationLimiter getLimiter() {
		if (limiter == null) {
			synchronized (NotificationLimiter.class) {
				if (limiter == null) {
					limiter = new NotificationLimiter();
				}
			}
		}
		return limiter;
	}

	private NotificationLimiter() {
	}

	/**
	 * @return true when the limit of the event's name is reached; else counts this notification and returns false
	 */
	public synchronized boolean notificationLimitExceeded(Event event) {
		int limit = DEFAULT_LIMIT;
		// Read at every call, so a changed setting applies at once; unset or unparsable text gives
		// 10.
		String limitString = Env.getEnv().getProperty(IdmdfConstants.IDMDFProperties.NOTIFICATION_LIMIT.getName());
		if (limitString != null) {
			try {
				limit = Integer.parseInt(limitString);
			} catch (NumberFormatException e) {
				limit = DEFAULT_LIMIT;
			}
		}
		long now = System.currentTimeMillis();
		Deque<Long> times = allowedTimes.get(event.getEventName());
		if (times == null) {
			times = new ArrayDeque<Long>();
			allowedTimes.put(event.getEventName(), times);
		}
		// A time exactly one hour old already counts as expired.
		while (!times.isEmpty() && now - times.peekFirst() >= WINDOW) {
			times.pollFirst();
		}
		// With a limit of 2, calls at 0 and 1 ms are allowed and a third call is refused. Refused
		// calls are not stored, so a slot frees one hour after the first call. A limit of 0 or
		// less refuses every call.
		if (times.size() >= limit) {
			return true;
		}
		times.addLast(now);
		return false;
	}
}
