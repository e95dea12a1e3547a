/*
 * Registers a File menu action that restores a database project from a zip archive through a
 * configuration wizard. The action only runs when a system property enables it and the current
 * subject holds the import/export create permission. When the wizard finishes, the inner callback
 * unpacks the archive into a temp directory under the chosen parent directory and opens the
 * unpacked project as a JanDB source database, running its migrations. It then builds the target
 * project directory, copies three data folders into it, creates or checks the target database
 * according to its type, writes the project config and opens the project. The source database is
 * handed on through DatabaseRestoreDriver.MAPPING, keyed by the new project's directory path.
 */
package de.telranix.pasw.db.ui.desktop.common.actions;

import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.configurationitems.spi.database.IConfigurationItemMSSqlConnection;
import de.telranix.pasw.configurationitems.spi.database.IConfigurationItemSqlConnection;
import de.telranix.pasw.configurationitems.spi.database.IRestoreDatabaseConfigurationItem;
import de.telranix.pasw.configurationui.wizard.ConfigurationWizard;
import de.telranix.pasw.configurationui.wizard.IExecuteOnFinish;
import de.telranix.pasw.database.ConfigurationItems;
import de.telranix.pasw.database.DatabaseTestResult;
import de.telranix.pasw.database.EDatabaseInstance;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseCreatorFactory;
import de.telranix.pasw.database.marker.IPieMode;
import de.telranix.pasw.database.migration.IMigration;
import de.telranix.pasw.database.tools.MigrationHelper;
import de.telranix.pasw.db.impl.common.security.ProjectImportExportPermission;
import de.telranix.pasw.db.project.impl.configuration.DatabaseRestoreConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.project.base.DatabaseProjectInitializer;
import de.telranix.pasw.project.base.state.database.DatabaseRestoreDriver;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.reporting.core.api.IReportSizeManager;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import org.apache.commons.io.FileUtils;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.api.project.ui.OpenProjects;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.WizardDescriptor;
import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;
import org.openide.util.lookup.Lookups;
import org.zeroturnaround.zip.ZipUtil;

// CHECKSTYLE:OFF
@ActionID(category = "File",
        id = "de.telranix.pasw.db.ui.desktop.common.actions.RestoreDatabaseAction")
@ActionRegistration(iconBase = "de/telranix/pasw/ui/core/resources/empty_16x16.png",
        displayName = "#RestoreDatabaseAction.Open.Action")
@ActionReference(path = "Menu/File", position = 31)
public final class RestoreDatabaseAction extends AbstractAction implements ActionListener {

    /**
     * Looked up once from the global lookup when the class loads and used only to size the wizard
     * dialog, so openSecured needs an IReportSizeManager implementation to be registered.
     */
    private static final IReportSizeManager REPORT_SIZE_MANAGER 
            = Lookup.getDefault().lookup(IReportSizeManager.class);
    /**
     * Resolved against the classpath, and the loaded image becomes the action's small icon in the
     * constructor.
     */
    final URL iconURL = getClass().getResource("/de/telranix/pasw/db/ui/desktop/common/images/data_into.png");
    final ImageIcon image = new ImageIcon(iconURL);

    /**
     * The action stays disabled, and with hideWhenDisabled also hidden from the menu, unless the
     * feature property is "true" in any letter case, as Boolean.valueOf reads it; an absent
     * property falls back to "false".
     */
    public RestoreDatabaseAction() {
        putValue(Action.NAME, Bundle.RestoreDatabaseAction_Open_Action());
        putValue(Action.SMALL_ICON,image);
        putValue("hideWhenDisabled", true);
        final boolean isEnabled
                = Boolean.valueOf(System.getProperty("pasw-feature-databaseactionscript-BackupProject", "false"));
        setEnabled(isEnabled);
    }
    
