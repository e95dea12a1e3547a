/*
 * Report bean exposing one statistic graph's values and their caption texts as String getters,
 * reading everything on demand from the StatisticGraphData it wraps.
 */
package de.telranix.pasw.project.graph.ui.actions;

import de.telranix.pasw.graph.report.ReportBean;
import de.telranix.pasw.graph.statistic.StatisticType;
import de.telranix.pasw.graph.statistic.StatisticValueList;
import de.telranix.pasw.project.graph.ui.statistic.StatisticGraphData;

public class StatisticReportBean extends ReportBean
{
	private final StatisticGraphData m_Context;
	
	/**
	 * The base class receives the wrapped data's graph; context cannot be null because getGraph is
	 * called on it here.
	 */
	public StatisticReportBean(StatisticGraphData context)
	{
		super(context.getGraph());
		m_Context = context;
	}
	
	public String getStatisticType()
	{
		StatisticType statisticType = m_Context.getStatisticType();
		// A missing type yields an empty string instead of null, so the report shows a blank
		// field; getVariant does the same.
		return statisticType == null ? "" : statisticType.toString();
	}
	
	public String getVariant()
	{
		StatisticValueList.Variant variant = m_Context.getVariant();
		return variant == null ? "" : variant.toString();
	}

	public String getMin()
	{
		return m_Context.getMin();
	}
	
	public String getAvg()
	{
		return m_Context.getAvg();
	}
	
	public String getMax()
	{
		return m_Context.getMax();
	}
	
	public String getPercent()
	{
		return m_Context.getPercent();
	}
	
	public String getStartTime()
	{
		// Joins date and time with a single space, so parts D and T give "D T"; String.format
		// prints a null part as the text null.
		return String.format("%s %s", m_Context.getStartDate(), m_Context.getStartTime());
	}
	
	public String getEndTime()
	{
		return String.format("%s %s", m_Context.getEndDate(), m_Context.getEndTime());
	}
	
	public String getMinText()
	{
		// The caption getters delegate to static methods and do not depend on the wrapped
		// instance.
		return StatisticGraphData.getMinText();
	}
	
	public String getAvgText()
	{
		return StatisticGraphData.getAvgText();
	}
	
	public String getMaxText()
	{
		return StatisticGraphData.getMaxText();
	}
	
	public String getPercentText()
	{
		return StatisticGraphData.getPercentText();
	}
	
	public String getStartText()
	{
		return StatisticGraphData.getStartTimeText();
	}
	
	public String getEndText()
	{
		return StatisticGraphData.getEndTimeText();
	}
	
	public String getStatisticTypeText()
	{
		return StatisticGraphData.getStatisticTypeText();
	}
	
	public String getVariantText()
	{
		return StatisticGraphData.getVariantText();
	}
}
