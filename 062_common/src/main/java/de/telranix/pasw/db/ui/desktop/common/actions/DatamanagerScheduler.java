/*
 * Offers scheduling for a set of selected database action data objects. It checks read permission,
 * opens a wizard for time plan, executing server and email recipients, and writes the chosen
 * values back to every selected object. The callable prefills the first object's configuration
 * with the values all objects share and records, in two shared flags, whether any object already
 * had a time plan or server. The finish handler reads those flags to classify each change as
 * creating, updating or deleting a schedule, and checks the matching permission before saving.
 * Availability depends on a non-empty selection and on licence checks, and a nested service
 * factory builds one scheduler per context.
 */
package de.telranix.pasw.db.ui.desktop.common.actions;

import de.telranix.pasw.configuration.spi.FilterConfigItemConfiguration;
import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemEmail;
import de.telranix.pasw.configurationitems.spi.IScheduleConfigInfo;
import de.telranix.pasw.configurationitems.spi.server.IServerDataListConfigSubItem;
import de.telranix.pasw.configurationui.wizard.ConfigurationWizard;
import de.telranix.pasw.configurationui.wizard.IExecuteOnFinish;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.db.core.api.IDatabaseActionConfiguration;
import de.telranix.pasw.db.impl.common.LicenseValidator;
import de.telranix.pasw.db.impl.common.security.DatabaseActionSchedulerPermission;
import de.telranix.pasw.db.project.api.IDatabaseActionDataObject;
import de.telranix.pasw.db.project.impl.dataobject.DatabaseActionDataObject;
import de.telranix.pasw.filesystems.project.common.utils.ProjectQuery;
import de.telranix.pasw.premo.edition.EPremoEdition;
import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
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
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.WizardDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.loaders.MultiDataObject;
import org.openide.util.Lookup;
import org.openide.util.LookupListener;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.ServiceProvider;

/**
 * Works on whatever IDatabaseActionDataObject instances the context currently holds; schedule,
 * isEnabled and isLicensedForPremo query the result afresh each time.
 */
public class DatamanagerScheduler implements IScheduler {
    
    /**
     * Resolved once from the default lookup; decides whether the Premo licence check applies.
     */
    private static final IPremoFeatureToggleProvider PREMO_TOGGLE_PROVIDER
            = Lookup.getDefault().lookup(IPremoFeatureToggleProvider.class);
    
    /**
     * Live lookup result of the selected data objects; null when the scheduler was built with a
     * null context, in which case m_Lookup is empty.
     */
    private final Lookup.Result<IDatabaseActionDataObject> m_Result;
    private final Optional<Lookup> m_Lookup;
    
    /**
     *
     * @param context a {@link org.openide.util.Lookup} object
     */
    public DatamanagerScheduler(Lookup context) {
        m_Result = context == null ? null : context.lookupResult(IDatabaseActionDataObject.class);
        m_Lookup = Optional.ofNullable(context);
    }
    
    /** {@inheritDoc} */
    @Override
    public void schedule() {
        // Copying into a list gives the callable and finish handler one fixed selection for the
        // whole wizard session.
        ArrayList<IDatabaseActionDataObject> edos = new ArrayList<>();
        m_Result.allInstances().stream().forEach(iSchedule -> edos.add(iSchedule));
        
        if (!edos.isEmpty()) {
            //security
            final Project project = ProjectQuery.findFor(edos.get(0).getPrimaryFile());
            try {
                ISubject projSecManager = ProjectSecurity.of(project);
                // Read permission is required before the wizard opens; without it the
                // AuthorizationException is logged and nothing is shown.
                projSecManager.checkPermission(DatabaseActionSchedulerPermission.Schedule_READ);
                scheduleSecured(edos, projSecManager);
            } catch (final AuthorizationException ex) {
                SecurityUtils.getFailsafeLog().log(ex);
            }
        }
    }
    
