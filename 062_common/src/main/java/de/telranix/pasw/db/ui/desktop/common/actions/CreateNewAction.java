/*
 * Lets the user create a new database action in a project folder through a configuration wizard,
 * then either save it as a new file in that folder or run it once without saving. The wizard gets
 * a callable that prepares a DatabaseActionConfiguration with some items hidden. On finish, a
 * second dialog offers a default file name and the set of names already in use, both derived from
 * the folder's children, and asks whether to save. Saving creates the file atomically on the
 * folder's file system and stores the configuration on its data object. Direct execution instead
 * hands the configuration to the project's database action executor, using a throwaway in-memory
 * file.
 */
package de.telranix.pasw.db.ui.desktop.common.actions;

import de.telranix.pasw.configuration.spi.FilterConfigItemConfiguration;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemEmail;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemSchedule;
import de.telranix.pasw.configurationitems.spi.server.IServerDataListConfigSubItem;
import de.telranix.pasw.configurationitems.ui.dialog.ExecuteOrSaveDialog;
import de.telranix.pasw.configurationui.wizard.ConfigurationWizard;
import de.telranix.pasw.configurationui.wizard.IExecuteOnFinish;
import de.telranix.pasw.db.project.impl.ServerDataHelper;
import de.telranix.pasw.db.project.impl.configuration.DatabaseActionConfiguration;
import de.telranix.pasw.db.project.impl.dataobject.DatabaseActionDataObject;
import de.telranix.pasw.db.project.impl.execution.DatabaseActionExecutorPool;
import de.telranix.pasw.db.ui.desktop.common.contextinterfaces.ExecuteWorker;
import de.telranix.pasw.filesystems.project.common.BaseFileSystem;
import de.telranix.pasw.filesystems.project.common.utils.ProjectQuery;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.reporting.core.api.IReportSizeManager;
import de.telranix.pasw.tm.configuration.api.ITMDetailsListConfigSubItemSingle;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.WizardDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Lookup;

/**
 * Holds only the folder data object; the project and the target directory are derived from it on
 * every use, so one instance can serve several creations.
 */
public class CreateNewAction implements ActionListener {

    /**
     * Looked up once when the class loads; its default small size fixes the wizard dialog's
     * dimensions.
     */
    private static final IReportSizeManager REPORT_SIZE_MANAGER = Lookup.getDefault().lookup(IReportSizeManager.class);

    /**
     * Prefix of generated default names; onFinish scans the folder for names with this prefix to
     * pick the next number.
     */
    private static final String PREFIX_NEW_EXPORT = "newAction_";

    /**
     * Folder the new action is saved into; its primary file is both the target directory and the
     * key used to find the owning project.
     */
    private final DataObject m_DataObject;

    /**
     *
     * @param treeFolderFO a {@link org.openide.loaders.DataObject} object
     */
    public CreateNewAction(DataObject treeFolderFO) {
        m_DataObject = treeFolderFO;
    }

    /**
     * Resolved anew on every call, so configuration building and direct execution each look up the
     * project at that moment.
     */
    private Project retrieveProject() {
        return ProjectQuery.findFor(m_DataObject.getPrimaryFile());
    }

    /** {@inheritDoc} */
    @Override
    public void actionPerformed(ActionEvent e) {
        // A plain click starts the wizard without preloaded settings.
        create(null);
    }

    /**
     * A non-null loader fills the new configuration with existing values before the wizard shows
     * it; null starts from the initialised defaults.
     */
    public void create(final IConfigLoader loader) {
        createSecured(loader);
    }

