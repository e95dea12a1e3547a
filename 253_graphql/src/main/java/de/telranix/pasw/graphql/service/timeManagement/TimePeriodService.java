package de.telranix.pasw.graphql.service.timeManagement;

import de.telranix.pasw.graphql.service.project.ProjectService;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.TimeManagementException;
import de.telranix.pasw.tm.core.internalapi.db.ITmDBReader;
import de.telranix.pasw.tm.core.internalapi.fs.ITimeManagementFileSystem;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IConfigGroup;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimePeriodConfig;

import java.io.IOException;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * Service class for handling time period management operations.
 */
public class TimePeriodService {

    private static final Logger LOGGER = Logger.getLogger(TimePeriodService.class.getName());

    /**
     * Creates a MissingResourceException for a given time period ID.
     *
     * @param id the ID of the time period
     * @return a MissingResourceException
     */
    public static MissingResourceException getMissingEntityException(String id) {
        // The resource class is IConfigGroup because time periods are read as IConfigGroup
        // entries.
        return new MissingResourceException("The timePeriod '" + id + "' does not exist.", IConfigGroup.class.getName(), id);
    }

    /**
     * Retrieves the ITmDBReader for the time management system of a given project.
     *
     * @param project the project
     * @return the ITmDBReader
     */
    private static ITmDBReader<IConfigGroup> getTimeManagementReader(IProject project) {
        // A project without ITimeManagement in its lookup causes a NullPointerException at
        // tm.lookup. A missing file system or DB reader throws IllegalStateException.
        ITimeManagement tm = project.getLookup().lookup(ITimeManagement.class);
        ITimeManagementFileSystem tmfs = tm.lookup(ITimeManagementFileSystem.class).orElseThrow(()
                -> new IllegalStateException("ITimeManagementFileSystem not found."));
        return tmfs.getDBReader(IConfigGroup.class, ITimePeriodConfig.class).orElseThrow(()
                -> new IllegalStateException("ITmDBReader not found."));
    }

    /**
     * Retrieves all time periods for a given project.
     *
     * @param project the project
     * @return a list of IConfigGroup
     * @throws IOException if an I/O error occurs
     */
    private static List<IConfigGroup> getAllByIProject(IProject project) throws IOException {
        ITmDBReader<IConfigGroup> reader = getTimeManagementReader(project);
        // Reads every stored period into a list; empty when none exist.
        return reader.readAll().collect(Collectors.toList());
    }

    /**
     * Retrieves all time periods for the main project.
     *
     * @return a list of IConfigGroup
     * @throws TimeManagementException if a time management error occurs
     * @throws IOException if an I/O error occurs
     */
    public static List<IConfigGroup> getAll() throws TimeManagementException, IOException {
        // Without a main project this throws IllegalStateException, not one of the declared
        // checked exceptions.
        IProject mainProject = ProjectService.getMainProject().orElseThrow(() -> new IllegalStateException("Main project not set."));
        return getAllByIProject(mainProject);
    }

    /**
     * Retrieves a time period by its ID for the main project.
     *
     * @param id the ID of the time period
     * @return an Optional containing the IConfigGroup if found, or an empty Optional
     * @throws IOException if an I/O error occurs
     */
    public static Optional<IConfigGroup> getById(String id) throws IOException {
        IProject mainProject = ProjectService.getMainProject().orElseThrow(() -> new IllegalStateException("Main project not set."));
        ITmDBReader<IConfigGroup> reader = TimePeriodService.getTimeManagementReader(mainProject);
        // The returned value comes from a second read call, not from the one tested here.
        if (reader.read(id).isPresent()) {
            return Optional.of(reader.read(id).get());
        }

        return Optional.empty();
    }

    /**
     * Retrieves a time period by its ID without throwing exceptions.
     *
     * @param id the ID of the time period
     * @return an Optional containing the IConfigGroup if found, or an empty Optional
     */
    public static Optional<IConfigGroup> getByIdNoEx(String id) {
        // Only IOException becomes an empty result. IllegalStateException from a missing main
        // project or reader still propagates.
        try {
            return getById(id);
        } catch (IOException ex) {
            LOGGER.log(Level.SEVERE, "Unable to get timePeriod '" + id + "'.", ex);
            return Optional.empty();
        }

    }

}
