/*
 * Archives events and detailed logs by POSTing them as JSON, serialized with Jackson, to the
 * configured REST URL through a Jersey client. The static restConfigured flag records whether the
 * last call succeeded: construction resets it to true, and any exception or non-2xx response sets
 * it false, which FailedEventProcessor reads to choose the file fallback.
 */
package oracle.idm.diagnostics.client;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.util.List;

import oracle.idm.diagnostics.common.debug.DebugLogger;
import oracle.idm.diagnostics.common.util.Env;
import oracle.idm.diagnostics.common.util.IdmdfConstants;
import oracle.idm.diagnostics.common.vo.DetailedLog;
import oracle.idm.diagnostics.common.vo.Event;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Class that flushes data to Rest because Rest Archiver is configured
 */
public class RestArchiver implements Archiver {
	/**
	 * Read at each construction rather than once per class.
	 */
	private String restURL = Env.getEnv().getProperty(
			IdmdfConstants.IDMDFProperties.REST_URL.getName());

	private static final String POST = "POST";
	private static final String GET = "GET";
	private static final int NO_CONTENT_STATUS = 204;

	private static final String DETAIL_LOGS = "/detailedLogs";
	/**
	 * Static, so one flag is shared by every instance and thread.
	 */
	private static boolean restConfigured = true;
	
	public RestArchiver(){
		restConfigured=true;
	}
	public boolean isRestConfigured() {
		return restConfigured;
	}
	
	/**
	 * Flushes data from buffer in case of Rest Archiver 
	 */
	@Override
	public void flushBuffer(Event event) {
		try {
			ObjectMapper mapper = new ObjectMapper();
			String input = mapper.writeValueAsString(event);
			// Events go to the REST URL plus the event-recording endpoint; detailed logs go to
			// that same path with /detailedLogs appended.
			String activityRecRestURL = restURL
					+ IdmdfConstants.RestEndPoint.EVENT_RECORDING_URL.getName();
			callRestService(activityRecRestURL, POST, input);
		} catch (Exception ex) {
			restConfigured = false;
			if(DebugLogger.isDebugMode()){
				DebugLogger.logException(ex);
			}
		}
	}

	
	@Override
	public void flushBuffer(List<DetailedLog> detailedLogList) {
		try {
			ObjectMapper mapper = new ObjectMapper();
			String input = mapper.writeValueAsString(detailedLogList);
			String activityRecRestURL = restURL
					+ IdmdfConstants.RestEndPoint.EVENT_RECORDING_URL.getName()
					+ DETAIL_LOGS;
			callRestService(activityRecRestURL, POST, input);
		} catch (Exception ex) {
			restConfigured = false;
			if(DebugLogger.isDebugMode()){
				DebugLogger.logException(ex);
			}
		}
	}

	
	private String callRestService(String url, String requestType, String input) {
		try {
			Client client = Client.create();
			WebResource webResource = client.resource(url);
			ClientResponse response = null;
			if (GET.equalsIgnoreCase(requestType)) {
				response = webResource.type("application/json").get(
						ClientResponse.class);
			} else if (POST.equalsIgnoreCase(requestType)) {
				response = webResource.type("application/json").post(
						ClientResponse.class, input);
			}
			String output = null;
			// A 204 reply has no body, so the entity is read only for other statuses and output
			// stays null on 204.
			if (response.getStatus() != NO_CONTENT_STATUS) {
				output = response.getEntity(String.class);
			}
			
			// Any 2xx, e.g. 200 or 204, marks REST as reachable; every other status marks it
			// unreachable.
			if (response.getStatus() >= 200 && response.getStatus() < 300) {
				restConfigured = true;
			} else {
				restConfigured = false;
			}
			return output;
		} catch (Exception e) {
			restConfigured = false;
			if(DebugLogger.isDebugMode()){
				DebugLogger.logException(e);
			}
		}
		return null;
	}
}
