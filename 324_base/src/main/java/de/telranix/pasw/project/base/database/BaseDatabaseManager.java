/*
 * Loads the project's database from the project settings, tests it, registers this server in it
 * and publishes the ready database through its own lookup and a property change event.
 * loadDatabase builds and connects a database through the default IDatabaseFactory using the
 * project properties. getDatabase, reached through startDatabase, adds the test, a device count
 * check, server registration and the subclass callbacks. Two atomic flags are shared state: one
 * lets only one caller load at a time and stays set after a successful load, and the other hides
 * migrations while an upgrade runs. The last test result and last error are kept for later
 * queries.
 */
package de.telranix.pasw.project.base.database;

import de.telranix.pasw.database.ConfigurationItems;
import de.telranix.pasw.database.DatabaseTestResult;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.migration.IMigration;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.database.server.ServerTypeEnum;
import de.telranix.pasw.database.tools.MigrationHelper;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.service.services.impl.TaskService;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.base.devices.DeviceCountCheck;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.configuration.Configuration;
import org.netbeans.api.project.Project;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * Abstract implementation of the database manager.
 */
public abstract class BaseDatabaseManager implements IDatabaseManager
{
    
    /**
     * Fires "migration finished" after a successful upgrade and
     * "UIDefaultDatabaseManager.Database", with the started database as new value, once
     * getDatabase succeeds.
     */
    private final PropertyChangeSupport m_ChangeSupport = new PropertyChangeSupport(this);
    /**
     * Backs m_Lookup, so an IDatabase becomes visible in getLookup only after getDatabase has
     * tested and registered it; subclasses can add more through getContent.
     */
    private final InstanceContent m_Content = new InstanceContent();
    private final Lookup m_Lookup = new AbstractLookup(m_Content);
    /**
     * True while upgradeDatabase runs; getMigrations returns an empty set during that time instead
     * of loading the database.
     */
    private final AtomicBoolean m_Migrating = new AtomicBoolean(false);
    /**
     * Claimed by the first caller of getDatabase and reset in its finally block unless loading
     * fully succeeded, so a failed start can be retried but a successful one is never repeated.
     */
    private final AtomicBoolean m_SomeIsLoadingOrDbIsLoaded = new AtomicBoolean(false);
    /**
     * Written by getDatabase and isNeedingUpgrade; null until one of them has tested a database.
     */
    private DatabaseTestResult m_LastTestResult = null;
    /**
     * Holds the localized message of the last load exception, or the module name from a
     * NotLicensedException.
     */
    private String m_LastError = null;
    private final Project m_Project;

    public BaseDatabaseManager( Project project )
    {
        m_Project = project;
    }
    
    /**
     * Each call connects a new database through loadDatabase, not the one in m_Lookup, and
     * collects all IMigration instances from its lookup; the result is empty while migrating or
     * when loading gives null.
     */
    public Collection<? extends IMigration> getMigrations() throws NotLicensedException
    {   
        Collection<? extends IMigration> migrations;
        if ( !m_Migrating.get() )
        {
            IDatabase db = loadDatabase();
            if ( db != null )
            {
                migrations = db.getLookup().lookupAll( IMigration.class );
            }
            else
            {
                migrations = Collections.EMPTY_SET;
            }
        }
        else
        {
            migrations = Collections.EMPTY_SET;
        }
        return migrations;
    }
    
    /**
     * compareAndSet lets only one upgrade run; a concurrent second call returns at once and does
     * nothing. Listeners hear of it only when doMigrations succeeds, a StorageException is printed
     * without an event, and finally clears the flag even on unchecked exceptions.
     */
    public void upgradeDatabase(Collection<? extends IMigration> migrations) throws NotLicensedException {
        if ( m_Migrating.compareAndSet( false, true ) )
        {
            try
            {
                MigrationHelper.doMigrations( migrations );
                m_ChangeSupport.firePropertyChange( "migration finished", null, null );
            }
            catch ( StorageException ex )
            {
                Exceptions.printStackTrace( ex );
            }
            finally
            {
                m_Migrating.compareAndSet( true, false );
            }
        }
    }
    
