/*
 * Menu action that imports devices from a zipped project backup into an existing project's
 * database. After the CREATE import/export permission check, openSecured shows a configuration
 * wizard built on a fresh ImportDevicesConfiguration. When the wizard finishes,
 * IExecuteOnFinishImpl reads the target project and archive path from the configuration, unpacks
 * the archive into a temporary directory and opens the unpacked project as a separate JanDB
 * database. Devices are then copied from that source database into the project's database, the
 * source is closed, the project's devices are reloaded and the temporary directory is deleted.
 */
package de.telranix.pasw.db.ui.desktop.common.actions;

import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.configurationitems.spi.devicelist.IImportDevicesConfigurationItem;
import de.telranix.pasw.configurationui.wizard.ConfigurationWizard;
import de.telranix.pasw.configurationui.wizard.IExecuteOnFinish;
import de.telranix.pasw.database.ConfigurationItems;
import de.telranix.pasw.database.EDatabaseInstance;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseCreatorFactory;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.marker.IPieMode;
import de.telranix.pasw.database.migration.IMigration;
import de.telranix.pasw.database.tools.MigrationHelper;
import de.telranix.pasw.db.core.spi.pie.IPieProvider;
import de.telranix.pasw.db.impl.common.security.ProjectImportExportPermission;
import de.telranix.pasw.db.project.impl.configuration.ImportDevicesConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.project.base.DatabaseProjectInitializer;
import de.telranix.pasw.project.base.state.database.DatabaseRestoreDriver;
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
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import org.apache.commons.io.FileUtils;
import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.WizardDescriptor;
import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionReferences;
import org.openide.awt.ActionRegistration;
import org.openide.awt.DynamicMenuContent;
import org.openide.util.Lookup;
import org.openide.util.NbBundle.Messages;
import org.openide.util.lookup.Lookups;
import org.zeroturnaround.zip.ZipUtil;

/**
 * Registered eagerly at position 3 of the database folder menu under the entry name
 * ImportBackupAction.
 */
@ActionID(category = "File",
        id = "de.telranix.pasw.db.ui.desktop.common.actions.ImportDevicesAction")
@ActionRegistration(
        iconBase = "de/telranix/pasw/db/ui/desktop/common/images/data_into.png",
        displayName = "#ImportDevicesAction_Open_Action",
        lazy = false)
@ActionReferences({
    @ActionReference(path = "InplaceEditor/Databasefolder/Menu",
            name = "ImportBackupAction",
            position = 3)
})
public final class ImportDevicesAction extends AbstractAction implements ActionListener {

    private static final IReportSizeManager REPORT_SIZE_MANAGER = Lookup.getDefault().lookup(IReportSizeManager.class);
    final URL iconURL = getClass().getResource("/de/telranix/pasw/db/ui/desktop/common/images/data_into.png");
    final ImageIcon image = new ImageIcon(iconURL);

