/*
 * Reads time periods from the time management store of the main project and builds GraphQL
 * entities from them. Each call looks up the main project again and walks its lookup chain to the
 * reader, so nothing is cached between calls.
 */
package de.telranix.pasw.graphql.model.entity.timeManagement.timePeriod;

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
import java.util.Optional;
import java.util.stream.Collectors;

@Deprecated
public class TimePeriodRetriever {

    /**
     * Finds the time management service in the project lookup, then its file system, then the
     * reader for config groups of time period configuration; a missing file system or reader
     * throws IllegalStateException.
     */
    private ITmDBReader<IConfigGroup> getTimeManagementReader(IProject project) {
        final ITimeManagement tm = project.getLookup().lookup(ITimeManagement.class);
        final ITimeManagementFileSystem tmfs = tm.lookup(ITimeManagementFileSystem.class)
                .orElseThrow(() -> new IllegalStateException("ITimeManagementFileSystem not found."));
        return tmfs.getDBReader(IConfigGroup.class, ITimePeriodConfig.class)
                .orElseThrow(() -> new IllegalStateException("ITmDBReader not found."));
    }

    /**
     * A stored tag that the builder does not know throws IllegalArgumentException here and fails
     * the whole list.
     */
    private List<TimePeriod> getAllByIProject(IProject project) throws IOException {

        final ITmDBReader<IConfigGroup> reader = this.getTimeManagementReader(project);

        return reader
                .readAll()
                .map(TimePeriodBuilder::buildFromConfigGroup)
                .collect(Collectors.toList());
    }

    public List<TimePeriod> getAll() throws TimeManagementException, IOException {
        // Without a main project this throws IllegalStateException instead of returning an empty
        // list.
        final IProject mainProject =
                ProjectService.getMainProject().orElseThrow(() -> new IllegalStateException("Main project not set."));
        return this.getAllByIProject(mainProject);
    }

    public Optional<TimePeriod> getById(String id) throws IOException {
        final IProject mainProject =
                ProjectService.getMainProject().orElseThrow(() -> new IllegalStateException("Main project not set."));
        final ITmDBReader<IConfigGroup> reader = this.getTimeManagementReader(mainProject);
        // The result is present only when the reader finds a group under the id; otherwise it is
        // empty.
        if (reader.read(id).isPresent())
            return Optional.of(TimePeriodBuilder.buildFromConfigGroup(reader.read(id).get()));
        return Optional.empty();
    }
}
