/*
 * Checks a fetched series of measured values against a lower and an upper limit within the test's
 * time window, and builds the map of formatted fields that a JasperReports report reads. call()
 * drives the steps: it fetches the values for the configured value types and time bases, then
 * counts out-of-range values and time gaps in checkValues. It then fills the texts and the
 * pass/fail result, adds min/avg/max, and renders a histogram with limit markers. The counters
 * written by checkValues are read afterwards by fillDataMap, putResult, putLower and putHigher, so
 * checkValues must run first.
 */
package de.telranix.pasw.reporting.impl.common.tester;

import de.telranix.pasw.database.tools.FetchHelperBuilder;
import de.telranix.pasw.database.tools.IValueFetchHelper;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.graph.Graph;
import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.graph.painter.MarkerPainter;
import de.telranix.pasw.graph.report.ValuesReportBean;
import de.telranix.pasw.graph.statistic.StatisticValueList;
import de.telranix.pasw.graph.statistic.adder.HistogramAdder;
import de.telranix.pasw.graph.statistic.adder.TimeLineAdder;
import de.telranix.pasw.graph.values.Marker;
import de.telranix.pasw.graph.values.MarkerType;
import de.telranix.pasw.reporting.impl.common.ValueFormatHelper;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.reporting.impl.common.tools.ValueConverter;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import net.sf.jasperreports.engine.data.JRBeanArrayDataSource;

public class RangeTest extends AbstractTest {

    /**
     * Keys of the pass/fail entries in the result map; setEmptyStatistics writes the same keys as
     * literal strings.
     */
    protected static final String TESTRESULTFAILED = "TestResultFailed";
    protected static final String TESTRESULTOK = "TestResultOK";
    /**
     * Count with its percentage, e.g. 3 and 1.5 give "3 (1.50%)".
     */
    protected static final String ABS_REL_FORMAT = "%d (%.2f%%)";
    protected static final String PERCENT_FORMAT = "%.2f%%";
    protected static final String VALUE_FORMAT = "%.2f %s";

    /**
     * Kept parallel to m_IValues by setValueTypes(IValue...), but fetching uses only m_IValues;
     * both setters append, so repeated calls accumulate entries.
     */
    private final List<ValueType> m_ValueTypes = new ArrayList<>(1);
    private final List<IValue> m_IValues = new ArrayList<>(1);
    protected int[] m_TimeBases = new int[0];

    /*
     * limits
     */
    protected double m_Lower = 0;
    /**
     * A NaN limit turns that side off: checkValues counts nothing against it, putLower/putHigher
     * print "--" and setMarker draws no line.
     */
    protected double m_Higher = 0;
    /**
     * Required in-range share; putResult passes when 100 - m_Percent >= out percent, so 95 allows
     * at most 5% out of range.
     */
    protected double m_Percent = 0;

    /*
     * result
     */
    protected long m_NumberOfValues = 0L;
    protected long m_MissingValuesAbs = 0L;
    /**
     * Starts at 100 because checkValues leaves every counter untouched for an empty list, so no
     * data reports the whole window as missing.
     */
    protected double m_MissingValuesPercent = 100.0;
    protected long m_OutAll = 0;
    protected long m_LowOutAbs = 0;
    protected double m_LowOutPercent = 0;
    protected long m_HighOutAbs = 0;
    protected double m_HighOutPercent = 0;

    /*
     * misc
     */
    private boolean m_TestLimits = true;
    /**
     * Set in call() before fillDataMap; putLower/putHigher fall back to an empty unit while it is
     * still null.
     */
    private IValue m_IValue;

    private final ValueFormatHelper m_Formatter;

    public RangeTest(ValueFormatHelper formatter) {
        this.m_Formatter = formatter;
    }

    public double getHigher() {
        return this.m_Higher;
    }

    public void setHigher(double higher) {
        this.m_Higher = higher;
    }

    public double getLower() {
        return this.m_Lower;
    }

    public void setLower(double lower) {
        this.m_Lower = lower;
    }

    public double getPercent() {
        return this.m_Percent;
    }

    public void setPercent(double percent) {
        this.m_Percent = percent;
    }

    public void setTimeBases(int... timeBases) {
        this.m_TimeBases = timeBases;
    }

