/*
 * Enumerates the named time ranges offered as start or end points, each paired with a label
 * supplier and a day-boundary flag. The label comes from Bundle on every toString call rather than
 * once when the enum initialises, so combo boxes and lists show the text current at display time.
 * Only LastSevenDays and LastThirtyDays pass false for the flag. Every other constant goes through
 * the one-argument constructor, which defaults the flag to true.
 */
package de.telranix.pasw.device.core.api.tools;

import java.util.function.Supplier;

public enum StartEndPoints {
	FreeSelection(() -> Bundle.StartPoint_FreeSelection()),
	Unlimited(() -> Bundle.StartPoint_Unlimited()),
	Today(() -> Bundle.StartPoint_Today()),
	Yesterday(() -> Bundle.StartPoint_Yesterday()),
	DayBeforeYesterday(() -> Bundle.StartPoint_DayBeforeYesterday()),
	ThisWeek(() -> Bundle.StartPoint_ThisWeek()),
	LastWeek(() -> Bundle.StartPoint_LastWeek()),
	LastSevenDays(() -> Bundle.StartPoint_LastSevenDays(), false),
	WeekBeforeLastWeek(() -> Bundle.StartPoint_WeekBeforeLastWeek()),
	ThisMonth(() -> Bundle.StartPoint_ThisMonth()),
	LastMonth(() -> Bundle.StartPoint_LastMonth()),
	LastThirtyDays(() -> Bundle.StartPoint_LastThirtyDays(), false),
	MonthBeforeLastMonth(() -> Bundle.StartPoint_MonthBeforeLastMonth()),
	ThisQuarter(() -> Bundle.StartPoint_ThisQuarter()),
	LastQuarter(() -> Bundle.StartPoint_LastQuarter()),
	QuarterBeforeLastQuarter(() -> Bundle.StartPoint_QuarterBeforeLastQuarter()),
	ThisYear(() -> Bundle.StartPoint_ThisYear()),
	LastYear(() -> Bundle.StartPoint_LastYear()),
	YearBeforeLastYear(() -> Bundle.StartPoint_YearBeforeLastYear());

	private final Supplier<String> m_Label;
	private final boolean m_HasDayBoundary;

	StartEndPoints(Supplier<String> label) {
		this(label, true);
	}

	StartEndPoints(Supplier<String> label, boolean hasDayBoundary) {
		m_Label = label;
		m_HasDayBoundary = hasDayBoundary;
	}

	public boolean hasDayBoundary() {
		return m_HasDayBoundary;
	}

	@Override
	public String toString() {
		return m_Label.get();
	}
}
