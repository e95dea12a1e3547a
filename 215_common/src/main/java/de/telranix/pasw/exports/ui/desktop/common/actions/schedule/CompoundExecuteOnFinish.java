/*
 * Applies the schedule, executing server and email recipients chosen in the dialog to each
 * selected export and report. Exports are handled first: their current configuration items are
 * overwritten, the schedule permission is checked, and only then is the configuration stored. For
 * reports, the time plan goes through the scheduling service of the report's project, and the
 * values are then written to the report configuration and the database. The two flags are only
 * read here; they decide whether a change counts as a create, an update or a delete. An
 * AuthorizationException skips only the affected item.
 */
package de.telranix.pasw.exports.ui.desktop.common.actions.schedule;

import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemEmail;
import de.telranix.pasw.configurationitems.spi.IScheduleConfigInfo;
import de.telranix.pasw.configurationitems.spi.server.IServerDataListConfigSubItem;
import de.telranix.pasw.configurationui.wizard.IExecuteOnFinish;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.exports.core.api.IExportConfiguration;
import de.telranix.pasw.exports.impl.common.security.ExportSchedulerPermission;
import de.telranix.pasw.exports.project.api.IExportDataObject;
import de.telranix.pasw.exports.project.impl.SaveExportToDbHelper;
import de.telranix.pasw.exports.project.impl.dataobjects.ExportDataObject;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.core.api.IReportSchedulingService;
import de.telranix.pasw.reporting.project.api.IReportDataObject;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.netbeans.api.project.Project;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;

class CompoundExecuteOnFinish implements IExecuteOnFinish<IConfiguration> {

    private final List<IExportDataObject> m_EdosExports;
    private final List<IReportDataObject> m_EdosReports;
    private final AtomicBoolean m_TimePlanNotSet;
    private final AtomicBoolean m_ServerNotSet;
    private final ISubject m_ProjSecManager;

    public CompoundExecuteOnFinish(List<IExportDataObject> edosExports, List<IReportDataObject> edosReports, AtomicBoolean timePlanNotSet, AtomicBoolean serverNotSet, ISubject projSecManager) {
        this.m_EdosExports = edosExports;
        this.m_EdosReports = edosReports;
        this.m_TimePlanNotSet = timePlanNotSet;
        this.m_ServerNotSet = serverNotSet;
        this.m_ProjSecManager = projSecManager;
    }

    @Override
    public void execute(IConfiguration cfgNew) throws DataObjectNotFoundException, Exception {
        // Exports run before reports. An IOException from either loop, for example a file whose
        // data object cannot be found, ends the run and leaves the remaining items untouched.
        executeForExports(cfgNew);
        executeForReports(cfgNew);
    }

    private void executeForReports(IConfiguration cfgNew) throws IOException {
        for (IReportDataObject rdo : m_EdosReports) {
            try {
                IReportDataObject reportDataObject = (IReportDataObject) DataObject.find(rdo.getPrimaryFile());
                IReportConfiguration cfgCurrent = reportDataObject.getConfiguration();
                Project p = rdo.getProject();
                IReportSchedulingService scheduleService = p.getLookup().lookup(IReportSchedulingService.class);
                // The time plan lives in the scheduling service of each report's own project, so
                // reports from different projects use different services.
                IScheduleConfigInfo cfgInfoCurrent = scheduleService.getScheduleConfigInfo(false);

                // The new plan must be copied into the service's schedule info first, because
                // saveToReportConfig reads the schedule back from there.
                syncScheduleConfig(cfgNew, cfgInfoCurrent);

                // Zu Projekt hinzufügen
                IProject project = p.getLookup().lookup(IProject.class);

                saveToReportConfig(project, cfgCurrent, cfgNew, cfgInfoCurrent);
                // Zu Report hinzufügen

                reportDataObject.setConfiguration(cfgCurrent);
            } catch (AuthorizationException ex) {
                SecurityUtils.getFailsafeLog().log(ex);
            }
        }
    }

    /**
     * If the dialog configuration has no IScheduleConfigInfo, the current time plan is kept
     * unchanged.
     */
    private void syncScheduleConfig(IConfiguration cfgNew, IScheduleConfigInfo cfgInfoCurrent) {
        IScheduleConfigInfo cfgInfoNew = cfgNew.getLookup().lookup(IScheduleConfigInfo.class);
        if (cfgInfoNew != null) {
            String newSchedule = cfgInfoNew.getTimeplanElement().getValue();
            cfgInfoCurrent.getTimeplanElement().setValue(newSchedule);
        }
    }

