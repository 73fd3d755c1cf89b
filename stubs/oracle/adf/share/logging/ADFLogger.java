/*
 * Stand-in for Oracle ADF's oracle.adf.share.logging.ADFLogger: Oracle ADF is not served by any registry.
 * Written from the calls ADFContextSensitiveLogger makes on it. It wraps the java.util.logging.Logger
 * given to its constructor, and each method passes to that Logger at the level its name says;
 * "internal" is a level of its own, below FINEST.
 */
package oracle.adf.share.logging;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Filter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Each logging call goes through writeBundled, which builds a LogRecord by hand with the wrapped
 * Logger's name, any source class and method, parameters and throwable, and hands it to that
 * Logger, so its level, filter and handlers decide what is written. A bundle name is loaded with
 * ResourceBundle.getBundle, and a missing bundle leaves the message as given. entering, exiting,
 * the plain throwing, log(LogRecord) and the getters and setters call the wrapped Logger directly.
 */
public class ADFLogger {
	private static final Level INTERNAL = new Level("INTERNAL", Level.FINEST.intValue() - 100) {
		private static final long serialVersionUID = 1L;
	};
	private final Logger logger;

	public ADFLogger(Logger logger) {
		this.logger = logger;
	}

	private void write(Level level, String sourceClass, String sourceMethod, String msg, Object[] params,
			Throwable thrown) {
		writeBundled(level, sourceClass, sourceMethod, null, msg, params, thrown);
	}

	private void writeBundled(Level level, String sourceClass, String sourceMethod, String bundleName, String msg,
			Object[] params, Throwable thrown) {
		LogRecord record = new LogRecord(level, msg);
		record.setLoggerName(logger.getName());
		record.setSourceClassName(sourceClass);
		record.setSourceMethodName(sourceMethod);
		record.setParameters(params);
		record.setThrown(thrown);
		if (bundleName != null) {
			record.setResourceBundleName(bundleName);
			try {
				record.setResourceBundle(ResourceBundle.getBundle(bundleName));
			} catch (MissingResourceException ex) {
				// logged as it is, not localized
			}
		}
		logger.log(record);
	}

	public void severe(String msg) {
		write(Level.SEVERE, null, null, msg, null, null);
	}

	public void severe(String message, Object param) {
		write(Level.SEVERE, null, null, message, new Object[] { param }, null);
	}

	public void severe(String message, Object[] params) {
		write(Level.SEVERE, null, null, message, params, null);
	}

	public void severe(String message, Throwable thrown) {
		write(Level.SEVERE, null, null, message, null, thrown);
	}

	public void severe(Throwable thrown) {
		write(Level.SEVERE, null, null, String.valueOf(thrown), null, thrown);
	}

	public void severe(String sourceClass, String sourceMethod, String msg) {
		write(Level.SEVERE, sourceClass, sourceMethod, msg, null, null);
	}

	public void severe(String sourceClass, String sourceMethod, String msg, Object param1) {
		write(Level.SEVERE, sourceClass, sourceMethod, msg, new Object[] { param1 }, null);
	}

	public void severe(String sourceClass, String sourceMethod, String msg, Object[] params) {
		write(Level.SEVERE, sourceClass, sourceMethod, msg, params, null);
	}

	public boolean isSevere() {
		return logger.isLoggable(Level.SEVERE);
	}

	public void warning(String msg) {
		write(Level.WARNING, null, null, msg, null, null);
	}

	public void warning(String message, Object param) {
		write(Level.WARNING, null, null, message, new Object[] { param }, null);
	}

	public void warning(String message, Object[] params) {
		write(Level.WARNING, null, null, message, params, null);
	}

	public void warning(String message, Throwable thrown) {
		write(Level.WARNING, null, null, message, null, thrown);
	}

	public void warning(Throwable thrown) {
		write(Level.WARNING, null, null, String.valueOf(thrown), null, thrown);
	}

	public void warning(String sourceClass, String sourceMethod, String msg) {
		write(Level.WARNING, sourceClass, sourceMethod, msg, null, null);
	}

