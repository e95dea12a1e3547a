/*
 * Registers the two quality report classes with the plugin manager. getReports wraps the EN50160
 * report and the en61000_2_4 Report in ClassReportSupport, and managePlugin passes this factory to
 * the manager's report-plugin registration and returns its result.
 */
package de.telranix.pasw.reporting.quality;

import de.telranix.pasw.plugin.IReportPluginFactory;
import de.telranix.pasw.plugin.PluginManager;
import de.telranix.pasw.reporting.IReportSupport;
import de.telranix.pasw.reporting.impl.ClassReportSupport;
import de.telranix.pasw.reporting.quality.en50160.EN50160Report;
import de.telranix.pasw.reporting.quality.en61000_2_4.Report;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PluginFactory implements IReportPluginFactory{

	public Collection<IReportSupport> getReports() {
		List<IReportSupport> lResult = new ArrayList<IReportSupport>(3);

		lResult.add(new ClassReportSupport(EN50160Report.class));
		lResult.add(new ClassReportSupport(Report.class));

		return lResult;
	}

	public String getPluginName() {
		return "GridVisQualityReports";
	}

	public boolean managePlugin(final PluginManager pManager) {
		return pManager.manageReportPlugin(this);
	}

	/**
	 * Returns true unconditionally, so no licence check gates these reports.
	 */
	public boolean isLicensed(){
		return true;
	}
}
