/*
 * Tests the stored harmonic values of one device over a time range against per-ordinal upper
 * limits, and returns the parameter map a report fills from. Callers first set the device, start
 * and end times, user parameters, value type, timebase, required percent and limits. call() then
 * picks an absolute or relative HarmonicValue, chooses a tester to match, fetches values for each
 * ordinal that has a limit, and turns the tester's results into one formatted row per ordinal. The
 * same statistics feed a bar graph, which is returned as an image and a legend data source. The
 * overall result fails if any row fails or has no data.
 */
package de.telranix.pasw.reporting.quality.test;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.application.ui.graph.Graph;
import de.telranix.pasw.application.ui.graph.adder.BarGraphAdder;
import de.telranix.pasw.application.ui.graph.painter.IPainter;
import de.telranix.pasw.application.ui.graph.report.ValuesReportBean;
import de.telranix.pasw.application.ui.statistic.StatisticValueList;
import de.telranix.pasw.application.values.BarGraphValueFactory;
import de.telranix.pasw.application.values.BarGraphValueList;
import de.telranix.pasw.application.values.DataBaseBarGraphValue;
import de.telranix.pasw.application.values.HarmonicValue;
import de.telranix.pasw.application.values.IBarGraphValue;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.values.ValueList;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.reporting.quality.test.impl.DefaultTester;
import de.telranix.pasw.reporting.quality.test.impl.RelativeConvertingTester;
import de.telranix.pasw.reporting.tools.ResourceTool;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.sf.jasperreports.engine.data.JRBeanArrayDataSource;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

public class HarmonicTest extends AbstractTest
{
    /**
     * Two decimals and a literal percent sign in the default locale, e.g. 4.5 gives 4.50%.
     */
    private static final String PERCENT_FORMAT = "%.2f%%";
    
    /**
     * Two decimals followed by the unit, with no space between them.
     */
    private static final String VALUE_FORMAT = "%.2f%s";
    
    /**
     * Upper limit per ordinal. Only ordinals present here are tested, and setting an ordinal again
     * replaces its limit.
     */
    private final Map<Integer, Double> m_Limits;
    
    private ValueType m_ValueType;
    
    /**
     * Percentage of values that must stay within the limit, e.g. 95 lets at most 5 percent lie
     * out; NaN until set.
     */
    private double m_Percent;
    
    /**
     * Timebase used to pick the value description in hasHarmonic and to fetch values in call(); 0
     * until set.
     */
    private int m_TimeBase;
    
    /**
     * Initializes a new instance of the class <code>HarmonicTest</code>.
     */
    public HarmonicTest()
    {
        super();
        m_Limits = new TreeMap<Integer, Double>(); // TreeMap for orderedness
        m_ValueType = null;
        m_Percent = Double.NaN;
        m_TimeBase = 0;
    }
    
    public void setLimit(final int ordinal, final double limit)
    {
        m_Limits.put(ordinal, limit);
    }
    
    public void setValueType(final ValueType valueType)
    {
        m_ValueType = valueType;
    }
    
    public void setPercent(final double percent)
    {
        m_Percent = percent;
    }
    
    public void setTimebase(final int timebase)
    {
        m_TimeBase = timebase;
    }
    
    /**
     * Starts from the value type as given and switches to its relative form when it has no
     * ordinals or no stored data in the test range. The form returned decides which tester call()
     * uses.
     */
    private HarmonicValue createHarmonicValue()
    {
        HarmonicValue value = new HarmonicValue(getDeviceInformation(), m_ValueType);
        
        // The length check runs first, so hasHarmonic, which reads element 2 of the list, is only
        // reached with a non-empty list.
        if(value.getValueTypeList().length == 0 || !hasHarmonic(value)) // no value types or no data
        {
            value = value.convertRelative();
        }
        
        return value;
    }
    
    /**
     * Checks only element 2 of the value type list. It takes that element's first description with
     * the test's timebase and asks the value's time cache whether any stored time falls in the
     * test range. It returns false when no description matches.
     */
    private boolean hasHarmonic(final HarmonicValue harmonicValue)
    {
        boolean hasHarmonic = false;
        IValueDescCache valueDescCache = getDeviceInformation().getValueDescCache();
        
        try
        {
            TimeRange timeRange = new TimeRange(getStartTime(), getEndTime());
            
            List<ValueDescription> descriptions =
                    valueDescCache.getValueDescriptions(ValueModelConverter.toDatabase(harmonicValue.getValueTypeList()[2]
                            .getValue()));
            
            ValueDescription valueDescription = null;
            
            for(ValueDescription description : descriptions)
            {
                if(description.getTimeBase() == m_TimeBase)
                {
                    valueDescription = description;
                    break;
                }
            }
            
            if(valueDescription != null)
            {
                hasHarmonic = valueDescCache.getValueTimeCache(valueDescription.getValueID()).hasTimeInTimeRange(timeRange);
            }
        }
        catch(de.telranix.pasw.device.core.api.storage.StorageException sqle)
        {
            // A storage failure is printed and treated as no data, which makes createHarmonicValue
            // use the relative form.
            sqle.printStackTrace();
        }
        
        return hasHarmonic;
    }
    
