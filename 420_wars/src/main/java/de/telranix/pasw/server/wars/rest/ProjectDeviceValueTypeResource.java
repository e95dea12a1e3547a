/*
 * Translates a posted list of project, device, value and type entries into the value and type
 * names that the device itself resolves, but only while a system-property toggle is on; otherwise
 * the list is echoed back unchanged. For each entry it looks up the project by name, then that
 * project's device manager, then the device. It hands the ids and the device to
 * AbstractDeviceResource.getValueType. Entries whose project, manager or device cannot be found
 * are dropped from the reply. The surviving entries keep their input order.
 */
package de.telranix.pasw.server.wars.rest;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.server.wars.entities.ProjectDeviceValueType;
import de.telranix.pasw.server.wars.rest.device.AbstractDeviceResource;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import io.swagger.v3.oas.annotations.Hidden;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Hidden
@Path("/1/valuetypemapping/")
public class ProjectDeviceValueTypeResource
{
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public List<ProjectDeviceValueType> mapValueType (List<ProjectDeviceValueType> projectDeviceValueTypes)
    {
        // The property is read on every request, so flipping it at runtime takes effect on the
        // next call without a restart.
        if(!isToggleEnabled())
            return projectDeviceValueTypes;

        // A lookup that comes back empty becomes null through orElse(null), and the filter below
        // removes it, so the result can be shorter than the request.
        return projectDeviceValueTypes.stream()
                .map(prjVts -> getDeviceInformation(prjVts.projectName(), prjVts.deviceId())
                        .map(deviceInformation -> {
                            // The resolved ValueType supplies the canonical enum names used below;
                            // the device id and project name are copied through as sent.
                            ValueType prjVtsMapped = AbstractDeviceResource.getValueType(prjVts.valueId(), prjVts.typeId(), deviceInformation);
                            // The type id is replaced only when its first character is upper case:
                            // "AVG" becomes getType().name(), while "avg" is kept exactly as sent.
                            // The value id is always replaced by the resolved value's name.
                            return ProjectDeviceValueType.builder()
                                .deviceId(prjVts.deviceId())
                                .typeId(Character.isUpperCase(prjVts.typeId().charAt(0)) ?
                                            prjVtsMapped.getType().name() : prjVts.typeId())
                                .valueId(prjVtsMapped.getValue().name())
                                .projectName(prjVts.projectName())
                                .build();
                        })
                        .orElse(null))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    private boolean isToggleEnabled()
    {
        // Boolean.parseBoolean yields true only for the text "true", ignoring case, so an absent
        // property or any other text leaves the mapping off.
        return Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg801-value-type-mapping-rest", "false"));
    }

    /**
     * Each step is an Optional map, so a missing project, a null device manager lookup or a null
     * getDevice result all end as Optional.empty.
     */
    private Optional<DeviceInformation> getDeviceInformation(String projectName, int deviceId)
    {
        Optional<IProject> project = ServerLkp.getLookup().lookup(IProjectList.class).forName(projectName);
        return project
                .map(p -> p.getLookup().lookup(IDBDeviceManager.class))
                .map(dM -> dM.getDevice(deviceId));
    }
}
