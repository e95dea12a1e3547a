package de.telranix.pasw.tm.project.base.imprt;

import com.google.common.base.Strings;
import com.google.common.collect.Multimap;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFS;
import de.telranix.pasw.filesystems.project.impl.PluginConfigFileSystemInstanceHelper;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.tm.impl.base.jaxb.model.TIGroupInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.stream.Collectors;

import org.apache.commons.io.IOUtils;
import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;
import org.openide.filesystems.FileObject;

/**
 * Class for migrating old time plans to new time instants
 *
 */
public class TimeplanMigration {

    private static final String ID_TIMESYNCPLUGIN = "Telranix.TimeSyncPlugin";
    private static final String ID_TIMESYNCCONFIG = "timesyncconfig";

    private final IProject m_Project;

    public TimeplanMigration(IProject project) {
        m_Project = project;
    }

    /**
     * migrate time plans for device sync (auto and time)
     *
     * @param timePlansMultiMap multi map of time plans
     */
    public void migrateDeviceSchedules(Multimap<TIGroupInfo, String> timePlansMultiMap) {
        // Shown while only the lookups are being resolved; later progress messages replace it.
        String phCaption = "Migrating timeplans for device auto- and timesync...";

        // try-with-resources closes the handle even if a lookup throws.
        try (ProgressHandle handle = ProgressHandleFactory.createHandle(phCaption)) {

            handle.start();
            handle.switchToIndeterminate();

            IDatabaseManager dbMgr = m_Project.getLookup().lookup(IDatabaseManager.class);
            IDBDeviceManager dbDevMgr = m_Project.getLookup().lookup(IDBDeviceManager.class);
            IDatabase db = dbMgr.getLookup().lookup(IDatabase.class);
            List<DeviceInformation> devices = dbDevMgr.getDevices();

            IPluginConfiguration pluginConfig = db.getPluginConfiguration(ID_TIMESYNCPLUGIN);

            // Starts at -1 so the first device reports 0 units done and the last reports size - 1.
            AtomicInteger completed = new AtomicInteger(-1);

            handle.switchToDeterminate(devices.size());

            try {

                // Each device gets up to two tags on its matched plan: "AD" for auto sync and "TS"
                // for time sync.
                for (DeviceInformation device : devices) {

                    String msg = String.format("Migrating timeplans for %s", device.getDisplayName());
                    handle.progress(msg, completed.incrementAndGet());

                    String currentAutoSync = device.getAutoSync();
                    // A null or empty auto sync name, or one matching no imported plan, leaves the
                    // device unchanged.
                    Optional<TIGroupInfo> resolvedAutoSync = resolveOldTimePlanToNewOne(timePlansMultiMap.keySet(),
                            currentAutoSync);

                    // The old plan name is replaced by the new group's id.
                    resolvedAutoSync.ifPresent(as -> {
                        timePlansMultiMap.put(as, "AD");
                        device.setAutoSync(as.getId());
                    });

                    int devId = device.getDeviceId();

                    // The time sync plan name is stored per device id in the time sync plugin's
                    // configuration.
                    String currentTimeSync = pluginConfig.getConfiguration(ID_TIMESYNCCONFIG, devId);
                    Optional<TIGroupInfo> resolvedTimeSync = resolveOldTimePlanToNewOne(timePlansMultiMap.keySet(),
                            currentTimeSync);

                    if (resolvedTimeSync.isPresent()) {

                        TIGroupInfo ts = resolvedTimeSync.get();

                        timePlansMultiMap.put(ts, "TS");
                        pluginConfig.writeConfiguration(ID_TIMESYNCCONFIG, devId, ts.getId());

                    }
                }
            } catch (StorageException ex) {

                // A StorageException ends the loop, so the devices after the failing one are not
                // migrated.
                Logger.getLogger(TimeplanMigration.class.getName()).log(Level.SEVERE, "Could not convert TimePlans", ex);
            } finally {

                handle.finish();
            }
        }
    }

    /**
     * Tries to resolve an old time plan name into a new one
     *
     * @param timePlans set of new timePlans
     * @param current name of the old time plan; if null or empty, will return
     * empty optional
     * @return new time instant (if found) or empty optional if not found
     */
    private Optional<TIGroupInfo> resolveOldTimePlanToNewOne(Set<TIGroupInfo> timePlans, String current) {

        // Stays empty for a null or empty name.
        Optional<TIGroupInfo> result = Optional.empty();

        if (!Strings.isNullOrEmpty(current)) {

            // Matches on the name only; if several groups share a name, the first in the set's
            // iteration order wins.
            Optional<TIGroupInfo> newOne
                    = timePlans.stream().filter(group -> Objects.equals(group.getName(), current)).findFirst();
            result = newOne;
        }

        return result;
    }