    public ImportDevicesAction() {
        putValue(NAME, Bundle.ImportDevicesAction_Open_Action());
        putValue(Action.SMALL_ICON, image);

        putValue(DynamicMenuContent.HIDE_WHEN_DISABLED, true);
        // Always enabled, so HIDE_WHEN_DISABLED never hides this entry.
        setEnabled(true);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            //Security
            ISubject subject = SecurityUtils.getSubject();
            // A missing permission throws AuthorizationException, which is only logged, so the
            // wizard never opens without it.
            subject.checkPermission(ProjectImportExportPermission.CREATE);
            //execute secured
            openSecured();
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        }
    }

    private void openSecured() {
        // The callable builds and initialises a new ImportDevicesConfiguration for the wizard, and
        // IExecuteOnFinishImpl receives the configuration when the wizard finishes.
        WizardDescriptor wizardDesc = ConfigurationWizard.createWithCallable(
                () -> {
                    ImportDevicesConfiguration cfg = new ImportDevicesConfiguration();
                    cfg.init();
                    return cfg;
                },
                new IExecuteOnFinishImpl()
        );
        // The pattern "{0}" makes the dialog show the title set on the next line unchanged.
        wizardDesc.setTitleFormat(new MessageFormat("{0}"));
        wizardDesc.setTitle(Bundle.ImportDevicesAction_Open_Action());

        Dialog dialog = DialogDisplayer.getDefault().createDialog(wizardDesc);
        // Minimum and preferred size both use the report size manager's small default, so the
        // dialog opens at that size and cannot be shrunk below it.
        dialog.setMinimumSize(REPORT_SIZE_MANAGER.getDefaultSmallSize());
        dialog.setPreferredSize(REPORT_SIZE_MANAGER.getDefaultSmallSize());
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
        dialog.toFront();
    }

    // Wizard finish handler that performs the import; prepareSourceDb opens the unpacked backup,
    // and execute copies from it and cleans up.
    private class IExecuteOnFinishImpl implements IExecuteOnFinish<IConfiguration> {

        @Override
        public void execute(IConfiguration config) throws IOException, InterruptedException, InvocationTargetException, NotLicensedException {

            // Get the Project and get the Database Manager for the Project
            IImportDevicesConfigurationItem importDevicesConfigItem = (IImportDevicesConfigurationItem) config.getConfigurationItem(IImportDevicesConfigurationItem.class);
            // The item's project value is cast to Project; its lookup must supply an
            // IDatabaseManager whose own lookup holds the target IDatabase.
            Project project = (Project) importDevicesConfigItem.getProject().getValue();

            IDatabaseManager dbMgr = project.getLookup().lookup(IDatabaseManager.class);

            IDatabase targetDb;

            // get the target database from the manager's lookup
            targetDb = dbMgr.getLookup().lookup(IDatabase.class);
            // get the Path from the import config items value

            File createTempDirectory = Files.createTempDirectory("tempImportDevices").toFile();

            // The restore file value is a path string to a zip archive that ZipUtil unpacks into
            // the new temporary directory.
            String file = (String) importDevicesConfigItem.getRestoreFile().getValue();
            ZipUtil.unpack(new File(file), createTempDirectory);
            // The first entry of the temporary directory is taken as the project folder, so the
            // archive is expected to hold one top-level directory; an archive that unpacks to
            // nothing leaves no entry to index.
            String projectName = createTempDirectory.listFiles()[0].getName();
            File tmpProjectDir = new File(createTempDirectory, projectName);
            // prepareSourceDb runs before the try, so failures while opening the source propagate
            // out of execute instead of being logged below.
            IDatabase sourceDb = prepareSourceDb(tmpProjectDir);
            try {
                // Copies only devices from source to target, passing every device of the source,
                // the bounds 0 and Long.MAX_VALUE, and false.
                IPieProvider pieProvider = Lookup.getDefault().lookup(IPieProvider.class);
                // copy devices only from source to target

                pieProvider.copyDevicesOnly(sourceDb, targetDb, sourceDb.getDevices(), 0L, Long.MAX_VALUE, false);
                // The source database is disconnected and closed only after a successful copy, and
                // the device manager is reloaded after it.
                sourceDb.disconnect();
                sourceDb.close();
                //projecte neu laden
                IProjectDeviceManager deviceManager = project.getLookup().lookup(IProjectDeviceManager.class);
                deviceManager.reloadDevices();
                // Removing the temporary directory is the last step and happens only when all
                // earlier steps succeeded.
                FileUtils.deleteDirectory(createTempDirectory);
            } catch (IOException | NotLicensedException ex) {
                // An IOException or NotLicensedException is logged as a warning under the
                // DatabaseRestoreDriver logger and not rethrown; the steps after the failing call
                // are skipped.
                Logger.getLogger(DatabaseRestoreDriver.class.getName()).log(Level.WARNING, "importing devices failed", ex);
            }
        }

        /**
         * Opens the unpacked project directory as a JanDB database, connected and migrated; the
         * caller must disconnect and close the returned database.
         */
        private IDatabase prepareSourceDb(File projectPath) throws StorageException, NotLicensedException, IOException {
            Map<ConfigurationItems, String> connectionConfiguration = new HashMap<>();
            // The same map, with ProjectDir set to the absolute unpacked path, is used both for
            // the config file and as the database's connection configuration.
            connectionConfiguration.put(ConfigurationItems.ProjectDir, projectPath.getAbsolutePath());

            DatabaseProjectInitializer initializer = new DatabaseProjectInitializer(projectPath,
                    EDatabaseInstance.JanDB.getType(), connectionConfiguration);
            // The config file is written before the database is created and connected.
            initializer.createConfigFile();

            // Takes any registered factory whose type is JanDB; if none is registered the import
            // fails with IllegalStateException.
            IDatabaseCreatorFactory janDbFactory = Lookup.getDefault().lookupAll(IDatabaseCreatorFactory.class).stream().filter((IDatabaseCreatorFactory fac) -> {
                return fac.getType() == EDatabaseInstance.JanDB;
            }).findAny().orElseThrow(() -> new IllegalStateException("No JanDB Factory found!"));
            // The new database's lookup holds IPieMode.INSTANCE.
            IDatabase ret = janDbFactory.getDatabaseCreator().createDatabase(Lookups.fixed(IPieMode.INSTANCE));
            ret.setConfiguration(connectionConfiguration);

            ret.connect();
            // Migrations come from the connected database's lookup, so they run only after
            // connect().
            Collection<? extends IMigration> migrations = ret.getLookup().lookupAll(IMigration.class);
            MigrationHelper.doMigrations(migrations);
            return ret;
        }
    }

}
