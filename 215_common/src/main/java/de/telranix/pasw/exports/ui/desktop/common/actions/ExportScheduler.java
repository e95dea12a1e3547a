/*
 * Lets the user give several selected exports one time plan, executing server and set of email
 * recipients through a single modal wizard. schedule() takes a snapshot of the exports in the
 * lookup result and checks read permission against the first export's project. It then opens a
 * wizard whose first step is built by ConfigCallable and whose finish runs ExecuteOnFinish. Both
 * callbacks share the export list and two AtomicBoolean flags: ConfigCallable records in them
 * whether every export lacked a time plan or a server, and ExecuteOnFinish reads them to choose
 * between the delete, create and update permission before writing each export back.
 */
package de.telranix.pasw.exports.ui.desktop.common.actions;

import de.telranix.pasw.configuration.spi.FilterConfigItemConfiguration;
import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemEmail;
import de.telranix.pasw.configurationitems.spi.IScheduleConfigInfo;
import de.telranix.pasw.configurationitems.spi.server.IServerDataListConfigSubItem;
import de.telranix.pasw.configurationui.wizard.ConfigurationWizard;
import de.telranix.pasw.configurationui.wizard.IExecuteOnFinish;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.exports.core.api.IExportConfiguration;
import de.telranix.pasw.exports.impl.common.LicenseValidator;
import de.telranix.pasw.exports.impl.common.security.ExportSchedulerPermission;
import de.telranix.pasw.exports.project.api.IExportDataObject;
import de.telranix.pasw.exports.project.impl.dataobjects.ExportDataObject;
import de.telranix.pasw.filesystems.project.common.utils.ProjectQuery;
import de.telranix.pasw.scheduling.IScheduler;
import de.telranix.pasw.scheduling.ISchedulerProviderFactory;
import de.telranix.pasw.scheduling.SchedulableObject;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.Dialog;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.WizardDescriptor;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Lookup;
import org.openide.util.LookupListener;
import org.openide.util.WeakListeners;

/**
 * ExportJob scheduler for 1 - n exports. The class will display a modal dialog. Each
 * export will be initialized with the common configuration of all selected exports. On a
 * successfully finished dialog all exports will be updated to the specified
 * configuration.
 */
public class ExportScheduler implements IScheduler {

    /**
     * Live lookup result of the selected exports; it is null when the constructor gets a null
     * context, and every other method reads it without a check, so they need a non-null context.
     */
    private final Lookup.Result<IExportDataObject> m_Result;

    /**
     * Constructor.
     * @param context
     */
    public ExportScheduler(Lookup context) {
        m_Result = context == null ? null : context.lookupResult(IExportDataObject.class);
    }

    @Override
    public void schedule() {
        ArrayList<IExportDataObject> edos = new ArrayList<>();
        // The snapshot is what both wizard callbacks work on, so later selection changes do not
        // affect an open dialog.
        m_Result.allInstances().stream().forEach(edo -> edos.add(edo));
        if (!edos.isEmpty()) {
            // The project of the first export decides the security subject used for every selected
            // export.
            Project project = ProjectQuery.findFor(edos.get(0).getPrimaryFile());
            try {
                ISubject projSecManager = ProjectSecurity.of(project);
                // Read permission is needed just to open the dialog; when it is denied, the
                // AuthorizationException is logged and no dialog appears.
                projSecManager.checkPermission(ExportSchedulerPermission.Schedule_READ);
                scheduleSecured(edos, projSecManager);
            } catch (AuthorizationException ex) {
                SecurityUtils.getFailsafeLog().log(ex);
            }
        }
    }

    /**
     * Starts scheduling
     *
     * @param edos
     * @param projSecManager
     */
    private void scheduleSecured(
            List<IExportDataObject> edos,
            ISubject projSecManager) {

        // input for last wizard step/finish handler
        AtomicBoolean timePlanNotSet = new AtomicBoolean(true);
        // Both flags start true and ConfigCallable can only switch them to false, so each stays
        // true only if no export had a time plan (or server).
        AtomicBoolean serverNotSet = new AtomicBoolean(true);

        // create dialog descriptor
        WizardDescriptor wizardDesc = ConfigurationWizard.createWithCallable(
                // first wizard step: retrieve configuration items from all export data objects
                new ConfigCallable(edos, timePlanNotSet, serverNotSet),
                // finish clicked
                new ExecuteOnFinish(edos, timePlanNotSet, serverNotSet, projSecManager));
        // With the pattern "{0}" only the title itself is shown, without the name of the current
        // wizard step.
        wizardDesc.setTitleFormat(new MessageFormat("{0}"));
        wizardDesc.setTitle(Bundle.ExportScheduleDialog_caption());

        // modal dialog
        Dialog dialog = DialogDisplayer.getDefault().createDialog(wizardDesc);
        dialog.setVisible(true);
        dialog.toFront();
    }