    protected List<Integer> getTimeBases() {
        return Arrays.stream(this.m_TimeBases).boxed().collect(Collectors.toList());
    }

    @Deprecated
    public void setValueTypes(ValueType... valueTypes) {
        this.m_ValueTypes.addAll(Arrays.asList(valueTypes));
    }

    @Deprecated
    public List<ValueType> getValueTypes() {
        return this.m_ValueTypes;
    }

    /**
     * Appends each value and its legacy ValueType conversion, keeping both lists at the same
     * length.
     */
    public void setValueTypes(IValue... iValues) {
        this.m_IValues.addAll(Arrays.asList(iValues));
        for (IValue iVal : iValues) {
            this.m_ValueTypes.add(ValueConverter.toValueType(iVal));
        }
    }

    public List<IValue> getIValues() {
        return this.m_IValues;
    }

    protected void setLimits(boolean hasLimits) {
        this.m_TestLimits = hasLimits;
    }

    @Override
    public Map<String, Object> call() throws Exception {

        // Counting must happen before fillDataMap, which only formats the counters checkValues
        // stores.
        IValueList values = getIValueList();
        this.checkValues(values);
        this.m_IValue = values.getValue();

        // A default name is built only when none was set or it is empty.
        if (getName() == null || getName().isEmpty()) {
            this.setDefaultName(this.getDeviceInformation(), this.m_IValue, this.m_Formatter.getValueTypeNameFormatter());
        }
        Map<String, Object> result = fillDataMap();
        // Runs after fillDataMap, so for empty data setEmptyStatistics overwrites TestOut,
        // TestUnder, TestOver and both result keys with placeholders.
        this.generateStatistics(values, result);
        List<IValueList> vLists = new ArrayList<>(1);
        vLists.add(values);
        this.generateGraph(vLists, result, GraphTypeEnum.Histogram);
        return result;
    }

    protected IValueList getIValueList() throws StorageException {
        // The fetch covers this device between the test's start and end time.
        FetchHelperBuilder builder = new FetchHelperBuilder(this.getDeviceInformation(), this.getStartTime(), this.getEndTime());
        builder.setValueTypes(this.m_IValues.toArray(new IValue[this.m_IValues.size()]));
        builder.setTimebases(this.m_TimeBases);

        IValueFetchHelper vfh = builder.build();
        return vfh.fetchValues();
    }

    protected Map<String, Object> fillDataMap() {
        Map<String, Object> result = new HashMap<>();
        result.put("TestName", this.getName());
        result.put("TestNumberOfValues", String.valueOf(this.m_NumberOfValues));
        result.put("TestMissingValues", String.format(PERCENT_FORMAT, this.m_MissingValuesPercent));
        // Low and high counts never overlap (checkValues uses else-if), so their percentages can
        // simply be added.
        double outTotal = this.m_LowOutPercent + this.m_HighOutPercent;
        result.put("TestOut", String.format(ABS_REL_FORMAT, this.m_OutAll, outTotal));
        this.putResult(outTotal, result);
        result.put("LimitPercent", String.format(PERCENT_FORMAT, this.m_Percent));
        result.put("LowerLimitText", this.getResource("Test.LowerLimit"));
        result.put("HigherLimitText", this.getResource("Test.HigherLimit"));
        result.put("MaxText", this.getResource("Test.MaxValue"));
        result.put("AvgText", this.getResource("Test.AvgValue"));
        result.put("MinText", this.getResource("Test.MinValue"));
        result.put("NumberOfValuesText", this.getResource("Test.Total"));
        result.put("UnderText", this.getResource("Test.LowOut"));
        result.put("OverText", this.getResource("Test.HighOut"));
        result.put("OutTotText", this.getResource("Test.TotalOut"));
        result.put("MissingValuesText", this.getResource("Test.MissingValues"));
        result.put("TestResultText", this.getResource("Test.TestResults"));
        result.put("PassedText", this.getResource("Test.TestResult"));
        result.put("TestLimitsText", this.getResource("Test.TestLimits"));
        result.put("LimitPercentText", this.getResource("Test.TestLimitPercent"));
        this.putLower(result);
        this.putHigher(result);
        return result;
    }

