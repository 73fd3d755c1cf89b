/*
 * Wraps an existing ADF logger so that each logging call still reaches that logger and can also be
 * copied into an in-memory event recorder. Each config, fine, finer, finest, info, internal,
 * severe, warning, log, logp, logrb, entering, exiting and throwing overload first forwards its
 * arguments to the wrapped logger. It then rebuilds the same data as a LogRecord and passes it to
 * logInBuffer. logInBuffer checks an environment property on every call and, when that property is
 * enabled, turns the record into a DetailedLog tagged with the current diagnostic context id.
 * Handler, filter, level and parent methods only forward, so all logger configuration lives in the
 * wrapped instance.
 */
package oracle.idm.diagnostics.client;

import java.util.Arrays;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.logging.Filter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import oracle.adf.share.logging.ADFLogger;
import oracle.idm.diagnostics.common.debug.DebugLogger;
import oracle.idm.diagnostics.common.util.Env;
import oracle.idm.diagnostics.common.util.IdmdfConstants;
import oracle.idm.diagnostics.common.vo.DetailedLog;

import weblogic.diagnostics.context.DiagnosticContextHelper;

/**
 * Subclasses ADFLogger so it can be handed out wherever an ADFLogger is expected. The superclass
 * is built on the base logger's underlying Logger, but the overridden methods send everything
 * through delegate instead.
 */
public class ADFContextSensitiveLogger extends ADFLogger {
	/**
	 * The wrapped logger that receives every call. It is assigned once in the constructor and the
	 * code never reassigns it.
	 */
	private ADFLogger delegate;

	/**
	 * A null baseLogger fails at getLogger() before delegate is assigned, so no wrapper is created
	 * without a delegate.
	 */
	public ADFContextSensitiveLogger(ADFLogger baseLogger) {
		super(baseLogger.getLogger());

		delegate = baseLogger;
	}

	/**
	 * addContextData, addHandler and begin only forward; nothing reaches the in-memory buffer from
	 * them.
	 */
	public void addContextData(String key, HashMap<String, String> data) {
		delegate.addContextData(key, data);
	}

	public void addHandler(Handler handler) throws SecurityException {
		delegate.addHandler(handler);
	}

	public void begin(String name, HashMap<String, String> data) {
		delegate.begin(name, data);
	}

	/**
	 * Every buffered overload follows this shape. The delegate call comes first, so if it throws,
	 * nothing is buffered. The LogRecord is then rebuilt from the raw arguments, and a single
	 * param is wrapped in a one-element array, so a null param is stored as "[null]".
	 */
	public void config(String sourceClass, String sourceMethod, String msg, Object param1) {
		delegate.config(sourceClass, sourceMethod, msg, param1);

		// The buffered level is fixed to CONFIG by this method, whatever level the delegate is set
		// to.
		LogRecord lr = new LogRecord(Level.CONFIG, msg);
		lr.setParameters(new Object[] { param1 });
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);

