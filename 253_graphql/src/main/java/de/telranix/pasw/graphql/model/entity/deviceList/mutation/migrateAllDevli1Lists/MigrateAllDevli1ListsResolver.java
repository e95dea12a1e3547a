/*
 * Resolves the migrate-all mutation by reading the input, checking that a user is logged in and
 * that a main project exists, running the migration driver on that project, and converting each
 * returned persisted list into a GraphQL device list. Any exception on that path is logged and
 * turned into a GraphQL error, while the output object is still returned as data.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.mutation.migrateAllDevli1Lists;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceListHelper;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.MigrationDriver;
import de.telranix.pasw.graphql.service.project.ProjectService;
import de.telranix.pasw.project.api.IProject;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.nio.file.AccessDeniedException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MigrateAllDevli1ListsResolver implements DataFetcher<DataFetcherResult<MigrateAllDevli1Lists.Output>> {

    private static final Logger LOGGER = Logger.getLogger(MigrateAllDevli1ListsResolver.class.getName());

    private static final DeviceListHelper HELPER = new DeviceListHelper();
    private static final UserRetriever USER_RETRIEVER = new UserRetriever();
    @Override
    public DataFetcherResult<MigrateAllDevli1Lists.Output> get(DataFetchingEnvironment env) throws Exception {
        // The parsed input is not kept, so nothing in it changes the migration.
        ArgumentHelper.getArgumentFromInput(env, "input", MigrateAllDevli1Lists.Input.class);

        final DataFetcherResult.Builder<MigrateAllDevli1Lists.Output> builder = DataFetcherResult.newResult();
        final MigrateAllDevli1Lists.Output data = new MigrateAllDevli1Lists.Output();
        // Set before the try so that a failure still yields an empty, non-null list for the
        // non-null output field.
        data.deviceLists = new ArrayList<>();
        try {
            // Without a logged-in user this throws, and the catch below reports it like a failed
            // migration.
            USER_RETRIEVER.getCurrentUserId().orElseThrow(() -> new AccessDeniedException("No user is logged in."));
            final IProject mainProject = ProjectService.getMainProject().orElseThrow(() ->
                new IllegalStateException("Main project not set.")
            );
            // Lists are added only after the whole stream has finished, so a failure while
            // converting any one list leaves the output empty rather than partly filled.
            data.deviceLists.addAll(
                MigrationDriver.migrateAndSetFlags(mainProject).stream()
                    .map(HELPER::buildFromPersisted)
                    .toList()
            );
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            // Both the error and the output data go back to the client in the same result.
            builder.error(new CustomGraphQLError(ex.getMessage()));
        }
        builder.data(data);
        return builder.build();
    }
}