    @Override
    public boolean isEnabled() {
        // Needs at least one selected export and a licence that allows scheduling.
        return !m_Result.allInstances().isEmpty() && LicenseValidator.isLicenseValidForScheduling();
    }

    @Override
    public void registerWeakEnableListener(LookupListener lkpListener) {
        // Wrapped weakly so the lookup result does not keep the caller's listener alive; m_Result
        // is given as the source the weak listener detaches from once the listener is collected.
        m_Result.addLookupListener(WeakListeners.create(
                LookupListener.class, lkpListener, m_Result));
    }

    /**
     * Builds the common configuration of all selected exports
     */
    private static class ConfigCallable implements Callable<IConfiguration> {

        private final AtomicBoolean m_TimeplanNotSet;
        private final AtomicBoolean m_ServerNotSet;
        private final List<IExportDataObject> m_Edos;

        public ConfigCallable(
                List<IExportDataObject> edos,
                AtomicBoolean timeplanNotSet,
                AtomicBoolean serverNotSet) {
            m_Edos = edos;
            m_TimeplanNotSet = timeplanNotSet;
            m_ServerNotSet = serverNotSet;
        }

        @Override
        public IConfiguration call() throws Exception {
            // The first export's configuration is the template: its items receive the common
            // values and it is the base of the returned configuration.
            IExportConfiguration cfg0 = m_Edos.get(0).getConfiguration();
            String commonSchedule = cfg0.getTimeplanName();
            ServerData commonServerData = cfg0.getExecutingInstance();
            for (IExportDataObject edo : m_Edos) {
                IExportConfiguration cfg = edo.getConfiguration();
                String schedule = cfg.getTimeplanName();
                // Flips the shared flag to false at the first export with a time plan and never
                // back; for plans null then "Nightly", the flag goes true, then false.
                m_TimeplanNotSet.compareAndSet(true, (schedule == null));
                if (commonSchedule != null) {
                    // Once values differ the common value becomes null and stays null; for
                    // "A","A","B" it runs "A","A",null.
                    commonSchedule = commonSchedule.equals(schedule) ? commonSchedule : null;
                }
                ServerData executingInstance = cfg.getExecutingInstance();
                m_ServerNotSet.compareAndSet(true, (executingInstance == null));
                // Any export without a server, or with a server whose ID differs from the first
                // one, clears the common server.
                if (commonServerData != null) {
                    if (executingInstance == null) {
                        commonServerData = null;
                    } else {
                        commonServerData =
                                (commonServerData.getServerId() == executingInstance.getServerId()) ? commonServerData : null;
                    }
                }
            }
            IScheduleConfigInfo cfgInfo =
                    cfg0.getLookup().lookup(IScheduleConfigInfo.class);
            // A null here leaves the time plan empty in the dialog, meaning the exports disagreed
            // or the first had none.
            cfgInfo.getTimeplanElement().setValue(commonSchedule);

            IServerDataListConfigSubItem ciServer =
                    cfg0.getConfigurationItem(IServerDataListConfigSubItem.class);
            if (ciServer != null) {
                ciServer.setSelectedServer(commonServerData);
            }
            // The wizard shows only the schedule item, the server list and the email item of the
            // template.
            return FilterConfigItemConfiguration.showOnly(
                    cfg0, cfgInfo.getCfgItemClass(), IServerDataListConfigSubItem.class, IConfigurationItemEmail.class);
        }
    }

    /**
     * Local finish handler
     */
    private static class ExecuteOnFinish implements IExecuteOnFinish<IConfiguration> {

        private final List<IExportDataObject> m_Edos;
        private final AtomicBoolean m_TimePlanNotSet;
        private final AtomicBoolean m_ServerNotSet;
        private final ISubject m_ProjSecManager;

