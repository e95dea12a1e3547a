/*
 * Resolves the delete mutation by reading the id from the input argument and passing it to the
 * condition service's deleteById. It returns an output object with no fields set, whose conditions
 * list is filled by its own data fetcher. An error entry is added when deletion fails.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.mutation.delete;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.energyContract.energyContractCondition.EnergyContractConditionService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DeleteEnergyContractConditionResolver
        implements DataFetcher<DataFetcherResult<DeleteEnergyContractCondition.Output>> {
    private static final Logger LOGGER = Logger.getLogger(DeleteEnergyContractConditionResolver.class.getName());
    private static final EnergyContractConditionService SERVICE = new EnergyContractConditionService();

    @Override
    public DataFetcherResult<DeleteEnergyContractCondition.Output>
            get(final DataFetchingEnvironment env) throws Exception {
        // Read outside the try block, so a missing input escapes as an exception rather than
        // becoming an error entry.
        final DeleteEnergyContractCondition.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(
                env, "input", DeleteEnergyContractCondition.Input.class);
        final DataFetcherResult.Builder<DeleteEnergyContractCondition.Output> builder =
                DataFetcherResult.newResult();
        final DeleteEnergyContractCondition.Output data = new DeleteEnergyContractCondition.Output();
        try {
            SERVICE.deleteById(input.id);
        } catch (final SecurityException ex) {
            // A SecurityException thrown by the service is logged as a warning and reported as the
            // permission error, without its message.
            LOGGER.log(Level.WARNING, "Permission denied to delete EnergyContractCondition", ex);
            builder.error(new PermissionDeniedGraphQLError());
        } catch (final Exception ex) {
            // Any other exception is logged as severe, and its message becomes the client-facing
            // error text.
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            builder.error(new CustomGraphQLError(ex.getMessage()));
        }
        // The output is returned even when deletion failed, so its conditions field can still be
        // queried alongside the error.
        builder.data(data);
        return builder.build();
    }
}
