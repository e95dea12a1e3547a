package de.telranix.pasw.project.ui.databasecopy;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

import de.telranix.pasw.database.security.DatabaseImportPermission;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.MissingResourceException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.WizardDescriptor;
import org.openide.util.ContextAwareAction;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.NbBundle;
import org.openide.util.WeakListeners;

/**
 * An Action that imports the data of another open project's database into
 * the database of the selected project.
 *
 *
 */
@ActionID(category = "Project", id = "de.telranix.pasw.project.ui.databasecopy.CopyDatabaseAction")
@ActionRegistration(displayName = "#importDatabase", lazy = false)
@ActionReference(path = "MyProjectsTab", position = 500)
public final class CopyDatabaseAction extends AbstractAction implements ContextAwareAction, LookupListener {

    /**
     * Listener that is called by the lookup when the action changes.
     */
    private final LookupListener m_LookupLstnr = new UpdateEnabledStateLstnr();

    /**
     * The Result for the look up, this allows us to track the projects of interest.
     */
    private final Lookup.Result<Project> m_ProjResult;

    /**
     * List of wizard steps, that must run in sequence.
     */
    private WizardDescriptor.Panel[] m_Panels;

    /**
     * Creates an Action for importing a database without a context.
     */
    public CopyDatabaseAction() {
        this( null );
    }

    /**
     * @param context Context in which this object is located.
     */
    public CopyDatabaseAction( Lookup context ) {
        // Hides the menu item whenever the action is disabled instead of showing it greyed out.
        putValue( "hideWhenDisabled", true );
        putValue( Action.NAME, NbBundle.getMessage( CopyDatabaseAction.class, "importDatabase" ) );

        // An instance without context never gets a project result; only instances from
        // createContextAwareInstance are bound to selected projects.
        if( context == null ) {
            changeEnableStateEdtSafe( false );
            m_ProjResult = null;
        } else {
            m_ProjResult = context.lookupResult( Project.class );
            // The lookup holds the listener only weakly; the m_LookupLstnr field keeps it
            // reachable for as long as this action exists.
            m_ProjResult.addLookupListener( WeakListeners.create( LookupListener.class, m_LookupLstnr, m_ProjResult ) );
            checkEnabledState();
        }

    }

    /**
     * The reported state depends only on the Professional license, not on the value passed to
     * setEnabled.
     */
    @Override
    public boolean isEnabled() {
        return LicenseManager.isEditionLicensed(Edition.PROFESSIONAL);
    }

    @Override
    public Action createContextAwareInstance( Lookup lkp ) {
        return new CopyDatabaseAction( lkp );
    }

    /**
     * Checks the current license state against this one and updates the enabled
     * state.
     */
    private void checkEnabledState() {
        changeEnableStateEdtSafe(LicenseManager.isEditionLicensed(Edition.PROFESSIONAL));
    }

    /**
     * Actually changes the state of the action.
     *
     * @param enabled <code>true</code> if the action should be enabled
     */
    private void changeEnabledState( boolean enabled ) {
        setEnabled( enabled );
    }

    @Override
    public void resultChanged(LookupEvent le) {
        checkEnabledState();
    }

