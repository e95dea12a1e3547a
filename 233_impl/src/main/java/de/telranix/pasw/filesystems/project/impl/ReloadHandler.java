package de.telranix.pasw.filesystems.project.impl;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.filesystems.project.api.IPluginConfigFileSystemNameProvider;
import de.telranix.pasw.filesystems.project.api.ISchedulableDataObject;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.project.api.reload.IReloadHandler;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.time.Instant;
import java.util.Date;
import java.util.Enumeration;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.util.Lookup;

/**
 * Re-initialises the schedulable data objects in every plugin configuration file system of one
 * project.
 */
public class ReloadHandler implements IReloadHandler {

    /**
     * Time span in which a file counts as recently modified.
     */
    private static final int TIME_IN_MILLISECONDS = 20_000;

    /**
     * One instance per project.
     */
    private static final One2OneInstanceHelper<Project, ReloadHandler> HELPER = new One2OneInstanceHelper<>();

    private final Project m_Project;

    public ReloadHandler(Project project) {
        m_Project = project;
    }

    /**
     * Gives one shared handler per project. The public constructor does not go through HELPER and
     * creates a separate one.
     */
    @ProjectServiceProvider(service = {IReloadHandler.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static ReloadHandler oneInstancePerProject(Project project) {
        return HELPER.get(project, () -> new ReloadHandler(project));
    }

    /**
     * @return reload period
     */
    @Override
    public int getPeriod() {
        return 1;
    }

    /**
     * Reloading/Force refresh of multiple resource folder.
     * <p>
     * Schedulable DataObjects (that are not new and not modified) are
     * "refreshed", using {@link ISchedulableDataObject#initSchedule()}.
     *
     */
    @Override
    public void reload() {
        //Use lookup to find all IPluginConfigFileSystemNameProvider interface instances
        Lookup.getDefault().lookupAll(IPluginConfigFileSystemNameProvider.class)
                .stream()
                .map(IPluginConfigFileSystemNameProvider::getPluginConfigName)
                .forEach(name -> {
                    PluginConfigurationFS fs = PluginConfigFileSystemInstanceHelper.oneInstancePerProject(m_Project, name);
                    // Refresh first, so that files added or removed on disk show up in the
                    // children listed below.
                    fs.refresh(false);
                    DataFolder dataFolder = DataFolder.findFolder(fs.getRoot());//fs.getRoot() returns the plugin config folder itself
                    // children(true) also descends into subfolders.
                    Enumeration<DataObject> childrens = dataFolder.children(true);

                    //iterate over children
                    while (childrens.hasMoreElements()) {
                        final DataObject d = childrens.nextElement();

                        // if the file is schedulable and was not modified recently, force reinit
                        if (d instanceof ISchedulableDataObject && !isNewOrModifiedFewSecondsAgo(d)) {

                            ((ISchedulableDataObject) d).initSchedule();
                        }

                    }
                });
    }

    /**
     * @see #reload()
     * @return position of this handler
     */
    @Override
    public int getPosition() {
        return 50000;
    }

    /**
     * If the given {@link DataObject} was modified a few seconds ago
     * (TIME_IN_MILLISECONDS ~ 20.000 milliseconds), or is a new file (the
     * timestamp was never set), this method returns {@code true}. See
     * {@link #reload() }
     *
     * @param d data object to check
     * @return true if new or modified recently
     */
    private static boolean isNewOrModifiedFewSecondsAgo(DataObject d) {
        FileObject fo = d.getPrimaryFile();
        Date modified = fo.lastModified();
        // Example: now = 100_000 and modified = 85_000 gives 15_000 < 20_000, so true. modified =
        // 70_000 gives 30_000, so false.
        long nowMillis = Instant.now().toEpochMilli();
        Long modifiedMillis = modified.getTime();
        logFine(() -> fo.getName() + " modified date: " + modifiedMillis);
        boolean ret = (nowMillis - modifiedMillis) < TIME_IN_MILLISECONDS;
        logFine(() -> String.format("isNewOrModifiedFewSecondsAgo: %s | %d < %d", ret, nowMillis - modifiedMillis, TIME_IN_MILLISECONDS));
        // A timestamp of 0 also counts as new. For such a file the difference would be far above
        // the window.
        return ret || modifiedMillis == 0L;
    }

    /**
     * Log with level FINE.
     *
     * The input has to be supplied through the provided Supplier functional.
     *
     * @param text The supplier for the message that should be logged.
     */
    private static void logFine(Supplier<String> text) {

        // The supplier is only evaluated when FINE is loggable, so the message strings cost
        // nothing otherwise.
        Logger.getLogger(ReloadHandler.class.getName()).log(Level.FINE, text);
    }

}