    /**
     * The permission check runs before any UI. An AuthorizationException skips openSecured and is
     * only written to the failsafe log, so the user never sees the wizard.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            ISubject subject = SecurityUtils.getSubject();
            subject.checkPermission(ProjectImportExportPermission.CREATE);
            openSecured();
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        }
    }

    /**
     * The wizard gets a supplier that builds and inits a fresh DatabaseRestoreConfiguration, plus
     * the finish callback that does the actual restore. The title format "{0}" makes the window
     * title exactly the action's display name, and a null relative component centres the dialog on
     * screen.
     */
    private void openSecured() {
        WizardDescriptor wizardDesc = ConfigurationWizard.createWithCallable(() -> {
            DatabaseRestoreConfiguration cfg = new DatabaseRestoreConfiguration();
            cfg.init();
            return cfg;
        }, new IExecuteOnFinishImpl());
        wizardDesc.setTitleFormat(new MessageFormat("{0}"));
        wizardDesc.setTitle(Bundle.RestoreDatabaseAction_Open_Action());
        Dialog dialog = DialogDisplayer.getDefault().createDialog(wizardDesc);
        dialog.setMinimumSize(REPORT_SIZE_MANAGER.getDefaultSmallSize());
        dialog.setPreferredSize(REPORT_SIZE_MANAGER.getDefaultSmallSize());
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
        dialog.toFront();
    }

    /**
     * Finish callback: execute receives the configuration the wizard filled in and performs all
     * filesystem and database work on it.
     */
    private class IExecuteOnFinishImpl implements IExecuteOnFinish<IConfiguration> {

        /**
         * Creates the directory including any missing parents. A failure is only logged and never
         * thrown, so a directory that still does not exist shows up later as an IOException from
         * Files.createTempDirectory.
         */
        private void makeSurePathIsCreated(Path path) {
            File f = path.toFile();
            if (!f.exists()) {
                boolean mkdirsSuc = f.mkdirs();
                if (!mkdirsSuc) {
                    Logger.getLogger(RestoreDatabaseAction.class.getName()).log(Level.WARNING, "Could not create dir {0}", path);
                }
            }
            if (!f.exists()) {
                Logger.getLogger(RestoreDatabaseAction.class.getName()).log(Level.WARNING, "Could not create dir {0}", path);
            }
        }

        /**
         * The order of steps matters: the source database is prepared from the unpacked copy
         * before the target directory exists, and the connection map needs the database type
         * chosen in the wizard.
         */
        @Override
        public void execute(IConfiguration config) throws 
                IOException, 
                InterruptedException, 
                InvocationTargetException, 
                NotLicensedException {

            IRestoreDatabaseConfigurationItem dbConfigItem = config.getConfigurationItem(IRestoreDatabaseConfigurationItem.class);

            Path parentDir = Paths.get(dbConfigItem.getProjectParentDir().getValue());
            makeSurePathIsCreated(parentDir);

            // The temp directory lives inside parentDir and is named with the prefix "tempProject"
            // plus a generated suffix, so repeated restores do not collide.
            File createTempDirectory = Files.createTempDirectory(parentDir, "tempProject").toFile();

            String file = dbConfigItem.getRestoreFile().getValue();
            ZipUtil.unpack(new File(file), createTempDirectory);
            // The first entry that File.listFiles returns is taken as the project folder. For an
            // archive whose top level is Plant1/, projectName is Plant1, the unpacked project is
            // temp/Plant1 and the target becomes parentDir/Plant1.
            String projectName =createTempDirectory.listFiles()[0].getName();
            File tmpProjectDir =new File(createTempDirectory, projectName);
            // The unpacked project is opened as a JanDB database here, before the target project
            // is built, so its data stays reachable through the returned IDatabase.
            IDatabase sourceDb = this.prepareSourceDb(tmpProjectDir);

            IDatabaseCreatorFactory dbFactory = dbConfigItem.getDatabaseCreatorFactory().getValue().getFactory();

            EDatabaseInstance dbType = dbFactory.getType();

            // The wizard supplies connection values only for the server types; ProjectDir is added
            // to the same map just below.
            Map<ConfigurationItems, String> dbConfig = this.getDBConfig(config, dbType);

            File projectDir = new File(parentDir.toFile(), projectName);

            dbConfig.put(ConfigurationItems.ProjectDir, projectDir.getAbsolutePath());

            DatabaseProjectInitializer initializer = new DatabaseProjectInitializer(projectDir, dbType.getType(), dbConfig);

            // create the database project directory
            if (initializer.createDirecotry()) {
                // An IOException from copying, database creation or writing the config file
                // deletes the whole target project directory and is then rethrown, so no
                // half-built project is left in parentDir.
                try {
                    copyProjectDirectories(tmpProjectDir, projectDir);
                    // create the database or throw IOException
                    createDatabase(dbType == EDatabaseInstance.JanDB, initializer);
                    // create the database project config file
                    initializer.createConfigFile();
                }
                catch (IOException ex) {
                    FileUtils.deleteQuietly(projectDir);
                    throw ex;
                }

                // open project
                Project project = ProjectManager.getDefault().findProject(FileUtil.toFileObject(projectDir));
                // The source database is registered under the project directory path before the
                // project is opened.
                DatabaseRestoreDriver.MAPPING.put(project.getProjectDirectory().getPath(), sourceDb);
                OpenProjects.getDefault().open(new Project[]{project}, false);

            } 
            else {
                // Reached when createDirecotry returns false; no copying or database work has
                // happened at that point.
                throw new IOException(String.format("Could not create project directory[%s]", projectDir.getAbsolutePath()));
            }
        }
        
