/*
 * Backs up a project into a zip archive. createConfigurationItems offers three inputs: a device
 * list, a time range that is unlimited by default, and an output file. execute then builds a new
 * database in a temporary folder inside the chosen output directory. It copies the selected
 * devices, plus every device they depend on, for that time range from the project database through
 * the IPieProvider. It also stores the project's .conf file in that database and copies three
 * project folders beside it, then zips the temporary folder and deletes it.
 * createConfigurationItems passes this object to provider.provide before it reads m_Devices and
 * m_Project, and execute also relies on m_Project being set.
 */
package de.telranix.pasw.db.impl.scripts;

import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.ConfigurationItemDeviceList;
import de.telranix.pasw.configurationitems.ConfigurationItemOutputFile;
import de.telranix.pasw.configurationitems.ConfigurationItemTimerange;
import de.telranix.pasw.configurationitems.spi.IConfigSubItemTimerange;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemOutputFile;
import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.telranix.pasw.configurationitems.spi.devicelist.IDeviceListConfigSubItem;
import de.telranix.pasw.configurationitems.spi.rewi.IFileExtensionListFactory;
import de.telranix.pasw.database.ConfigurationItems;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.EDatabaseInstance;
import de.telranix.pasw.database.IBinaryStorage;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseCreatorFactory;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.devices.DeviceFilterHelper;
import de.telranix.pasw.database.marker.IPieMode;
import de.telranix.pasw.db.core.api.IDatabaseActionConfiguration;
import de.telranix.pasw.db.core.api.scripting.IDatabaseActionScript;
import de.telranix.pasw.db.core.spi.pie.IPieProvider;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.api.tools.StartEndPoints;
import de.telranix.pasw.device.core.service.api.services.IDeviceDependencyDescription;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.requestor.IAllDevicesRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.IProjectRequestor;
import de.telranix.pasw.tools.IApplicationNameService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.zeroturnaround.zip.ZipUtil;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDatabaseActionScript.class)
public class BackupProject implements IDatabaseActionScript, IAllDevicesRequestor, IProjectRequestor {

    /**
     * Orders the set built in collectDevicesWithChildren in reverse of DeviceIdComparator. Because
     * a TreeSet uses this comparator for equality, entries it ranks equal are stored only once.
     */
    private static final Comparator COMPARATOR_DEV_IDS_REVERSE = new DeviceInformation.DeviceIdComparator().reversed();

    /**
     * Device list received through setDevices; only createConfigurationItems reads it, to build
     * the selectable list.
     */
    private List<DeviceInformation> m_Devices;
    /**
     * Project received through setProject; its name, lookup and directory are used by both
     * createConfigurationItems and execute.
     */
    private Project m_Project;

    @Override
    public List<IConfigurationItem> createConfigurationItems(IDataProvider provider) {
        // Must run first, because the lines below read m_Devices and m_Project, which are filled
        // through the requestor setters.
        provider.provide(this);

        ArrayList<IConfigurationItem> items = new ArrayList<>();
        // Only the selectable devices are narrowed here, dropping hierarchical submodules, groups
        // and deleted devices. A device dropped here can still reach the backup when
        // collectDevicesWithChildren adds the dependents of a selected device.
        List<DeviceInformation> filteredDevices = DeviceFilterHelper.filterOutHierarchicalDeviceSubmodulesAndGroups(m_Devices).stream().filter((dev) -> (!dev.isDeleted())).collect(Collectors.toList());
        ConfigurationItemDeviceList configurationItemDeviceList = new ConfigurationItemDeviceList(filteredDevices);

        ConfigurationItemTimerange cfgTimerange = new ConfigurationItemTimerange();
        // Both ends are set to Unlimited as default and initial value, so the whole history is
        // backed up unless the user narrows the range.
        cfgTimerange.getStartTimeRelative().setDefaultValue(StartEndPoints.Unlimited);
        cfgTimerange.getStartTimeRelative().setInitialValue(StartEndPoints.Unlimited);
        cfgTimerange.getEndTimeRelative().setDefaultValue(StartEndPoints.Unlimited);
        cfgTimerange.getEndTimeRelative().setInitialValue(StartEndPoints.Unlimited);

        IFileExtensionListFactory extFactory = Lookup.getDefault().lookup(IFileExtensionListFactory.class);
        // The output file chooser is limited to the extension list the factory provides for
        // backups.
        ConfigurationItemOutputFile cfgItemOutputFile = new ConfigurationItemOutputFile(extFactory.getForJanDbBackup(), false, false);
        // SIMPLE_SAFE is set as both the default and the current value, so a reset keeps the same
        // file type.
        cfgItemOutputFile.getType().setDefaultValue(IConfigurationItemOutputFile.Type.SIMPLE_SAFE);
        cfgItemOutputFile.getType().setValue(IConfigurationItemOutputFile.Type.SIMPLE_SAFE);
        // The file name part starts as the project's display name, for both the default and the
        // current value.
        cfgItemOutputFile.getPartFileName().setDefaultValue(ProjectUtils.getInformation(m_Project).getName());
        cfgItemOutputFile.getPartFileName().setValue(ProjectUtils.getInformation(m_Project).getName());

        // The items are added in the order devices, time range, output file, and execute looks
        // each one up by interface type.
        items.add(configurationItemDeviceList);
        items.add(cfgTimerange);
        items.add(cfgItemOutputFile);
        return items;
    }

