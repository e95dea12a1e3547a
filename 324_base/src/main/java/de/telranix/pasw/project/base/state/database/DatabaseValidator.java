/*
 * Starts the project's database and turns the outcome into a state driver response. A passing
 * database test gives OK; any other outcome gives Failed with a message and, where a matching
 * factory is registered, one follow-up action. Action factories come from the lookup of the
 * "IProject/state/actions" folder, which setLookupForActionPath can replace. For the not-licensed
 * and old-format outcomes, a watcher is attached alongside the action.
 */
package de.telranix.pasw.project.base.state.database;

import de.telranix.pasw.database.DatabaseTestResult;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.project.api.state.IStateAction;
import de.telranix.pasw.project.base.state.actions.IConfigureDatabaseActionFactory;
import de.telranix.pasw.project.base.state.actions.IMigrateDatabaseActionFactory;
import de.telranix.pasw.project.base.state.actions.IShowLicenseManagerActionFactory;
import de.telranix.pasw.project.base.state.actions.IUpgradeGridVisActionFactory;
import de.telranix.pasw.project.base.state.license.LicenseWatcher;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class DatabaseValidator
{
    private final IDatabaseManager m_DatabaseManager;
    private final Project m_Project;

    /**
     * Every factory lookup reads this field, so any replacement set through setLookupForActionPath
     * must be in place before startDatabase is called.
     */
    private Lookup m_LookupForActionPath = Lookups.forPath("IProject/state/actions");

    /**
     * Precondition: the project's lookup must hold an IDatabaseManager, because startDatabase and
     * the failed response call the manager directly.
     */
    public DatabaseValidator(Project project)
    {
        m_DatabaseManager = getDatabaseManagerFromProject(project);
        m_Project = project;

    }

    private IDatabaseManager getDatabaseManagerFromProject(Project project)
    {
        return project.getLookup().lookup(IDatabaseManager.class);
    }

    /**
     * Startet die Datenbank über den IDatabaseManager des Projekts und wertet das Testergebnis aus.
     *
     * @return Die Antwort mit dem Status des Datenbankstarts
     */
    public StateDriverResponse startDatabase()
    {
        StateDriverResponse result;
        try
        {
            // The start must run before the test result is read, because getLastTestResult reports
            // on the most recent start.
            m_DatabaseManager.startDatabase();
            result = checkTestResult(m_DatabaseManager.getLastTestResult());
        } catch (NotLicensedException ex)
        {
            result = createNotLicensedResponse();
        }
        return result;
    }

    private StateDriverResponse checkTestResult(DatabaseTestResult lastTestResult)
    {
        StateDriverResponse result;
        // Only OK, NewerFormat and OldFormat get specific handling. Any other DatabaseTestResult
        // value falls to the default branch and reports the manager's last error text.
        switch (lastTestResult)
        {
            case OK:
                result = createOKResponse();
                break;
            case NewerFormat:
                result = createNewerFormatResponse();
                break;
            case OldFormat:
                result = createMigrateResponse();
                break;
            default:
                result = createFailedResponse();
                break;
        }
        return result;

    }

    private StateDriverResponse createOKResponse()
    {
        return new StateDriverResponse.Builder(StateDriverStatus.OK).build();
    }

    private StateDriverResponse createNotLicensedResponse()
    {
        StateDriverResponse.Builder result = createFailedBuilder()
                .setMessage(Bundle.DatabaseNotLicensed());
        IShowLicenseManagerActionFactory licenseMgrFactory = getActionFactory(IShowLicenseManagerActionFactory.class);
        // Without a registered factory, the response carries only the message. No LicenseWatcher
        // is attached in that case either, since the watcher is set inside this branch.
        if (licenseMgrFactory != null)
        {
            IStateAction action = licenseMgrFactory.createAction();
            result.addAction(action);
            result.setErrorStateWatcher(new LicenseWatcher());
        }
        return result.build();
    }

    private StateDriverResponse createFailedResponse()
    {
        // The message comes from the manager's last error, so it describes the same failed start
        // that produced the test result.
        StateDriverResponse.Builder result = createFailedBuilder()
                .setMessage(m_DatabaseManager.getLastError());
        IConfigureDatabaseActionFactory confDbFactory = getActionFactory(IConfigureDatabaseActionFactory.class);
        if (confDbFactory != null)
        {
            IStateAction action = confDbFactory.createAction(m_Project);
            result.addAction(action);
        }
        return result.build();
    }

    private StateDriverResponse createNewerFormatResponse()
    {
        StateDriverResponse.Builder result = createFailedBuilder()
                .setMessage(Bundle.DatabaseFormatTooNew());
        IUpgradeGridVisActionFactory upgradeGVFactory = getActionFactory(IUpgradeGridVisActionFactory.class);
        if (upgradeGVFactory != null)
        {
            IStateAction action = upgradeGVFactory.createAction();
            result.addAction(action);
        }
        return result.build();
    }

    private StateDriverResponse createMigrateResponse()
    {
        StateDriverResponse.Builder result = createFailedBuilder()
                .setMessage(Bundle.DatabaseFormatTooOld());
        IMigrateDatabaseActionFactory migrateDbFactory = getActionFactory(IMigrateDatabaseActionFactory.class);
        if (migrateDbFactory != null)
        {
            IStateAction action = migrateDbFactory.createAction(m_Project);
            result.addAction(action);
            // The watcher listens on this same database manager, so it sees the "migration
            // finished" event when the migration finishes.
            result.setErrorStateWatcher(new UpgradeDatabaseWatcher(m_DatabaseManager));
        }
        return result.build();
    }

    private StateDriverResponse.Builder createFailedBuilder()
    {
        return new StateDriverResponse.Builder(StateDriverStatus.Failed);
    }

    /**
     * Returns null when no implementation of the requested factory type is registered in the
     * action lookup; every caller checks for that.
     */
    private <T> T getActionFactory(Class<T> clazz)
    {
        return m_LookupForActionPath.lookup(clazz);
    }

    /**
     * Protected hook for swapping the folder lookup, for example for one holding stub factories.
     */
    protected void setLookupForActionPath(Lookup lookupForActionPath)
    {
        m_LookupForActionPath = lookupForActionPath;
    }
}