    /**
     * The permission is checked before anything is written. A denied report therefore keeps its
     * schedule, server id and recipients, and its database entry is not updated.
     */
    private void saveToReportConfig(IProject p, IReportConfiguration cfgCurrent, IConfiguration cfgNew, IScheduleConfigInfo cfgInfoCurrent) throws AuthorizationException {
        String newSchedule = cfgInfoCurrent.getTimeplanElement().getValue();
        IServerDataListConfigSubItem ciServerNew = cfgNew.getConfigurationItem(IServerDataListConfigSubItem.class);
        ServerData newServer = ciServerNew != null ? ciServerNew.getSelectedServer() : null;
        checkPermissions(newSchedule, newServer);

        cfgCurrent.setSchedule(newSchedule);

        SaveExportToDbHelper.updateSchedule(p, cfgCurrent.getDataExportName(), newSchedule);

        // Server ids are stored as text, so an id of 7 becomes "7". No selected server stores
        // null.
        String serverId = newServer != null ? "" + newServer.getServerId() : null;
        cfgCurrent.setExecutingInstanceId(serverId);

        IConfigurationItemEmail ciMail = cfgNew.getConfigurationItem(IConfigurationItemEmail.class);
        // If the dialog has no email item, the recipients are cleared to null.
        String[] mails = ciMail != null ? ciMail.getEmails() : null;
        cfgCurrent.setEmailRecipients(mails);
    }

    /**
     * Each export is re-resolved from its primary file. setConfiguration is reached only if
     * saveToExportConfig returns without an AuthorizationException.
     */
    private void executeForExports(IConfiguration cfgNew) throws IOException {
        for (IExportDataObject edo : m_EdosExports) {
            try {
                ExportDataObject exportDataObject = (ExportDataObject) DataObject.find(edo.getPrimaryFile());
                IExportConfiguration cfgCurrent = exportDataObject.getConfiguration();

                // Schedule-Config, die von IScheduleConfigItem kommt 
                IScheduleConfigInfo cfgInfoCurrent = cfgCurrent.getLookup().lookup(IScheduleConfigInfo.class);
                // The dialog configuration must carry an IScheduleConfigInfo, because
                // saveToExportConfig reads its time plan without a null check.
                IScheduleConfigInfo cfgInfoNew = cfgNew.getLookup().lookup(IScheduleConfigInfo.class);

                saveToExportConfig(cfgCurrent, cfgNew, cfgInfoCurrent, cfgInfoNew);

                exportDataObject.setConfiguration(cfgCurrent);
            } catch (AuthorizationException ex) {
                SecurityUtils.getFailsafeLog().log(ex);
            }
        }
    }

    /**
     * Unlike the report path, the values are written into the current items before the permission
     * check. A denial only keeps the caller from calling setConfiguration.
     */
    private void saveToExportConfig(IConfiguration cfgCurrent, IConfiguration cfgNew, IScheduleConfigInfo cfgInfoCurrent, IScheduleConfigInfo cfgInfoNew) throws AuthorizationException {
        String newSchedule = cfgInfoNew.getTimeplanElement().getValue();
        cfgInfoCurrent.getTimeplanElement().setValue(newSchedule);

        IServerDataListConfigSubItem ciServerCurrent = cfgCurrent.getConfigurationItem(IServerDataListConfigSubItem.class);
        IServerDataListConfigSubItem ciServerNew = cfgNew.getConfigurationItem(IServerDataListConfigSubItem.class);
        ServerData newServer = ciServerNew != null ? ciServerNew.getSelectedServer() : null;

        // A missing server item in the current configuration leaves the server alone. A missing
        // server item in the dialog clears the selection to null.
        if (ciServerCurrent != null) {
            ciServerCurrent.setSelectedServer(newServer);
        }

        IConfigurationItemEmail ciMail = cfgCurrent.getConfigurationItem(IConfigurationItemEmail.class);
        IConfigurationItemEmail ciMailNew = cfgNew.getConfigurationItem(IConfigurationItemEmail.class);
        String mails = ciMailNew != null ? ciMailNew.getRecipients().getValue() : null;
        if (ciMail != null) {
            ciMail.getRecipients().setValue(mails);
        }

        checkPermissions(newSchedule, newServer);
    }

    /**
     * The flags are true only if no selected item had a time plan or a server, respectively. The
     * result is deleted when a value is now null although some item had one, e.g. schedule null
     * with the time-plan flag false. It is created when a schedule or server is set and both flags
     * are true, e.g. plan "X" on items that had neither. Everything else counts as an update.
     * Deletion is tested first and wins.
     */
    private void checkPermissions(String newSchedule, ServerData newServer) throws AuthorizationException {
        boolean deleted = newSchedule == null && !m_TimePlanNotSet.get() || newServer == null && !m_ServerNotSet.get();
        boolean created = (newSchedule != null || newServer != null) && m_TimePlanNotSet.get() && m_ServerNotSet.get();
        if (deleted) {
            m_ProjSecManager.checkPermission(ExportSchedulerPermission.Schedule_DELETE);
        } else if (created) {
            m_ProjSecManager.checkPermission(ExportSchedulerPermission.Schedule_CREATE);
        } else {
            m_ProjSecManager.checkPermission(ExportSchedulerPermission.Schedule_UPDATE);
        }
    }

}