    /**
     * migrate time plans from old to new time instant
     *
     * @param timePlansMultiMap mutli map of time instants
     */
    void migrateConfigData(Multimap<TIGroupInfo, String> timePlansMultiMap) {

        String phCaption = "Migrating timeplans for Reports, Exports and DatabaseActions...";

        try (ProgressHandle handle = ProgressHandleFactory.createHandle(phCaption)) {

            handle.start();
            handle.switchToIndeterminate();

            try {

                // Every group is processed, each in its own plugin config file system.
                for (MigrationGroup group : EnumSet.allOf(MigrationGroup.class)) {

                    PluginConfigurationFS pluginCfgFS = getPluginConfigFileSystem(m_Project, group);

                    FileObject root = pluginCfgFS.getRoot();

                    Enumeration<? extends FileObject> children = root.getChildren(true);
                    List<? extends FileObject> fos = Collections.list(children);

                    // Only files, searched recursively, that carry the group's extension.
                    List<FileObject> fileObjects = fos.stream().filter(fo -> fo.isData() && fo.hasExt(group.getExtension()))
                            .collect(Collectors.toList());

                    String msg = String.format("Migrating %s", group.name());

                    // The counter and the determinate range are reset per group, so the bar
                    // restarts for each group.
                    AtomicInteger completed = new AtomicInteger(-1);

                    handle.switchToDeterminate(fileObjects.size());

                    for (FileObject config : fileObjects) {

                        handle.progress(msg, completed.incrementAndGet());

                        String content = readFromFile(config);

                        // Tries each imported plan against the file until one matches.
                        for (TIGroupInfo timePlan : timePlansMultiMap.keySet()) {

                            // A null result means the file does not reference this plan, and
                            // writeToFile then leaves the file untouched.
                            String resolved = resolveOldTimePlanToNewOne(content, group, timePlan, timePlansMultiMap);
                            writeToFile(resolved, config);

                            // The multimap only gains a value under an existing key before this
                            // break, so its key set is not changed while it is iterated.
                            if (resolved != null) {

                                break;
                            }
                        }
                    }

                }

            } catch (IOException ex) {

                Logger.getLogger(TimeplanMigration.class.getName()).log(Level.SEVERE,
                        "Could not migrate TimePlans to new format", ex);
            } finally {

                handle.finish();
            }
        }
    }

    /**
     * Read the content of a configuration file
     *
     * @param config
     * @return content of the configuration as String
     * @throws IOException
     */
    protected String readFromFile(FileObject config) throws IOException {
        String content;
        try (InputStream in = config.getInputStream()) {
            // Files are read and written as UTF-8.
            content = IOUtils.toString(in, StandardCharsets.UTF_8.toString());
        }
        return content;
    }

    /**
     * find old TimePlan Name in the content with the pattern
     *
     * @param content
     * @param group
     * @return name (old Id) of the migration group or null, if not matching
     */
    protected String findOriginalTimePlanName(String content, MigrationGroup group) {
        // Only the first matching line counts.
        Matcher m = group.getPattern().matcher(content);
        return m.find() ? m.group(1) : null;
    }

    /**
     * Migrate one timePlan to a time instant
     *
     * @param content
     * @param group
     * @param timePlan
     * @param timePlansMultiMap
     * @return null or the new content as String
     */
    protected String resolveOldTimePlanToNewOne(String content, MigrationGroup group, TIGroupInfo timePlan,
            Multimap<TIGroupInfo, String> timePlansMultiMap) {

        String ret = null;

        // Example for Export: "ConfigurationItemSchedule.SCHEDULE=Night" with a plan named "Night"
        // and id "abc" becomes "ConfigurationItemTMDetailsListSingle.SCHEDULE=abc".
        Matcher m = group.getPattern().matcher(content);

        if (m.find()) {

            String oldId = m.group(1);

            // The file keeps its content unless the captured name equals this plan's name exactly.
            if (Objects.equals(oldId, timePlan.getName())) {

                String replaceWith = String.format(group.getReplacement(), timePlan.getId());
                // Records that the plan is used by this group, so the tag can be added to the plan
                // later.
                timePlansMultiMap.put(timePlan, group.getTag());
                // replaceFirst reads '$' and '\' in the replacement as group references and
                // escapes.
                ret = m.replaceFirst(replaceWith);
            }
        }

        return ret;
    }

    /**
     * Write a new time instant in a old configuration
     *
     * @param findAndReplace
     * @param config
     * @throws IOException
     */
    protected void writeToFile(String findAndReplace, FileObject config) throws IOException {
        // Null means nothing to write; otherwise the whole file is overwritten.
        if (findAndReplace != null) {
            try (OutputStream out = config.getOutputStream()) {
                IOUtils.write(findAndReplace, out, StandardCharsets.UTF_8.toString());
            }
        }
    }

    /**
     * Get the correct FileSystem by the MigrationGroup (one instance or
     * exportReport instance)
     *
     * @param project
     * @param group
     * @return fileSystem
     */
    protected PluginConfigurationFS getPluginConfigFileSystem(IProject project, MigrationGroup group) {
        PluginConfigurationFS pluginConfigurationFS;

        // Export and Report share the export/report file system; Datamanager uses the database
        // one.
        switch (group) {
            case Datamanager:
                pluginConfigurationFS = PluginConfigFileSystemInstanceHelper.databaseOneInstancePerProject(project);

                break;
            case Export:
            case Report:
                pluginConfigurationFS = PluginConfigFileSystemInstanceHelper.exportReportOneInstancePerProject(project);
                break;
            // Reached only if a constant is added to MigrationGroup without a case here.
            default:
                throw new IllegalStateException("Unknown MigrationGroup Type!");
        }

        return pluginConfigurationFS;
    }

}