    private void createSecured(final IConfigLoader loader) {

        // Deferred in a callable that the wizard invokes to obtain the configuration it edits, so
        // project lookup and item setup happen only then.
        Callable<IConfiguration> configCallable = () -> {

            // create configuration item list
            Project p = retrieveProject();
            DatabaseActionConfiguration createConfiguration = new DatabaseActionConfiguration(p, null, ServerDataHelper.getServerDataList(p));
            // Initialised before loading so the loader writes into a fully set up item list.
            createConfiguration.init();

            if (loader != null) {
                createConfiguration.load(loader);
            }

            // Schedule, single details list, server list and email items are hidden from the
            // creation wizard.
            return FilterConfigItemConfiguration.hide(createConfiguration, IConfigurationItemSchedule.class, ITMDetailsListConfigSubItemSingle.class, IServerDataListConfigSubItem.class, IConfigurationItemEmail.class);
        };

        final WizardDescriptor wizardDesc = ConfigurationWizard.createWithCallable(configCallable, onFinish());

        // With the format "{0}" the wizard title is exactly the text set on the next line.
        wizardDesc.setTitleFormat(new MessageFormat("{0}"));
        wizardDesc.setTitle(Bundle.Wizard_CreateNew_Title());

        final Dialog dialog = DialogDisplayer.getDefault().createDialog(wizardDesc);
        dialog.setSize(REPORT_SIZE_MANAGER.getDefaultSmallSize());
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
        dialog.toFront();

    }

    /**
     * Runs after the wizard finishes. It collects the folder's child names, proposes a free
     * default name, asks in a Swing dialog whether to save or execute, and then saves, executes or
     * does nothing.
     */
    private IExecuteOnFinish<IConfiguration> onFinish() {
        return (config) -> {

            Set<String> usedNames = new HashSet<>();

            // Next suggested number is one above the highest numeric suffix. For example, children
            // newAction_3, newAction_x and report give i = 4, because newAction_x fails to parse
            // and is ignored, so the default is newAction_4. With no such children it stays
            // newAction_1.
            int i = 1;
            for (FileObject fo : m_DataObject.getPrimaryFile().getChildren()) {
                String name = fo.getName();
                usedNames.add(name);
                if (name.startsWith(PREFIX_NEW_EXPORT)) {
                    String numberAsString = name.substring(PREFIX_NEW_EXPORT.length(), name.length());
                    try {
                        int n = Integer.parseInt(numberAsString);
                        i = Math.max(i, n + 1);
                    }
                    catch (final NumberFormatException ex) {
                        // ignore 
                    }
                }
            }

            // Written inside the Swing runnable and read afterwards on this thread; erg stays null
            // unless the user chose to save, and resultOk turns false only on cancel.
            final AtomicReference<String> erg = new AtomicReference<>(null);
            final AtomicReference<Boolean> resultOk = new AtomicReference<>(true);

            final String pagename = PREFIX_NEW_EXPORT + i;
            final Runnable runnable = () -> {
                final ExecuteOrSaveDialog dlg = new ExecuteOrSaveDialog(usedNames);
                dlg.setFilename(pagename);
                final DialogDescriptor dd = new DialogDescriptor(dlg, Bundle.Dialog_CreateNew_Title());
                dlg.setDialogDescriptor(dd);
                Object result = DialogDisplayer.getDefault().notify(dd);

                // Anything other than OK cancels. OK with save selected records the entered name,
                // while OK without save leaves erg null, which later selects direct execution.
                if (result != NotifyDescriptor.OK_OPTION) {
                    resultOk.set(false);
                }
                else if (dlg.isSave()) {
                    erg.set(dlg.getFilename());
                }
            };

            // Blocks until the dialog has been closed on the Swing event thread, so both
            // references hold the user's answer before they are read below.
            SwingUtilities.invokeAndWait(runnable);

            if (resultOk.get()) {
                if (erg.get() != null) {
                    saveAction(erg, config);
                }
                else {
                    executeDirectly(config);
                }
            }
        };
    }