    private void scheduleSecured(List<IDatabaseActionDataObject> edos, final ISubject projSecManager) {
        // Both flags start true. The callable may clear them, and the finish handler relies on the
        // values the callable left in them.
        final AtomicBoolean timePlanNotSet = new AtomicBoolean(true);
        final AtomicBoolean serverNotSet = new AtomicBoolean(true);
        final WizardDescriptor wizardDesc = ConfigurationWizard.createWithCallable(
                new ConfigCallable(edos, timePlanNotSet, serverNotSet),
                new ExecuteOnFinish(edos, timePlanNotSet, serverNotSet, projSecManager));
        wizardDesc.setTitleFormat(new MessageFormat("{0}"));
        wizardDesc.setTitle(Bundle.ExportScheduleDialog_caption());
        
        final Dialog dialog = DialogDisplayer.getDefault().createDialog(wizardDesc);
        
        dialog.setVisible(true);
        dialog.toFront();
    }
    
    /** {@inheritDoc} */
    @Override
    public boolean isEnabled() {
        
        // Enabled only when something is selected, the Premo check passes and scheduling is
        // licensed; the emptiness test comes first and short-circuits the rest.
        return !m_Result.allInstances().isEmpty() 
                && isLicensedForPremo()
                && LicenseValidator.isLicenseValidForScheduling();
    }

    /**
     * determin the File object
     *
     * @return a {@link org.openide.filesystems.FileObject} object
     */
    private FileObject getFileObject(final IDatabaseActionDataObject iEdo) {
        // Yields null for data objects that are not MultiDataObjects, which the Premo check counts
        // as not licensed.
        FileObject fo = null;
        if(iEdo instanceof MultiDataObject){
            fo = ((MultiDataObject) iEdo).getPrimaryFile();
        }
        return fo;
    }
    
    /**
     * tests if the Licence is for Premo enough
     *
     * @return true if Premo is not active, or if the project of a data object
     * is valid for the standard Premo edition
     */
    private boolean isLicensedForPremo() {
        // Stays true while Premo is inactive. When it is active, one arbitrary selected object
        // decides: its project's Premo manager must accept the STANDARD edition, and an empty
        // selection or a null file object gives false.
        boolean isLicensedForP = true;
        if (PREMO_TOGGLE_PROVIDER.isPremoActive()) {
            isLicensedForP = m_Result.allInstances().stream().findAny().map(dataObject -> {
                FileObject fo = getFileObject(dataObject);
                return fo != null && ProjectQuery.findFor(fo)
                        .getLookup()
                        .lookup(IProjectPremoManager.class)
                        .isValidFor(EPremoEdition.STANDARD);
            }).orElse(Boolean.FALSE);
            
        }
        return isLicensedForP;
    }
    
    /**
     * Registers a weak {@link LookupListener} on the {@link Lookup.Result}
     * of this scheduler.
     *
     * @param  lkpListener the object to register
     */
    @Override
    public void registerWeakEnableListener(LookupListener lkpListener) {
        // The weak wrapper does not keep the listener alive and removes it from m_Result once the
        // listener has been collected.
        m_Result.addLookupListener(WeakListeners.create(LookupListener.class, lkpListener, m_Result));
    }
    
    /**
     * Builds the configuration the scheduling wizard edits from the first selected object,
     * prefilled with the values common to every selected object.
     */
    private static class ConfigCallable implements Callable<IConfiguration> {
        
        private final AtomicBoolean m_TimeplanNotSet;
        private final AtomicBoolean m_ServerNotSet;
        private final List<IDatabaseActionDataObject> m_Edos;
        
        /**
         *
         * @param edos
         * @param timeplanNotSet
         * @param serverNotSet
         */
        public ConfigCallable(final List<IDatabaseActionDataObject> edos, final AtomicBoolean timeplanNotSet, final AtomicBoolean serverNotSet) {
            m_Edos = edos;
            m_TimeplanNotSet = timeplanNotSet;
            m_ServerNotSet = serverNotSet;
        }
        