        /**
         * Copies each named subfolder into the target as a subdirectory of the same name, for
         * example tmp/jasic to projectDir/jasic.
         */
        private void copyProjectDirectories(File tmpProjectDir, File projectDir) throws IOException {
            String[] folders = {"jasic", "graph", "topology"};
            for(String folder: folders){
                FileUtils.copyDirectoryToDirectory(new File(tmpProjectDir,folder), projectDir);
            }
        }
        
        /**
         * Writes a JanDB config file into the unpacked project, creates a database from any
         * registered JanDB creator factory, and configures it with ProjectDir alone. It then
         * connects and runs every migration found in the database's lookup, so the archived data
         * is brought to the current schema. If no JanDB factory is registered, it throws
         * IllegalStateException.
         */
        private IDatabase prepareSourceDb(File projectPath) throws StorageException, NotLicensedException, IOException {
            Map<ConfigurationItems, String> connectionConfiguration = new HashMap<>();
            connectionConfiguration.put(ConfigurationItems.ProjectDir, projectPath.getAbsolutePath());
            DatabaseProjectInitializer initializer = new DatabaseProjectInitializer(
                    projectPath,
                    EDatabaseInstance.JanDB.getType(),
                    connectionConfiguration);
            
            initializer.createConfigFile();
            
            IDatabaseCreatorFactory janDbFactory = Lookup.getDefault().lookupAll(IDatabaseCreatorFactory.class).stream()
                    .filter(fac -> fac.getType() == EDatabaseInstance.JanDB)
                    .findAny().orElseThrow(() -> new IllegalStateException("No JanDB Factory found!"));
            IDatabase ret = janDbFactory.getDatabaseCreator().createDatabase(Lookups.fixed(IPieMode.INSTANCE));
            
            ret.setConfiguration(connectionConfiguration);
            ret.connect();
            
            Collection<? extends IMigration> migrations = ret.getLookup().lookupAll(IMigration.class);
            MigrationHelper.doMigrations(migrations);
            
            return ret;
        }

