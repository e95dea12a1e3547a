package de.telranix.pasw.graphql.service.keyPerformanceIndicator;

import de.telranix.pasw.database.devices.DeviceFilter;
import de.telranix.pasw.database.devices.DeviceFilterHelper;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.graphql.service.project.ProjectService;
import de.telranix.pasw.kpi.project.api.IKPIManager;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbKPI;
import de.telranix.pasw.project.api.IProject;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.netbeans.api.project.ProjectUtils;

/**
 * Keeps no state; every call reads devices and KPI definitions freshly from the project lookups.
 */
public class KeyPerformanceIndicatorService {

    /**
     * The manager comes from the project's own lookup, so each project yields its own definitions.
     */
    private IKPIManager getKpiManagerForProject(IProject project) {
        return project.getLookup().lookup(IKPIManager.class);
    }

    /**
     * Gets the Kpi definitions for a project.<br>
     *
     * @return Stream containing the ServiceKpis of the devices of a project
     */
    private Stream<Optional<IServiceKpi>> getJaxbKpisStreamForProject(IProject project) {
        //@formatter:off
        return DeviceService.getAllByProject(project).stream()
            .filter(info -> !DeviceFilterHelper.filterByUniqueName(DeviceFilter.KPI, info))
            .map(kpi -> {
                // Read once so the KPI lookup and the stored device id always match.
                int deviceId = kpi.getDeviceId();
                // Devices without a KPI definition give an empty Optional, which the public
                // methods filter out.
                return getKpiManagerForProject(project)
                    .getJaxbForDeviceId(deviceId)
                    .map((JaxbKPI jaxb) -> {
                        // The project name is read again for every entry; the builder rejects a
                        // null name.
                        return ServiceKpi.builder()
                            .jaxbKpi(jaxb)
                            .deviceId(deviceId)
                            .projectName(ProjectUtils.getInformation(project).getName())
                            .build();
                    });
            });
        //@formatter:on
    }

    /**
     * Gets the KpiDefinition entries for a project.<br>
     *
     * @return a list containing jaxbKpis of a project
     */
    public List<IServiceKpi> getJaxbKpisForProject(IProject project) {
        //@formatter:off
        return getJaxbKpisStreamForProject(project)
            .filter(Optional::isPresent)
            .map(Optional::get)
            .collect(Collectors.toList());
        //@formatter:on
    }

    /**
     * Collects the KpiDefinition entries of all ready projects into one single list.
     */
    public List<IServiceKpi> getJaxbKpis() {
        //@formatter:off
        return ProjectService.getAllReady().stream()
            .flatMap(this::getJaxbKpisStreamForProject)
            .filter(Optional::isPresent)
            .map(Optional::get)
            .collect(Collectors.toList());
        //@formatter:on
    }
}
