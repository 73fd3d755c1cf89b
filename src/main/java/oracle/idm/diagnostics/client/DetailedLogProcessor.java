package oracle.idm.diagnostics.client;

import java.util.ArrayList;
import java.util.List;

import oracle.idm.diagnostics.client.util.CircularBuffer;
import oracle.idm.diagnostics.common.vo.DetailedLog;

/**
 * Class for processing  detailedLogs
 */
public class DetailedLogProcessor {
	private static volatile DetailedLogProcessor detailedLogProcessor;
	public static DetailedLogProcessor getDetailedLogProcessor() {
		if(detailedLogProcessor==null){
			synchronized(DetailedLogProcessor.class) {
				if(detailedLogProcessor==null){
					detailedLogProcessor=new DetailedLogProcessor();
				}
			}
		}	
		return detailedLogProcessor;
	}
	
	private DetailedLogProcessor(){

	}
	
	/**
	 * Returns a list of detailedLogs with respect to an ecid
	 * @param detailedLogSnapshot
	 * @param ecid
	 * @return detailed logs whose ecid matches, ignoring case
	 */
	public List<DetailedLog> getDetailedLogList(CircularBuffer<DetailedLog> detailedLogSnapshot,String ecid){
		List<DetailedLog> list=detailedLogSnapshot.getRecordList();
		return getDetailedLogListBasedOnEcid(list,ecid);
	}
	
	private List<DetailedLog> getDetailedLogListBasedOnEcid(List<DetailedLog> list,String ecid){
		List<DetailedLog> detailedLogList=new ArrayList<DetailedLog>();
		for(DetailedLog detailedLog:list){
			if(ecid.equalsIgnoreCase(detailedLog.getEcid())){
				detailedLogList.add(detailedLog);
			}
		}
		return detailedLogList;
	}
}
