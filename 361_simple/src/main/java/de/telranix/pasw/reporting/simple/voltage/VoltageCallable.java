package de.telranix.pasw.reporting.simple.voltage;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.application.ui.graph.Graph;
import de.telranix.pasw.application.ui.graph.painter.IPainter;
import de.telranix.pasw.application.ui.graph.report.ValuesReportBean;
import de.telranix.pasw.application.ui.statistic.adder.DayOverviewAdder;
import de.telranix.pasw.application.ui.statistic.adder.HistogramAdder;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.values.EventType;
import de.telranix.pasw.reporting.ReportingData;
import de.telranix.pasw.reporting.tools.FetchHelper;
import de.telranix.pasw.reporting.tools.ResourceTool;

import java.awt.Image;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.data.JRBeanArrayDataSource;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

/**
 * Callable of Part 2 of report 'SimpleUReport'.
 * This report creates some voltage graphs using the first selected device
 * of part1 (wizard).
 */
public class VoltageCallable implements Callable<ReportingData> {

    /**
     * The caller's map is written to in place by call(), so entries added here are visible to
     * whoever holds the same map.
     */
    private final Map<String, Object> m_UseParameter;

    /**
     * Constructor.
     */
    public VoltageCallable(final Map<String, Object> parameter) {
        m_UseParameter = parameter;
    }

