/*
 * Provides a NetBeans menu action that edits the schedule, executing server and email recipients
 * of the selected database actions, with the summary item also shown, in one configuration wizard.
 * The action is enabled only while the context holds at least one ISchedule and the license allows
 * scheduling, and weakly registered selection and license listeners re-check this whenever either
 * changes. On invocation it needs READ permission on the project of the first selected action. It
 * then pre-fills the wizard from the first action's configuration with the values all selected
 * actions share. On finish it copies the edited values into every selected action and saves each
 * one only after a DELETE, CREATE or UPDATE permission check that depends on what was there
 * before.
 */
package de.telranix.pasw.db.ui.desktop.common.actions;

import de.telranix.pasw.configuration.spi.FilterConfigItemConfiguration;
import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemEmail;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemSchedule;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemSummary;
import de.telranix.pasw.configurationitems.spi.server.IServerDataListConfigSubItem;
import de.telranix.pasw.configurationui.wizard.ConfigurationWizard;
import de.telranix.pasw.configurationui.wizard.IExecuteOnFinish;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.db.core.api.IDatabaseActionConfiguration;
import de.telranix.pasw.db.impl.common.LicenseValidator;
import de.telranix.pasw.db.impl.common.security.DatabaseActionSchedulerPermission;
import de.telranix.pasw.db.project.api.IDatabaseActionDataObject;
import de.telranix.pasw.db.project.api.contextinterfaces.ISchedule;
import de.telranix.pasw.db.project.impl.dataobject.DatabaseActionDataObject;
import de.telranix.pasw.filesystems.project.common.utils.ProjectQuery;
import de.telranix.pasw.license.core.api.ILicenseManager;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.WizardDescriptor;
import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionReferences;
import org.openide.awt.ActionRegistration;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.util.WeakListeners;

/**
 * The schedule action.
 */
@ActionID(id = "de.telranix.pasw.db.ui.desktop.common.actions.ScheduleAction", category = "Database")
@ActionRegistration(displayName = "#Schedule", lazy=false)
@ActionReferences(value = {
    @ActionReference(path = "Menu/Database/ProjectActions/ExportActions", position = 300, separatorBefore = 200),
})
public final class ScheduleAction extends AbstractAction implements ContextAwareAction {

    // ---------------------------------------------------
    // Data Members
    // ---------------------------------------------------

    /**
     * The lookup result of {@code ISchedule}s.
     */
    private final Lookup.Result<ISchedule> m_Result;

    /**
     * The lookup listener registered on {@link #m_Result}.
     */
    private final LookupListener m_LookupLstnr = new LkpLstnr ();

    /**
     * The license change listener.
     */
    private final LicenseChangeListener m_LicChgLstnr = new LicenseChangeListener ();

    // ---------------------------------------------------
    // Constructors
    // ---------------------------------------------------

    /**
     * Constructor used by NetBeans IDE.
     */
    public ScheduleAction () {
        // Binds the instance that the eager (lazy=false) registration creates to the global
        // selection, so the menu item tracks whatever is currently selected.
        this (Utilities.actionsGlobalContext ());
    }

    /**
     * Constructor used for context-aware instantiation.
     * @param context the lookup as context
     */
    @SuppressWarnings ("LeakingThisInConstructor")
    public ScheduleAction (Lookup context) {
        // Menus hide this action instead of greying it out while it is disabled.
        putValue ("hideWhenDisabled", true);
        putValue ("Name", Bundle.Schedule ());
        
        // Without a context the action stays disabled for good: no listeners are registered, and
        // updateEnabledStatus is skipped because it reads m_Result.
        if (context == null) {
            setEnabled (false);
            m_Result = null;
            return;
        }
        
        // listen to license changes
        final ILicenseManager licMgr = LicenseManager.getDefault ();
        // The weak wrapper keeps the license manager from holding this action alive. The real
        // listener is a field so that it lives exactly as long as the action.
        licMgr.addPropertyChangeListener (WeakListeners.propertyChange (m_LicChgLstnr, licMgr));
        
        // get lookup result of currently selected ISchedules
        m_Result = context.lookupResult (ISchedule.class);
        // Same weak pattern as for the license listener. m_LookupLstnr must stay strongly
        // referenced by this action, or the weak wrapper would drop it.
        m_Result.addLookupListener (WeakListeners.create (LookupListener.class, m_LookupLstnr, m_Result));
        // Sets the initial state, because no lookup or license event has fired yet.
        updateEnabledStatus ();
    }

    // ---------------------------------------------------
    // Methods
    // ---------------------------------------------------