	public void warning(String sourceClass, String sourceMethod, String msg, Object param1) {
		write(Level.WARNING, sourceClass, sourceMethod, msg, new Object[] { param1 }, null);
	}

	public void warning(String sourceClass, String sourceMethod, String msg, Object[] params) {
		write(Level.WARNING, sourceClass, sourceMethod, msg, params, null);
	}

	public boolean isWarning() {
		return logger.isLoggable(Level.WARNING);
	}

	public void info(String msg) {
		write(Level.INFO, null, null, msg, null, null);
	}

	public void info(String message, Object param) {
		write(Level.INFO, null, null, message, new Object[] { param }, null);
	}

	public void info(String message, Object[] params) {
		write(Level.INFO, null, null, message, params, null);
	}

	public void info(String message, Throwable thrown) {
		write(Level.INFO, null, null, message, null, thrown);
	}

	public void info(Throwable thrown) {
		write(Level.INFO, null, null, String.valueOf(thrown), null, thrown);
	}

	public void info(String sourceClass, String sourceMethod, String msg) {
		write(Level.INFO, sourceClass, sourceMethod, msg, null, null);
	}

	public void info(String sourceClass, String sourceMethod, String msg, Object param1) {
		write(Level.INFO, sourceClass, sourceMethod, msg, new Object[] { param1 }, null);
	}

	public void info(String sourceClass, String sourceMethod, String msg, Object[] params) {
		write(Level.INFO, sourceClass, sourceMethod, msg, params, null);
	}

	public boolean isInfo() {
		return logger.isLoggable(Level.INFO);
	}

	public void config(String msg) {
		write(Level.CONFIG, null, null, msg, null, null);
	}

	public void config(String sourceClass, String sourceMethod, String msg) {
		write(Level.CONFIG, sourceClass, sourceMethod, msg, null, null);
	}

	public void config(String sourceClass, String sourceMethod, String msg, Object param1) {
		write(Level.CONFIG, sourceClass, sourceMethod, msg, new Object[] { param1 }, null);
	}

	public void config(String sourceClass, String sourceMethod, String msg, Object[] params) {
		write(Level.CONFIG, sourceClass, sourceMethod, msg, params, null);
	}

	public boolean isConfig() {
		return logger.isLoggable(Level.CONFIG);
	}

	public void fine(String msg) {
		write(Level.FINE, null, null, msg, null, null);
	}

	public void fine(String message, Object param) {
		write(Level.FINE, null, null, message, new Object[] { param }, null);
	}

	public void fine(String message, Object[] params) {
		write(Level.FINE, null, null, message, params, null);
	}

	public void fine(String message, Throwable thrown) {
		write(Level.FINE, null, null, message, null, thrown);
	}

	public void fine(Throwable thrown) {
		write(Level.FINE, null, null, String.valueOf(thrown), null, thrown);
	}

	public void fine(String sourceClass, String sourceMethod, String msg) {
		write(Level.FINE, sourceClass, sourceMethod, msg, null, null);
	}

	public void fine(String sourceClass, String sourceMethod, String msg, Object param1) {
		write(Level.FINE, sourceClass, sourceMethod, msg, new Object[] { param1 }, null);
	}

	public void fine(String sourceClass, String sourceMethod, String msg, Object[] params) {
		write(Level.FINE, sourceClass, sourceMethod, msg, params, null);
	}

	public boolean isFine() {
		return logger.isLoggable(Level.FINE);
	}

	public void finer(String msg) {
		write(Level.FINER, null, null, msg, null, null);
	}

	public void finer(String message, Object param) {
		write(Level.FINER, null, null, message, new Object[] { param }, null);
	}

	public void finer(String message, Object[] params) {
		write(Level.FINER, null, null, message, params, null);
	}

	public void finer(String message, Throwable thrown) {
		write(Level.FINER, null, null, message, null, thrown);
	}

	public void finer(Throwable thrown) {
		write(Level.FINER, null, null, String.valueOf(thrown), null, thrown);
	}