    private String getResource(final String key)
    {
        return ResourceTool.getResource(key);
    }
    
    @Override
    public Map<String, Object> call() throws Exception
    {
        Map<String, Object> testData = new HashMap<String, Object>();
        IValueFetcher valueFetcher = getDeviceInformation().getValueFetcher();
        HarmonicValue harmonicValue = createHarmonicValue();
        
        Set<Integer> keySet = m_Limits.keySet();
        List<Map<String, Object>> testDataList = new ArrayList<Map<String, Object>>(25);
        boolean passed = true;
        
        // May be null; setupGraph then adds no painter and returns null, and the rows skip the
        // graph update.
        IBarGraphValue barGraphValue = BarGraphValueFactory.createBarGraphValue(getDeviceInformation(), m_ValueType);
        Graph harmonicGraph = new Graph(true);
        harmonicGraph.setSize(GRAPH_WIDTH, GRAPH_HEIGHT);
        final BarGraphValueList barGraphValues = setupGraph(barGraphValue, harmonicGraph);
        
        IHarmonicTester tester = null;
        // A relative HarmonicValue is checked directly by DefaultTester. An absolute one goes to
        // RelativeConvertingTester, which also gets the value, the fetcher and the timebase.
        if(harmonicValue.isRelative())
        {
            tester = new DefaultTester(getStartTime(), getEndTime());
        }
        else
        {
            tester = new RelativeConvertingTester(getStartTime(), getEndTime(), harmonicValue, valueFetcher, m_TimeBase);
        }
        
        // Rows follow the order of the value type list, not of m_Limits; types whose ordinal has
        // no limit add no row.
        for(ValueType valueType : harmonicValue.getValueTypeList())
        {
            // The double ordinal is truncated to int to match the Integer keys of m_Limits.
            int ordinal = (int)harmonicValue.getOrdinalValue(valueType);
            
            if(keySet.contains(ordinal))
            {
                Map<String, Object> valueTypeTestData = new HashMap<String, Object>();
                ValueList valueList = (ValueList) valueFetcher.getValues(ValueModelConverter.toDatabase(valueType), m_TimeBase, false, getStartTime(), getEndTime());
                // One tester serves every ordinal, so it is reset before each check.
                tester.reset(); // reset tester
                // The limit is non-null here, since its key was found in keySet.
                tester.checkValues(valueList, m_Limits.get(ordinal));
                
                valueTypeTestData.put("TestOut", String.format(PERCENT_FORMAT, tester.getOutPercent()));
                valueTypeTestData.put("TestMissingValues", String.format(PERCENT_FORMAT, tester.getMissingValues()));
                valueTypeTestData.put("LimitPercent", String.format(PERCENT_FORMAT, m_Percent));
                valueTypeTestData.put(
                        "Limit",
                        String.format(VALUE_FORMAT, m_Limits.get(ordinal), m_ValueType.getUnit()));
                
                // With no retained values, the row shows dashes and No Data found, and the whole
                // test fails.
                if(!tester.getValues().isEmpty())
                {
                    final StatisticValueList statisticValueList = new StatisticValueList(tester.getValues());
                    
                    if(barGraphValues != null)
                    {
                        // Feeds this ordinal's statistics to the list the graph painter was built
                        // on.
                        barGraphValues.setValue(statisticValueList);
                    }
                    
                    valueTypeTestData.put(
                            "TestMin",
                            String.format(
                                    VALUE_FORMAT,
                                    statisticValueList.getMin(),
                                    statisticValueList.getValueType().getUnit()));
                    valueTypeTestData.put(
                            "TestAvg",
                            String.format(
                                    VALUE_FORMAT,
                                    statisticValueList.getAvg(),
                                    statisticValueList.getValueType().getUnit()));
                    valueTypeTestData.put(
                            "TestMax",
                            String.format(
                                    VALUE_FORMAT,
                                    statisticValueList.getMax(),
                                    statisticValueList.getValueType().getUnit()));
                    
                    // A row passes when its out share does not exceed 100 − m_Percent. E.g. with
                    // 95, an out share of 3.2 passes (5 ≥ 3.2) and 6 fails. A NaN percent fails
                    // every row that has data.
                    boolean testPassed = (100 - m_Percent >= tester.getOutPercent());
                    // passed stays true only while every row passes; the empty branch below clears
                    // it too.
                    passed &= testPassed;
                    
                    // Each row gets exactly one of TestResultOK and TestResultFailed.
                    if(testPassed)
                    {
                        valueTypeTestData.put("TestResultOK", "Passed");
                    }
                    else
                    // !testPassed
                    {
                        valueTypeTestData.put("TestResultFailed", "Failed");
                    }
                }
                else
                // values.isempty
                {
                    valueTypeTestData.put("TestMin", "--");
                    valueTypeTestData.put("TestAvg", "--");
                    valueTypeTestData.put("TestMax", "--");
                    valueTypeTestData.put("TestResultFailed", "No Data found");
                    // Replaces the out percent stored at the top of the row with dashes.
                    valueTypeTestData.put("TestOut", "--");
                    passed = false;
                }
                
                valueTypeTestData.put("TestValueType", valueType.toString());
                testDataList.add(valueTypeTestData);
            }
        }
        
        // The raw Collection cast gets the list of row maps past the constructor's generic
        // parameter type.
        testData.put("TestDatasource", new JRMapCollectionDataSource((java.util.Collection) testDataList));
        testData.put("TestName", getName());
        // Column and label texts are looked up from resources; only the Passed, Failed and No Data
        // found results are fixed strings.
        testData.put("ValueTypeText", getResource("Test.ValueType"));
        testData.put("LimitText", getResource("Test.HigherLimit"));
        testData.put("MaxText", getResource("Test.MaxValue"));
        testData.put("AvgText", getResource("Test.AvgValue"));
        testData.put("MinText", getResource("Test.MinValue"));
        testData.put("UnderText", getResource("Test.LowOut"));
        testData.put("OverText", getResource("Test.HighOut"));
        testData.put("OutTotText", getResource("Test.TotalOut"));
        testData.put("MissingValuesText", getResource("Test.MissingValues"));
        testData.put("TestResultText", getResource("Test.TestResults"));
        testData.put("PassedText", getResource("Test.TestResult"));
        testData.put("TestLimitsText", getResource("Test.TestLimits"));
        testData.put("LimitPercentText", getResource("Test.TestLimitPercent"));
        
        // The overall result uses the same two keys as the rows, so exactly one of them is present
        // in the map.
        if(passed)
        {
            testData.put("TestResultOK", "Passed");
        }
        else
        // !passed
        {
            testData.put("TestResultFailed", "Failed");
        }
        
        // Axes are reset only after the loop has fed every value, and update runs before getImage
        // reads the picture.
        harmonicGraph.getManager().getAxesManager().resetAxes(true);
        harmonicGraph.update();
        testData.put("TestGraph", getImage(harmonicGraph));
        testData.put("TestGraphValues", getValues(harmonicGraph));
        
        return testData;
    }
    
