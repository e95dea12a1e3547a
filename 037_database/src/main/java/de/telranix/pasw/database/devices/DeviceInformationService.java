package de.telranix.pasw.database.devices;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.traits.IDeviceTrait;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

public class DeviceInformationService implements IDeviceInformationService {

    /**
     * Static, so it is shared across all projects; oneInstancePerProject hands it the project and
     * a factory.
     */
    private static final One2OneInstanceHelper<Project, IDeviceInformationService> HELPER = new One2OneInstanceHelper<>();
    private final IDBDeviceManager m_DBDeviceManager;

    public DeviceInformationService(Project project) {
        // Looked up once. Lookup returns null when the project provides no IDBDeviceManager, and
        // every query method would then throw a NullPointerException.
        m_DBDeviceManager = project.getLookup().lookup(IDBDeviceManager.class);
    }

    @ProjectServiceProvider(service = {IDeviceInformationService.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static IDeviceInformationService oneInstancePerProject(Project project) {
        return HELPER.get(project, () -> new DeviceInformationService(project));
    }

    /**
     * Returns a list of device information for devices that have all of the traits specified in the included traits parameter
     * @param includedTraits the traits that the requested device infos must have
     * @return the found list of {@link DeviceInformation} objects. May be empty but not {@code null}
     */
    @Override
    public List<DeviceInformation> findAllDevicesWith(Set<Class<? extends IDeviceTrait>> includedTraits) {
        // An empty trait set matches every non-deleted device, since allMatch on an empty stream
        // is true.
        return getNonDeletedDevices()
            .filter(deviceInfo -> {
                // Assumes every non-deleted device has an IDevice; a null one throws here.
                Lookup lookup = deviceInfo.getDevice().getLookup();
                return includedTraits.stream().allMatch(traitClass -> lookup.lookup(traitClass) != null);
            })
            .toList();
    }

    /**
     * Returns a list of device information for devices that have none of the traits specified in the excluded traits parameter
     * @param excludedTraits the traits that the requested device infos may not have.
     * @return the found list of {@link DeviceInformation} objects. May be empty but not {@code null}
     */
    @Override
    public List<DeviceInformation> findAllDevicesWithout(Set<Class<? extends IDeviceTrait>> excludedTraits) {
        // An empty trait set also keeps every non-deleted device.
        return getNonDeletedDevices()
            .filter(deviceInfo -> {
                Lookup lookup = deviceInfo.getDevice().getLookup();
                return excludedTraits.stream().allMatch(traitClass -> lookup.lookup(traitClass) == null);
            })
            .toList();
    }

    /**
     * Finds all the devices filtered by a contributor which decides which devices are returned
     * @param contributor denotes which devices must be contained in the returned list
     * @return the devices that are specifically filtered by the contributor
     */
    @Override
    public List<DeviceInformation> findContributedDevices(IDeviceContributor contributor) {
        return contributor.filterByContributedDevices(getNonDeletedDevices().toList());
    }

    private Stream<DeviceInformation> getNonDeletedDevices() {
        // Reads the device list anew on each call; deleted devices never reach callers.
        return m_DBDeviceManager
            .getDevices()
            .stream()
            .filter(dev -> !dev.isDeleted());
    }
}
