/*
 * Resolves deprecated device entities for a GraphQL field, and the parent object decides where
 * they come from. A project parent gives that project's devices, a devices parent gives the
 * devices named by its "project/deviceId" strings, and any other parent is treated as a root query
 * with an optional id. Each branch gathers DeviceInformation from DeviceService, and transform
 * maps it to DeprecatedDevice values and applies offset and limit. Ids built by transform have the
 * same "project/deviceId" shape that ID_PATTERN parses, so returned ids can be passed back in as
 * arguments.
 */
package de.telranix.pasw.graphql.model.deprecated.device;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.graphql.model.deprecated.devices.AbstractDeprecatedDevices;
import de.telranix.pasw.graphql.model.deprecated.project.AbstractDeprecatedProject;
import de.telranix.pasw.graphql.service.device.DeviceService;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;

/**
 * Resolves a single Device entity for an id or multiple devices based on the parent type.
 */
@Deprecated
public class DeprecatedDeviceDataFetcher implements DataFetcher<List<DeprecatedDevice>> {

    private static final Logger LOGGER = Logger.getLogger(DeprecatedDeviceDataFetcher.class.getName());
    /**
     * Group 1 is greedy, so the last slash does the split: "plant/a/12" gives project "plant/a"
     * and device 12. An id with no digits after its last slash does not match.
     */
    private static final Pattern ID_PATTERN = Pattern.compile("(.*)\\/(\\d+)"); // project name and device id

    /**
     * Retrieves a list of Devices from the database.
     * <p>
     * If the parent is a Project id the result is filtered by the project names.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<DeprecatedDevice> get(DataFetchingEnvironment environment) throws Exception {

        // The source object selects the branch, and a null source fails both instanceof checks and
        // lands in the root-query branch.
        Object parent = environment.getSource();

        // the parent is an AbstractProject (entity type 'Project')
        if ( parent instanceof AbstractDeprecatedProject ) {
            final String projectName = ((AbstractDeprecatedProject) parent).name();
            // With a deviceId argument the result holds at most one device; without one it holds
            // every device of the project.
            Optional<Integer> optionalDeviceId = Optional.ofNullable(environment.getArgument("deviceId"));
            final List<DeviceInformation> devices = optionalDeviceId.map(devId -> DeviceService.getById(projectName, devId)
                                                                                               .map(Collections::singletonList)
                                                                                               .orElse(Collections.emptyList()))
                                                                    .orElse(new ArrayList<>(DeviceService.getAllByProjectName(projectName)));
            return transform(devices, environment);
        }
        // the parent is an AbstractDevices (entity type 'Devices')
        else if (parent instanceof AbstractDeprecatedDevices) {
            List<String> projectDeviceIds = ((AbstractDeprecatedDevices) parent).projectDeviceIds();
            // Each id maps to a list of zero or one device, and flatMap merges these lists. Ids
            // that do not parse or are not found drop out, and the order follows projectDeviceIds.
            final List<DeviceInformation> devices = projectDeviceIds.stream()
                    .map(id -> {
                        List<DeviceInformation> empty = Collections.emptyList();
                        Matcher matcher = idPatternMatcher(id);
                        if (matcher.matches()) {
                            try {
                                final String mProjectName = matcher.group(1);
                                // The digits matched, but parseInt still throws for values beyond
                                // int range, such as "p/99999999999". That case is logged and
                                // yields no device.
                                final int    mDeviceId =  Integer.parseInt( matcher.group(2));
                                return DeviceService.getById(mProjectName, mDeviceId).map(Collections::singletonList).orElse(empty);
                            } catch (NumberFormatException e) {
                                LOGGER.log(Level.WARNING, "error retrieving project and device id", e);
                            }
                        }
                        return empty;

                    })
                    .flatMap(Collection::stream)
                    .collect(Collectors.toList());

            return transform(devices, environment);
        }
        // is it a devices query?
        else {
            Optional<String> optionalId = Optional.ofNullable(environment.getArgument("id"));
            // A missing id argument returns devices from all ready projects. A given id that does
            // not parse or is not found returns an empty list rather than an error.
            final List<DeviceInformation> devices = optionalId.map(id -> {
                Matcher matcher = idPatternMatcher(id);
                if (matcher.matches()) {
                    try {
                        final String mProjectName = matcher.group(1);
                        final int    mDeviceId =  Integer.parseInt( matcher.group(2));
                        return DeviceService.getById(mProjectName, mDeviceId).map(Collections::singletonList).orElse(Collections.EMPTY_LIST);
                    } catch (NumberFormatException e) {
                        LOGGER.log(Level.WARNING, "error retrieving project and device id", e);
                    }
                }
                return Collections.EMPTY_LIST;
            }).orElse(new ArrayList<>(DeviceService.getAllFromAllReadyProjects()));
            return transform(devices, environment);
        }
    }

    static Matcher idPatternMatcher(String id) {
        return ID_PATTERN.matcher(id);
    }

    private List<DeprecatedDevice> transform(List<DeviceInformation> devices, DataFetchingEnvironment environment) {
        // Paging runs after the whole list has been built and mapped. With ten devices, offset 3
        // and limit 5, skip and limit return the fourth through eighth devices; the defaults
        // return everything.
        final int limit = environment.getArgumentOrDefault("limit", Integer.MAX_VALUE);
        final int offset = environment.getArgumentOrDefault("offset", 0);

        return devices.stream()
                .map((d) -> {
                    // The project name comes from the project in the device's lookup, not from the
                    // branch that found the device. It becomes both projectName and the first part
                    // of the id, as in "plant/12".
                    final String projectName = ProjectUtils.getInformation(d.getLookup().lookup(Project.class)).getName();
                    return DeprecatedDevice.builder()
                            .id(String.format("%s/%d", projectName, d.getDeviceId()))
                            .projectName(projectName)
                            .type(d.getType())
                            .deviceId(d.getDeviceId())
                            .displayName(d.getDisplayName())
                            .name(d.getName())
                            .build();
                })
                .skip(offset)
                .limit(limit)
                .collect(Collectors.toList());
    }
}