    /**
     * Adds a red line marker at the limit value on the graph's Y axis, labelled with the given
     * text; a NaN limit adds nothing.
     */
    private void setMarker(double barrier, String txt, Graph graph) {
        if (!Double.isNaN(barrier)) {
            Marker<Double> markerL = new Marker<>(barrier, Color.RED, txt, graph.getManager().getAxesManager().getYAxis(), MarkerType.Line);
            MarkerPainter painter = new MarkerPainter(markerL);
            graph.getManager().addPainter(painter);
            painter.setColor(Color.RED);
        }
    }

    /**
     * Any exception is logged and swallowed, leaving TestGraph and TestGraphValues absent from the
     * result; null lists are skipped.
     */
    protected void generateGraph(List<IValueList> values, Map<String, Object> result, GraphTypeEnum graphType) {
        try {
            Graph graph = new Graph(true);
            graph.setSize(1200, 750);
            if (GraphTypeEnum.Histogram.equals(graphType)) {
                for (IValueList vList : values) {
                    HistogramAdder histogramAdder = new HistogramAdder();
                    if (vList != null) {
                        histogramAdder.setProjectLookup(m_Formatter.getLookup());
                        histogramAdder.setValueList(vList);
                        graph.getManager().addPainter(histogramAdder);
                    }
                }
                // Limit markers exist only on histograms, and their labels come from the texts
                // fillDataMap put earlier, which must already be in the map.
                this.setMarker(m_Lower, result.get("LowerLimitText").toString(), graph);
                this.setMarker(m_Higher, result.get("HigherLimitText").toString(), graph);
            } else if (GraphTypeEnum.TimeLine.equals(graphType)) {
                for (IValueList vList : values) {
                    TimeLineAdder timeLineAdder = new TimeLineAdder();
                    if (vList != null) {
                        timeLineAdder.setProjectLookup(m_Formatter.getLookup());
                        timeLineAdder.setValueList(vList);
                        graph.getManager().addPainter(timeLineAdder);
                    }
                }
            } else {
                Logger.getLogger(RangeTest.class.getName()).log(Level.SEVERE, "Unkown m_GraphType={0}", graphType);
            }
            // Axes are reset only after every painter is added, then the image is rendered.
            graph.getManager().getAxesManager().resetAxes(true);
            graph.update();
            result.put("TestGraph", graph.getImage());
            // Legend entries are built from all painters, marker painters included.
            result.put("TestGraphValues", this.getValues(graph));
        } catch (Exception ex) {
            Logger.getLogger(RangeTest.class.getName()).log(Level.SEVERE, "Exception", ex);
        }
    }

    private void generateStatistics(IValueList values, Map<String, Object> result) {
        StatisticValueList svl = new StatisticValueList(values);
        if (values != null && !values.isEmpty()) {

            // The unit comes from the symbol of the list's value type, or "" if it has none.
            String unit = ValueConverter.toIValue(svl.getValueType()).getSymbol().orElse("");
            result.put("TestMin", String.format(VALUE_FORMAT, svl.getMin(), unit));
            result.put("TestAvg", String.format(VALUE_FORMAT, svl.getAvg(), unit));
            result.put("TestMax", String.format(VALUE_FORMAT, svl.getMax(), unit));

        } else {
            this.setEmptyStatistics(result);
        }
    }

    /**
     * Placeholders for a report with no data, ending in the "no data found" message as the failed
     * result.
     */
    protected void setEmptyStatistics(Map<String, Object> result) {
        result.put("TestMin", "--");
        result.put("TestAvg", "--");
        result.put("TestMax", "--");
        result.put("TestUnder", "--");
        result.put("TestOver", "--");
        result.put("TestOut", "--");
        result.put("TestResultOK", null);
        result.put("TestResultFailed", ResourceTool.getResource("Reports.NoDataFound")); // NO_DATA_FOUND
    }

    protected String getResource(String res) {
        return ResourceTool.getResource(res);
    }

    /**
     * One bean per painter, holding its display name and colour, in the manager's painter order.
     */
    protected JRBeanArrayDataSource getValues(Graph graph) {
        List<IPainter> painters = graph.getManager().getPainter();
        ValuesReportBean[] values = new ValuesReportBean[painters.size()];
        int counter = 0;
        for (IPainter painter : painters) {
            values[counter] = new ValuesReportBean(painter.getDisplayName(), painter.getColor());
            counter++;
        }
        return new JRBeanArrayDataSource(values);
    }

