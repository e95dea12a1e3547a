/*
 * Holds one day's rapid voltage results: the event count fixed at construction, two spike counters
 * raised by RapidVoltageStatisticTest while it walks the day's events, and two pass flags it sets
 * afterwards. The report reads the public getters through the bean data source.
 */
package de.telranix.pasw.reporting.impl.quality.en50160.y2016.limit.tester;

import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;

import java.time.LocalDateTime;

/**
 * Holds results per day for rapid voltage test
 */
public class RapidVoltageTestBean {

	private final LocalDateTime m_DateForDay;
	private final int m_EventCount;

	private int m_DeltaUssSpikeCnt = 0;
	private int m_DeltaUMaxSpikeCnt = 0;


	/**
	 * Both flags start false, so a bean whose flags are never set reports failed.
	 */
	private boolean m_PassedUss = false;
    private boolean m_PassedUMax = false;


	public RapidVoltageTestBean(final LocalDateTime startOfDay, final int eventCount) {
		m_DateForDay = startOfDay;
		m_EventCount = eventCount;
	}
	/**
	 * Drops the midnight time and returns only the ISO date text.
	 */
	public String getDateForDay() {
		return m_DateForDay.toLocalDate().toString();
	}

	void incrementDeltaUssSpikeCount() {
		m_DeltaUssSpikeCnt++;
	}

	void incrementDeltaUmaxSpikeCount() {
		m_DeltaUMaxSpikeCnt++;
	}

	public int getDeltaUmaxSpikeCnt() {
		return m_DeltaUMaxSpikeCnt;
	}

	public int getDeltaUssSpikeCnt() {
		return m_DeltaUssSpikeCnt;
	}

	void setPassedUss(final boolean condition) {
		m_PassedUss = condition;
	}

	void setPassedUmax(final boolean condition) {
		m_PassedUMax = condition;
	}

	public String getResultUss() {
		return m_PassedUss ?
			   ResourceTool.getResource("Test.Passed") :
			   ResourceTool.getResource("Test.Failed");
	}

	public String getResultUmax() {
		return m_PassedUMax ?
			   ResourceTool.getResource("Test.Passed") :
			   ResourceTool.getResource("Test.Failed");
	}

	public int getEventCount() {
		return m_EventCount;
	}


}