        /** {@inheritDoc} */
        @Override
        public IConfiguration call() throws Exception {
            // Starts from the first object's values; the loop, which visits that object again,
            // narrows them to what all objects share.
            IDatabaseActionConfiguration cfg0 = m_Edos.get(0).getConfiguration();
            String commonSchedule = cfg0.getTimeplanName();
            ServerData commonServerData = cfg0.getExecutingInstance();
            for (IDatabaseActionDataObject edo : m_Edos) {
                IDatabaseActionConfiguration cfg = edo.getConfiguration();
                
                String schedule = cfg.getTimeplanName();
                // compareAndSet writes only while the flag is still true, so the flag stays true
                // only if no object has a time plan. For example, null, "A", null clears it at the
                // second object, and it stays false.
                m_TimeplanNotSet.compareAndSet(true, schedule == null);
                // The common schedule survives only if every time plan equals the first one: "A",
                // "A", "B" leaves null, and a null first value stays null throughout.
                if (commonSchedule != null) {
                    commonSchedule = commonSchedule.equals(schedule) ? commonSchedule : null;
                }
                
                ServerData execInst = cfg.getExecutingInstance();
                m_ServerNotSet.compareAndSet(true, execInst == null);
                // A missing server on any object, or a server id differing (compared with ==) from
                // the first one's, clears the common server.
                if (commonServerData != null) {
                    if (execInst == null) {
                        commonServerData = null;
                    }
                    else {
                        commonServerData = commonServerData.getServerId() == execInst.getServerId() ? commonServerData : null;
                    }
                }
            }
            
            // The first object's own configuration is modified and returned. The wizard therefore
            // opens with the shared time plan and server, or with empty fields when the objects
            // differ.
            IScheduleConfigInfo cfgInfo = cfg0.getLookup().lookup(IScheduleConfigInfo.class);
            cfgInfo.getTimeplanElement().setValue(commonSchedule);

            IServerDataListConfigSubItem ciServer = (IServerDataListConfigSubItem) cfg0.getConfigurationItem(IServerDataListConfigSubItem.class);
            if (ciServer != null) {
                ciServer.setSelectedServer(commonServerData);
            }
            
            // Only the schedule item class reported by the config info, the server list and the
            // email item are visible in the wizard.
            return FilterConfigItemConfiguration.showOnly(cfg0, cfgInfo.getCfgItemClass(), IServerDataListConfigSubItem.class, IConfigurationItemEmail.class);
        }
    }
    
    /**
     * Applies the wizard result to every selected object, classifying the change with the shared
     * flags and checking the matching permission before each save.
     */
    private static class ExecuteOnFinish implements IExecuteOnFinish<IConfiguration> {
        
        
        private final List<IDatabaseActionDataObject> m_Edos;
        private final AtomicBoolean m_TimePlanNotSet;
        private final AtomicBoolean m_ServerNotSet;
        private final ISubject m_ProjSecManager;
        
        /**
         *
         * @param edos
         * @param timePlanNotSet
         * @param serverNotSet
         */
        public ExecuteOnFinish(List<IDatabaseActionDataObject> edos, AtomicBoolean timePlanNotSet, AtomicBoolean serverNotSet, final ISubject projSecManager) {
            m_Edos = edos;
            m_TimePlanNotSet = timePlanNotSet;
            m_ServerNotSet = serverNotSet;
            m_ProjSecManager = projSecManager;
        }
        
