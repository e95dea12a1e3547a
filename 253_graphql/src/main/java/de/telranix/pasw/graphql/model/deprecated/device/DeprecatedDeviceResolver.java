package de.telranix.pasw.graphql.model.deprecated.device;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.graphql.service.device.DeviceService;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Pair;

/**
 * Resolves a device list.
 * 
 * <p>
 * The method uses the env data.
 * </p>
 * <ul>
 * <li>If an id is specified, only this device is returned from the corresponding project.</li>
 * <li>If no id was specified, all devices from all ready projects are returned.</li>
 * </ul>
 */
public class DeprecatedDeviceResolver implements DataFetcher<List<DeprecatedDevice>> {

    private static final Logger LOGGER = Logger.getLogger(DeprecatedDeviceResolver.class.getName());

    /**
     * Gets the devices.
     * 
     * <ul>
     * <li>Without arguments: all from all ready projects</li>
     * <li>Arguments: single device id</li>
     * </ul>
     * @param env the data of the environment
     *
     * @return the requested device list
     */
    @Override
    public List<DeprecatedDevice> get(DataFetchingEnvironment env) throws Exception {

        // Without an id, devices from all ready projects are returned; with an id, at most one
        // device.
        Optional<String> idArg = Optional.ofNullable(env.getArgument("id"));
        // orElse evaluates its argument eagerly, so getAllFromAllReadyProjects runs on every call,
        // even when an id is given.
        List<DeviceInformation> devices = idArg.map(id -> {
            // An id that cannot be split gives an empty list, not an error.
            final Optional<Pair<String, Integer>> projectAndDeviceId = DeviceService.splitDeviceId2(id);
            if (projectAndDeviceId.isPresent()) {
                try {
                    String projectName = projectAndDeviceId.get().first();
                    int deviceId = projectAndDeviceId.get().second();
                    return DeviceService.getById(projectName, deviceId)
                            .map(Collections::singletonList)
                            .orElse(Collections.emptyList());
                } catch (NumberFormatException e) {
                    // A number failure is only logged, and the caller gets an empty list.
                    LOGGER.log(Level.WARNING, "error retrieving project and device id", e);
                }
            }
            return Collections.EMPTY_LIST;
        })
                .orElse(new ArrayList<>(DeviceService.getAllFromAllReadyProjects()));

        return transform(devices);
    }

    private List<DeprecatedDevice> transform(List<DeviceInformation> devices) {
        return devices.stream().map(d -> {
            // The project name comes from the project in the device's own lookup.
            final String projectName = ProjectUtils.getInformation(d.getLookup().lookup(Project.class)).getName();
            DeprecatedDevice entity = new DeprecatedDevice();
            // The id takes the form "projectName/deviceId", e.g. "Main/5".
            entity.id = String.format("%s/%d", projectName, d.getDeviceId());
            entity.name = d.getName();
            return entity;

        }).collect(Collectors.toList());
    }
}