	public void finer(String sourceClass, String sourceMethod, String msg) {
		write(Level.FINER, sourceClass, sourceMethod, msg, null, null);
	}

	public void finer(String sourceClass, String sourceMethod, String msg, Object param1) {
		write(Level.FINER, sourceClass, sourceMethod, msg, new Object[] { param1 }, null);
	}

	public void finer(String sourceClass, String sourceMethod, String msg, Object[] params) {
		write(Level.FINER, sourceClass, sourceMethod, msg, params, null);
	}

	public boolean isFiner() {
		return logger.isLoggable(Level.FINER);
	}

	public void finest(String msg) {
		write(Level.FINEST, null, null, msg, null, null);
	}

	public void finest(String message, Object param) {
		write(Level.FINEST, null, null, message, new Object[] { param }, null);
	}

	public void finest(String message, Object[] params) {
		write(Level.FINEST, null, null, message, params, null);
	}

	public void finest(String message, Throwable thrown) {
		write(Level.FINEST, null, null, message, null, thrown);
	}

	public void finest(Throwable thrown) {
		write(Level.FINEST, null, null, String.valueOf(thrown), null, thrown);
	}

	public void finest(String sourceClass, String sourceMethod, String msg) {
		write(Level.FINEST, sourceClass, sourceMethod, msg, null, null);
	}

	public void finest(String sourceClass, String sourceMethod, String msg, Object param1) {
		write(Level.FINEST, sourceClass, sourceMethod, msg, new Object[] { param1 }, null);
	}

	public void finest(String sourceClass, String sourceMethod, String msg, Object[] params) {
		write(Level.FINEST, sourceClass, sourceMethod, msg, params, null);
	}

	public boolean isFinest() {
		return logger.isLoggable(Level.FINEST);
	}

	public void internal(String message, Object param) {
		write(INTERNAL, null, null, message, new Object[] { param }, null);
	}

	public void internal(String message, Object[] params) {
		write(INTERNAL, null, null, message, params, null);
	}

	public void internal(String message, Throwable thrown) {
		write(INTERNAL, null, null, message, null, thrown);
	}

	public void internal(Throwable thrown) {
		write(INTERNAL, null, null, String.valueOf(thrown), null, thrown);
	}

	public boolean isInternal() {
		return logger.isLoggable(INTERNAL);
	}

	public void log(String msg) {
		write(Level.INFO, null, null, msg, null, null);
	}

	public void log(Level level, String msg) {
		write(level, null, null, msg, null, null);
	}

	public void log(Level level, String msg, Object param) {
		write(level, null, null, msg, new Object[] { param }, null);
	}

	public void log(Level level, String msg, Object[] param) {
		write(level, null, null, msg, param, null);
	}

	public void log(Level level, String msg, Throwable thrown) {
		write(level, null, null, msg, null, thrown);
	}

	public void log(Level level, String msg, Object[] param, Throwable thrown) {
		write(level, null, null, msg, param, thrown);
	}

	public void log(LogRecord record) {
		logger.log(record);
	}

	public void logp(Level level, String sourceClass, String sourceMethod, String msg) {
		write(level, sourceClass, sourceMethod, msg, null, null);
	}

	public void logp(Level level, String sourceClass, String sourceMethod, String msg, Object param1) {
		write(level, sourceClass, sourceMethod, msg, new Object[] { param1 }, null);
	}

	public void logp(Level level, String sourceClass, String sourceMethod, String msg, Object params1, Object params2,
			Object params3) {
		write(level, sourceClass, sourceMethod, msg, new Object[] { params1, params2, params3 }, null);
	}

	public void logp(Level level, String sourceClass, String sourceMethod, String msg, Object[] params) {
		write(level, sourceClass, sourceMethod, msg, params, null);
	}

	public void logp(Level level, String sourceClass, String sourceMethod, String msg, Throwable thrown) {
		write(level, sourceClass, sourceMethod, msg, null, thrown);
	}

	public void logp(Level level, String sourceClass, String sourceMethod, String msg, Object[] params,
			Throwable thrown) {
		write(level, sourceClass, sourceMethod, msg, params, thrown);
	}