    /**
     * Opens a configuration wizard showing all schedule configuration items of selected database actions.
     * @param ev the event
     */
    @Override
    public void actionPerformed (ActionEvent ev) {
        // Gathers one data object per ISchedule in the current selection; with an empty selection
        // nothing happens.
        final ArrayList<IDatabaseActionDataObject> edos = new ArrayList<> ();
        for (ISchedule iSchedule : m_Result.allInstances ())
            edos.add (iSchedule.getExportDataObject ());
        if ( ! edos.isEmpty ()) {
            // Only the first selected object decides the project, so that project's permissions
            // govern all selected actions.
            final Project project = ProjectQuery.findFor (edos.get (0).getPrimaryFile ());
            try {
                final ISubject projSecManager = ProjectSecurity.of (project);
                // READ is needed just to open the wizard; a denial is only logged and no dialog
                // appears.
                projSecManager.checkPermission (DatabaseActionSchedulerPermission.Schedule_READ);
                actionPerformedSecured (edos, projSecManager);                
            } catch (AuthorizationException ex) {
                SecurityUtils.getFailsafeLog ().log (ex);
            }
        }
    }
    private void actionPerformedSecured (List<IDatabaseActionDataObject> edos,
                                         ISubject projSecManager) {
        // Mutable holders that the lambda and the anonymous finish handler can share. Each starts
        // true and stays true only while every selected action lacks the value. The callable fills
        // them, so the finish handler depends on it having run first.
        final AtomicBoolean timePlanNotSet = new AtomicBoolean (true);
        final AtomicBoolean serverNotSet = new AtomicBoolean (true);
        final WizardDescriptor wizardDesc = ConfigurationWizard.createWithCallable (() -> {
            final IDatabaseActionConfiguration cfg0 = edos.get (0).getConfiguration (); // show config of first schedule only
            String commonSchedule = cfg0.getTimeplanName ();
            ServerData commonServerData = cfg0.getExecutingInstance ();
            for (IDatabaseActionDataObject edo : edos) {
                final IDatabaseActionConfiguration cfg = edo.getConfiguration ();
                
                final String schedule = cfg.getTimeplanName ();
                // compareAndSet from true can only ever clear the flag. For timeplans null, "A",
                // null it becomes false at "A", and the third call fails because the flag is
                // already false.
                timePlanNotSet.compareAndSet (true, schedule == null);
                // Once null, the common timeplan stays null; any mismatch clears it. "Night",
                // "Night", "Weekly" ends as null, and the first pass compares cfg0 with itself.
                if (commonSchedule != null)
                    commonSchedule = commonSchedule.equals (schedule) ? commonSchedule : null;
                
                final ServerData executingInstance = cfg.getExecutingInstance ();
                serverNotSet.compareAndSet (true, executingInstance == null);
                // The common server survives only if every action has an executing instance whose
                // getServerId matches the first one's; a missing instance or a different id clears
                // it.
                if (commonServerData != null)
                    commonServerData = executingInstance == null ? null :
                           commonServerData.getServerId () == executingInstance.getServerId () ?
                                 commonServerData : null;
            }
            // The shared values are written into the first action's own configuration items, which
            // the wizard then displays. The schedule item is assumed present, while the server
            // item may be absent.
            final IConfigurationItemSchedule ciSchedule = (IConfigurationItemSchedule)
                    cfg0.getConfigurationItem (IConfigurationItemSchedule.class);
            ciSchedule.getSchedule ().setValue (commonSchedule);
            final IServerDataListConfigSubItem ciServer = (IServerDataListConfigSubItem)
                    cfg0.getConfigurationItem (IServerDataListConfigSubItem.class);
            if (ciServer != null)
                ciServer.setSelectedServer (commonServerData);
            // Restricts the wizard pages to these four item types of the first configuration.
            return FilterConfigItemConfiguration.showOnly (cfg0, new Class[] {
                    IConfigurationItemSchedule.class,
                    IServerDataListConfigSubItem.class,
                    IConfigurationItemEmail.class, 
                    IConfigurationItemSummary.class});
        }, new IExecuteOnFinish<IConfiguration> () {
            // set the schedule in the environment
            @Override
            public void execute (IConfiguration cfgNew) throws DataObjectNotFoundException, IOException {
                // Each selected action is re-found from its primary file and cast to the concrete
                // class, because setConfiguration is called on that class.
                for (IDatabaseActionDataObject edo : edos) {
                    final DatabaseActionDataObject exportDataObject =
                            (DatabaseActionDataObject) DataObject.find (edo.getPrimaryFile ());
                    final IDatabaseActionConfiguration cfgCurrent = exportDataObject.getConfiguration ();
                    final IConfigurationItemSchedule ciSchedule = (IConfigurationItemSchedule)
                            cfgCurrent.getConfigurationItem (IConfigurationItemSchedule.class);
                    final IConfigurationItemSchedule ciScheduleNew = (IConfigurationItemSchedule)
                            cfgNew.getConfigurationItem (IConfigurationItemSchedule.class);
                    // The edited timeplan is copied even when null, so an empty field clears every
                    // action's schedule.
                    final String newSchedule = (String) ciScheduleNew.getSchedule ().getValue ();
                    ciSchedule.getSchedule ().setValue (newSchedule);
                    
                    final IServerDataListConfigSubItem ciServer = (IServerDataListConfigSubItem)
                            cfgCurrent.getConfigurationItem (IServerDataListConfigSubItem.class);
                    final IServerDataListConfigSubItem ciServerNew = (IServerDataListConfigSubItem)
                            cfgNew.getConfigurationItem (IServerDataListConfigSubItem.class);
                    // If the edited configuration has no server item, the server is set to null;
                    // an action without a server item is left untouched.
                    final ServerData newServer = ciServerNew != null ? ciServerNew.getSelectedServer () : null;
                    if (ciServer != null)
                        ciServer.setSelectedServer (newServer);
                    
                    final IConfigurationItemEmail ciMail = (IConfigurationItemEmail)
                            cfgCurrent.getConfigurationItem (IConfigurationItemEmail.class);
                    final IConfigurationItemEmail ciMailNew = (IConfigurationItemEmail)
                            cfgNew.getConfigurationItem (IConfigurationItemEmail.class);
                    // Recipients likewise become null when the edited configuration has no email
                    // item.
                    final String mails = ciMailNew != null ? (String) ciMailNew.getRecipients ().getValue () : null;
                    if (ciMail != null)
                        ciMail.getRecipients ().setValue (mails);
                    
                    // check permissions
                    final boolean deleted = newSchedule == null && ! timePlanNotSet.get () ||
                               newServer == null && ! serverNotSet.get ();
                    // Creation means something is now set and no selected action had either a
                    // timeplan or a server before. Example: none had either, and the user picks
                    // "Night", so this is a create. Delete takes precedence over create;
                    // everything else counts as an update.
                    final boolean created = newSchedule != null || newServer != null ?
                                               timePlanNotSet.get () && serverNotSet.get () : false;
                    try {
                        if (deleted)
                            projSecManager.checkPermission (DatabaseActionSchedulerPermission.Schedule_DELETE);
                        else if (created)
                            projSecManager.checkPermission (DatabaseActionSchedulerPermission.Schedule_CREATE);
                        else
                             projSecManager.checkPermission (DatabaseActionSchedulerPermission.Schedule_UPDATE);
                        // Saved only after the matching permission passes. A denial is logged, and
                        // the loop moves on to the next action.
                        exportDataObject.setConfiguration (cfgCurrent);
                    } catch (AuthorizationException ex) {
                        SecurityUtils.getFailsafeLog ().log (ex);
                    }
                }
            }
        });
        
        // display wizard
        wizardDesc.setTitleFormat (new MessageFormat ("{0}"));
        wizardDesc.setTitle (Bundle.ExportScheduleDialog_caption ());        
        final Dialog dialog = DialogDisplayer.getDefault ().createDialog (wizardDesc);
        dialog.setVisible (true);
        // Raises the wizard above other windows.
        dialog.toFront ();
    }
    
