/*
 * Entry point of the simple cost report. setParameter takes the parameter map and stores its
 * prices and flags in the user configuration. getParameter adds devices, dates, title and template
 * name to that same map, and getCallable hands the filled map to a CostCallable that builds the
 * rows. setParameter must come first, because the other two use the map it stores.
 */
package de.telranix.pasw.reporting.simple.costs;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.ui.graph.axis.DateScaleEnum;
import de.telranix.pasw.reporting.IReport;
import de.telranix.pasw.reporting.IWizard;
import de.telranix.pasw.reporting.ReportDescription;
import de.telranix.pasw.reporting.ReportName;
import de.telranix.pasw.reporting.ReportingData;
import de.telranix.pasw.reporting.tools.ResourceTool;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import net.sf.jasperreports.engine.data.JRBeanArrayDataSource;


@ReportName(name = "Costs")
@ReportDescription(description = "A simple costs report")
public class CostReport implements IReport {

    /**
     * Null until setParameter is called; the same map object is passed to ConfigurationLoader and
     * CostCallable.
     */
    private Map<String, Object> m_UseParameter;

    @Override
    public IWizard getWizard() {
        return new CostWizard();
    }

    @Override
    public String getReportPrefix() {
        return "SimpleReport";
    }

    public static String getName() {
        return ResourceTool.getResource("SimpleCostReport.Title");
    }

    public static String getDescription() {
        return ResourceTool.getResource("SimpleCostReport.Desc");
    }

    @Override
    public Callable<ReportingData> getCallable() {
        // getParameter runs first, so the callable gets the map with the dates and labels already
        // added, and it writes its results into that same map.
        return new CostCallable(getParameter());
    }

    @Override
    public Map<String, Object> getInitialParameter() {
        return new HashMap<>(5);
    }

    @Override
    public Map<String, Object> getParameter() {
        // The selected devices' properties are exposed to the report as a bean data source under
        // DEVICES.
        JRBeanArrayDataSource ds = new JRBeanArrayDataSource(IReport.getSelectedDeviceProperties(m_UseParameter));
        m_UseParameter.put("DEVICES", ds);
        m_UseParameter.put("Software", Global.getLongProgramName());
        long startDate = (long) m_UseParameter.get("IReport.StartDate");
        long endDate = (long) m_UseParameter.get("IReport.EndDate");
        // The current time in nanoseconds (milliseconds times 10^6), formatted by the same
        // formatter as the period dates.
        long currentTimeMillis = System.currentTimeMillis() * 1000000L;
        String reportStartDate = DateScaleEnum.Minute.formatRemainigValue(startDate);
        String reportEndDate = DateScaleEnum.Minute.formatRemainigValue(endDate);
        String reportDate = DateScaleEnum.Minute.formatRemainigValue(currentTimeMillis);
        m_UseParameter.put("ReportStartDate", reportStartDate);
        m_UseParameter.put("ReportEndDate", reportEndDate);
        m_UseParameter.put("ReportDate", reportDate);
        m_UseParameter.put("REPORT_TITLE", ResourceTool.getResource("SimpleCostReport.Title"));
        // Compiled JasperReports template used as the main report.
        m_UseParameter.put("MAIN_REPORT", "SimpleCostsReport.jasper");
        return m_UseParameter;
    }

    /**
     * Each call persists the map's prices and flags through ConfigurationLoader.save, so the map
     * must already hold every key that save reads.
     */
    @Override
    public void setParameter(Map<String, Object> map) {
        m_UseParameter = map;
        ConfigurationLoader loader = new ConfigurationLoader(m_UseParameter);
        loader.save();
    }

}
