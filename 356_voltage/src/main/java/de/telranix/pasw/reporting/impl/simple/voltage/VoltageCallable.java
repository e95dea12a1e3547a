/*
 * Gathers everything the simple voltage report needs into one parameter map and returns it as
 * reporting data over an empty data source, so the layout reads all content from parameters. call
 * fills in localized labels, customer and tester fields and formatted dates. For the first
 * configured device it then fetches effective voltage for each of the four phases, turning each
 * non-empty series into a histogram page and a day-overview page, and finally counts outage and
 * undervoltage events by duration. The helpers share the instance map and formatter, and each
 * graph is rendered and cleared before the next is built.
 */
package de.telranix.pasw.reporting.impl.simple.voltage;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.tools.FetchHelperBuilder;
import de.telranix.pasw.database.tools.IValueFetchHelper;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.graph.Graph;
import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.graph.report.ValuesReportBean;
import de.telranix.pasw.graph.statistic.IStatisticPainterAdder;
import de.telranix.pasw.graph.statistic.adder.DayOverviewAdder;
import de.telranix.pasw.graph.statistic.adder.HistogramAdder;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.IReportingData;
import de.telranix.pasw.reporting.core.api.TemplateRegistry;
import de.telranix.pasw.reporting.core.api.spi.IDeviceInfoPropertyWrapperServiceProvider;
import de.telranix.pasw.reporting.impl.common.ReportingData;
import de.telranix.pasw.reporting.impl.common.ValueFormatHelper;
import de.telranix.pasw.reporting.impl.common.tools.ConfigHelper;
import de.telranix.pasw.reporting.impl.common.tools.ResourceTool;
import de.telranix.pasw.tools.IApplicationNameService;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.data.JRBeanArrayDataSource;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;

import org.netbeans.api.project.Project;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

public class VoltageCallable implements Callable<IReportingData> {

    private final IReportConfiguration m_Configuration;
    /**
     * Shared by call and setEventStatistic, so entries written by the helpers appear in the same
     * map that is returned.
     */
    private final Map<String, Object> m_ReportParameter;
    private final ValueFormatHelper m_Formatter;

    /**
     * CTOR
     *
     * @param configuration
     */
    VoltageCallable(final IReportConfiguration configuration) {
        m_Configuration = configuration;
        m_ReportParameter = new HashMap<>();
        // Value type names in graph captions are formatted against the Project found in the
        // configuration's lookup.
        m_Formatter = new ValueFormatHelper(configuration.getLookup().lookup(Project.class));
    }

