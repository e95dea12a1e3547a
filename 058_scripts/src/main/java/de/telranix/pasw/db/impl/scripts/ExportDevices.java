/*
 * Offers a database action that exports chosen devices and their stored data for a time range into
 * a zip file. createConfigurationItems lets the provider inject the devices and project. It then
 * offers a device list, a time range open on both ends by default, and an output file named after
 * the project. execute expands the selection with all depending devices and creates a temporary
 * folder inside the output folder. It builds a new JanDB database in pie mode in a project-named
 * subfolder, copies the devices from the project's database into it, and zips the folder.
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
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseCreatorFactory;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.devices.DeviceFilterHelper;
import de.telranix.pasw.database.marker.IPieMode;
import de.telranix.pasw.db.core.api.IDatabaseActionConfiguration;
import de.telranix.pasw.db.core.api.scripting.IDatabaseActionScript;
import de.telranix.pasw.db.core.spi.pie.IPieProvider;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.tools.StartEndPoints;
import de.telranix.pasw.device.core.service.api.services.IDeviceDependencyDescription;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.requestor.IAllDevicesRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.IProjectRequestor;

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
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.zeroturnaround.zip.ZipUtil;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDatabaseActionScript.class)
public class ExportDevices implements IDatabaseActionScript, IAllDevicesRequestor, IProjectRequestor {

    /**
     * Sorts by device id, highest first; the TreeSet in collectDevicesWithChildren also uses it
     * for equality, so two entries with the same id are kept once.
     */
    private static final Comparator COMPARATOR_DEV_IDS_REVERSE = new DeviceInformation.DeviceIdComparator().reversed();

    /**
     * Injected through setDevices; read in createConfigurationItems right after
     * provider.provide(this).
     */
    private List<DeviceInformation> m_Devices;
    /**
     * Injected through setProject; its name sets the default file name and the name of the
     * exported project folder, and its lookup supplies the source database.
     */
    private Project m_Project;

    @Override
    public List<IConfigurationItem> createConfigurationItems(final IDataProvider provider) {
        provider.provide(this);

        // Offer only top-level, non-virtual, non-deleted devices; their depending devices
        // are added automatically on export.
        final ArrayList<IConfigurationItem> items = new ArrayList<>();
        // Filtering runs in this order: hierarchical submodules and groups first, then deleted
        // devices, then virtual devices on the resulting list.
        final List<DeviceInformation> filteredDevices = DeviceFilterHelper.filterOutAllVirtualDevices(DeviceFilterHelper.filterOutHierarchicalDeviceSubmodulesAndGroups(m_Devices)
                .stream()
                .filter((dev) -> {
                    return !dev.isDeleted();
                })
                .collect(Collectors.toList()));
        final ConfigurationItemDeviceList configurationItemDeviceList = new ConfigurationItemDeviceList(filteredDevices);

        final ConfigurationItemTimerange cfgTimerange = new ConfigurationItemTimerange();
        // Setting both the default and the initial value to Unlimited leaves the range open at
        // both ends unless the user narrows it.
        cfgTimerange.getStartTimeRelative().setDefaultValue(StartEndPoints.Unlimited);
        cfgTimerange.getStartTimeRelative().setInitialValue(StartEndPoints.Unlimited);
        cfgTimerange.getEndTimeRelative().setDefaultValue(StartEndPoints.Unlimited);
        cfgTimerange.getEndTimeRelative().setInitialValue(StartEndPoints.Unlimited);
        final IFileExtensionListFactory extFactory = Lookup.getDefault().lookup(IFileExtensionListFactory.class);
        final ConfigurationItemOutputFile cfgItemOutputFile = new ConfigurationItemOutputFile(
                extFactory.getForDevicesExport(),
                false, true);
        // SIMPLE_SAFE is set as both default and current value, so the output item starts in that
        // mode.
        cfgItemOutputFile.getType().setDefaultValue(IConfigurationItemOutputFile.Type.SIMPLE_SAFE);
        cfgItemOutputFile.getType().setValue(IConfigurationItemOutputFile.Type.SIMPLE_SAFE);

        // The project name fills the file-name part, both as default and as current value.
        cfgItemOutputFile.getPartFileName().setDefaultValue(ProjectUtils.getInformation(m_Project).getName());
        cfgItemOutputFile.getPartFileName().setValue(ProjectUtils.getInformation(m_Project).getName());

        items.add(configurationItemDeviceList);
        items.add(cfgTimerange);
        items.add(cfgItemOutputFile);
        return items;
    }

    @Override
    public void execute(final IDatabaseActionConfiguration conf) throws Exception {
        final IConfigurationItemOutputFile outputFile = (IConfigurationItemOutputFile) conf.getConfigurationItem(IConfigurationItemOutputFile.class);
        final IDeviceListConfigSubItem devList = (IDeviceListConfigSubItem) conf.getConfigurationItem(IDeviceListConfigSubItem.class);
        // The selection is expanded here so depending devices are exported even when they were not
        // selected.
        List<DeviceInformation> devices = collectDevicesWithChildren(devList);
        final IConfigSubItemTimerange timerange = (IConfigSubItemTimerange) conf.getConfigurationItem(IConfigSubItemTimerange.class);
        // The range is read in nanoseconds; its start and end are passed to the copy below.
        final TimeRange timeRangeNano = timerange.getTimeRangeNano();
        final String outputPath = (String) outputFile.getPartPath().getValue();
        // outputPath is the folder that holds the temporary work, while the computed file name is
        // where the zip is written.
        final String outputFileName = outputFile.getComputedFilename();

        final Path path = Paths.get(outputPath);
        // This only logs when the folder cannot be made; createTempDirectory then fails with an
        // IOException.
        makeSurePathIsCreated(path);

        // The temporary folder is made inside the output folder, with a name starting with
        // tempProject.
        final Path createTempDirectory = Files.createTempDirectory(path, "tempProject");
        // The subfolder takes the project name, so the zip holds one folder named after the
        // project.
        final Path projectDir = createTempDirectory.resolve(ProjectUtils.getInformation(m_Project).getName());
        Files.createDirectories(projectDir);

        // Get manager and backend database
        final IDatabaseManager dbMgr = m_Project.getLookup().lookup(IDatabaseManager.class);
        // The source is the database registered in the lookup of the project's database manager.
        final IDatabase sourceDb = (IDatabase) dbMgr.getLookup().lookup(IDatabase.class);
        try {
            // Created inside the try so the temporary folder is also deleted when database
            // creation fails.
            final IDatabase targetDb = createJanDB(projectDir);

            // Copy the selected devices into the new database, then zip it
            final IPieProvider pieProvider = Lookup.getDefault().lookup(IPieProvider.class);
            // Only the given devices are copied, with data limited to the start and end
            // nanoseconds of the chosen range.
            pieProvider.copyDevicesOnly(sourceDb, targetDb, devices, timeRangeNano.getStartTime(), timeRangeNano.getEndTime(), true);
            // Packs the whole temporary folder, so the project subfolder and whatever the copy
            // wrote under it end up in the archive.
            ZipUtil.pack(createTempDirectory.toFile(), new File(outputFileName));
        } finally {
            // Removes the temporary folder and everything copied into it, also after a failure.
            FileUtils.deleteDirectory(createTempDirectory.toFile());
        }
    }

    /**
     * Never throws: a folder that is missing or cannot be made is only logged at WARNING, leaving
     * the failure to the next file operation.
     */
    private void makeSurePathIsCreated(Path path) {
        final File f = path.toFile();
        if (!f.exists()) {
            final boolean mkdirsSuc = f.mkdirs();
            if (!mkdirsSuc) {
                Logger.getLogger(ExportDevices.class.getName()).
                        log(Level.WARNING, "Could not create dir {0}", path);
            }
        }
        if (!f.exists()) {
            Logger.getLogger(ExportDevices.class.getName()).
                    log(Level.WARNING, "Could not create dir {0}", path);
        }
    }

    /**
     * Uses any registered JanDB factory and throws IllegalStateException if there is none. An
     * IOException is logged and reported as an IOException "Could not initialize Backup DB", while
     * NotLicensedException propagates.
     */
    private IDatabase createJanDB(Path projectPath) throws IOException, NotLicensedException {
        IDatabase ret;
        try {
            final IDatabaseCreatorFactory janDbFactory = Lookup.getDefault().lookupAll(IDatabaseCreatorFactory.class).stream()
                    .filter((fac) -> fac.getType() == EDatabaseInstance.JanDB)
                    .findAny()
                    .orElseThrow(() -> new IllegalStateException("No JanDB Factory found!"));
            // Create the target database in pie mode
            ret = janDbFactory.getDatabaseCreator()
                    .createDatabase(Lookups.fixed(IPieMode.INSTANCE));
            // The connection configuration holds only the project folder; it is set on the
            // database before createDatabase is called with the same map.
            Map<ConfigurationItems, String> connectionConfiguration = new HashMap<>();
            connectionConfiguration.put(ConfigurationItems.ProjectDir, projectPath.toString());
            ret.setConfiguration(connectionConfiguration);
            ret.createDatabase(connectionConfiguration);
        } catch (IOException ex) {
            Logger.getLogger(ExportDevices.class.getName()).
                    log(Level.WARNING, "Could not initialize Backup DB", ex);
            // The new exception carries only the message; the original cause appears only in the
            // log.
            throw new IOException("Could not initialize Backup DB");
        }
        return ret;
    }

    @Override
    public String getDisplayName() {
        return Bundle.ExportDevices_DisplayName();
    }

    @Override
    public String getUniqueName() {
        return "ExportDevices";
    }

    @Override
    public String getDescription() {
        return Bundle.ExportDevices_Description();
    }

    @Override
    public void setDevices(final List<DeviceInformation> devices) {
        m_Devices = devices;
    }

    @Override
    public void setProject(final Project project) {
        m_Project = project;
    }

    private List<DeviceInformation> collectDevicesWithChildren(final IDeviceListConfigSubItem devList) {
        // Collecting into this set removes duplicates when a selected device is also a child of
        // another selected one; for example, selecting ids 3 and 5, where 5 depends on 3 and 7
        // depends on 5, gives 7, 5, 3.
        final Set<DeviceInformation> devicesWithChildren = new TreeSet<>(COMPARATOR_DEV_IDS_REVERSE);
        devList.getSelectedElementsList().getValue().stream()
                .map(DeviceInformationListItem::getDeviceInformation)
                .forEach((di) -> {
                    devicesWithChildren.add(di);
                    // A fresh set per selected device gathers that device's whole dependency tree
                    // below it.
                    collectSubTreeIfAvailable(di.getDevice(), new HashSet<>()).forEach((dev) -> {
                        // Each child's DeviceInformation is taken from that device's own lookup.
                        devicesWithChildren.add(dev.getLookup().lookup(DeviceInformation.class));
                    });
                });
        // The returned list keeps the descending id order of the set.
        return new ArrayList<>(devicesWithChildren);
    }

    /**
     * Depth-first walk: each child is added to deviceTree before its own children are visited, and
     * the same set passed in is filled and returned.
     */
    private Set<IDevice> collectSubTreeIfAvailable(final IDevice anchor, final Set<IDevice> deviceTree) {
        // A device without an IDeviceDependencyDescription in its lookup counts as having no
        // children.
        final List<IDevice> children = Optional.ofNullable(anchor.getLookup().lookup(IDeviceDependencyDescription.class))
                .map(IDeviceDependencyDescription::getDependingDevices)
                .orElse(Collections.EMPTY_LIST);
        children.stream().map((child) -> {
            deviceTree.add(child);
            return child;
        }).forEachOrdered((child) -> {
            collectSubTreeIfAvailable(child, deviceTree);
        });
        return deviceTree;
    }

    @Override
    public int getSortIndex() {
        // Ordering key among the database action scripts; the two delete scripts use 6 and 7.
        return 0;
    }

}