		logInBuffer(lr);
	}

	public void config(String sourceClass, String sourceMethod, String msg, Object[] params) {
		delegate.config(sourceClass, sourceMethod, msg, params);

		LogRecord lr = new LogRecord(Level.CONFIG, msg);
		lr.setParameters(params);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);

		logInBuffer(lr);
	}

	public void config(String sourceClass, String sourceMethod, String msg) {
		delegate.config(sourceClass, sourceMethod, msg);

		LogRecord lr = new LogRecord(Level.CONFIG, msg);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);

		logInBuffer(lr);
	}

	/**
	 * Message-only overloads leave the parameters unset, so the buffered parameter text comes out
	 * as "null" from Arrays.toString.
	 */
	public void config(String msg) {
		delegate.config(msg);

		LogRecord lr = new LogRecord(Level.CONFIG, msg);
		logInBuffer(lr);
	}

	/**
	 * end only forwards; unlike the logging methods, it buffers no record.
	 */
	public void end(String name) {
		delegate.end(name);

	}

	/**
	 * Entry and exit records are buffered at INFO with a null message, so only the level, source
	 * class, source method and parameters identify them in the buffer.
	 */
	public void entering(String sourceClass, String sourceMethod, Object param1) {
		delegate.entering(sourceClass, sourceMethod, param1);

		LogRecord lr = new LogRecord(Level.INFO,null);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);
		lr.setParameters(new Object[] { param1 });

		logInBuffer(lr);

	}

	public void entering(String sourceClass, String sourceMethod, Object[] params) {
		delegate.entering(sourceClass, sourceMethod, params);

		LogRecord lr = new LogRecord(Level.INFO,null);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);
		lr.setParameters(params);

		logInBuffer(lr);

	}

	public void entering(String sourceClass, String sourceMethod) {
		delegate.entering(sourceClass, sourceMethod);

		LogRecord lr = new LogRecord(Level.INFO,null);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);

		logInBuffer(lr);
	}

	/**
	 * The buffered record sets no parameters here, so its parameter text in the buffer is "null".
	 */
	public void exiting(String sourceClass, String sourceMethod, Object result) {

		delegate.exiting(sourceClass, sourceMethod, result);

		LogRecord lr = new LogRecord(Level.INFO,null);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);

		logInBuffer(lr);
	}

	public void exiting(String sourceClass, String sourceMethod) {

		delegate.exiting(sourceClass, sourceMethod);
		LogRecord lr = new LogRecord(Level.INFO,null);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);

		logInBuffer(lr);
	}

	/**
	 * logInBuffer never consults isLoggable or the delegate's level, so this FINE copy is buffered
	 * even when the delegate would discard the message.
	 */
	public void fine(String message, Object param) {
		delegate.fine(message, param);

		LogRecord lr = new LogRecord(Level.FINE, message);
		lr.setParameters(new Object[] { param });

		logInBuffer(lr);

	}

	public void fine(String message, Object[] params) {

		delegate.fine(message, params);
		LogRecord lr = new LogRecord(Level.FINE, message);
		lr.setParameters(params);

		logInBuffer(lr);
	}

	public void fine(String sourceClass, String sourceMethod, String msg, Object param1) {

		delegate.fine(sourceClass, sourceMethod, msg, param1);

		LogRecord lr = new LogRecord(Level.FINE, msg);
		lr.setParameters(new Object[] { param1 });
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);

		logInBuffer(lr);
	}

	public void fine(String sourceClass, String sourceMethod, String msg, Object[] params) {

		delegate.fine(sourceClass, sourceMethod, msg, params);

		LogRecord lr = new LogRecord(Level.FINE, msg);
		lr.setParameters(params);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);

		logInBuffer(lr);
	}

	public void fine(String sourceClass, String sourceMethod, String msg) {

		delegate.fine(sourceClass, sourceMethod, msg);

		LogRecord lr = new LogRecord(Level.FINE, msg);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);

		logInBuffer(lr);
	}

	/**
	 * Only the throwable's stack trace elements reach the buffer; logInBuffer reads
	 * getStackTrace() and neither the throwable's message nor its cause.
	 */
	public void fine(String message, Throwable thrown) {

		delegate.fine(message, thrown);

		LogRecord lr = new LogRecord(Level.FINE, message);
		lr.setThrown(thrown);

		logInBuffer(lr);

	}

	public void fine(String msg) {

		delegate.fine(msg);
		LogRecord lr = new LogRecord(Level.FINE, msg);

		logInBuffer(lr);
	}

	/**
	 * With no message, the buffered entry's message is null and the throwable's trace supplies its
	 * only content.
	 */
	public void fine(Throwable thrown) {
		delegate.fine(thrown);

		LogRecord lr = new LogRecord(Level.FINE, null);
		lr.setThrown(thrown);

		logInBuffer(lr);
	}

	/**
	 * The finer overloads mirror the fine ones, with Level.FINER on the buffered copy.
	 */
	public void finer(String message, Object param) {
		delegate.finer(message, param);

		LogRecord lr = new LogRecord(Level.FINER, message);
		lr.setParameters(new Object[] { param });

		logInBuffer(lr);
	}

	/**
	 * A null params array is passed through unchanged and shows as "null" in the buffer.
	 */
	public void finer(String message, Object[] params) {
		delegate.finer(message, params);

		LogRecord lr = new LogRecord(Level.FINER, message);
		lr.setParameters(params);

		logInBuffer(lr);
	}

	public void finer(String sourceClass, String sourceMethod, String msg, Object param1) {

		delegate.finer(sourceClass, sourceMethod, msg, param1);

		LogRecord lr = new LogRecord(Level.FINER, msg);
		lr.setParameters(new Object[] { param1 });
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);

		logInBuffer(lr);

	}

	public void finer(String sourceClass, String sourceMethod, String msg, Object[] params) {

		delegate.finer(sourceClass, sourceMethod, msg, params);

		LogRecord lr = new LogRecord(Level.FINER, msg);
		lr.setParameters(params);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);

		logInBuffer(lr);

	}

	public void finer(String sourceClass, String sourceMethod, String msg) {
		delegate.finer(sourceClass, sourceMethod, msg);

		LogRecord lr = new LogRecord(Level.FINER, msg);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);

		logInBuffer(lr);

	}

	public void finer(String message, Throwable thrown) {
		delegate.finer(message, thrown);

		LogRecord lr = new LogRecord(Level.FINER, message);
		lr.setThrown(thrown);

		logInBuffer(lr);

	}

	public void finer(String msg) {
		delegate.finer(msg);

		LogRecord lr = new LogRecord(Level.FINER, msg);
		logInBuffer(lr);

	}

	public void finer(Throwable thrown) {
		delegate.finer(thrown);

		LogRecord lr = new LogRecord(Level.FINER, null);
		lr.setThrown(thrown);
		logInBuffer(lr);

	}

	/**
	 * The finest overloads mirror the fine ones, with Level.FINEST on the buffered copy.
	 */
	public void finest(String message, Object param) {
		delegate.finest(message, param);

		LogRecord lr = new LogRecord(Level.FINEST, message);
		lr.setParameters(new Object[] { param });

		logInBuffer(lr);

	}

	public void finest(String message, Object[] params) {
		delegate.finest(message, params);

		LogRecord lr = new LogRecord(Level.FINEST, message);
		lr.setParameters(params);

		logInBuffer(lr);

	}

	public void finest(String sourceClass, String sourceMethod, String msg, Object param1) {

		delegate.finest(sourceClass, sourceMethod, msg, param1);

		LogRecord lr = new LogRecord(Level.FINEST, msg);
		lr.setParameters(new Object[] { param1 });
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);

		logInBuffer(lr);

	}

	public void finest(String sourceClass, String sourceMethod, String msg, Object[] params) {
		delegate.finest(sourceClass, sourceMethod, msg, params);

		LogRecord lr = new LogRecord(Level.FINEST, msg);
		lr.setParameters(params);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);

		logInBuffer(lr);

	}

	public void finest(String sourceClass, String sourceMethod, String msg) {

		delegate.finest(sourceClass, sourceMethod, msg);

		LogRecord lr = new LogRecord(Level.FINEST, msg);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);

		logInBuffer(lr);

	}

	public void finest(String message, Throwable t) {

		delegate.finest(message, t);

		LogRecord lr = new LogRecord(Level.FINEST, message);
		lr.setThrown(t);

		logInBuffer(lr);

	}

	public void finest(String msg) {

		delegate.finest(msg);

		LogRecord lr = new LogRecord(Level.FINEST, msg);

		logInBuffer(lr);

	}

	public void finest(Throwable t) {

		delegate.finest(t);

		LogRecord lr = new LogRecord(Level.FINEST, null);
		lr.setThrown(t);
		logInBuffer(lr);

	}

	/**
	 * Queries read the delegate rather than the superclass state this wrapper was built with, so
	 * they agree with the setters further down, which also write only to the delegate.
	 */
	public Filter getFilter() {

		return delegate.getFilter();
	}

	/**
	 * Formatting is done only by the delegate; logInBuffer stores the raw message text and keeps
	 * the parameters as a separate string.
	 */
	public String getFormattedMessage(String msg, Object[] params) {
		return delegate.getFormattedMessage(msg, params);
	}

	public String getFormattedMessage(String msg) {
		return delegate.getFormattedMessage(msg);
	}

	public Handler[] getHandlers() {
		return delegate.getHandlers();
	}

	public Level getLevel() {
		return delegate.getLevel();
	}

	public Logger getLogger() {
		return delegate.getLogger();
	}

	public String getName() {
		return delegate.getName();
	}

	public Logger getParent() {
		return delegate.getParent();
	}

	public ResourceBundle getResourceBundle() {
		return delegate.getResourceBundle();
	}

	public String getResourceBundleName() {
		return delegate.getResourceBundleName();
	}

	public boolean getUseParentHandlers() {
		return delegate.getUseParentHandlers();
	}

	/**
	 * The info overloads mirror the fine ones, with Level.INFO on the buffered copy.
	 */
	public void info(String message, Object param) {
		delegate.info(message, param);

		LogRecord lr = new LogRecord(Level.INFO, message);
		lr.setParameters(new Object[] { param });

		logInBuffer(lr);
		
	}

	public void info(String message, Object[] params) {
		delegate.info(message, params);

		LogRecord lr = new LogRecord(Level.INFO, message);
		lr.setParameters(params);

		logInBuffer(lr);
	}

	public void info(String sourceClass, String sourceMethod, String msg, Object param1) {
		delegate.info(sourceClass, sourceMethod, msg, param1);

		LogRecord lr = new LogRecord(Level.INFO, msg);
		lr.setParameters(new Object[] { param1 });
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);

		logInBuffer(lr);

	}

	public void info(String sourceClass, String sourceMethod, String msg, Object[] params) {
		delegate.info(sourceClass, sourceMethod, msg, params);

		LogRecord lr = new LogRecord(Level.INFO, msg);
		lr.setParameters(params);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);

		logInBuffer(lr);

	}

	public void info(String sourceClass, String sourceMethod, String msg) {
		delegate.info(sourceClass, sourceMethod, msg);

		LogRecord lr = new LogRecord(Level.INFO, msg);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);

		logInBuffer(lr);

	}

	public void info(String message, Throwable t) {
		delegate.info(message, t);

		LogRecord lr = new LogRecord(Level.INFO, message);
		lr.setThrown(t);

		logInBuffer(lr);

	}

	public void info(String msg) {
		delegate.info(msg);

		LogRecord lr = new LogRecord(Level.INFO, msg);

		logInBuffer(lr);

	}

	public void info(Throwable t) {
		delegate.info(t);

		LogRecord lr = new LogRecord(Level.INFO, null);
		lr.setThrown(t);

		logInBuffer(lr);

	}

	/**
	 * java.util.logging has no INTERNAL level, so the buffered copies of internal calls are
	 * recorded at INFO.
	 */
	public void internal(String message, Object param) {
		delegate.internal(message, param);

		LogRecord lr = new LogRecord(Level.INFO, message);
		lr.setParameters(new Object[] { param });

		logInBuffer(lr);

	}

	public void internal(String message, Object[] params) {
		delegate.internal(message, params);

		LogRecord lr = new LogRecord(Level.INFO, message);
		lr.setParameters(params);

		logInBuffer(lr);

	}

	public void internal(String message, Throwable t) {
		delegate.internal(message, t);

		LogRecord lr = new LogRecord(Level.INFO, message);
		lr.setThrown(t);

		logInBuffer(lr);

	}

	public void internal(Throwable t) {
		delegate.internal(t);

		LogRecord lr = new LogRecord(Level.INFO, null);
		lr.setThrown(t);

		logInBuffer(lr);
		
	}

	/**
	 * These level checks come from the delegate's configuration and say nothing about whether
	 * logInBuffer will record an entry.
	 */
	public boolean isConfig() {

		return delegate.isConfig();
	}

	public boolean isFine() {
		return delegate.isFine();
	}

	public boolean isFiner() {

		return delegate.isFiner();
	}

	public boolean isFinest() {

		return delegate.isFinest();
	}

	public boolean isInfo() {
		return delegate.isInfo();
	}

	public boolean isInternal() {
		return delegate.isInternal();
	}

	public boolean isLoggable(Level level) {
		return delegate.isLoggable(level);
	}

	public boolean isSevere() {
		return delegate.isSevere();
	}

	public boolean isWarning() {
		return delegate.isWarning();
	}

	// Copies the record into the in-memory event buffer when in-memory logging is enabled
	private void logInBuffer(LogRecord logRecord) {
		// The property is read again on every call, so a change takes effect from the next record.
		// Boolean.valueOf returns true only for the text "true" in any letter case. For example,
		// "TRUE" enables buffering, while "yes" or a missing value disables it.
		if (Boolean.valueOf(Env.getEnv().getProperty(IdmdfConstants.IDMDFProperties.INMEMORY_LOGGING_ENABLED.getName()))) {
			// Any exception thrown while building or recording the entry is caught here, so a
			// buffering failure never reaches the code that made the logging call.
			try {
				// The diagnostic context id active when the logging call is made, stored so that
				// buffered entries can be matched to that context.
				String ecid = DiagnosticContextHelper.getContextId();
				// The message is stored unformatted and, for logrb calls, unlocalized.
				String message = logRecord.getMessage();

				DetailedLog detailedLog = new DetailedLog();
				detailedLog.setEcid(ecid);
				detailedLog.setLogLevel(logRecord.getLevel().getName());
				detailedLog.setLogMessage(message);
				// Arrays.toString renders a null array as "null" and otherwise lists the elements;
				// for example, {"u1", 3} becomes "[u1, 3]".
				detailedLog.setParameters(Arrays.toString(logRecord.getParameters()));
				// The timestamp is taken at buffering time and not from the record's own millis,
				// so for log(LogRecord) it can differ from the record's creation time.
				detailedLog.setTime(System.currentTimeMillis());
				// Only the top-level throwable's stack trace elements are kept; when there is no
				// throwable, the trace is null.
				detailedLog.setTrace(logRecord.getThrown() != null ? logRecord.getThrown().getStackTrace() : null);
				detailedLog.setSourceClassName(logRecord.getSourceClassName());
				detailedLog.setSourceMethodName(logRecord.getSourceMethodName());
				// Recording runs inline on the calling thread, so while buffering is on, each
				// logging call also bears the cost of recording.
				EventRecordingManager.getEventRecordingManager().recordDetailedLogs(detailedLog);
			} catch (Exception e) {
				// The failure is reported only in debug mode and is otherwise dropped.
				if (DebugLogger.isDebugMode()) {
					DebugLogger.logException(e);
				}
			}
		}
	}

	/**
	 * Unlike the methods named after a level, these take the level from the caller, and the
	 * buffered copy uses that same level.
	 */
	public void log(Level level, String msg, Object param) {
		delegate.log(level, msg, param);

		LogRecord lr = new LogRecord(level, msg);
		lr.setParameters(new Object[] { param });

		logInBuffer(lr);

	}

	/**
	 * Both the parameters and the throwable are carried into the buffered record.
	 */
	public void log(Level level, String msg, Object[] param, Throwable thrown) {
		delegate.log(level, msg, param, thrown);

		LogRecord lr = new LogRecord(level, msg);
		lr.setParameters(param);
		lr.setThrown(thrown);

		logInBuffer(lr);

	}

	public void log(Level level, String msg, Object[] param) {
		delegate.log(level, msg, param);

		LogRecord lr = new LogRecord(level, msg);
		lr.setParameters(param);

		logInBuffer(lr);
	}

	public void log(Level level, String msg, Throwable thrown) {
		delegate.log(level, msg, thrown);

		LogRecord lr = new LogRecord(level, msg);
		lr.setThrown(thrown);

		logInBuffer(lr);

	}

	public void log(Level level, String msg) {
		delegate.log(level, msg);

		LogRecord lr = new LogRecord(level, msg);
		logInBuffer(lr);

	}

	/**
	 * The caller's own record object is buffered after the delegate has logged it, so any source
	 * class, method or parameters it already carries go into the buffer as they are.
	 */
	public void log(LogRecord record) {
		delegate.log(record);

		logInBuffer(record);
	}

	/**
	 * A plain log(String) call is buffered at INFO.
	 */
	public void log(String msg) {
		delegate.log(msg);
		
		LogRecord lr=new LogRecord(Level.INFO,msg);
		logInBuffer(lr);
	}

	/**
	 * The three values are packed into one three-element array even when some are null; for
	 * example, (a, null, c) is stored as "[a, null, c]".
	 */
	public void logp(Level level, String sourceClass, String sourceMethod, String msg, Object params1,
			Object params2, Object params3) {
		delegate.logp(level, sourceClass, sourceMethod, msg, params1, params2, params3);

		LogRecord lr = new LogRecord(level, msg);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);
		lr.setParameters(new Object[] { params1, params2, params3 });

		logInBuffer(lr);

	}

	/**
	 * The single value becomes a one-element array in the same way as in the named-level
	 * overloads.
	 */
	public void logp(Level level, String sourceClass, String sourceMethod, String msg, Object param1) {
		delegate.logp(level, sourceClass, sourceMethod, msg, param1);

		LogRecord lr = new LogRecord(level, msg);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);
		lr.setParameters(new Object[] { param1 });

		logInBuffer(lr);

	}

	public void logp(Level level, String sourceClass, String sourceMethod, String msg, Object[] params,
			Throwable thrown) {

		delegate.logp(level, sourceClass, sourceMethod, msg, params, thrown);

		LogRecord lr = new LogRecord(level, msg);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);
		lr.setParameters(params);
		lr.setThrown(thrown);
		
		logInBuffer(lr);

	}

	public void logp(Level level, String sourceClass, String sourceMethod, String msg, Object[] params) {
		delegate.logp(level, sourceClass, sourceMethod, msg, params);
		
		LogRecord lr = new LogRecord(level, msg);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);
		lr.setParameters(params);
		
		logInBuffer(lr);
	}

	public void logp(Level level, String sourceClass, String sourceMethod, String msg, Throwable thrown) {
		delegate.logp(level, sourceClass, sourceMethod, msg, thrown);

		LogRecord lr = new LogRecord(level, msg);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);
		lr.setThrown(thrown);

		logInBuffer(lr);

	}

	/**
	 * With no parameters set, the buffered parameter text is "null".
	 */
	public void logp(Level level, String sourceClass, String sourceMethod, String msg) {
		delegate.logp(level, sourceClass, sourceMethod, msg);

		LogRecord lr = new LogRecord(level, msg);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);

		logInBuffer(lr);
	}

	/**
	 * The bundle name is set on the record, but logInBuffer never reads it, so buffered logrb
	 * entries hold the msg argument as given, without the bundle name.
	 */
	public void logrb(Level level, String sourceClass, String sourceMethod, String bundleName, String msg,
			Object param1) {

		delegate.logrb(level, sourceClass, sourceMethod, bundleName, msg, param1);

		LogRecord lr = new LogRecord(level, msg);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);
		lr.setResourceBundleName(bundleName);
		lr.setParameters(new Object[] { param1 });
		logInBuffer(lr);

	}

	public void logrb(Level level, String sourceClass, String sourceMethod, String bundleName, String msg,
			Object[] params, Throwable thrown) {

		delegate.logrb(level, sourceClass, sourceMethod, bundleName, msg, params, thrown);

		LogRecord lr = new LogRecord(level, msg);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);
		lr.setResourceBundleName(bundleName);
		lr.setParameters(params);
		lr.setThrown(thrown);

		logInBuffer(lr);

	}

	public void logrb(Level level, String sourceClass, String sourceMethod, String bundleName, String msg,
			Object[] params) {
		delegate.logrb(level, sourceClass, sourceMethod, bundleName, msg, params);

		LogRecord lr = new LogRecord(level, msg);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);
		lr.setResourceBundleName(bundleName);
		lr.setParameters(params);

		logInBuffer(lr);
	}

	public void logrb(Level level, String sourceClass, String sourceMethod, String bundleName, String msg,
			Throwable thrown) {
		delegate.logrb(level, sourceClass, sourceMethod, bundleName, msg, thrown);

		LogRecord lr = new LogRecord(level, msg);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);
		lr.setResourceBundleName(bundleName);
		lr.setThrown(thrown);

		logInBuffer(lr);
	}

	/**
	 * Like the other logrb overloads, this one keeps only the level, the source and the raw msg in
	 * the buffered entry.
	 */
	public void logrb(Level level, String sourceClass, String sourceMethod, String bundleName, String msg) {

		delegate.logrb(level, sourceClass, sourceMethod, bundleName, msg);

		LogRecord lr = new LogRecord(level, msg);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);
		lr.setResourceBundleName(bundleName);

		logInBuffer(lr);
	}

	/**
	 * Setters change only the delegate and leave this wrapper's own superclass state as it was
	 * built; because the getters above also read the delegate, both sides stay consistent.
	 */
	public void removeHandler(Handler handler) throws SecurityException {

		delegate.removeHandler(handler);
	}

	public void setFilter(Filter newFilter) throws SecurityException {
		delegate.setFilter(newFilter);

	}

	public void setLevel(Level newLevel) throws SecurityException {
		delegate.setLevel(newLevel);

	}

	public void setParent(Logger parent) {

		delegate.setParent(parent);
	}

	public void setUseParentHandlers(boolean useParentHandlers) {
		delegate.setUseParentHandlers(useParentHandlers);
	}

	/**
	 * The severe overloads mirror the fine ones, with Level.SEVERE on the buffered copy.
	 */
	public void severe(String message, Object param) {
		delegate.severe(message, param);

		LogRecord lr = new LogRecord(Level.SEVERE, message);
		lr.setParameters(new Object[] { param });

		logInBuffer(lr);

	}

	public void severe(String message, Object[] params) {
		delegate.severe(message, params);

		LogRecord lr = new LogRecord(Level.SEVERE, message);
		lr.setParameters(params);

		logInBuffer(lr);

	}

	public void severe(String sourceClass, String sourceMethod, String msg, Object param1) {
		delegate.severe(sourceClass, sourceMethod, msg, param1);

		LogRecord lr = new LogRecord(Level.SEVERE, msg);
		lr.setParameters(new Object[] { param1 });
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);

		logInBuffer(lr);

	}

	public void severe(String sourceClass, String sourceMethod, String msg, Object[] params) {

		delegate.severe(sourceClass, sourceMethod, msg, params);
		LogRecord lr = new LogRecord(Level.SEVERE, msg);
		lr.setParameters(params);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);

		logInBuffer(lr);

	}

	/**
	 * With no parameters set, this entry's buffered parameter text is "null".
	 */
	public void severe(String sourceClass, String sourceMethod, String msg) {

		delegate.severe(sourceClass, sourceMethod, msg);

		LogRecord lr = new LogRecord(Level.SEVERE, msg);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);

		logInBuffer(lr);

	}

	public void severe(String message, Throwable t) {
		delegate.severe(message, t);

		LogRecord lr = new LogRecord(Level.SEVERE, message);
		lr.setThrown(t);

		logInBuffer(lr);

	}

	public void severe(String msg) {

		delegate.severe(msg);

		LogRecord lr = new LogRecord(Level.SEVERE, msg);

		logInBuffer(lr);

	}

	public void severe(Throwable t) {

		delegate.severe(t);

		LogRecord lr = new LogRecord(Level.SEVERE, null);
		lr.setThrown(t);

		logInBuffer(lr);

	}

	/**
	 * The entry is buffered with the caller's level and a null message, so the source class, the
	 * source method and the throwable's trace describe the event.
	 */
	public void throwing(Level level, String sourceClass, String sourceMethod, Throwable thrown) {

		delegate.throwing(level, sourceClass, sourceMethod, thrown);

		LogRecord lr = new LogRecord(level, null);
		lr.setThrown(thrown);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);

		logInBuffer(lr);

	}

	/**
	 * Without an explicit level, the buffered copy is recorded at SEVERE.
	 */
	public void throwing(String sourceClass, String sourceMethod, Throwable thrown) {

		delegate.throwing(sourceClass, sourceMethod, thrown);

		LogRecord lr = new LogRecord(Level.SEVERE, null);
		lr.setThrown(thrown);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);

		logInBuffer(lr);

	}

	/**
	 * The warning overloads mirror the fine ones, with Level.WARNING on the buffered copy.
	 */
	public void warning(String message, Object param) {
		delegate.warning(message, param);

		LogRecord lr = new LogRecord(Level.WARNING, message);
		lr.setParameters(new Object[] { param });

		logInBuffer(lr);

	}

	public void warning(String message, Object[] params) {
		delegate.warning(message, params);

		LogRecord lr = new LogRecord(Level.WARNING, message);
		lr.setParameters(params);

		logInBuffer(lr);

	}

	public void warning(String sourceClass, String sourceMethod, String msg, Object param1) {
		delegate.warning(sourceClass, sourceMethod, msg, param1);

		LogRecord lr = new LogRecord(Level.WARNING, msg);
		lr.setParameters(new Object[] { param1 });
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);

		logInBuffer(lr);

	}

	public void warning(String sourceClass, String sourceMethod, String msg, Object[] params) {

		delegate.warning(sourceClass, sourceMethod, msg, params);

		LogRecord lr = new LogRecord(Level.WARNING, msg);
		lr.setParameters(params);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);

		logInBuffer(lr);

	}

	public void warning(String sourceClass, String sourceMethod, String msg) {

		delegate.warning(sourceClass, sourceMethod, msg);

		LogRecord lr = new LogRecord(Level.WARNING, msg);
		lr.setSourceClassName(sourceClass);
		lr.setSourceMethodName(sourceMethod);

		logInBuffer(lr);

	}

	public void warning(String message, Throwable t) {
		delegate.warning(message, t);

		LogRecord lr = new LogRecord(Level.WARNING, message);
		lr.setThrown(t);

		logInBuffer(lr);

	}

	public void warning(String msg) {
		delegate.warning(msg);
		LogRecord lr = new LogRecord(Level.WARNING, msg);

		logInBuffer(lr);

	}

	/**
	 * As in the other throwable-only overloads, the buffered message is null and only the trace
	 * carries detail.
	 */
	public void warning(Throwable t) {
		delegate.warning(t);

		LogRecord lr = new LogRecord(Level.WARNING, null);
		lr.setThrown(t);

		logInBuffer(lr);

	}

}