    @Override
    public IReportingData call() throws Exception {
        long start = m_Configuration.getStartTime();
        long end = m_Configuration.getEndTime();
        final File reportFile = new File(m_Configuration.getReportFile());
        m_ReportParameter.put("REPORT_TITLE", ResourceTool.getResource("SimpleUReport.Title")); //Titel des Dokuments

        // Directory of the output file plus a trailing separator, so the layout can append
        // subreport file names directly. The report file path must have a parent directory, or
        // getParentFile yields null here.
        m_ReportParameter.put("SUBREPORT_DIR", reportFile.getParentFile().getAbsolutePath() + File.separator);
        // aktuelles Verzeichnis
        IDeviceInfoPropertyWrapperServiceProvider m_Iqs = Lookup.getDefault().lookup(IDeviceInfoPropertyWrapperServiceProvider.class);
        // The device beans are collected from the configuration by the registered wrapper
        // provider, independently of the single device used for the graphs below.
        JRBeanArrayDataSource devices = new JRBeanArrayDataSource(m_Iqs.collect(m_Configuration).toArray());// Lookup Devices
        m_ReportParameter.put("DEVICES", devices);//komplete Klasse in m_ReportParameter uebernehmen
        m_ReportParameter.put("DEVICES_PARAMETERS", getDeviceMap()); // Einige Parameter wie DeviceName uebertragen
        // These anchor strings match the anchor names stored per graph by createDayOverview and
        // createHistogram, so links and targets line up; changing one side means changing the
        // other.
        m_ReportParameter.put("VOLTAGE_DAY_ANCHOR", "DayOverview");
        m_ReportParameter.put("VOLTAGE_HISTO_ANCHOR", "Histogram");
        m_ReportParameter.put("EVENTS_ANCHOR", "Events");
        IApplicationNameService ans = Lookup.getDefault().lookup(IApplicationNameService.class);
        m_ReportParameter.put("Software", ans.getApplicationFullName()); // Laufendes Softwareproduckt abfragen und uebergeben
        m_ReportParameter.put("NO_DATA_FOUND", ResourceTool.getResource("Reports.NoDataFound"));// Fehlermeldung, bei Leerem Report
        m_ReportParameter.put("VOLTAGE_DAY", ResourceTool.getResource("SimpleUReport.VoltageDay"));
        m_ReportParameter.put("VOLTAGE_HISTO", ResourceTool.getResource("SimpleUReport.VoltageHisto"));

        m_ReportParameter.put("SIMPLEU_TITLE", ResourceTool.getResource("SimpleUReport.Title"));
        // Zuweisen der Variablen aus Bundle
        m_ReportParameter.put("CustomerRes", ResourceTool.getResource("TestReport.Customer"));
        m_ReportParameter.put("CustomerNameRes", ResourceTool.getResource("TestReport.Name"));
        m_ReportParameter.put("CustomerCompanyRes", ResourceTool.getResource("TestReport.Company"));
        m_ReportParameter.put("CustomerLocationRes", ResourceTool.getResource("TestReport.Location"));

        m_ReportParameter.put("TesterRes", ResourceTool.getResource("TestReport.Tester"));
        m_ReportParameter.put("TesterNameRes", ResourceTool.getResource("TestReport.Name"));
        m_ReportParameter.put("TesterCompanyRes", ResourceTool.getResource("TestReport.Company"));

        m_ReportParameter.put("ReportDateRes", ResourceTool.getResource("TestReport.Date"));
        m_ReportParameter.put("ReportStartDateRes", ResourceTool.getResource("TestReport.StartDate"));
        m_ReportParameter.put("ReportEndDateRes", ResourceTool.getResource("TestReport.EndDate"));

        m_ReportParameter.put("SoftwareRes", ResourceTool.getResource("TestReport.Software"));
        m_ReportParameter.put("Signature", ResourceTool.getResource("TestReport.Signature"));
        m_ReportParameter.put("TimeRange", ResourceTool.getResource("TestReport.TimeRange"));
        
        // Zuweisen der Variablen 
        m_ReportParameter.put("CustomerName", ConfigHelper.getCustomerName(m_Configuration));
        m_ReportParameter.put("CustomerCompany", ConfigHelper.getCustomerCompany(m_Configuration));
        m_ReportParameter.put("CustomerLocation", ConfigHelper.getCustomerLocation(m_Configuration));
        m_ReportParameter.put( "TesterName", ConfigHelper.getTesterName(m_Configuration) );
        m_ReportParameter.put("TesterCompany", ConfigHelper.getTesterCompany(m_Configuration));       
        long currentTime;

        // Start and end are formatted by the same method, so the current time is scaled from
        // milliseconds to the nanosecond scale they use; for example 1,000 ms becomes
        // 1,000,000,000.
        currentTime = System.currentTimeMillis() * 1000000;  //Aktuelle Systemzeit in MS *10^6 holen
        String startZeitDatum = DateScaleEnum.Minute.formatRemainigValue(start);
        String endZeitDatum = DateScaleEnum.Minute.formatRemainigValue(end);
        String currentZeitDatum = DateScaleEnum.Minute.formatRemainigValue(currentTime);
        m_ReportParameter.put("ReportStartDate",  startZeitDatum);
        m_ReportParameter.put("ReportEndDate", endZeitDatum);
        m_ReportParameter.put("ReportDate",  currentZeitDatum);
        
        m_ReportParameter.put("MAIN_REPORT", "SimpleUReport.jasper");
        // Each phase with data adds one map to each list, so each list holds at most four entries.
        Collection<Map<String, ?>> histogramList = new ArrayList<>(4);
        Collection<Map<String, ?>> dayOverviewList = new ArrayList<>(4);

        List<DeviceInformation> devs = m_Configuration.getDevices(); //Lookup Devices
        // Only the first configured device is reported; a null or empty device list leaves device
        // null.
        DeviceInformation device = (devs != null && !devs.isEmpty()) ? devs.get(0) : null;

        // Without a device no graphs are added and the event count parameters stay unset, so
        // MAIN_REPORT_DATA wraps an empty collection.
        if (device != null) {
            addGraphs(start, end, device, histogramList, dayOverviewList, Types.L1);
            addGraphs(start, end, device, histogramList, dayOverviewList, Types.L2);
            addGraphs(start, end, device, histogramList, dayOverviewList, Types.L3);
            addGraphs(start, end, device, histogramList, dayOverviewList, Types.L4);
            // Day overviews are appended after all histograms, so histograms come first. With data
            // for L1 and L3 only, the order is histogram L1, histogram L3, day L1, day L3.
            histogramList.addAll(dayOverviewList);
            setEventStatistic(start, end, device);
        }
        try {
            // If building the data source fails, the error is printed and the report goes on
            // without MAIN_REPORT_DATA.
            m_ReportParameter.put("MAIN_REPORT_DATA", new JRMapCollectionDataSource(histogramList));
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
        // The map stores itself here, so entries added afterwards, such as StyleTemplate, are also
        // visible under MAIN_REPORT_PARAMETERS.
        m_ReportParameter.put("MAIN_REPORT_PARAMETERS", m_ReportParameter);
        m_ReportParameter.put("StyleTemplate", TemplateRegistry.getTemplateForReportLocale(reportFile));
        // The main report gets an empty data source, because its content travels in the parameter
        // map.
        return new ReportingData(new JREmptyDataSource(), m_ReportParameter, null);
    }
    /**
     * Beschriftungen fuer die Geraeteangaben bestimmen
     * @return Parameter fuer die Geraeteangaben
     */
    private Map<String, Object> getDeviceMap() {
        // Localized labels for the device block; the name and serial number labels get a trailing
        // colon.
        Map<String, Object> deviceReportParas = new HashMap<>();

        deviceReportParas.put("DEVICE_TYPE", ResourceTool.getResource("Report.DeviceType"));
        deviceReportParas.put("DEVICE_FLICKER", ResourceTool.getResource("Report.DeviceFlicker"));
        deviceReportParas.put("DEVICE_EVENTS", ResourceTool.getResource("Report.DeviceEvents"));
        deviceReportParas.put("DEVICE_TRANSIENTS", ResourceTool.getResource("Report.DeviceTransients"));
        deviceReportParas.put("DEVICE_NAME", ResourceTool.getResource("Report.Measurepoint") + ":");
        deviceReportParas.put("DEVICE_SN", ResourceTool.getResource("Device.Serialnumber") + ":");

        return deviceReportParas;
    }

    /**
     * Fetches VoltageOutage and VoltageUnder events on all four inputs of the device into one
     * list, counts them in four duration classes, and writes the labels and counts into the shared
     * map.
     */
    private void setEventStatistic(long start, long end, DeviceInformation device) {
        IValueFetcher valueFetcher = device.getValueFetcher();

        // Presized for 25,000 events; the same list is passed to all eight getEvents calls, so
        // their results accumulate here.
        List<Event> events = new ArrayList<>(1000 * 25);
        for (EventType type : EnumSet.of(EventType.VoltageOutage, EventType.VoltageUnder)) {
            valueFetcher.getEvents(type, Input.L1, start, end, events);
            valueFetcher.getEvents(type, Input.L2, start, end, events);
            valueFetcher.getEvents(type, Input.L3, start, end, events);
            valueFetcher.getEvents(type, Input.L4, start, end, events);
        }
        // Indexes 0 to 3 hold the counts for durations under 50 ms, under 500 ms, under 5 s, and 5
        // s or more.
        final int[] counter = new int[4];
        for (Event event : events) {
            long duration = event.getEndTime() - event.getStartTime();
            // Durations are on the timestamps' nanosecond scale, so 50,000,000 is the 50 ms bound.
            // An event lasting 120,000,000 fails this test, passes the next one and counts in
            // counter[1].
            if (duration < 1000 * 50 * 1000) {
                counter[0]++;
            } else if (duration < 1000 * 500 * 1000) {
                counter[1]++;
            } else if (duration < 1000L * 5000 * 1000) {
                counter[2]++;
            } else {
                counter[3]++;
            }
        }

        m_ReportParameter.put("EVENT_OVERVIEW", ResourceTool.getResource("SimpleUReport.EventOverview"));

        m_ReportParameter.put("TIME_TITLE", ResourceTool.getResource("SimpleUReport.TimeTitle"));
        m_ReportParameter.put("COUNT_TITLE", ResourceTool.getResource("SimpleUReport.CountTitle"));

        m_ReportParameter.put("LESS_50MS", ResourceTool.getResource("SimpleUReport.EventLess50ms"));
        m_ReportParameter.put("LESS_50MS_COUNT", Integer.toString(counter[0]));

        m_ReportParameter.put("LESS_500MS", ResourceTool.getResource("SimpleUReport.EventLess500ms"));
        m_ReportParameter.put("LESS_500MS_COUNT", Integer.toString(counter[1]));

        m_ReportParameter.put("LESS_5S", ResourceTool.getResource("SimpleUReport.EventLess5s"));
        m_ReportParameter.put("LESS_5S_COUNT", Integer.toString(counter[2]));

        m_ReportParameter.put("MORE_5S", ResourceTool.getResource("SimpleUReport.EventMore5s"));
        m_ReportParameter.put("MORE_5S_COUNT", Integer.toString(counter[3]));
    }

    private void addGraphs(final long start, final long end,
            final DeviceInformation device,
            final Collection<Map<String, ?>> histogramList,
            final Collection<Map<String, ?>> dayOverviewList,
            final Types type) throws StorageException {
        // Fetches the effective voltage of one phase over the report interval. If any values
        // exist, it adds the histogram and day-overview maps for that phase. StorageException
        // propagates out of call.
        final FetchHelperBuilder builder = new FetchHelperBuilder(device, start, end);
        builder.setValueTypes(new ValueType[]{ValueType.valueOf(Values.U_Effective, type)});
        // Candidate timebases are passed to the fetch helper together with the single value type.
        builder.setTimebases(new int[]{3600, 1800, 900, 600, 300, 60});
        final IValueFetchHelper vfh = builder.build();
        final IValueList values = vfh.fetchValues();
        // A phase without values is skipped entirely, so it contributes neither graph.
        if (values == null || values.isEmpty()) {
            return;
        }
        createHistogram(values, histogramList);
        createDayOverview(values, dayOverviewList);
    }

    /**
     * Builds the legend data: one bean per painter, holding its display name and colour, in the
     * order the graph manager returns them.
     */
    public JRBeanArrayDataSource getValues(Graph graph) {

        final List<IPainter> painters = graph.getManager().getPainter();
        final ValuesReportBean[] values = new ValuesReportBean[painters.size()];
        int counter = 0;
        for (IPainter painter : painters) {
            values[counter] = new ValuesReportBean(painter.getDisplayName(), painter.getColor());
            counter++;
        }
        return new JRBeanArrayDataSource(values);
    }

    private Graph createGraph() {
        // Every graph is rendered at 800 by 600.
        final Graph graph = new Graph(true);
        graph.setSize(800, 600);

        return graph;
    }

    private void createHistogram(final IValueList values, final Collection<Map<String, ?>> list) {
        createGraph(values, list, new HistogramAdder(), ResourceTool.getResource("SimpleUReport.VoltageHisto"), "Histogram");
    }

    private void createGraph(final IValueList values,
            final Collection<Map<String, ?>> list,
            final IStatisticPainterAdder adder,
            final String graphType,
            final String graphTypeAnchorName) {
        // The adder receives the project lookup and the value list before it is registered as a
        // painter on the graph.
        adder.setProjectLookup(m_Formatter.getLookup());
        adder.setValueList(values);

        final Graph graph = createGraph();
        graph.getManager().addPainter(adder);

        final Map<String, Object> map = new HashMap<>();
        map.put("GraphType", graphType);
        map.put("GraphTypeAnchorName", graphTypeAnchorName);
        m_Configuration.getDevices();
        // GraphInput is the value type of the list, formatted by the project's value type
        // formatter.
        String name = m_Formatter.getValueTypeNameFormatter().format(values.getValue());
        map.put("GraphInput", name);
        // Image and legend are taken from the graph before clearGraph runs below, so they reflect
        // the adder just added.
        map.put("Graph", graph.getImage());
        map.put("Values", getValues(graph));
        list.add(map);
        graph.getManager().clearGraph();
    }
    
    private void createDayOverview(final IValueList values, final Collection<Map<String, ?>> list) {
        createGraph(values, list, new DayOverviewAdder(), ResourceTool.getResource("SimpleUReport.VoltageDay"), "DayOverview");
    }
}
