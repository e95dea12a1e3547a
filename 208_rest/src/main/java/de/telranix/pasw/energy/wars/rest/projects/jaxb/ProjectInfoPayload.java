package de.telranix.pasw.energy.wars.rest.projects.jaxb;

/**
 * A payload record that contains detailed information of one specific project.
 *
 */
public record ProjectInfoPayload(
        String id,
        String name,
        String path,
        String status,
        String displayStatus,
        Integer numberOfDevices,
        boolean mainProject,
        Integer notOvertakenDevices,
        String statusError) {
}
