/*
 * Registers this plugin's reports with the plugin manager. It hands out report supports for the
 * voltage and cost report classes, gives a fixed plugin name and always reports itself as
 * licensed.
 */
package de.telranix.pasw.reporting.simple;

import de.telranix.pasw.plugin.IReportPluginFactory;
import de.telranix.pasw.plugin.PluginManager;
import de.telranix.pasw.reporting.IReportSupport;
import de.telranix.pasw.reporting.impl.ClassReportSupport;
import de.telranix.pasw.reporting.simple.costs.CostReport;
import de.telranix.pasw.reporting.simple.voltage.VoltageReport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PluginFactory implements IReportPluginFactory {

    @Override
    public Collection<IReportSupport> getReports() {
        // Each call builds new support objects, listed with the voltage report first and then the
        // cost report.
        List<IReportSupport> list = new ArrayList<>(3);
        ClassReportSupport report = new ClassReportSupport(VoltageReport.class);
        list.add(report);
        report = new ClassReportSupport(CostReport.class);
        list.add(report);
        return list;
    }

    @Override
    public String getPluginName() {
        return "GridVisSimpleReports";
    }

    @Override
    public boolean managePlugin(PluginManager manager) {
        // Registration is handed back to the manager, which is given this factory; its result is
        // returned unchanged.
        return manager.manageReportPlugin(this);
    }

    @Override
    public boolean isLicensed() {
        return true;
    }

}