        public ExecuteOnFinish(
                List<IExportDataObject> edos,
                AtomicBoolean timePlanNotSet,
                AtomicBoolean serverNotSet,
                ISubject projSecManager) {
            m_Edos = edos;
            m_TimePlanNotSet = timePlanNotSet;
            m_ServerNotSet = serverNotSet;
            m_ProjSecManager = projSecManager;
        }

        @Override
        public void execute(IConfiguration cfgNew) throws DataObjectNotFoundException, IOException {

            // Each export is looked up again from its primary file and cast to ExportDataObject,
            // because only that type offers setConfiguration.
            for (IExportDataObject edo : m_Edos) {
                ExportDataObject exportDataObject =
                        (ExportDataObject) DataObject.find(edo.getPrimaryFile());
                IExportConfiguration cfgCurrent = exportDataObject.getConfiguration();

                // 1. update timeplan
                IScheduleConfigInfo cfgInfoCurrent =
                        cfgCurrent.getLookup().lookup(IScheduleConfigInfo.class);
                IScheduleConfigInfo cfgInfoNew =
                        cfgNew.getLookup().lookup(IScheduleConfigInfo.class);

                // The time plan chosen in the wizard is copied into the export's own
                // configuration.
                String newSchedule = (String) cfgInfoNew.getTimeplanElement().getValue();
                cfgInfoCurrent.getTimeplanElement().setValue(newSchedule);

                // 2. update server
                IServerDataListConfigSubItem ciServer =
                        cfgCurrent.getConfigurationItem(IServerDataListConfigSubItem.class);
                IServerDataListConfigSubItem ciServerNew =
                        cfgNew.getConfigurationItem(IServerDataListConfigSubItem.class);

                // Null when the edited configuration has no server item, which then clears the
                // export's server.
                ServerData newServer =
                        (ciServerNew != null ? ciServerNew.getSelectedServer() : null);
                if (ciServer != null) {
                    ciServer.setSelectedServer(newServer);
                }

                // 3. update email recipients
                IConfigurationItemEmail ciMail =
                        cfgCurrent.getConfigurationItem(IConfigurationItemEmail.class);
                IConfigurationItemEmail ciMailNew =
                        cfgNew.getConfigurationItem(IConfigurationItemEmail.class);

                // Recipients are copied as one string value; the wizard started from the first
                // export's recipients, so this value replaces those of every export.
                String mails =
                        (ciMailNew != null ? (String) ciMailNew.getRecipients().getValue() : null);
                if (ciMail != null) {
                    ciMail.getRecipients().setValue(mails);
                }

                // 4. now check if timeplan or server changed and check operation type
                boolean deleted =
                       ((newSchedule == null) || (newServer == null))
                       && (!m_TimePlanNotSet.get() || !m_ServerNotSet.get());
                // The operation is judged across the whole selection: delete when the new plan or
                // server is missing although some export had one, create when a plan or server is
                // set and no export had either, otherwise update. Example: no export had a plan or
                // server and the user picks both, so deleted is false and created is true, giving
                // CREATE.
                boolean created =
                        ((newSchedule != null) || (newServer != null)) && m_TimePlanNotSet.get() && m_ServerNotSet.get();
                // The configuration is written back only when the permission check passes; on
                // denial it is logged and the loop goes on with the next export.
                try {
                    if (deleted) {
                        m_ProjSecManager.checkPermission(ExportSchedulerPermission.Schedule_DELETE);
                    } else if (created) {
                        m_ProjSecManager.checkPermission(ExportSchedulerPermission.Schedule_CREATE);
                    } else {
                        m_ProjSecManager.checkPermission(ExportSchedulerPermission.Schedule_UPDATE);
                    }
                    // write export configuration back
                    exportDataObject.setConfiguration(cfgCurrent);
                } catch (AuthorizationException ex) {
                    SecurityUtils.getFailsafeLog().log(ex);
                }
            }
        }
    }

    /**
     * Factory class used by scheduling registration
     */
    public static class CreatorFactory implements ISchedulerProviderFactory {

        @Override
        public IScheduler createFor(Lookup context) {
            // Called by the scheduling registration with the selection context that feeds
            // m_Result.
            return new ExportScheduler(context);
        }

        @Override
        public SchedulableObject getSchedulableObjectType() {
            // Registers this scheduler for exports.
            return SchedulableObject.Export;
        }
    }
}