    /**
     * Creates the file named by erg in the folder and stores the configuration in its data object.
     * If storing fails, the exception is rethrown here after the new file has been removed.
     */
    private void saveAction(final AtomicReference<String> erg, final IConfiguration config) throws IOException, FileStateInvalidException {
        final FileObject primaryFile = m_DataObject.getPrimaryFile();
        final FileSystem fileSystem = primaryFile.getFileSystem();

        String escapedName;

        // BaseFileSystem gets the chance to escape the user-entered name; other file systems
        // receive it unchanged.
        if (fileSystem instanceof BaseFileSystem) {
            escapedName = ((BaseFileSystem) fileSystem).escapeName(erg.get());
        }
        else {
            escapedName = erg.get();
        }
        // The consumer cannot throw a checked IOException, so the failure is parked here and
        // rethrown once create has returned.
        final AtomicReference<IOException> failure = new AtomicReference<>();
        create(fileSystem, primaryFile, escapedName, d -> {
            try {
                d.setConfiguration(config);
            }
            catch (IOException ex) {
                // A failure to store the configuration is logged, the created file is removed
                // and the error is passed on to the caller.
                Logger.getLogger(CreateNewAction.class.getName()).log(Level.WARNING, "Failed to create action", ex);
                try {
                    d.delete();
                }
                catch (IOException deleteEx) {
                    ex.addSuppressed(deleteEx);
                }
                failure.set(ex);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
    }

    /**
     * Creates the action file; uses the robust variant unless the system
     * property "pasw-create-dataobject-find-fix" is set to false.
     */
    public void create(FileSystem fileSystem, FileObject primaryFile, String escapedName, Consumer<DatabaseActionDataObject> consumer) throws IOException {

        // Boolean.valueOf yields true only for "true" in any letter case, so any other value, not
        // only "false", selects the legacy path.
        Boolean toggle = Boolean.valueOf(System.getProperty("pasw-create-dataobject-find-fix", "true"));
        if (toggle) {
            createRobust(fileSystem, primaryFile, escapedName, consumer);
        }
        else {
            createDoLegacy(fileSystem, primaryFile, escapedName, consumer);
        }
    }

    /**
     * Legacy System with create.data and find.
     */
    private void createDoLegacy(FileSystem fileSystem, FileObject primaryFile, String escapedName, Consumer<DatabaseActionDataObject> consumer) throws IOException {
        // File creation, data object lookup and the consumer all run inside one atomic action, so
        // the configuration is stored before the file system delivers events for the new file.
        fileSystem.runAtomicAction(() -> {
            FileObject fo = primaryFile.createData(escapedName, DatabaseActionDataObject.getExtension());
            DatabaseActionDataObject dataObject = (DatabaseActionDataObject) DataObject.find(fo);
            consumer.accept(dataObject);
        });
    }

    /**
     * Creates the file inside the atomic action, then looks it up again via the
     * file system root and finds the data object outside of it.
     */
    private void createRobust(FileSystem fileSystem, FileObject primaryFile, String escapedName, Consumer<DatabaseActionDataObject> consumer) throws IOException {
        AtomicReference<String> path = new AtomicReference<>();
        // Only file creation runs inside the atomic action; the path relative to the root is kept
        // so the file can be resolved again after the action has completed.
        fileSystem.runAtomicAction(() -> {
            FileObject fo = primaryFile.createData(escapedName, DatabaseActionDataObject.getExtension());
            path.set(fo.getPath());
        });
        FileObject readFo = fileSystem.getRoot().getFileObject(path.get());
        // The data object is found and the consumer runs outside the atomic action, on the file
        // object re-resolved from the root.
        DatabaseActionDataObject dataObject = (DatabaseActionDataObject) DataObject.find(readFo);
        consumer.accept(dataObject);
    }

    /**
     * Runs the configuration once without creating anything in the project folder.
     */
    private void executeDirectly(IConfiguration config) throws DataObjectNotFoundException, IOException {
        // The data object is backed by an in-memory file named "dummy". Registering it with the
        // project makes ProjectQuery resolve that file to the same project as the folder.
        FileSystem fs = FileUtil.createMemoryFileSystem();
        FileObject fo = fs.getRoot().createData("dummy", DatabaseActionDataObject.getExtension());
        ProjectQuery.register(fo, retrieveProject());
        DatabaseActionDataObject dataObject = (DatabaseActionDataObject) DataObject.find(fo);
        dataObject.setConfiguration(config);

        // The work is submitted to the project's executor for database actions, with the localized
        // task name.
        IProjectExecutorPool pool = retrieveProject().getLookup().lookup(IProjectExecutorPool.class);
        IProjectExecutorService executor = pool.getExecutor(DatabaseActionExecutorPool.getPoolName());
        executor.execute(new ExecuteWorker(dataObject.getConfiguration(), Bundle.Task_Name()));
    }
}