    /**
     * Call-Function to execute {@see Callable}.
     * This function is needed by {@see Callable}.
     * It creates some graph beans and adds them for the jasper file
     * 'SimpleUReport'.
     *
     * @return reporting data
     * @throws Exception
     */
    @Override
    public ReportingData call() throws Exception {
        // Histogram beans for L1 to L4, followed by all day overview beans once call() appends
        // them.
        final List<Map<String, Object>> graphList = new ArrayList<Map<String, Object>>(4);
        // Day overview beans are kept apart so all of them come after every histogram in the
        // report.
        final ArrayList<Map<String, Object>> overviewList = new ArrayList<Map<String, Object>>(4);

        // Call order sets report order. A channel without values adds nothing, so the list can
        // hold fewer than eight beans.
        addGraphs(graphList, overviewList, Types.L1);
        addGraphs(graphList, overviewList, Types.L2);
        addGraphs(graphList, overviewList, Types.L3);
        addGraphs(graphList, overviewList, Types.L4);

        // add the day overview lines at the end of the histogram list.
        graphList.addAll(overviewList);

        // set event statistic
        setEventStatistic();

        // If this throws, MAIN_REPORT_DATA is not written here and the report still proceeds.
        try {
            m_UseParameter.put("MAIN_REPORT_DATA", new JRMapCollectionDataSource((java.util.Collection) graphList));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The map is stored inside itself, so the subreport receives the same parameter set as the
        // main report.
        m_UseParameter.put("MAIN_REPORT_PARAMETERS", m_UseParameter);

        // The main report gets an empty data source; its content comes only from the parameters.
        return new ReportingData(new JREmptyDataSource(), m_UseParameter);
    }

    /**
     * Get event statistics.
     * Statistics for voltage outages and undervoltage.
     */
    private void setEventStatistic() {

        // One counter per duration bucket, in the order of the LESS_50MS to MORE_5S keys.
        int[] eventCount = new int[4];

        // get event values
        final DeviceInformation deviceInfo = ((DeviceInformation[]) m_UseParameter.get("IReport.SelectedDevices"))[0];
        // The start date must be present as a Long; a missing value fails on unboxing.
        final long from = (Long) m_UseParameter.get("IReport.StartDate");
        final long to = (Long) m_UseParameter.get("IReport.EndDate");
        final IValueFetcher valueFetcher = deviceInfo.getValueFetcher();
        // One list collects both event types on all four inputs; the capacity is only a starting
        // size.
        final List<Event> eventList = new ArrayList<Event>(25000);

        // Outages and undervoltages are counted together; the statistic does not tell them apart.
        for (final EventType eventType : EnumSet.of(EventType.VoltageOutage, EventType.VoltageUnder)) {
            // get events (L1, L2, L3 L4)
            valueFetcher.getEvents(ValueModelConverter.toDatabase(eventType), ValueModelConverter.toDatabase(Input.L1), from, to, eventList);
            valueFetcher.getEvents(ValueModelConverter.toDatabase(eventType), ValueModelConverter.toDatabase(Input.L2), from, to, eventList);
            valueFetcher.getEvents(ValueModelConverter.toDatabase(eventType), ValueModelConverter.toDatabase(Input.L3), from, to, eventList);
            valueFetcher.getEvents(ValueModelConverter.toDatabase(eventType), ValueModelConverter.toDatabase(Input.L4), from, to, eventList);
        }

        // get number of events (< 50 ms, < 500 ms, < 5 s, >= 5 s)
        for (final Event event : eventList) {
            // Times are in nanoseconds, so 50 ms is 50,000,000. A negative duration lands in the
            // first bucket.
            final long duration = event.getEndTime() - event.getStartTime();
            // Upper bounds are exclusive: an event of exactly 50 ms counts in the second bucket.
            if (duration < 50000000L) {
                eventCount[0] = eventCount[0] + 1;
            } else if (duration < 500000000L) {
                eventCount[1] = eventCount[1] + 1;
            } else if (duration < 5000000000L) {
                eventCount[2] = eventCount[2] + 1;
            } else {
                eventCount[3] = eventCount[3] + 1;
            }
        }

        // apply event statistic values for jasper file
        m_UseParameter.put("EVENT_OVERVIEW", ResourceTool.getResource("SimpleUReport.EventOverview"));
        m_UseParameter.put("TIME_TITLE", ResourceTool.getResource("SimpleUReport.TimeTitle"));
        m_UseParameter.put("COUNT_TITLE", ResourceTool.getResource("SimpleUReport.CountTitle"));

        // Counts go in as strings, each next to its label.
        m_UseParameter.put("LESS_50MS", ResourceTool.getResource("SimpleUReport.EventLess50ms"));
        m_UseParameter.put("LESS_50MS_COUNT", Integer.toString(eventCount[0]));
        m_UseParameter.put("LESS_500MS", ResourceTool.getResource("SimpleUReport.EventLess500ms"));
        m_UseParameter.put("LESS_500MS_COUNT", Integer.toString(eventCount[1]));
        m_UseParameter.put("LESS_5S", ResourceTool.getResource("SimpleUReport.EventLess5s"));
        m_UseParameter.put("LESS_5S_COUNT", Integer.toString(eventCount[2]));
        m_UseParameter.put("MORE_5S", ResourceTool.getResource("SimpleUReport.EventMore5s"));
        m_UseParameter.put("MORE_5S_COUNT", Integer.toString(eventCount[3]));
    }

    /**
     * Add graphs for histogram and day overview.
     * The voltage values are fetched and graphs will be added to the
     * list of graphs.
     *
     * @param graphList histogram list
     * @param overviewList 24-hour overview list
     * @param type input channel
     */
    private void addGraphs(final List<Map<String, Object>> graphList,
                    final List<Map<String, Object>> overviewList,
                    final Types type) {

       // get selected device and the measure period
       final DeviceInformation deviceInfo = ((DeviceInformation[]) m_UseParameter.get("IReport.SelectedDevices"))[0];
       // These are the same parameter keys setEventStatistic reads.
       final long from = (Long) m_UseParameter.get("IReport.StartDate");
       final long to = (Long) m_UseParameter.get("IReport.EndDate");

       // fetch average U_Effective RMS values
       final IValueList vl = new FetchHelper(deviceInfo)
                       .fetchAverageValues(ValueModelConverter.toDatabase(Values.U_Effective), ValueModelConverter.toDatabase(type), from, to);

       // if values aren't available return!
       if (vl == null || vl.isEmpty()) {
           // Skipping here means this channel gets neither a histogram nor a day overview.
           return;
       }

       // create histogram adder and get the graph
       createHistogram(vl, graphList);

       // create day overview adder and get the graph
       createDayOverview(vl, overviewList);
    }

    /**
     * Creates jasper bean elements for Legend1.
     *
     * @param graph the graph
     * @return JRBeanArrayDataSource
     */
    public JRBeanArrayDataSource getValues(final Graph graph) {
        // One legend entry per painter, in painter order.
        final ValuesReportBean[] valuesReportBeans = new ValuesReportBean[graph.getPainters().size()];
        int i = 0;
        // Unchecked cast: a painter that does not implement IPainter fails with ClassCastException
        // inside the loop.
        for (final IPainter painter : (List<IPainter>) (List) graph.getPainters()) {
            valuesReportBeans[i] = new ValuesReportBean(painter.getDisplayName(), painter.getColor());
            i++;
        }
        return new JRBeanArrayDataSource(valuesReportBeans);
    }

    /**
     * Returns the graph as the image the report template takes (java.awt.Image).
     *
     * @param graph the graph
     * @return the graph's image
     */
    public Image getImage(final Graph graph) {
        return graph.getImage();
    }

    /**
     * Creates the voltage histogram.
     *
     * @param vl voltage values
     * @param graphList list the histogram bean is added to
     */
    private void createHistogram(final IValueList vl, final List<Map<String, Object>> graphList) {

        // create histogram
        final HistogramAdder adder = new HistogramAdder();
        adder.setValueList(vl);
        adder.setProject((Project) m_UseParameter.get("IReport.Project"));

        // The painter must be added before getImage renders the graph at 800x600.
        final Graph graph = new Graph(true);
        graph.setSize(800, 600);
        graph.getManager().addPainter(adder);

        // get graph as renderer image
        final Image imageRenderer = getImage(graph);

        // create bean
        final HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("GraphType", ResourceTool.getResource("SimpleUReport.VoltageHisto"));
        // Must match VOLTAGE_HISTO_ANCHOR set in VoltageReport.
        map.put("GraphTypeAnchorName", "Histogram");
        // Tells the per-channel beans apart, since their GraphType is the same.
        map.put("GraphInput", vl.getValueType().getName());
        map.put("Graph", imageRenderer);
        map.put("Values", getValues(graph));

        // add bean to list
        graphList.add(map);
    }

    /**
     * Creates the 24-hour-day-overview for voltage RMS values.
     *
     * @param vl voltage values
     * @param graphList list the day overview bean is added to
     */
    private void createDayOverview(final IValueList vl, final List<Map<String, Object>> graphList) {

        // create day overview
        final DayOverviewAdder adder = new DayOverviewAdder();
        adder.setValueList(vl);
        adder.setProject((Project) m_UseParameter.get("IReport.Project"));

        final Graph graph = new Graph(true);
        graph.setSize(800, 600);
        graph.getManager().addPainter(adder);

        // get graph as renderer image
        final Image imageRenderer = getImage(graph);

        // create bean
        final HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("GraphType", ResourceTool.getResource("SimpleUReport.VoltageDay"));
        // Must match VOLTAGE_DAY_ANCHOR set in VoltageReport.
        map.put("GraphTypeAnchorName", "DayOverview");
        map.put("GraphInput", vl.getValueType().getName());
        map.put("Graph", imageRenderer);
        map.put("Values", getValues(graph));

        // add bean to list
        graphList.add(map);
    }
}
