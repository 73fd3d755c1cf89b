/*
 * Value object for one recorded event. It holds who and what the event belongs to (user, ECID,
 * product, class, method, event and functionality names, host, thread), its outcome text, its
 * timing and SLA, and the serialized event tree. A new event starts as not failed and not
 * breached, so only a recorder that detects a failure or a breach has to change those two fields.
 * deepClone gives an independent copy for snapshots.
 */
package oracle.idm.diagnostics.common.vo;

import oracle.idm.diagnostics.common.util.FunctionalityExecutionStatusEnum;
import oracle.idm.diagnostics.common.util.SlaBreachedEnum;

/**
 * An event recorded by the client application: a timed unit of work of an ECID
 */
public class Event implements Cloneable {
	private String userId;
	private String eventDetails;
	private String ecid;
	private String productName;
	private String className;
	private String methodName;
	private String eventName;
	private String functionalityName;
	private String hostName;
	/**
	 * Free-text outcome given by the caller, such as SUCCESS or FAILURE in the example and tests.
	 */
	private String status;
	/**
	 * Event tree as XML text; the tests expect nested event elements, each with a name attribute
	 * holding the event name.
	 */
	private String xml;
	private String eventId;
	private long threadId;
	private long startTime;
	private long endTime;
	/**
	 * Tests expect this to equal endTime minus startTime, both in milliseconds.
	 */
	private long timeDifference;
	/**
	 * SLA in milliseconds against which timeDifference was judged; the tests read it back after a
	 * breach to see which source supplied it.
	 */
	private long sla;
	private FunctionalityExecutionStatusEnum functionalFailure = FunctionalityExecutionStatusEnum.FUNCTIONALITY_NOT_FAILED;
	private SlaBreachedEnum slaBreached = SlaBreachedEnum.SLA_NOT_BREACHED;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getEventDetails() {
		return eventDetails;
	}

	public void setEventDetails(String eventDetails) {
		this.eventDetails = eventDetails;
	}

	public String getEcid() {
		return ecid;
	}

	public void setEcid(String ecid) {
		this.ecid = ecid;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getFunctionalityName() {
		return functionalityName;
	}

	public void setFunctionalityName(String functionalityName) {
		this.functionalityName = functionalityName;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getXml() {
		return xml;
	}

	public void setXml(String xml) {
		this.xml = xml;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public long getThreadId() {
		return threadId;
	}

	public void setThreadId(long threadId) {
		this.threadId = threadId;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public long getTimeDifference() {
		return timeDifference;
	}

	public void setTimeDifference(long timeDifference) {
		this.timeDifference = timeDifference;
	}

	public long getSla() {
		return sla;
	}

	public void setSla(long sla) {
		this.sla = sla;
	}

	public FunctionalityExecutionStatusEnum getFunctionalFailure() {
		return functionalFailure;
	}

	public void setFunctionalFailure(FunctionalityExecutionStatusEnum functionalFailure) {
		this.functionalFailure = functionalFailure;
	}

	public SlaBreachedEnum getSlaBreached() {
		return slaBreached;
	}

	public void setSlaBreached(SlaBreachedEnum slaBreached) {
		this.slaBreached = slaBreached;
	}

	/**
	 * @return an independent copy
	 */
	public Event deepClone() {
		try {
			// Every field is a string, a long or an enum constant, none of them mutable, so the
			// shallow copy from Object.clone already shares nothing that can change.
			return (Event) super.clone();
		} catch (CloneNotSupportedException ex) {
			// Cannot happen because the class implements Cloneable; the exception is wrapped so
			// callers need no checked exception.
			throw new IllegalStateException(ex);
		}
	}
}
