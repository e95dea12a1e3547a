/*
 * Builds the configuration shown in the schedule dialog for selected exports and reports,
 * prefilled with the time plan and server that the items share. Each method scans the items and
 * keeps the first item's value only while every later one matches. It also lowers the two flags as
 * soon as any item has a value. The shared values are then saved into the first item's
 * configuration or into its project's scheduling service. The result is returned through
 * FilterConfigItemConfiguration.showOnly with the schedule, server and email item classes.
 */
package de.telranix.pasw.exports.ui.desktop.common.actions.schedule;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.spi.FilterConfigItemConfiguration;
import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemEmail;
import de.telranix.pasw.configurationitems.spi.IScheduleConfigInfo;
import de.telranix.pasw.configurationitems.spi.server.IServerDataListConfigSubItem;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.exports.core.api.IExportConfiguration;
import de.telranix.pasw.exports.project.api.IExportDataObject;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.IReportSchedulingService;
import de.telranix.pasw.reporting.project.api.IReportDataObject;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.netbeans.api.project.Project;

public class ConfigCaller {

    /**
     * Requires a non-empty export list. The reports are not compared here: the first report's
     * scheduling service receives the exports' shared schedule and server, together with that
     * report's own recipients.
     */
    public static IConfiguration callForExportsAvailable(List<IExportDataObject> edosExports, List<IReportDataObject> edosReports, AtomicBoolean timeplanNotSet, AtomicBoolean serverNotSet) throws IOException {

        IExportDataObject firstEdo = edosExports.get(0);
        IExportConfiguration cfg0 = firstEdo.getConfiguration();
        String commonSchedule = cfg0.getTimeplanName();
        ServerData commonServerData = cfg0.getExecutingInstance();
        for (IExportDataObject edo : edosExports) {
            IExportConfiguration cfg = edo.getConfiguration();
            String schedule = cfg.getTimeplanName();
            // compareAndSet(true, ...) can only lower a flag. A flag that starts true therefore
            // stays true only if no export has a plan, and a later null cannot raise it again.
            timeplanNotSet.compareAndSet(true, schedule == null);
            if (commonSchedule != null) {
                // Once commonSchedule is null it stays null. For example, plans "A", "A", "B" give
                // null, while "A", "A" give "A".
                commonSchedule = commonSchedule.equals(schedule) ? commonSchedule : null;
            }

            ServerData execInst = cfg.getExecutingInstance();
            serverNotSet.compareAndSet(true, execInst == null);
            if (commonServerData != null) {
                // Servers match by server id. Any export without a server, or with a different id,
                // clears the shared server.
                commonServerData = execInst == null ? null : commonServerData.getServerId() == execInst.getServerId() ? commonServerData : null;
            }

        }
        if (!edosReports.isEmpty()) {
            IReportDataObject rDo0 = edosReports.get(0);

            IReportConfiguration reportCfg = rDo0.getConfiguration();
            Project p = rDo0.getProject();
            IReportSchedulingService scheduleService = p.getLookup().lookup(IReportSchedulingService.class);
            scheduleService.init();

            String[] emailRecipients = reportCfg.getEmailRecipients();
            scheduleService.save(commonSchedule, commonServerData, emailRecipients);
        }

        IScheduleConfigInfo cfgInfo = cfg0.getLookup().lookup(IScheduleConfigInfo.class);
        // The first export's configuration is changed in place, so it carries the shared plan, or
        // null when the exports differ.
        cfgInfo.getTimeplanElement().setValue(commonSchedule);

        IServerDataListConfigSubItem ciServer = cfg0.getConfigurationItem(IServerDataListConfigSubItem.class);
        if (ciServer != null) {
            ciServer.setSelectedServer(commonServerData);
        }

        return FilterConfigItemConfiguration.showOnly(cfg0, cfgInfo.getCfgItemClass(), IServerDataListConfigSubItem.class, IConfigurationItemEmail.class);
    }

    /**
     * Requires a non-empty report list. Only the first report's project supplies the scheduling
     * service, and the shared values are saved into it.
     */
    public static IConfiguration callForOnlyReportsAvailable(List<IReportDataObject> edosReports, AtomicBoolean timeplanNotSet, AtomicBoolean serverNotSet) throws IOException {
        // Nur Reports
        IReportDataObject rDo0 = edosReports.get(0);
        Project p = rDo0.getProject();
        IReportConfiguration cfg0 = rDo0.getConfiguration();

        IReportSchedulingService scheduleService = p.getLookup().lookup(IReportSchedulingService.class);
        scheduleService.init();

        IScheduleConfigInfo scheduleConfigInfo = scheduleService.getScheduleConfigInfo(true);

        String commonSchedule = cfg0.getSchedule();
        String commonServerId = cfg0.getExecutingInstanceId();
        for (IReportDataObject rdo : edosReports) {
            IReportConfiguration cfg = rdo.getConfiguration();
            String schedule = cfg.getSchedule();

            // Here an empty schedule string also counts as unset, while the shared schedule is
            // still compared as an exact string.
            timeplanNotSet.compareAndSet(true, Strings.isNullOrEmpty(schedule));
            if (commonSchedule != null) {
                commonSchedule = commonSchedule.equals(schedule) ? commonSchedule : null;
            }

            String executingInstance = cfg.getExecutingInstanceId();

            serverNotSet.compareAndSet(true, executingInstance == null);
            if (commonServerId != null) {
                // Server ids are compared as strings with Objects.equals. A report without an id
                // clears the shared id.
                commonServerId = executingInstance == null ? null : Objects.equals(executingInstance, commonServerId) ? commonServerId : null;
            }
        }

        scheduleService.saveTimePlanConfig(commonSchedule);
        scheduleService.saveServerConfig(commonServerId);
        // The recipients come only from the first report; the other reports are not compared.
        scheduleService.saveEmailConfig(cfg0.getEmailRecipients());

        return FilterConfigItemConfiguration.showOnly(scheduleService.getScheduleConfig(), scheduleConfigInfo.getCfgItemClass(), IServerDataListConfigSubItem.class, IConfigurationItemEmail.class);
    }

}
