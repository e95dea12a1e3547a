package de.telranix.pasw.project.graph.ui.statistic;

import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.format.core.format.api.IFloatFormat;
import de.telranix.pasw.format.core.format.api.IFormatContext;
import de.telranix.pasw.format.core.format.api.factory.IFloatFormatFactory;
import de.telranix.pasw.graph.Graph;
import de.telranix.pasw.graph.statistic.StatisticType;
import de.telranix.pasw.graph.statistic.StatisticValueList;
import de.telranix.pasw.value.core.format.IValueFormatContextProvider;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Optional;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

/**
 * Holds the display strings for one graph's statistic. updateValueList either formats a
 * StatisticValueList's minimum, average, maximum, percentage, start, end and value name, or sets
 * them all to null when the Optional is empty. Numbers are formatted by the float format factory
 * for the value's format context, times by a shared short time format. Statistic type and variant
 * are set separately by callers and are not touched by updates. The static text getters supply the
 * matching localized captions.
 */
public class StatisticGraphData
{
    /**
     * Short time style in the default locale, captured once at class load and shared by all
     * instances.
     */
    private static final DateFormat DF = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT, Locale.getDefault());

    /**
     * Set only through the setters; syncData and resetData leave it unchanged.
     */
    private StatisticType m_StatisticType;
    private StatisticValueList.Variant m_Variant;
    private final Graph m_Graph;

    private String m_Min;
    private String m_Avg;
    private String m_Max;
    private String m_Percent;
    private String m_StartDate;
    private String m_StartTime;
    private String m_EndTime;
    private String m_EndDate;
    private final IValueNameFormatter m_ValueNameFormatter;
    private final IValueFormatContextProvider m_FormatContextProvider;
    private String m_FormattedValueName;

    public StatisticGraphData(Graph graph, Project project)
    {
        m_Graph = graph;

        final IValueNameFormatterFactory valueNameFormatterFactory
            = project.getLookup().lookup(IValueNameFormatterFactory.class);
        // These asserts run only with assertions enabled. Without them, a missing factory fails
        // here with a NullPointerException, and a missing provider fails at the first non-empty
        // update.
        assert  valueNameFormatterFactory != null : "No instance of IValueNameFormatterFactory in lookup!";
        m_ValueNameFormatter = valueNameFormatterFactory.forValueTypeDefault();

        m_FormatContextProvider = project.getLookup().lookup(IValueFormatContextProvider.class);
        assert  m_FormatContextProvider != null : "No instance of IValueFormatContextProvider in lookup!";
    }

    public Graph getGraph()
    {
        return m_Graph;
    }

    /**
     * Each call replaces all formatted strings at once, so the getters never mix values from two
     * lists.
     */
    public void updateValueList(Optional<StatisticValueList> valueList)
    {
        syncData(valueList);
    }

    private void syncData(Optional<StatisticValueList> vListOpt)
    {
        if (vListOpt.isPresent())
        {
            final StatisticValueList vList = vListOpt.get();

            // The format context is taken from the value without its device tag, so minimum,
            // average and maximum share one number format.
            final IFormatContext forValue = m_FormatContextProvider.forValue(vList.getValueWithoutDeviceTag());
            // The float format factory comes from the global lookup, not the project lookup, and
            // is fetched again on every non-empty update.
            final IFloatFormatFactory fac = Lookup.getDefault().lookup(IFloatFormatFactory.class);
            final IFloatFormat formatter = fac.forContext(forValue);

            m_Min = formatter.format(vList.getMin());
            m_Avg = formatter.format(vList.getAvg());
            m_Max = formatter.format(vList.getMax());
            // Fixed two decimals plus a percent sign, e.g. 12.3456 becomes "12.35 %"; the decimal
            // separator follows the default locale.
            m_Percent = String.format("%4.2f %s", vList.getPercent(), "%");

            m_StartDate = DateScaleEnum.Day.formatRemainigValue(vList.getStartTime());
            // The start time is treated as nanoseconds: dividing by 1_000_000 gives the
            // milliseconds Date expects, e.g. 90_000_000_000 becomes 90_000 ms, and any remainder
            // below one millisecond is dropped.
            m_StartTime = DF.format(new Date(vList.getStartTime() / 1_000_000L));

            // The date parts receive the raw time value unchanged, unlike the time parts.
            m_EndDate = DateScaleEnum.Day.formatRemainigValue(vList.getEndTime());
            m_EndTime = DF.format(new Date(vList.getEndTime() / 1_000_000L));
            m_FormattedValueName = m_ValueNameFormatter.format(vList.getValue());
        }
        else
        {
            // An empty Optional clears every formatted field, so the getters return null until the
            // next non-empty update.
            resetData();
        }
    }

    private void resetData()
    {
        m_Min = null;
        m_Avg = null;
        m_Max = null;
        m_Percent = null;

        m_StartDate = null;
        m_StartTime = null;
        m_EndDate = null;
        m_EndTime = null;

        m_FormattedValueName = null;
    }

    public String getFormattedValueName()
    {
        return m_FormattedValueName;
    }

    public void setStatisticType(StatisticType statisticType)
    {
        this.m_StatisticType = statisticType;
    }

    public void setVariant(StatisticValueList.Variant variant)
    {
        this.m_Variant = variant;
    }

    public StatisticType getStatisticType()
    {
        return m_StatisticType;
    }

    public StatisticValueList.Variant getVariant()
    {
        return m_Variant;
    }

    public String getMin()
    {
        return m_Min;
    }

    public String getAvg()
    {
        return m_Avg;
    }

    public String getMax()
    {
        return m_Max;
    }

    public String getPercent()
    {
        return m_Percent;
    }

    public String getStartDate()
    {
        return m_StartDate;
    }

    public String getStartTime()
    {
        return m_StartTime;
    }

    public String getEndTime()
    {
        return m_EndTime;
    }

    public String getEndDate()
    {
        return m_EndDate;
    }

    /**
     * The static getters return localized captions only and do not depend on any instance state.
     */
    public static String getMinText()
    {
        return Bundle.StatisticPanelData_Min();
    }

    public static String getAvgText()
    {
        return Bundle.StatisticPanelData_Avg();
    }

    public static String getMaxText()
    {
        return Bundle.StatisticPanelData_Max();
    }

    public static String getPercentText()
    {
        return Bundle.StatisticPanelData_Percent();
    }

    /**
     * The start and end captions use the Start and End keys; there is no separate caption for the
     * date parts.
     */
    public static String getStartTimeText()
    {
        return Bundle.StatisticPanelData_Start();
    }

    public static String getEndTimeText()
    {
        return Bundle.StatisticPanelData_End();
    }

    public static String getStatisticTypeText()
    {
        return Bundle.StatisticPanelData_StatisticType();
    }

    public static String getVariantText()
    {
        return Bundle.StatisticPanelData_Variant();
    }
}
