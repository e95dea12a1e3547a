/*
 * Supplies one database manager per project and turns database problems reported by the base class
 * into balloon notifications. When the base class calls onDatabaseFailure or onDatabaseNotFound,
 * setNotificationDisplayerInfos builds a NotificationDisplayerInfoStorage with a localized title,
 * description, icon and optional action, and showMessage then posts it to the Swing event thread
 * for display. Load failures are only logged. The server type and name are reported to the base
 * class as the desktop edition and the configured display name.
 */
package de.telranix.pasw.project.ui.database;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.database.DatabaseTestResult;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.server.ServerTypeEnum;
import de.telranix.pasw.project.DatabaseProject;
import de.telranix.pasw.project.base.database.BaseDatabaseManager;
import de.telranix.pasw.project.database.action.ConfigureDatabaseAction;
import de.telranix.pasw.project.state.actions.ActionWrapper;
import de.telranix.pasw.project.state.actions.MigrateDatabaseActionFactory;
import de.telranix.pasw.project.state.actions.UpgradeGridVisActionFactory;
import de.telranix.pasw.project.ui.options.gridvisname.GridVisNameUtil;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.Callable;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.awt.NotificationDisplayer;
import org.openide.util.Exceptions;
import org.openide.util.ImageUtilities;

public class DefaultDatabaseManager extends BaseDatabaseManager {

    /**
     * Maps each Project to its manager; the Callable in oneInstancePerProject is what HELPER uses
     * to construct one.
     */
    private static final One2OneInstanceHelper<Project, DefaultDatabaseManager> HELPER =
        new One2OneInstanceHelper<>();

    /**
     * Kept for lookups and for the project directory name that is appended to every notification
     * title.
     */
    private final Project m_Project;

    private DefaultDatabaseManager( Project project ) {
        super( project );
        m_Project = project;
    }

    /**
     * Deliver one instance of this object per project
     *
     * @param project the project
     * @return the <code>DefaultDatabaseManager</code> for this project
     */
    @ProjectServiceProvider(service = {de.telranix.pasw.database.IDatabaseManager.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static DefaultDatabaseManager oneInstancePerProject( final Project project ) {
        // The private constructor is reachable only through this factory, so project services
        // obtain the manager through HELPER rather than creating their own.
        return HELPER.get( project, new Callable<DefaultDatabaseManager>() {
            @Override
            public DefaultDatabaseManager call() throws Exception {
                return new DefaultDatabaseManager( project );
            }
        } );
    }

    @Override
    protected void onDatabaseFailure( DatabaseTestResult tResult, IDatabase database ) {
        NotificationDisplayerInfoStorage dbStorage;
        // OldFormat offers the migrate action for this project, NewerFormat offers the upgrade
        // action, and every other result offers the configure-database action for the
        // DatabaseProject found in the project lookup.
        switch( tResult ) {
            case OldFormat:
                dbStorage = setNotificationDisplayerInfos(
                    "DBManager.OldDBFormat",
                    "database_error.png",
                    new ActionWrapper( new MigrateDatabaseActionFactory().createAction(m_Project) ) );
                break;
            case NewerFormat:
                dbStorage = setNotificationDisplayerInfos(
                    "DBManager.NewerDBFormat",
                    "database_error.png",
                    new ActionWrapper( new UpgradeGridVisActionFactory().createAction() ) );
                break;
            default:
                dbStorage = setNotificationDisplayerInfos(
                    "DBManager.DBConnectionFailed",
                    "database_error.png",
                    new ConfigureDatabaseAction( (Project)m_Project.getLookup().lookup( DatabaseProject.class ) ) );
                break;
        }
        if(dbStorage != null )
            showMessage(dbStorage);

    }

    @Override
    protected void onDatabaseNotFound() {
        NotificationDisplayerInfoStorage dbStorage = setNotificationDisplayerInfos(
            "DBManager.CouldNotFindDB",
            "database_error.png",
            null);
        showMessage(dbStorage);
    }

    private void showMessage( NotificationDisplayerInfoStorage dbStorage ) {
        // A message without a title is dropped silently.
        if(dbStorage == null || dbStorage.getTitle() == null )
            return;
        final String fTitle = dbStorage.getTitle();
        final String fDescription = dbStorage.getDescription();
        final Icon fIcon = dbStorage.getIcon();
        // NotificationDisplayer.notify always receives a non-null listener, because a missing one
        // is replaced by an empty listener.
        final ActionListener fListener = dbStorage.getListener() != null ? dbStorage.getListener() : new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent evt ) {
            }
        };

        Runnable runner = new Runnable() {

            @Override
            public void run() {
                NotificationDisplayer displayer = NotificationDisplayer.getDefault();
                displayer.notify( fTitle, fIcon, fDescription, fListener, NotificationDisplayer.Priority.HIGH );
            }
        };
        // The notification is shown later on the Swing event thread, whichever thread reported the
        // problem.
        SwingUtilities.invokeLater( runner );
    }

    private NotificationDisplayerInfoStorage setNotificationDisplayerInfos(
        String res,
        String img,
        ActionListener listener ) {
        final NotificationDisplayerInfoStorage dbStorage = new NotificationDisplayerInfoStorage();
        // For res "DBManager.OldDBFormat" and a project directory named "Plant", the title is the
        // text of "DBManager.OldDBFormat.Title" followed by " [Plant]", and the description comes
        // from "DBManager.OldDBFormat.Description".
        dbStorage.setTitle(String.format("%s [%s]", ResourceTool.getResource(res + ".Title"),
                                                    m_Project.getProjectDirectory().getName()));
        // The image name is resolved inside the project images package.
        dbStorage.setIcon( ImageUtilities.loadImageIcon(
            "de/telranix/pasw/project/images/" + img,
            false ) );
        dbStorage.setDescription( ResourceTool.getResource(res + ".Description") );
        dbStorage.setListener( listener );
        return dbStorage;
    }

    @Override
    protected ServerTypeEnum getServerType() {
        return ServerTypeEnum.GridVisDesktop;
    }

    @Override
    protected void onDatabaseLoadFailed( Exception e ) {
        // Load failures are only logged through Exceptions and raise no notification.
        Exceptions.printStackTrace( e );
    }

    @Override
    protected void onDatabaseReady() {
        super.onDatabaseReady();
    }

   @Override
    protected String getServerName() {
        return GridVisNameUtil.getGridVisName();
    }
}
