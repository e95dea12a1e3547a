/*
 * Under-voltage statistic: it collects voltage-under and voltage-outage events for every
 * configured input in the test period into one list. Each event is sorted into one of four
 * duration classes and one of four depth classes, and the counts and label texts are written into
 * a map of report fields. setInputs must be called before call. The event list is then sorted, and
 * at most its first 100 entries become the report data source.
 */
package de.telranix.pasw.reporting.quality.test;

import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.values.EventType;
import de.telranix.pasw.reporting.tools.ResourceTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class UnderVoltageStatisticTest extends AbstractTest {
	private Set<Input> m_Inputs = null;
	
	@Override
	public Map<String, Object> call() throws Exception {
		Map<String, Object> result = new HashMap<String, Object>();
		IValueFetcher fetcher = getDeviceInformation().getValueFetcher();
		EnumSet<EventType> ets = EnumSet.of(EventType.VoltageUnder, EventType.VoltageOutage);
		List<Event> evs = new ArrayList<Event>(500);
		// Indexed [duration class][depth class], each class 0 to 3.
		int counts[][] = {
				{ 0, 0, 0, 0},
				{ 0, 0, 0, 0},
				{ 0, 0, 0, 0},
				{ 0, 0, 0, 0}
		};
		
		for (EventType et : ets){
			for (Input in : m_Inputs){
				// Each call appends to the shared list evs, so it ends up holding the events for
				// both types and all inputs.
				fetcher.getEvents(ValueModelConverter.toDatabase(et), ValueModelConverter.toDatabase(in), getStartTime(), getEndTime(), evs);
			}
		}
		for (Event ev : evs) {
			int di = getDurrationClass(ev);
			int dp = getDipClass(ev);
			counts[di][dp]++;
		}
        for (int di = 0; di < 4; di++){
        	for (int dp = 0; dp < 4; dp++){
        		// Keys are 1-based with depth first: counts[2][0] becomes CountDe1Du3.
        		result.put(String.format("CountDe%dDu%d", dp+1, di+1), Integer.toString(counts[di][dp]));
        	}
        }
		
		
		result.put("TestSummary", String.format(getResource("UnderVoltage.Summary"), evs.size()));
		result.put("DurrationText", getResource("UnderVoltage.Durration"));
		result.put("Durration1Text", "< 50ms");
		result.put("Durration2Text", "50ms - 500ms");
		result.put("Durration3Text", "500ms - 5s");
		result.put("Durration4Text", "> 5s");
		result.put("Depth1Text", "< 20%");
		result.put("Depth2Text", "20% - 50%");
		result.put("Depth3Text", "50% - 70%");
		result.put("Depth4Text", "> 70%");
		result.put("DepthText", getResource("UnderVoltage.Depth"));
		result.put("TestName", getName());
		result.put("TestResult", "");
		String template = getResource("UnderVoltage.ListTitle");
		Collections.sort(evs, new de.telranix.pasw.database.values.Event.MinComparator()); 
		// At most 100 events are listed; the title is set only when there is at least one.
		int count = Math.min(100, evs.size());
		if (count>0)
			result.put("ListTitleText",  String.format(template,count));
		result.put("TestDatasource", new JRBeanCollectionDataSource(evs.subList(0, count)));

		return result;
	}
	
	public void setInputs(Set<Input> inputs){
		m_Inputs = inputs;
	}
	
	private String getResource(String key) {
		return ResourceTool.getResource(key);
	}

	// dip depth in percent of a 230 V nominal voltage
	private int getDipClass(Event event) {
		int result = 0;
		// Example: an average of 184 V gives 100 - 80 = 20, which is not below 20, so the dip goes
		// to class 1.
		double depth = 100.0-(event.getAvg()/230.0*100);
		if (depth < 20)
			result = 0;
		else if (depth < 50)
			result = 1;
		else if (depth < 70)
			result = 2;
		else
			result = 3;
		return result;
	}

	private int getDurrationClass(Event event) {
		int result = 0;
		long d = event.getEndTime() - event.getStartTime();
		// The thresholds line up with the four Durration labels; a duration of exactly 50000000
		// falls into class 1.
		if (d < 50000000L)
			result = 0;
		else if (d < 500000000L)
			result = 1;
		else if (d < 5000000000L)
			result = 2;
		else
			result = 3;
		return result;
	}	
}
