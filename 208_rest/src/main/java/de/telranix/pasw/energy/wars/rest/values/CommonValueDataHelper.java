package de.telranix.pasw.energy.wars.rest.values;

import de.telranix.pasw.configurationitems.ValuesLoaderIValue;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.energy.wars.rest.EnergyProjects;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.openide.util.Lookup;

/**
 * Helper-Class for commonly used functions and variables for loading Ivals.
 */
public class CommonValueDataHelper {

    /**
     * Resolved once at class initialisation from the global lookup. It is null if no
     * implementation is registered at that time.
     */
    private static final IDeviceTagFactory m_DeviceTagFactory = Lookup.getDefault().lookup(IDeviceTagFactory.class);

    /**
     * Gives a factory for generating deviceTags.
     *
     * @return DeviceTagFactory.
     */
    public static IDeviceTagFactory getDeviceTagFactory() {
        return m_DeviceTagFactory;
    }

    /**
     * Gives a Project, identified by the name of the project.
     *
     * @param proj Name of the Project.
     * @return The project, identified by the given name.
     */
    static IProject getReadyProjects(String proj) {

        // Matches on the project directory name, and proj must not be null. If several ready
        // projects share that name, any one of them may be returned. No match gives 400.
        IProject p = EnergyProjects.getAllReadyProjects().stream()
                .filter(project -> proj.equals(project.getProjectDirectory().getName()))
                .findAny()
                .orElseThrow(() -> new WebApplicationException(Response.status(Response.Status.BAD_REQUEST)
                .entity("Project not found!").build()));

        return p;
    }

    /**
     * Defines a DeviceInformation, returned as an optional IDevice. If the
     * given List of DeviceInformation contains other than one element, an empty
     * Optional is returned.
     *
     * @param filteredDevices List of DeviceInformation, identified by the
     * deviceID.
     * @return Optional IDevice
     */
    static Optional<IDevice> getDeviceFromValidDevInfos(List<DeviceInformation> filteredDevices) {

        // Exactly one entry is required. Two entries with the same device id also give an empty
        // result.
        return filteredDevices.size() == 1 ? Optional.ofNullable(filteredDevices.get(0).getDevice()) : Optional.empty();
    }

    /**
     * Defines a List of filteres DeviceInformation, identified by the give
     * DeviceId.
     *
     * @param project Project for which the filtered DeviceInformations will be
     * given.
     * @param dId ID of the device to be filtered for.
     * @return A filtered List of DeviceInformation, identified by the given
     * deviceId and project.
     */
    static List<DeviceInformation> getDeviceInfoByDevId(IProject project, int dId) {

        List<DeviceInformation> allDevicesFromProject = project.getLookup().lookup(IDBDeviceManager.class).getDevices();
        // Deleted devices are not excluded here.
        List<DeviceInformation> filteredDevices = allDevicesFromProject.stream()
                .filter(d -> dId == d.getDeviceId())
                .collect(Collectors.toList());

        // The result is therefore never empty, but it may hold more than one entry.
        if (filteredDevices.isEmpty()) {
            throw new WebApplicationException(Response.status(Response.Status.BAD_REQUEST)
                    .entity("DeviceId not found!").build());
        }

        return filteredDevices;
    }

    /**
     * Defines a Set of ValueTypes, identified by the given List and selected by
     * the type. The set of ValueTypes is identified by the given ProviderType
     * with given DeviceInformations. The set is filtered by the given Predicate
     * from outside.
     *
     * @param filteredDevices Filtered List of DeviceInformation.
     * @param type ProviderType to identify the method for return ValueTypes.
     * @param pred Predicate used to filter the Set.
     * @return Set of ValueTypes, filtered by the Predicate.
     */
    static Set<IValue> loadIvalsByType(List<DeviceInformation> filteredDevices, ProviderType type, Predicate<ITag> pred) {
        // Any type without a case here yields an empty immutable set.
        Set<IValue> ivals;
        switch (type) {
            case HIST:
                ivals = ValuesLoaderIValue.loadHistoricalValueTypes(filteredDevices, pred);
                break;
            case ONLINE:
                ivals = ValuesLoaderIValue.loadOnlineValueTypes(filteredDevices, pred);
                break;
            case VALUEDESCRIPTION:
                ivals = ValuesLoaderIValue.loadValueDescriptions(filteredDevices, pred);
                break;
            default:
                ivals = Collections.EMPTY_SET;
        }
        return ivals;
    }
}
