/*
 * Counts rapid voltage change events per calendar day and checks each day against a limit chosen
 * from the nominal voltage. call fetches events of every input, sorts them by time, groups them by
 * the local-zone day of their start and builds one RapidVoltageTestBean per day in date order.
 * Each event's minimum and maximum, taken as percent of nominal, count as spikes at 3 % and 5 %.
 * The result map carries localized labels and the beans as a Jasper data source.
 */
package de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit.tester;

import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.reporting.impl.common.tester.AbstractTest;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

public class RapidVoltageStatisticTest extends AbstractTest {
	private static final double VOLTAGE_KV_LOWER_BARRIER = .23d;
	private static final double VOLTAGE_KV_UPPER_BARRIER = 35d;


	private static final int MAX_OCCURANCE_FOR_VOLTAGE_BETWEEN_BARRIERS = 24;
	private static final int MAX_OCCURANCE_FOR_VOLTAGE_ABOVE_UPPER_BARRIER = 12;

	private static final double DELTA_STATIONAL_STATE_MAX = 3d;
	private static final double DELTA_U_MAX = 5d;

	private final Set<Input> m_Inputs;
	private final double m_Voltage;

	public RapidVoltageStatisticTest(final double nomVoltage, final Set<Input> inputs) {
		super();
		m_Voltage = nomVoltage;
		m_Inputs = inputs;
	}

	/**
	 * Allowed spikes per day are 24 for 0.23 to 35 kV inclusive and 12 above 35 kV. For example,
	 * 400 V is 0.4 kV and gives 24, while 110000 V gives 12.
	 */
	private double getMaxOccuranceAllowed() {

		final double result;
		final double nomVoltInKV = m_Voltage / 1000d;
		if (nomVoltInKV < VOLTAGE_KV_LOWER_BARRIER) {
			// Below 0.23 kV no limit applies, and since any comparison with NaN is false, every
			// day then fails both checks.
			result = Double.NaN;
		} else if ((nomVoltInKV >= VOLTAGE_KV_LOWER_BARRIER) && (nomVoltInKV <= VOLTAGE_KV_UPPER_BARRIER)) {
			result = MAX_OCCURANCE_FOR_VOLTAGE_BETWEEN_BARRIERS;
		} else {
			result = MAX_OCCURANCE_FOR_VOLTAGE_ABOVE_UPPER_BARRIER;
		}

		return result;
	}

	@Override
	public Map<String, Object> call() throws Exception {
		final Map<String, Object> result = new HashMap<>();
		final IValueFetcher valueFetcher = getDeviceInformation().getValueFetcher();
		final EnumSet<EventType> types = EnumSet.of(EventType.RapidVoltageChange);
		final List<Event> events = new ArrayList<>(500);

		types.forEach(type -> m_Inputs.forEach(input -> valueFetcher.getEvents(type, input, getStartTime(), getEndTime(), events)));
		// Sorting first keeps events within each day in time order, because groupingBy keeps
		// encounter order in its lists.
		Collections.sort(events, new de.telranix.pasw.value.impl.measure.impl.Event.TimeComparator());

		final double maxOccuranceAllowed = getMaxOccuranceAllowed();

		/* events grouped by day */
		final Map<LocalDateTime, List<Event>> eventsGroupedByDay = events.stream()
																		 .collect(Collectors.groupingBy(e -> Instant.ofEpochMilli(e.getStartTime() / 1000000L).
																			 atZone(ZoneId.systemDefault()).toLocalDate().atStartOfDay(), Collectors.toList()));
		// The grouping map has no order, so the TreeMap puts days in ascending date order for the
		// report rows.
		final Map<LocalDateTime,List<Event>> sorted = new TreeMap<>(eventsGroupedByDay);
		// This list is filled as a side effect inside map below, and forEachOrdered is what drives
		// the stream, so without it no bean would be created.
		List<RapidVoltageTestBean> testResults = new ArrayList<>();

				sorted.entrySet().
					stream().
					map((entry) -> {
					LocalDateTime day = entry.getKey();

					Logger.getLogger(RapidVoltageStatisticTest.class.getName()).log(Level.FINE,"\n----------------------New List for date {0} ---------------",day);
					List<Event> eventsPerDay = entry.getValue();

					RapidVoltageTestBean test = new RapidVoltageTestBean(day,eventsPerDay.size());
					testResults.add(test);

					eventsPerDay.forEach(evt -> {
							// Event times are divided by 1000000 to get the milliseconds Date
							// expects, as in the grouping above.
							final long startTime = evt.getStartTime() / 1000000L;
							final long endTime = evt.getEndTime() / 1000000L;
							final float dUss = evt.getMin();
							final float dUMax = evt.getMax();
							// For example, at 230 V nominal a minimum of 8 V is 3.48 %, at or
							// above 3 %, so it counts as a steady-state spike. A maximum of 10 V
							// is 4.35 %, below 5 %, and does not count.
							final double percentUss = (dUss / m_Voltage) * 100d;
							final double percentUMax = (dUMax / m_Voltage) * 100d;

							if (percentUss  >= DELTA_STATIONAL_STATE_MAX) {
								test.incrementDeltaUssSpikeCount();
							}
							if (percentUMax >= DELTA_U_MAX) {
								test.incrementDeltaUmaxSpikeCount();
							}

							Logger.getLogger(RapidVoltageStatisticTest.class.getName()).log(Level.FINE,
																							"!!! Rapid Voltage Change from {0} to {1} -->  dU_SS = {2}; dUMax = {3}",
																							new Object[] { new Date(startTime), new Date(endTime), dUss, dUMax });
					});
					return test;
				}).forEachOrdered((test) -> {
					// With a limit of 24, a day with 24 spikes passes and a day with 25 fails.
					test.setPassedUss(test.getDeltaUssSpikeCnt() <= maxOccuranceAllowed);
					test.setPassedUmax(test.getDeltaUmaxSpikeCnt() <= maxOccuranceAllowed);
				});



		// The summary receives the number of days with events, not the event total.
		final String total_Count_Of_Events = Bundle.RapidVoltageStatisticTest_Summary(eventsGroupedByDay.keySet().size());


		result.put("TestSummary",total_Count_Of_Events);
		result.put("TestName",getName());

		result.put("ListTitleText", Bundle.RapidVoltageStatisticTest_MaxSpikesAllowed(maxOccuranceAllowed));
		result.put("TestResult", "");


		result.put("Date", Bundle.RapidVoltageStatisticTest_Date());

		result.put("EventCount", Bundle.RapidVoltageStatisticTest_EventCount());
		result.put("UssMaxDeviation", Bundle.RapidVoltageStatisticTest_DeltaUssMaxDeviation());
		final String ussMaxDeviation = DELTA_STATIONAL_STATE_MAX + " %";
		result.put("UssMaxDeviation%", ussMaxDeviation);
		result.put("UssSpikes", Bundle.RapidVoltageStatisticTest_DeltaUssSpikes());
		result.put("UssResult", Bundle.RapidVoltageStatisticTest_UssResult());

		final String umaxMaxDeviation = DELTA_U_MAX + " %";
		result.put("UmaxMaxDeviation%", umaxMaxDeviation);
		result.put("UmaxMaxDeviation", Bundle.RapidVoltageStatisticTest_DeltaUmaxMaxDeviation());
		result.put("UmaxSpikes", Bundle.RapidVoltageStatisticTest_DeltaUmaxSpikes());
		result.put("UmaxResult", Bundle.RapidVoltageStatisticTest_UmaxResult());
		result.put("TestDatasource", new JRBeanCollectionDataSource(testResults, false));

		return result;
	}
}