    /**
     * Enables or disables this action, depending on the selection and the current license.
     */
    private void updateEnabledStatus () {
        // Requires at least one ISchedule in the context and a license valid for scheduling; both
        // conditions are rechecked on every selection or license event.
        setEnabled ( ! m_Result.allInstances ().isEmpty () &&
                       LicenseValidator.isLicenseValidForScheduling ());
    }

    /**
     * Called to create a context-aware instance of the action.
     * @param actionContext the action context
     * @return the action
     */
    public Action createContextAwareInstance (Lookup actionContext) {
        // Each context gets its own instance with its own lookup result and listeners.
        return new ScheduleAction (actionContext);
    }
    
    // ---------------------------------------------------
    // Inner classes
    // ---------------------------------------------------

    /**
     * The lookup listener on {@link #m_Result}.
     */
    private class LkpLstnr implements LookupListener { 
        public void resultChanged (LookupEvent le) {
            // Fired when the set of selected ISchedules changes.
            updateEnabledStatus ();
        }
    }
    
    /**
     * The license change listener.
     */
    private class LicenseChangeListener implements PropertyChangeListener {

        /**
         * Updates the enabled status of the action.
         * @param evt the event
         */
        @Override
        public void propertyChange (PropertyChangeEvent evt) {
            // Reacts to every license property change, whatever property changed.
            updateEnabledStatus ();
        }
    }
}