    @Override
    public void execute(IDatabaseActionConfiguration conf) throws Exception {
        IConfigurationItemOutputFile outputFile = conf.getConfigurationItem(IConfigurationItemOutputFile.class);
        IDeviceListConfigSubItem devList = conf.getConfigurationItem(IDeviceListConfigSubItem.class);
        // The user's selection is widened to include the whole dependency tree of each selected
        // device.
        List<DeviceInformation> devices = collectDevicesWithChildren(devList);
        IConfigSubItemTimerange timerange = conf.getConfigurationItem(IConfigSubItemTimerange.class);

        // The range is taken in nanoseconds; its start and end go straight into the copy call
        // below.
        TimeRange timeRangeNano = timerange.getTimeRangeNano();

        String outputPath = outputFile.getPartPath().getValue();
        String outputFileName = outputFile.getComputedFilename();

        Path path = Paths.get(outputPath);
        // This only logs on failure. If the directory still does not exist,
        // Files.createTempDirectory below throws an IOException and the backup stops before any
        // database is created.
        makeSurePathIsCreated(path);

        // The temporary folder gets the prefix "tempProject" plus a generated suffix. It is the
        // zip root, so the archive holds a single top-level folder named after the project.
        Path createTempDirectory = Files.createTempDirectory(path, "tempProject");
        Path projectDir = createTempDirectory.resolve(ProjectUtils.getInformation(m_Project).getName());
        Files.createDirectories(projectDir);

        // The source database is the one registered in the project's database manager lookup.
        IDatabaseManager dbMgr = m_Project.getLookup().lookup(IDatabaseManager.class);
        IDatabase sourceDb = (IDatabase) dbMgr.getLookup().lookup(IDatabase.class);
        // The outer try/finally deletes the temporary folder whether zipping succeeds or any step
        // before it throws.
        try {
            IDatabase targetDb = createJanDB(projectDir);

            // The inner try/finally closes the target database even when copying fails. Because it
            // closes before packing, the database files are complete when they are zipped.
            try {
                IPieProvider pieProvider = Lookup.getDefault().lookup(IPieProvider.class);
                // This copies only the selected devices and their dependents, limited to the
                // chosen start and end times.
                pieProvider.copy(sourceDb, targetDb, devices, timeRangeNano.getStartTime(), timeRangeNano.getEndTime());

                // The project's configuration file travels inside the backup database's binary
                // storage rather than as a plain file.
                storeOriginalGridVisConfInBinstore(targetDb);

                copyProjectDirectories(projectDir);

                // Flushing happens before close, as the last write step.
                targetDb.flush();
            } finally {
                targetDb.close();
            }

            // This is reached only when every copy step succeeded and the target database is
            // closed.
            ZipUtil.pack(createTempDirectory.toFile(), new File(outputFileName));
        } finally {
            FileUtils.deleteDirectory(createTempDirectory.toFile());
        }
    }

    /**
     * Creates the directory and any missing parents. It never throws; each failure only produces a
     * WARNING log.
     */
    private void makeSurePathIsCreated(Path path) {
        final File f = path.toFile();
        if (!f.exists()) {
            final boolean mkdirsSuc = f.mkdirs();
            if (!mkdirsSuc) {
                Logger.getLogger(BackupProject.class.getName()).log(Level.WARNING, "Could not create dir {0}", path);
            }
        }
        // This second check catches the case where the folder is still missing after mkdirs; if
        // mkdirs already failed, the warning appears twice.
        if (!f.exists()) {
            Logger.getLogger(BackupProject.class.getName()).log(Level.WARNING, "Could not create dir {0}", path);
        }
    }

    /**
     * On IOException the failure is logged and an IOException "Could not initialize Backup DB" is
     * thrown; NotLicensedException propagates to the caller. Throws IllegalStateException when no
     * JanDB factory is registered.
     */
    private IDatabase createJanDB(Path projectPath) throws IOException, NotLicensedException {
        IDatabase ret;
        try {
            // Picks any registered factory whose type is EDatabaseInstance.JanDB. If several
            // match, which one is used is not defined.
            IDatabaseCreatorFactory janDbFactory = Lookup.getDefault().lookupAll(IDatabaseCreatorFactory.class).stream().filter((fac) -> (fac.getType() == EDatabaseInstance.JanDB)).findAny().
                    orElseThrow(() -> new IllegalStateException("No JanDB Factory found!"));

            // The new database is created with a lookup that holds only IPieMode.INSTANCE.
            ret = janDbFactory.getDatabaseCreator().createDatabase(Lookups.fixed(IPieMode.INSTANCE));

            // The only connection setting is ProjectDir, which points the new database at the
            // temporary project folder.
            Map<ConfigurationItems, String> connectionConfiguration = new HashMap<>();
            connectionConfiguration.put(ConfigurationItems.ProjectDir, projectPath.toString());

            // The same map is used first to create the database and then as its configuration;
            // connect and open follow in that order.
            ret.createDatabase(connectionConfiguration);
            ret.setConfiguration(connectionConfiguration);
            ret.connect();
            ret.open();

        } catch (IOException ex) {
            Logger.getLogger(BackupProject.class.getName()).log(Level.WARNING, "Could not initialize Backup DB", ex);
            // The original exception appears only in the log; the rethrown IOException carries no
            // cause.
            throw new IOException("Could not initialize Backup DB");
        }
        return ret;
    }

