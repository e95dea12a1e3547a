package de.telranix.pasw.project.ui.database;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.security.DatabaseOptimizePermission;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.project.DatabaseProject;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securityproject.ProjectSecurity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.Exceptions;

/**
 * An action listener which optimizes the database of a project in a separate
 * thread after the user has confirmed it.
 *
 */
@ActionID(category = "Project", id = "de.telranix.pasw.project.ui.database.OptimizeDatabaseAction")
@ActionRegistration(displayName = "#CTL_OptimizeDatabaseAction")
@ActionReference(path = "MyProjectsTab", position = 510)
public final class OptimizeDatabaseAction implements ActionListener {

    /**
     * Context in which this Action is run.
     */
    private final DatabaseProject m_Context;

    /**
     * Creates an Action which optimizes the database.
     *
     * @param context Context in which this Action is run.
     */
    public OptimizeDatabaseAction( DatabaseProject context ) {
        m_Context = context;
    }

    /**
     * Call {@link #startOptimizing} if available and after user confirmation.
     * @param manager the database manager
     */
    private void doOptimizationIfSupported( IDatabaseManager manager ) {
        //get database from manager
        final IDatabase database = manager.getLookup().lookup( IDatabase.class );

        // Without a database in the manager's lookup nothing happens and no message is shown.
        if( database != null ) {
            // Only a supporting database asks for confirmation; otherwise an informational message
            // is queued without blocking.
            if( database.supportsOptimisation() ) {
                String message = ResourceTool.getResource("OptimizeDatabaseAction.UserWarning");
                NotifyDescriptor.Confirmation desc = new NotifyDescriptor.Confirmation( message,
                        NotifyDescriptor.YES_NO_OPTION, NotifyDescriptor.WARNING_MESSAGE );
                Object userResult = DialogDisplayer.getDefault().notify(desc);
                // Answering No or closing the dialog both mean the database is not optimized.
                if( NotifyDescriptor.YES_OPTION == userResult ) {
                    startOptimizing( database );
                }
            }
            else{
                String message = ResourceTool.getResource("OptimizeDatabaseAction.NotSupportedMessage");
                NotifyDescriptor.Message desc = new NotifyDescriptor.Message( message, NotifyDescriptor.INFORMATION_MESSAGE );
                DialogDisplayer.getDefault().notifyLater( desc );
            }
        }
    }

    @Override
    public void actionPerformed( ActionEvent e ) {
        // First of all, make sure that the client has the necessary security
        // settings in order to perform this action.
        try
        {
            // The permission is checked before any dialog; a refusal is only logged and the user
            // sees nothing.
            ProjectSecurity.of(m_Context).checkPermission(DatabaseOptimizePermission.UPDATE);
            actionPerformedSecured();
        }
        catch ( AuthorizationException ex )
        {
            SecurityUtils.getFailsafeLog().log( ex );
        }
    }

    /**
     * Execute this action if the user is allowed to.
     */
    private void actionPerformedSecured()
    {
        //get database manager
        IDatabaseManager manager = m_Context.getLookup().lookup( IDatabaseManager.class );
        // Without a database manager the action silently does nothing.
        if( manager != null ) {
            //start optimizing process
            doOptimizationIfSupported( manager );
        }

    }

    /**
     * Creates a runner for the optimization and starts optimizing the
     * database in a new thread.
     * @param database the database
     */
    private void startOptimizing( final IDatabase database ) {
        // Storage failures are only printed; the user gets no message about success or failure.
        Runnable runner = () -> {
            try {
                database.optimize();
            } catch (StorageException ex) {
                Exceptions.printStackTrace(ex);
            }
        };
        // Optimizing runs on its own thread so the event dispatch thread is not blocked while it
        // runs.
        Thread t = new Thread(runner);
        // Set explicitly because a new thread otherwise inherits the priority of the thread
        // creating it.
        t.setPriority(Thread.NORM_PRIORITY);
        t.start();
    }

}