    /**
     * The graph as the image the report templates take (java.awt.Image).
     */
    private Image getImage(final Graph graph)
    {
        // Draws a frame directly onto the Image the graph returned and gives that same object
        // back.
        Image graphImage = graph.getImage();
        Graphics graphics = graphImage.getGraphics();
        graphics.setColor(Color.BLACK);
        // Width and height minus 1 keep the one-pixel frame inside the image, since drawRect
        // covers width + 1 pixels; the graph serves as the ImageObserver.
        graphics.drawRect(0, 0, graphImage.getWidth(graph) - 1, graphImage.getHeight(graph) - 1);
        graphics.dispose();
        return graphImage;
    }
    
    private JRBeanArrayDataSource getValues(final Graph graph)
    {
        // One legend bean per painter, holding its display name and color, in painter order.
        final ValuesReportBean[] valuesDatasource = new ValuesReportBean[graph.getPainters().size()];
        
        int i = 0;
        // The double cast treats the raw painter list as a list of IPainter.
        for(IPainter painter : (List<IPainter>)(List)graph.getPainters())
        {
            valuesDatasource[i] = new ValuesReportBean(painter.getDisplayName(), painter.getColor());
            i++;
        }
        
        return new JRBeanArrayDataSource(valuesDatasource);
    }
    
    /**
     * Builds a bar graph value list over the test's time range and clears every database value in
     * it, so it starts empty before call() feeds it. It then adds a BarGraphAdder bounded to
     * values 2 through 25 as the graph's painter. When there is no bar graph value, it adds
     * nothing and returns null.
     */
    private BarGraphValueList setupGraph(final IBarGraphValue barGraphValue, final Graph harmonicGraph)
    {
        final BarGraphValueList barGraphValues;
        if(barGraphValue != null)
        {
            barGraphValues =
                    new BarGraphValueList(
                            getDeviceInformation(),
                            barGraphValue.getValueType(),
                            barGraphValue,
                            600,
                            false,
                            getStartTime(),
                            getEndTime(),
                            true);
            for(DataBaseBarGraphValue databaseBarGraphValue : (List<DataBaseBarGraphValue>)(List)barGraphValues.getDataBaseValueList())
            {
                databaseBarGraphValue.clear();
            }
            
            // Needs the project under IReport.Project in the user parameters, so setUserParameter
            // must be called before call().
            Project project = (Project)getUserParameter().get("IReport.Project");
            BarGraphAdder barGraphAdder = new BarGraphAdder(barGraphValues, project, false);
            barGraphAdder.setFirstValue(2);
            barGraphAdder.setLastValue(25);
            
            harmonicGraph.getManager().addPainter(barGraphAdder);
        }
        else
        {
            barGraphValues = null;
        }
        return barGraphValues;
    }
}