    /**
     * Check if we are currently running in the AWT-EDT, and if not, queue the
     * activation check in the EDT message pump.
     *
     * @param enabled <code>true</code> if the action should be enabled
     */
    private void changeEnableStateEdtSafe(final boolean enabled) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                changeEnabledState(enabled);
            }
        };
        // setEnabled fires property changes to Swing components, so it must run on the event
        // dispatch thread; when already there it runs at once.
        if(SwingUtilities.isEventDispatchThread())
            runnable.run();
        else
            SwingUtilities.invokeLater(runnable);
    }

    @Override
    public void actionPerformed( ActionEvent ev ) {
        // Every project in the lookup gets its own permission check, confirmation and wizard; a
        // refused permission is logged and that project is skipped.
        Collection<? extends Project> allProj = m_ProjResult.allInstances();
        for(Project p : allProj )
        {
            // Check if we have the necessary permissions for this action.
            try
            {
                ProjectSecurity.of(p).checkPermission(DatabaseImportPermission.UPDATE);
                actionPerformedSecured(p);
            }
            catch ( AuthorizationException ex )
            {
                SecurityUtils.getFailsafeLog().log( ex );
            }
        }
    }

    private void actionPerformedSecured(final Project p) throws MissingResourceException {
        NotifyDescriptor d =
            new NotifyDescriptor.Confirmation( NbBundle.getMessage( getClass(), "WarningMessage" ),
                                               NbBundle.getMessage( getClass(), "WarningTitle" ),
                                               NotifyDescriptor.YES_NO_OPTION, NotifyDescriptor.WARNING_MESSAGE );

        Object res = DialogDisplayer.getDefault().notify( d );
        // The wizard opens only after the user confirms the warning with Yes.
        if( DialogDescriptor.YES_OPTION.equals( res ) ) {
            WizardDescriptor wizardDescriptor = new WizardDescriptor( getPanels() );
            wizardDescriptor.setTitleFormat( new MessageFormat( "{0}" ) );
            wizardDescriptor.setTitle( NbBundle.getMessage( getClass(), "WizardTitle" ) );
            // The wizard gets the copy target p as "actProject".
            assert p != null : "Project should be in lkp result if this action is enabled.";
            wizardDescriptor.putProperty( "actProject", p );

            Dialog dialog = DialogDisplayer.getDefault().createDialog( wizardDescriptor );
            dialog.setVisible( true );
            dialog.toFront();
            // True only when the user pressed Finish; any other way of closing the wizard copies
            // nothing.
            boolean cancelled = wizardDescriptor.getValue() == WizardDescriptor.FINISH_OPTION;
            if( cancelled ) {
                // "Source Project" is written by CopyDatabaseWizardPage.storeSettings, "TimeRange"
                // by the time range panel.
                Project projectSource = (Project)wizardDescriptor.getProperty( "Source Project" );
                TimeRange tr = (TimeRange)wizardDescriptor.getProperty( "TimeRange" );
                //Do Copy Database
                CopyDatabaseWorker cp = null;
                try {
                    // If the worker cannot be created, the exception is only printed and nothing
                    // is copied.
                    cp = new CopyDatabaseWorker( projectSource, p, tr );
                    cp.execute();
                }
                catch( StorageException ex ) {
                    Exceptions.printStackTrace( ex );
                }
            }
        }

    }

    /**
     * Creates the wizard panels and sets the properties that influence the
     * appearance of the wizard.
     *
     * @return an array of WizardPanels
     */
    private WizardDescriptor.Panel[] getPanels() {
        // Panels are created once and reused on every later run of this action instance.
        if( m_Panels == null ) {
            m_Panels = new WizardDescriptor.Panel[]{
                new CopyDatabaseWizardPanel(),
                new TimeRangeWizardPanel()
            };
            // All panels share one steps array, so each shows the full step list with its own
            // index marked as current.
            String[] steps = new String[m_Panels.length];
            for( int i = 0; i < m_Panels.length; i++ ) {
                // The step name is the panel component's name; CopyDatabaseWizardPage returns its
                // bundle text "Step1".
                Component c = m_Panels[i].getComponent();
                // Default step name to component name of panel. Mainly useful
                // for getting the name of the target chooser to appear in the
                // list of steps.
                steps[i] = c.getName();
                if( c instanceof JComponent ) {
                    // assume Swing components
                    JComponent jc = (JComponent)c;
                    jc.putClientProperty( WizardDescriptor.PROP_CONTENT_SELECTED_INDEX, i );
                    jc.putClientProperty( WizardDescriptor.PROP_CONTENT_DATA, steps );
                    jc.putClientProperty( WizardDescriptor.PROP_AUTO_WIZARD_STYLE, Boolean.TRUE );
                    jc.putClientProperty( WizardDescriptor.PROP_CONTENT_DISPLAYED, Boolean.TRUE );
                    jc.putClientProperty( WizardDescriptor.PROP_CONTENT_NUMBERED, Boolean.TRUE );
                }
            }
        }
        return m_Panels;
    }

    /**
     * Listener for changes that will cause this action to be re-evaluated.
     */
    private class UpdateEnabledStateLstnr implements LookupListener {

        /**
         * Re-evaluates the license state on every change of the selected projects, just like the
         * outer resultChanged.
         */
        @Override
        public void resultChanged( LookupEvent le ) {
            checkEnabledState();
        }
    }

}