        /** {@inheritDoc} */
        @Override
        public void execute(IConfiguration cfgNew) throws DataObjectNotFoundException, IOException {
            
            for (IDatabaseActionDataObject edo : m_Edos) {
                // Each object is looked up again from its primary file and only its time plan,
                // server and email recipients are overwritten, so its other settings are kept.
                final DatabaseActionDataObject exportDataObject = (DatabaseActionDataObject) DataObject.find(edo.getPrimaryFile());
                IDatabaseActionConfiguration cfgCurrent = exportDataObject.getConfiguration();
                IScheduleConfigInfo cfgInfoCurrent = cfgCurrent.getLookup().lookup(IScheduleConfigInfo.class);
                IScheduleConfigInfo cfgInfoNew = cfgNew.getLookup().lookup(IScheduleConfigInfo.class);

                String newSchedule = (String) (cfgInfoNew.getTimeplanElement().getValue());
                cfgInfoCurrent.getTimeplanElement().setValue(newSchedule);

                IServerDataListConfigSubItem ciServer = (IServerDataListConfigSubItem) cfgCurrent.getConfigurationItem(IServerDataListConfigSubItem.class);
                IServerDataListConfigSubItem ciServerNew = (IServerDataListConfigSubItem) cfgNew.getConfigurationItem(IServerDataListConfigSubItem.class);
                // A server item missing from the new configuration counts as no server; email
                // recipients below follow the same rule.
                ServerData newServer = ciServerNew != null ? ciServerNew.getSelectedServer() : null;
                if (ciServer != null) {
                    ciServer.setSelectedServer(newServer);
                }

                IConfigurationItemEmail ciMail = (IConfigurationItemEmail) cfgCurrent.getConfigurationItem(IConfigurationItemEmail.class);
                IConfigurationItemEmail ciMailNew = (IConfigurationItemEmail) cfgNew.getConfigurationItem(IConfigurationItemEmail.class);
                String mails = ciMailNew != null ? (String) ciMailNew.getRecipients().getValue() : null;
                if (ciMail != null) {
                    ciMail.getRecipients().setValue(mails);
                }
                
                // if something was set and has been reset -> DELETE
                final boolean deleted = newSchedule == null && !m_TimePlanNotSet.get() || newServer == null && !m_ServerNotSet.get();
                // Created needs a new time plan or server while no selected object had either
                // before. Example: both flags are true and the user picks time plan "Nightly" with
                // no server. Deleted is false because serverNotSet is true, created is true, so
                // Schedule_CREATE is checked.
                final boolean created = (newSchedule != null || newServer != null) && (m_TimePlanNotSet.get() && m_ServerNotSet.get());
                
                // A failed check skips saving only this object; the failure is logged and the loop
                // goes on with the next object.
                try {
                    if (deleted) {
                        m_ProjSecManager.checkPermission(DatabaseActionSchedulerPermission.Schedule_DELETE);
                    }
                    else if (created) {
                        m_ProjSecManager.checkPermission(DatabaseActionSchedulerPermission.Schedule_CREATE);
                    }
                    else {
                        m_ProjSecManager.checkPermission(DatabaseActionSchedulerPermission.Schedule_UPDATE);
                    }
                    // Written only after the permission check passes; otherwise the changes made
                    // above are not persisted.
                    exportDataObject.setConfiguration(cfgCurrent);
                }
                catch (final AuthorizationException ex) {
                    SecurityUtils.getFailsafeLog().log(ex);
                }
            }
        }
    }
    
    /**
     * Creator Factory {@link ISchedulerProviderFactory}
     */
    @ServiceProvider(service = ISchedulerProviderFactory.class)
    public static class CreatorFactory implements ISchedulerProviderFactory {
        
        /**
         * creates an instance of {@link DatamanagerScheduler}
         *
         * @param context of {@link IDatabaseActionDataObject}
         * @return a new instance of {@link DatamanagerScheduler}
         */
        @Override
        public IScheduler createFor(Lookup context) {
            
            // Registered in the default lookup through @ServiceProvider; each call builds a new
            // scheduler bound to the given context, and the factory keeps no state.
            return new DatamanagerScheduler(context);
        }
        
        /**
         * {@inheritDoc}
         */
        @Override
        public SchedulableObject getSchedulableObjectType() {
            // Marks the objects this factory schedules as DataManager objects.
            return SchedulableObject.DataManager;
        }
    }
    
}