    @Override
    public String getDisplayName() {
        return Bundle.BackupProject_DisplayName();
    }

    @Override
    public String getUniqueName() {
        // This is a fixed identifier, unlike the localized display name.
        return "BackupProject";
    }

    @Override
    public String getDescription() {
        return Bundle.BackupProject_Description();
    }

    @Override
    public void setDevices(List<DeviceInformation> devices) {
        m_Devices = devices;
    }

    @Override
    public void setProject(Project project) {
        m_Project = project;
    }

    /**
     * Reads the configuration file from the project directory and stores it under its own file
     * name in the binary storage named "PIEBackup". If the file is missing, Files.readAllBytes
     * throws and the whole backup aborts.
     */
    private void storeOriginalGridVisConfInBinstore(IDatabase targetDb) throws StorageException, IOException {
        String cfgFile = getConfigurationFileName();
        Path cfgFilePath = Paths.get(FileUtil.toFile(m_Project.getProjectDirectory()).getAbsolutePath(), cfgFile);
        IBinaryStorage binstore = targetDb.getBinaryStorage("PIEBackup");

        // The entry's first argument is an empty string; the payload is the file's full byte
        // content.
        IBinaryStorage.BinaryStorageEntry entry = new IBinaryStorage.BinaryStorageEntry("", Files.readAllBytes(cfgFilePath));
        binstore.store(cfgFile, entry);
    }

    private static String getConfigurationFileName() {
        IApplicationNameService ans = Lookup.getDefault().lookup(IApplicationNameService.class);
        // Appends ".conf" to the application title; for example, the title "App" gives "App.conf".
        return String.format("%s.conf", ans.getApplicationTitle());
    }

    private void copyProjectDirectories(Path projectDir) throws IOException {
        File projDir = FileUtil.toFile(m_Project.getProjectDirectory());

        // Each of the three folders is copied as a whole, keeping its name, as a subfolder of the
        // new project folder.
        for( String folder : new String[]{"jasic", "graph", "topology"} ) {
            FileUtils.copyDirectoryToDirectory(new File(projDir, folder), projectDir.toFile());
        }
    }

    @Override
    public int getSortIndex() {
        // This is the smallest sort index among the scripts in this package.
        return 0;
    }

    private List<DeviceInformation> collectDevicesWithChildren(IDeviceListConfigSubItem devList) {
        // Collects into a set so that a device reached through several selections or dependency
        // paths is added once.
        Set<DeviceInformation> devicesWithChildren = new TreeSet<>(COMPARATOR_DEV_IDS_REVERSE);
        devList.getSelectedElementsList().getValue().stream().map(DeviceInformationListItem::getDeviceInformation).forEach((di) -> {
            devicesWithChildren.add(di);
            // A new HashSet per selected device keeps each device's subtree separate; duplicates
            // across subtrees are merged by the outer TreeSet.
            collectSubTreeIfAvailable(di.getDevice(), new HashSet<>()).
                    forEach((dev) -> {
                        // Each dependent IDevice is mapped back to its DeviceInformation through
                        // the device's own lookup.
                        devicesWithChildren.add(dev.getLookup().lookup(DeviceInformation.class));
                    });

        });
        return new ArrayList<>(devicesWithChildren);
    }

    /**
     * Walks the dependency tree depth first and adds every descendant of anchor, but not anchor
     * itself, to deviceTree. It returns that same set. A device without an
     * IDeviceDependencyDescription counts as having no children.
     */
    private Set<IDevice> collectSubTreeIfAvailable(IDevice anchor, Set<IDevice> deviceTree) {
        List<IDevice> children = Optional.ofNullable(anchor.getLookup().lookup(IDeviceDependencyDescription.class))
                .map(IDeviceDependencyDescription::getDependingDevices)
                .orElse(Collections.EMPTY_LIST);

        // Each child is added before its own children are visited, so the set fills in pre-order.
        children.stream()
                .map((child) -> {
                    deviceTree.add(child);
                    return child;
                })
                .forEachOrdered((child) -> {
                    collectSubTreeIfAvailable(child, deviceTree);
                });
        return deviceTree;
    }
}
