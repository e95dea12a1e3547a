/*
 * Applies the time plan, server and email recipients chosen in the schedule dialog to each
 * selected export. For every export it re-resolves the data object and copies the new values into
 * the items of its current configuration. It then checks the schedule permission, and only if that
 * passes does it store the configuration with setConfiguration. The flags are only read here; they
 * tell whether no export had a time plan or a server before the dialog.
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
import de.telranix.pasw.exports.project.impl.dataobjects.ExportDataObject;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;

class ExecuteOnFinish implements IExecuteOnFinish<IConfiguration> {

    private final List<IExportDataObject> m_Edos;
    private final AtomicBoolean m_TimePlanNotSet;
    private final AtomicBoolean m_ServerNotSet;
    private final ISubject m_ProjSecManager;

    public ExecuteOnFinish(List<IExportDataObject> edos, AtomicBoolean timePlanNotSet, AtomicBoolean serverNotSet, ISubject projSecManager) {
        this.m_Edos = edos;
        this.m_TimePlanNotSet = timePlanNotSet;
        this.m_ServerNotSet = serverNotSet;
        this.m_ProjSecManager = projSecManager;
    }
    
    @Override
    public void execute(IConfiguration cfgNew) throws DataObjectNotFoundException, IOException {
        executeExports(cfgNew);
    }

    private void executeExports(IConfiguration cfgNew) throws IOException {
        for (IExportDataObject edo : m_Edos) {
            // A file without a data object throws here and ends the loop, so the later exports are
            // not processed.
            ExportDataObject exportDataObject = (ExportDataObject) DataObject.find(edo.getPrimaryFile());
            IExportConfiguration cfgCurrent = exportDataObject.getConfiguration();

            // Schedule-Config, die von IScheduleConfigItem kommt  
            IScheduleConfigInfo cfgInfoCurrent = cfgCurrent.getLookup().lookup(IScheduleConfigInfo.class);
            // The dialog configuration must contain an IScheduleConfigInfo, because its time plan
            // is read without a null check.
            IScheduleConfigInfo cfgInfoNew = cfgNew.getLookup().lookup(IScheduleConfigInfo.class);
            String newSchedule = cfgInfoNew.getTimeplanElement().getValue();
            cfgInfoCurrent.getTimeplanElement().setValue(newSchedule);

            IServerDataListConfigSubItem ciServer = cfgCurrent.getConfigurationItem(IServerDataListConfigSubItem.class);
            IServerDataListConfigSubItem ciServerNew = cfgNew.getConfigurationItem(IServerDataListConfigSubItem.class);
            ServerData newServer = ciServerNew != null ? ciServerNew.getSelectedServer() : null;
            // Without a server item in the export's configuration, the server is left alone. A
            // dialog without a server item clears the selection to null.
            if (ciServer != null) {
                ciServer.setSelectedServer(newServer);
            }

            IConfigurationItemEmail ciMail = cfgCurrent.getConfigurationItem(IConfigurationItemEmail.class);
            IConfigurationItemEmail ciMailNew = cfgNew.getConfigurationItem(IConfigurationItemEmail.class);
            // The recipients are copied as one text value. If the dialog has no email item, they
            // are set to null.
            String mails = ciMailNew != null ? ciMailNew.getRecipients().getValue() : null;

            if (ciMail != null) {
                ciMail.getRecipients().setValue(mails);
            }

            // The result is delete when a value became null although some export had one. It is
            // create when a value is set and no export had a plan or a server; otherwise it is
            // update. For example, both flags true and a new plan "X" gives create.
            boolean deleted = newSchedule == null && !m_TimePlanNotSet.get() || newServer == null && !m_ServerNotSet.get();
            boolean created = (newSchedule != null || newServer != null) && m_TimePlanNotSet.get() && m_ServerNotSet.get();
            // A denied permission is logged and skips setConfiguration for this export only, even
            // though its items were already changed above.
            try {
                if (deleted) {
                    m_ProjSecManager.checkPermission(ExportSchedulerPermission.Schedule_DELETE);
                } else if (created) {
                    m_ProjSecManager.checkPermission(ExportSchedulerPermission.Schedule_CREATE);
                } else {
                    m_ProjSecManager.checkPermission(ExportSchedulerPermission.Schedule_UPDATE);
                }
                exportDataObject.setConfiguration(cfgCurrent);

            } catch (AuthorizationException ex) {
                SecurityUtils.getFailsafeLog().log(ex);
            }
        }
    }
}
