/*
 * Describes the report to the reporting framework: the name and description come from resources,
 * the wizard collects parameters, and the callable builds the data. setParameter must be called
 * before getParameter or getCallable. getParameter adds several entries to that same map and
 * returns it: the device data source, the program name, the formatted start, end and report dates,
 * the title and the main report name. getCallable hands this enriched map to ReportCallable, which
 * reads it and adds its own entries.
 */
package de.telranix.pasw.reporting.quality.en61000_2_4;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.ui.graph.axis.DateScaleEnum;
import de.telranix.pasw.reporting.IReport;
import de.telranix.pasw.reporting.IWizard;
import de.telranix.pasw.reporting.ReportingData;
import de.telranix.pasw.reporting.tools.ResourceTool;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import net.sf.jasperreports.engine.data.JRBeanArrayDataSource;


public class Report implements IReport {

    private Map<String, Object> m_UseParameter;

    public static String getName() {
        return ResourceTool.getResource("EN61000-2-4Report.Title");
    }

    public static String getDescription() {
        return ResourceTool.getResource("EN61000-2-4Report.Desc");
    }

    @Override
    public IWizard getWizard() {
        return new ReportWizard();
    }

    @Override
    public String getReportPrefix() {
        return "SimpleReport";
    }

    @Override
    public Callable<ReportingData> getCallable() {
        return new ReportCallable(getParameter());
    }

    @Override
    public Map<String, Object> getInitialParameter() {
        // Starts with an empty map; five is only the initial capacity.
        return new HashMap<String, Object>(5);
    }

    @Override
    public Map<String, Object> getParameter() {
        JRBeanArrayDataSource ds = new JRBeanArrayDataSource(IReport.getSelectedDeviceProperties(m_UseParameter));
        m_UseParameter.put("DEVICES", ds);

        m_UseParameter.put("Software", Global.getLongProgramName());

        // Both dates must be present as Long values, or the unboxing cast throws.
        long startTime = ((Long) m_UseParameter.get("IReport.StartDate"));
        long endTime = ((Long) m_UseParameter.get("IReport.EndDate"));
        // Converts milliseconds to nanoseconds (one millisecond is 1,000,000 ns) before the value
        // goes through the same formatter as the start and end times.
        long now = System.currentTimeMillis() * 1000000;

        String start = DateScaleEnum.Minute.formatRemainigValue(startTime);
        String end = DateScaleEnum.Minute.formatRemainigValue(endTime);
        String report = DateScaleEnum.Minute.formatRemainigValue(now);

        m_UseParameter.put("ReportStartDate", start);
        m_UseParameter.put("ReportEndDate", end);
        m_UseParameter.put("ReportDate", report);
        m_UseParameter.put("REPORT_TITLE", ResourceTool.getResource("EN61000-2-4Report.Title"));

        m_UseParameter.put("MAIN_REPORT", "QualityReport.jasper");

        return m_UseParameter;
    }

    @Override
    public void setParameter(Map<String, Object> params) {
        m_UseParameter = params;
    }
}
