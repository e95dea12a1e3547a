package de.telranix.pasw.database;

import java.util.Map;

import org.netbeans.api.project.Project;

/**
 *
 * This interface must be used if modules use DeviceIDs which are dependent on
 * the ID in the database. 
 * 
 */
public interface IDevIdConverter {

    /**
     * This method is called by ImportExportAction if it finished importing and
     * the DeviceIDs changed.
     *
     * @param project The current PASW project
     * @param keyMap map which includes the alteration -- result of DeviceID in
     * the global pasw database
     */
    void finishImport(Project project, Map<Integer, Integer> keyMap);

    /**
     * Like {@link #finishImport(Project, Map)}, for converters that also need the project the
     * devices were copied from.
     *
     * @param sourceProject The project the devices were copied from
     * @param project The current PASW project
     * @param keyMap map which includes the alteration
     */
    default void finishImport(Project sourceProject, Project project, Map<Integer, Integer> keyMap) {
        finishImport(project, keyMap);
    }
}