    @Override
    public void addPropertyChangeListener( PropertyChangeListener listener )
    {
        m_ChangeSupport.addPropertyChangeListener( listener );
    }

    protected InstanceContent getContent() {
        return m_Content;
    }
    /**
     * Called when the device count check or server registration throws StorageException for a
     * database that passed its test.
     */
    protected abstract void onDatabaseLoadFailed( Exception exception );
    /**
     * Runs after the database is in the lookup and listeners have been told; the default does
     * nothing.
     */
    protected void onDatabaseReady() {
    }
    
    /**
     * Called when loadDatabase returns null, just before the last test result is set to Failed.
     */
    protected abstract void onDatabaseNotFound();
    /**
     * Called for every test result other than OK; getDatabase then returns null although the
     * database was connected.
     */
    protected abstract void onDatabaseFailure( DatabaseTestResult testResult,
            IDatabase database );
    protected abstract ServerTypeEnum getServerType();
    protected abstract String getServerName();

    @Override
    public void startDatabase() throws NotLicensedException
    {
        // The result is dropped; callers reach the started database through getLookup.
        getDatabase();
    }
    /**
     * Load the database based on the settings from the current project.
     *
     * @return the loaded database. Can be null if there is no current project,
     * the database is not initialized (so, no information about the config is
     * existing), if one needs an upgrade or if there is any other database
     * exception.
     */
    private IDatabase getDatabase() throws NotLicensedException {
        // we want, that some is allowed to load just one db
        // everyone else can come later ;)
        IDatabase result = null;
        // Only the caller that turns the flag from false to true loads; concurrent callers, and
        // every caller after a successful load, get null at once.
        if (m_SomeIsLoadingOrDbIsLoaded.compareAndSet( false, true )) {
            boolean dbWasLoaded = false;
            try {
                result = loadDatabase();
                if (result == null)
                {
                    onDatabaseNotFound();
                    setLastTestResult( DatabaseTestResult.Failed );
                }
                else
                {
                    // Tests with the configuration map that loadDatabase set on the database.
                    DatabaseTestResult testResult = result.testDatabase(result.getConfiguration());
                    setLastTestResult( testResult );
                    switch ( testResult )
                    {
                        case OK:
                            // we have something that loads correctly
                            try
                            {
                                // A NotLicensedException from the device count check leaves this
                                // method; the finally block then resets the loading flag.
                                checkDeviceCount( result );

                                // register the server

                                String gridVisID = getServerName();
                                // The returned ServerData is stored on the project before the
                                // database is published.
                                ServerData serverdata = result.getServerDatabase().
                                        registerServer(
                                                gridVisID, getServerType(), "" ); //NOI18N
                                // save ServerData to project.
                                IProject dbProj = m_Project.getLookup().
                                        lookup( IProject.class );
                                dbProj.setServerData( serverdata );

                                // Publishing comes after registration, so consumers of the lookup
                                // only find a database that registered successfully.
                                m_Content.add( result );
                                m_ChangeSupport.
                                        firePropertyChange(
                                                "UIDefaultDatabaseManager.Database", null,
                                                result );
                                onDatabaseReady();
                                // Keeps the loading flag set in the finally block, so later
                                // startDatabase calls do not load again.
                                dbWasLoaded = true;
                            }
                            catch ( StorageException ex )
                            {
                                onDatabaseLoadFailed( ex );
                            }
                            break;
                        default:
                            onDatabaseFailure( testResult, result );
                            result = null;
                    }
                }
            }
            finally
            {
                if (!dbWasLoaded) {
                    // Reached on every failure path, including exceptions thrown above.
                    m_SomeIsLoadingOrDbIsLoaded.set( false );
                }
            }
        }

        return result;
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    /**
     * Connects a separate database and answers true only when its test returns OldFormat; a
     * NotLicensedException is printed and gives false. The test result is also recorded, so
     * getLastTestResult reflects this check.
     */
    public boolean isNeedingUpgrade()
    {
        boolean result = false;
        // try to open the db...
        IDatabase database = null;
        try
        {
            database = loadDatabase();
        }
        catch ( NotLicensedException ex )
        {
            Exceptions.printStackTrace( ex );
        }
        if ( database != null )
        {
            DatabaseTestResult testDatabase = database.testDatabase( database.
                    getConfiguration() );
            result = DatabaseTestResult.OldFormat.equals( testDatabase );
            setLastTestResult( testDatabase );
        }
        return result;
    }

    /**
     * Returns null when the project lookup has no IProject, when the factory finds no database for
     * the configured type, or after any other exception, which is printed and stored as last
     * error. A NotLicensedException stores its module name and is rethrown.
     */
    public IDatabase loadDatabase() throws NotLicensedException
    {
        // can have null, as we will get protected against that!
        IDatabase result = null;
        IProject dbProj = m_Project.getLookup().lookup(IProject.class);
        if (dbProj != null)
        {
            Lookup projectLookup = dbProj.getLookup();
            PropertiesWrapper propertiesWrapper = projectLookup.lookup( PropertiesWrapper.class );
            Configuration prjConfig = propertiesWrapper.getProperties();
            // A missing type becomes the empty string, which the factory compares against its
            // registered Type attributes.
            String dbType = prjConfig.getString("database.type", ""); // NOI18N

            try {
                // lookup the Databases
                IDatabaseFactory factory = Lookup.getDefault().lookup( IDatabaseFactory.class );
                result = factory.createDatabase( dbType, (Project)dbProj);

                if ( result != null ) {
                    Map<ConfigurationItems, String> dbConfig = convertProjectToDBConfig( prjConfig, dbProj );

                    // Configuration and task service are set before connect, so the connection
                    // uses the project settings; each load gets its own new TaskService.
                    result.setConfiguration( dbConfig );
		    TaskService ts = new TaskService();
                    result.setTaskService( ts );
                    result.connect();
                }
            }
            catch ( NotLicensedException nle )
            {
                setLastError( nle.getModule() );
                throw nle;
            }
            catch ( Exception ex )
            {
                Exceptions.printStackTrace( ex );
                setLastError( ex.getLocalizedMessage() );
                result = null;
            }
        }
        return result;
    }

    /**
     * The database is closed in finally even when DeviceCountCheck throws.
     */
    private void checkDeviceCount(IDatabase db) throws NotLicensedException, StorageException {
        db.open();
        try {
            List<DeviceInformation> devices = db.getDevices();
            DeviceCountCheck.checkDeviceCount( devices.size() );
        } finally {
            db.close();
        }
    }

    private void setLastTestResult( DatabaseTestResult result ) {
        m_LastTestResult = result;
    }

    @Override
    public DatabaseTestResult getLastTestResult() {
        return m_LastTestResult;
    }

    private void setLastError( String errMsg ) {
        m_LastError = errMsg;
    }

    @Override
    public String getLastError() {
        return m_LastError;
    }

    @Override
    public void removePropertyChangeListener( PropertyChangeListener listener ) {
        m_ChangeSupport.removePropertyChangeListener( listener );
    }
    
    /**
     * Copies five "database.*" keys into ConfigurationItems, with the empty string for missing
     * keys, plus the project directory path; for example only database.host=localhost gives Host
     * "localhost" and empty Port, Database, User and Password. dbProj must also be a Project,
     * otherwise the cast throws ClassCastException.
     */
    public static Map<ConfigurationItems, String> convertProjectToDBConfig(Configuration prjConfig, IProject dbProj )
    {
        Map<ConfigurationItems, String> config = new EnumMap<>( ConfigurationItems.class );
        config.put(ConfigurationItems.Host, prjConfig.getString("database.host", ""));
        config.put(ConfigurationItems.Port, prjConfig.getString("database.port", ""));
        config.put(ConfigurationItems.Database, prjConfig.getString("database.database", ""));
        config.put(ConfigurationItems.User, prjConfig.getString("database.user", ""));
        config.put(ConfigurationItems.Password, prjConfig.getString("database.password", ""));
        config.put(ConfigurationItems.ProjectDir, ( (Project)dbProj ).getProjectDirectory().getPath());
        
        return config;
    }
    
}