    private void putHigher(Map<String, Object> result) {
        if (Double.isNaN(this.m_Higher)) {
            result.put("HigherLimit", "--");
            result.put("TestOver", "--");
        } else {
            result.put("HigherLimit", String.format(VALUE_FORMAT, this.m_Higher, this.m_IValue == null ? "" : this.m_IValue.getSymbol().orElse("")));
            result.put("TestOver", String.format(ABS_REL_FORMAT, this.m_HighOutAbs, this.m_HighOutPercent));
        }
    }

    private void putLower(Map<String, Object> result) {
        if (Double.isNaN(this.m_Lower)) {
            result.put("LowerLimit", "--");
            result.put("TestUnder", "--");
        } else {
            result.put("LowerLimit", String.format(VALUE_FORMAT, this.m_Lower, this.m_IValue == null ? "" : this.m_IValue.getSymbol().orElse("")));
            result.put("TestUnder", String.format(ABS_REL_FORMAT, this.m_LowOutAbs, this.m_LowOutPercent));
        }
    }

    protected void putResult(double outTotal, Map<String, Object> result) {
        // NaN != 0 is true for NaN, so only a NaN total reaches the no-data branch; any number,
        // including 0, is judged.
        if (!(Double.isNaN(outTotal) && outTotal != 0)) {
            if (this.m_TestLimits) {
                // Only one key is written here: with m_Percent 95 an outTotal of 4.0 passes (5 >=
                // 4) and 6.0 fails.
                if (100.0d - this.m_Percent >= outTotal) {
                    result.put(TESTRESULTOK, ResourceTool.getResource("Test.Passed"));
                } else {
                    result.put(TESTRESULTFAILED, ResourceTool.getResource("Test.Failed"));
                }
            } else {
                result.put(TESTRESULTOK, "");
                result.put(TESTRESULTFAILED, "");
            }
        } else {
            result.put(TESTRESULTOK, null);
            result.put(TESTRESULTFAILED, ResourceTool.getResource("Reports.NoDataFound")); // NO_DATA_FOUND
        }
    }

    /**
     * An empty list leaves every counter at its default, so missing stays at 100% and out counts
     * stay 0.
     */
    protected void checkValues(IValueList values) {
        if (!values.isEmpty()) {
            this.m_NumberOfValues = values.size();
            long lowout = 0L;
            long highout = 0L;

            // Gap tracking starts at the test start, so a late first value counts as missing time.
            long lastEnd = this.getStartTime();
            long missingTime = 0;

            for (Value value : values) {
                float avg = value.getAvg();
                // NaN averages are neither checked nor used to advance lastEnd, yet still count in
                // values.size(), the denominator below.
                if (Float.isNaN(avg)) {
                    continue;
                }

                long timeDiff = value.getStartDate() - lastEnd;
                // Only gaps above 1000000000 time units count, and then the whole gap counts:
                // lastEnd 0 and start 1500000000 add 1500000000.
                if (timeDiff > 1000000000) {
                    missingTime += timeDiff;
                }
                lastEnd = value.getEndDate();

                // A value below the lower limit is never also tested against the upper one, so
                // each value counts at most once.
                if (!Double.isNaN(this.m_Lower) && avg < this.m_Lower) {
                    lowout++;
                } else if (!Double.isNaN(this.m_Higher) && avg > this.m_Higher) {
                    highout++;
                }
            }

            // A gap after the last value up to the end time counts the same way as gaps between
            // values.
            if (this.getEndTime() - lastEnd > 1000000000) {
                missingTime += this.getEndTime() - lastEnd;
            }

            // Share of the window without data, e.g. 1500000000 missing over a 6000000000 window
            // gives 25%.
            this.m_MissingValuesPercent = (double) missingTime / (this.getEndTime() - this.getStartTime()) * 100;
            this.m_LowOutAbs = lowout;
            this.m_HighOutAbs = highout;
            this.m_OutAll = lowout + highout;
            // Divides by the full list size, e.g. 2 low values out of 40 give 5%.
            this.m_LowOutPercent = (double) lowout / values.size() * 100.0d;
            this.m_HighOutPercent = (double) highout / values.size() * 100.0d;
        }
    }

}