	public void logrb(Level level, String sourceClass, String sourceMethod, String bundleName, String msg) {
		writeBundled(level, sourceClass, sourceMethod, bundleName, msg, null, null);
	}

	public void logrb(Level level, String sourceClass, String sourceMethod, String bundleName, String msg,
			Object param1) {
		writeBundled(level, sourceClass, sourceMethod, bundleName, msg, new Object[] { param1 }, null);
	}

	public void logrb(Level level, String sourceClass, String sourceMethod, String bundleName, String msg,
			Object[] params) {
		writeBundled(level, sourceClass, sourceMethod, bundleName, msg, params, null);
	}

	public void logrb(Level level, String sourceClass, String sourceMethod, String bundleName, String msg,
			Throwable thrown) {
		writeBundled(level, sourceClass, sourceMethod, bundleName, msg, null, thrown);
	}

	public void logrb(Level level, String sourceClass, String sourceMethod, String bundleName, String msg,
			Object[] params, Throwable thrown) {
		writeBundled(level, sourceClass, sourceMethod, bundleName, msg, params, thrown);
	}

	public void entering(String sourceClass, String sourceMethod) {
		logger.entering(sourceClass, sourceMethod);
	}

	public void entering(String sourceClass, String sourceMethod, Object param1) {
		logger.entering(sourceClass, sourceMethod, param1);
	}

	public void entering(String sourceClass, String sourceMethod, Object[] params) {
		logger.entering(sourceClass, sourceMethod, params);
	}

	public void exiting(String sourceClass, String sourceMethod) {
		logger.exiting(sourceClass, sourceMethod);
	}

	public void exiting(String sourceClass, String sourceMethod, Object result) {
		logger.exiting(sourceClass, sourceMethod, result);
	}

	public void throwing(String sourceClass, String sourceMethod, Throwable thrown) {
		logger.throwing(sourceClass, sourceMethod, thrown);
	}

	public void throwing(Level level, String sourceClass, String sourceMethod, Throwable thrown) {
		write(level, sourceClass, sourceMethod, "THROW", null, thrown);
	}

	public void begin(String name, HashMap<String, String> data) {
		write(Level.FINER, null, null, "BEGIN " + name, new Object[] { data }, null);
	}

	public void end(String name) {
		write(Level.FINER, null, null, "END " + name, null, null);
	}

	public void addContextData(String key, HashMap<String, String> data) {
		write(Level.FINER, null, null, "CONTEXT " + key, new Object[] { data }, null);
	}

	public String getFormattedMessage(String msg) {
		return msg;
	}

	public String getFormattedMessage(String msg, Object[] params) {
		return params == null ? msg : MessageFormat.format(msg, params);
	}

	public boolean isLoggable(Level level) {
		return logger.isLoggable(level);
	}

	public Logger getLogger() {
		return logger;
	}

	public String getName() {
		return logger.getName();
	}

	public Logger getParent() {
		return logger.getParent();
	}

	public void setParent(Logger parent) {
		logger.setParent(parent);
	}

	public Level getLevel() {
		return logger.getLevel();
	}

	public void setLevel(Level newLevel) {
		logger.setLevel(newLevel);
	}

	public Filter getFilter() {
		return logger.getFilter();
	}

	public void setFilter(Filter newFilter) {
		logger.setFilter(newFilter);
	}

	public Handler[] getHandlers() {
		return logger.getHandlers();
	}

	public void addHandler(Handler handler) {
		logger.addHandler(handler);
	}

	public void removeHandler(Handler handler) {
		logger.removeHandler(handler);
	}

	public boolean getUseParentHandlers() {
		return logger.getUseParentHandlers();
	}

	public void setUseParentHandlers(boolean useParentHandlers) {
		logger.setUseParentHandlers(useParentHandlers);
	}

	public ResourceBundle getResourceBundle() {
		return logger.getResourceBundle();
	}

	public String getResourceBundleName() {
		return logger.getResourceBundleName();
	}
}
