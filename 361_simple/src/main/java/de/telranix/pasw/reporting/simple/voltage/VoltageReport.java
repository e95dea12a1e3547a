package de.telranix.pasw.reporting.simple.voltage;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.ui.graph.axis.DateScaleEnum;
import de.telranix.pasw.reporting.IReport;
import de.telranix.pasw.reporting.IWizard;
import de.telranix.pasw.reporting.ReportDescription;
import de.telranix.pasw.reporting.ReportName;
import de.telranix.pasw.reporting.ReportingData;
import de.telranix.pasw.reporting.tools.ResourceTool;
import de.telranix.pasw.reporting.ui.wizard.DeviceSelectPage;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import net.sf.jasperreports.engine.data.JRBeanArrayDataSource;

/**
 * Report 'VoltageReport'.
 * This is a very simple sample report for voltage evaluation.
 */
@ReportName(name = "Voltage")
@ReportDescription(description = "A simple report over the voltage")
public class VoltageReport implements IReport {

    /**
     * Null until setParameter is called; getParameter and getCallable dereference it.
     */
    private Map<String, Object> m_UseParameter;

    // ----------------------------------------------------------------------
    // reporting functions
    // ----------------------------------------------------------------------

    /**
     * Return report name.
     *
     * @return name
     */
    public static String getName() {
        return ResourceTool.getResource("SimpleUReport.Title");
    }

    /**
     * Return report description.
     *
     * @return description
     */
    public static String getDescription() {
        return ResourceTool.getResource("SimpleUReport.Desc");
    }

    /**
     * Return wizard instance of this report.
     * The wizard determines the parameter for the report.
     *
     * @return wizard instance
     */
    @Override
    public IWizard getWizard() {
        return new VoltageWizard();
    }

    /**
     * Return callable instance of this report.
     * This function is needed by {@see Callable} for the task execution.
     *
     * @return callable instance
     */
    @Override
    public Callable<ReportingData> getCallable() {
        // The callable shares the very map getParameter fills, and adds its own entries to it.
        return new VoltageCallable(getParameter());
    }

    /**
     * Return initial report parameter.
     * Initial parameter are needed by the {@see IWizard} to display the
     * UserInterface.
     *
     * @return initial parameters
     */
    @Override
    public Map<String, Object> getInitialParameter() {
        final Map<String, Object> initialParams = new HashMap<String, Object>(5);
        // Single selection matches VoltageCallable, which reads only the first selected device.
        initialParams.put("DeviceSelectPage.SelectionMode", DeviceSelectPage.SelectionMode.Single);
        return initialParams;
    }

    /**
     * Return report parameter.
     * Parameters are needed by the jasper report file.
     *
     * @return parameters
     */
    @Override
    public Map<String, Object> getParameter() {

        // IReport.SelectedDevices must hold a DeviceInformation array (the callable casts it too);
        // the device list reads each device's report properties.
        final JRBeanArrayDataSource beanArray = new JRBeanArrayDataSource(IReport.getSelectedDeviceProperties(m_UseParameter));
        m_UseParameter.put("DEVICES", beanArray);

        // These anchor names must equal the GraphTypeAnchorName values written by VoltageCallable.
        m_UseParameter.put("VOLTAGE_DAY_ANCHOR", "DayOverview");
        m_UseParameter.put("VOLTAGE_HISTO_ANCHOR", "Histogram");
        m_UseParameter.put("EVENTS_ANCHOR", "Events");

        m_UseParameter.put("Software", Global.getLongProgramName());

        // use resource file
        m_UseParameter.put("VOLTAGE_DAY", ResourceTool.getResource("SimpleUReport.VoltageDay"));
        m_UseParameter.put("VOLTAGE_HISTO", ResourceTool.getResource("SimpleUReport.VoltageHisto"));
        m_UseParameter.put("SIMPLEU_TITLE", ResourceTool.getResource("SimpleUReport.Title"));

        // create start- and end-measure-time
        final long start = (Long) m_UseParameter.get("IReport.StartDate");
        final long end = (Long) m_UseParameter.get("IReport.EndDate");
        // Report times are in nanoseconds, so milliseconds are scaled by 1,000,000; 1,500 ms
        // becomes 1,500,000,000.
        final long systemTime = System.currentTimeMillis() * 1000000L;

        // set report start-, end- and creation date
        final String startDate = DateScaleEnum.Minute.formatRemainigValue(start);
        final String endDate = DateScaleEnum.Minute.formatRemainigValue(end);
        final String reportDate = DateScaleEnum.Minute.formatRemainigValue(systemTime);

        m_UseParameter.put("ReportStartDate", startDate);
        m_UseParameter.put("ReportEndDate", endDate);
        m_UseParameter.put("ReportDate", reportDate);


        // apply main report
        m_UseParameter.put("MAIN_REPORT", "SimpleUReport.jasper");
        return m_UseParameter;
    }

    /**
     * Set parameters.
     *
     * @param parameter parameters
     */
    @Override
    public void setParameter(final Map<String, Object> parameter) {
        m_UseParameter = parameter;
    }

    /**
     * Get the prefix for output file name.
     * <p/>
     * @return Prefix
     */
    @Override
    public String getReportPrefix() {
        return "SimpleReport";
    }
}
