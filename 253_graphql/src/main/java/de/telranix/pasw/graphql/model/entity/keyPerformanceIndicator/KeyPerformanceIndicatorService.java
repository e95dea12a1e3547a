/*
 * Collects the JAXB KPI definitions of projects as service KPIs, each tagged with its device id
 * and project name. It walks the devices that DeviceService lists for a project and keeps those
 * that pass the KPI device filter. For each device it asks the project's IKPIManager for a JAXB
 * KPI, and devices without one drop out. Results are collected for one project or for all projects
 * that ProjectService reports as ready.
 */
package de.telranix.pasw.graphql.model.entity.keyPerformanceIndicator;

import de.telranix.pasw.database.devices.DeviceFilter;
import de.telranix.pasw.database.devices.DeviceFilterHelper;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.graphql.service.project.ProjectService;
import de.telranix.pasw.kpi.project.api.IKPIManager;
import de.telranix.pasw.project.api.IProject;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.netbeans.api.project.ProjectUtils;

public class KeyPerformanceIndicatorService {

    /**
     * The manager is looked up from the project's lookup again for every device.
     */
    private IKPIManager getKpiManagerForProject(final IProject project) {
        return project.getLookup().lookup(IKPIManager.class);
    }

    private Stream<Optional<IServiceKpi>> getJaxbKpisStreamForProject(final IProject project) {
        return DeviceService
                .getAllByProject(project)
                .stream()
                .filter((info) -> !DeviceFilterHelper.filterByUniqueName(DeviceFilter.KPI, info))
                .map((kpi) -> {
                    final int deviceId = kpi.getDeviceId();

                    // Yields an empty Optional when the manager has no JAXB KPI for this device
                    // id; the public methods drop those.
                    return this
                        .getKpiManagerForProject(project)
                        .getJaxbForDeviceId(deviceId)
                        .map((jaxb) ->
                                ServiceKpi
                                   .builder()
                                    .jaxbKpi(jaxb)
                                    .deviceId(deviceId)
                                    .projectName(ProjectUtils.getInformation(project).getName())
                                .build());
                });
    }

    public List<IServiceKpi> getJaxbKpisForProject(final IProject project) {
        return getJaxbKpisStreamForProject(project)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .collect(Collectors.toList());
    }

    public List<IServiceKpi> getJaxbKpis() {
        return ProjectService
                .getAllReady()
                .stream()
                .flatMap(this::getJaxbKpisStreamForProject)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .collect(Collectors.toList());
    }
}
