/*
 * Describes the EN50160 report to the reporting framework. It supplies the wizard that collects
 * the user's choices and receives them through setParameter. getParameter then adds to that same
 * map a device data source, the footer text, formatted dates and the report names. setParameter
 * must come before getParameter or getCallable, since both read the stored map. getCallable goes
 * through getParameter, so the ReportCallable is always built from the extended map.
 */
package de.telranix.pasw.reporting.quality.en50160;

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

/**
 * EN50160 power quality report.
 */
public class EN50160Report implements IReport{

	/**
	 * This is the caller's map itself, not a copy; getParameter writes into it, so the caller sees
	 * every key added there.
	 */
	private Map<String, Object> m_UseParameter;

	public EN50160Report() {

	}

	public static String getName() {
		return ResourceTool.getResource("EN50160Report.Title");
	}

	public static String getDescription() {
		return ResourceTool.getResource("EN50160Report.Desc");
	}

	public IWizard getWizard() {

		/**
		* Wizard to generate the user interface.
		*/
		return new EN50160Wizard();
	}

	public String getReportPrefix() {
		return "SimpleReport";
	}

	public Callable<ReportingData> getCallable() {
		return new ReportCallable(this.getParameter());
	}

	public Map<String, Object> getInitialParameter() {
		return new HashMap<String, Object>(5);
	}

	public Map<String, Object> getParameter() {
		Object[] lDevices;
		long lStart;
		long lEnd;
		long lNow;
		String lStartString;
		String lEndString;
		String lNowString;

        // add devices to report
        lDevices = IReport.getSelectedDeviceProperties(m_UseParameter);

        // IReport.SelectedDevices must hold a DeviceInformation array. The report reads each
        // device's report properties through the DEVICES data source.
        final JRBeanArrayDataSource lData = new JRBeanArrayDataSource(lDevices);
        m_UseParameter.put("DEVICES", lData);

		// add software name -> for report footer
		m_UseParameter.put("Software", Global.getLongProgramName());

		// create readable start-time and date
        lStart = (Long)m_UseParameter.get("IReport.StartDate");
        lEnd = (Long)m_UseParameter.get("IReport.EndDate");
        // Multiplies the millisecond clock by 1,000,000 before formatting it with the same minute
        // formatter that is used for the start and end values.
        lNow = System.currentTimeMillis()*1000000;
        lStartString = DateScaleEnum.Minute.formatRemainigValue(lStart);
        lEndString = DateScaleEnum.Minute.formatRemainigValue(lEnd);
        lNowString = DateScaleEnum.Minute.formatRemainigValue(lNow);

        m_UseParameter.put("ReportStartDate", lStartString);
        m_UseParameter.put("ReportEndDate", lEndString);
        m_UseParameter.put("ReportDate", lNowString);
        m_UseParameter.put("REPORT_TITLE", ResourceTool.getResource("EN50160Report.Title"));
        m_UseParameter.put("MAIN_REPORT", "QualityReport.jasper");

		return m_UseParameter;
	}

	public void setParameter(final Map<String, Object> pParameer) {
		this.m_UseParameter = pParameer;
	}
}