        /**
         * Worked example: MySQL yields Host, Port, User, Password and Database; MSSQLServer yields
         * those five plus Instance; JanDB or any other type yields an empty map, to which execute
         * then adds ProjectDir.
         */
        private Map<ConfigurationItems, String> getDBConfig(IConfiguration config, EDatabaseInstance dbType) {
            Map<ConfigurationItems, String> result = new EnumMap<>(ConfigurationItems.class);
            EnumSet<EDatabaseInstance> sqlTypes = EnumSet.of(EDatabaseInstance.MySQL, EDatabaseInstance.MSSQLServer);

            if (sqlTypes.contains(dbType)) {
                IConfigurationItemSqlConnection sqlConnection = config.getConfigurationItem(IConfigurationItemSqlConnection.class);

                result.put(ConfigurationItems.Host, sqlConnection.getHost().getValue());
                result.put(ConfigurationItems.Port, sqlConnection.getPort().getValue());
                result.put(ConfigurationItems.User, sqlConnection.getUser().getValue());
                result.put(ConfigurationItems.Password, sqlConnection.getPassword().getValue());
                result.put(ConfigurationItems.Database, sqlConnection.getDatabase().getValue());
            }

            if (dbType == EDatabaseInstance.MSSQLServer) {
                IConfigurationItemMSSqlConnection mssql = config.getConfigurationItem(IConfigurationItemMSSqlConnection.class);
                result.put(ConfigurationItems.Instance, mssql.getInstance().getValue());
            }

            return result;
        }

        /**
         * The Boolean is auto-unboxed; the only caller passes a primitive comparison result, so it
         * is never null. JanDB is created directly without any prompt, while every other type goes
         * through testDatabase and user dialogs.
         */
        private void createDatabase(Boolean defaultDB, DatabaseProjectInitializer initializer) throws IOException {
            if (defaultDB) {
            	initializer.createDatabase();
            }
            else {
        	// test the database existence and format
        	DatabaseTestResult testResult = initializer.testDatabase();

        	// if database already exists and has the correct format, ask the user if to use it
        	if (DatabaseTestResult.OK.equals(testResult)) {
        	    // OK means the database exists in the right format; it is reused only on Yes. Any
        	    // other answer, including closing the dialog, throws, and execute then deletes the
        	    // project directory.
        	    String question = ResourceTool.getResource("DatabaseProjectWizardIterator.UseExistDatabaseQuestion");
        	    String title = ResourceTool.getResource("DatabaseProjectWizardIterator.DatabaseExistsTitle");

        	    NotifyDescriptor desc = new NotifyDescriptor.Confirmation(question, title);

        	    if (!NotifyDescriptor.YES_OPTION.equals(DialogDisplayer.getDefault().notify(desc))) {
        		throw new IOException("Database exists and user did not want to use it!");
        	    }
        	}
        	// if database does not exists or has unknown format, ask, if to create it
        	else if (DatabaseTestResult.Failed.equals(testResult)) {
        	    NotifyDescriptor desc = new NotifyDescriptor.Confirmation("Do you want to create this database?", "Database does not exists!");

        	    if (!NotifyDescriptor.YES_OPTION.equals(DialogDisplayer.getDefault().notify(desc))) {
        		throw new IOException("Database does not exists and user did not want to create it!");
        	    }

        	    // Creation only runs after the user confirms with Yes.
        	    initializer.createDatabase();
        	}
        	// if database has newer format, the user has to abort the creation
        	else if (DatabaseTestResult.NewerFormat.equals(testResult)) {
        	    // A newer format is never accepted: there is no prompt, and the restore always
        	    // aborts here.
        	    throw new IOException("Database has the format of newer GridVis version!");
        	}
        	// if database has older format, ask the user to update the database
        	else if (DatabaseTestResult.OldFormat.equals(testResult)) {
        	    // On Yes the method returns without further work in this branch, and on any other
        	    // answer it throws. A result outside the four handled values also returns without
        	    // error.
        	    NotifyDescriptor desc = new NotifyDescriptor.Confirmation("Do you want to update this database?", "Database format too old!");

        	    if (!NotifyDescriptor.YES_OPTION.equals(DialogDisplayer.getDefault().notify(desc))) {
        		throw new IOException("Database format is too old and user did not want to update it!");
        	    }
        	}
            }
        }

    }

}
// CHECKSTYLE:ON
