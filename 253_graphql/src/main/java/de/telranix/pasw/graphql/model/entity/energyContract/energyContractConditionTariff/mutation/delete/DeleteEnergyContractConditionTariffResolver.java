/*
 * Resolves the delete mutation: it reads the id from the input argument and asks the service to
 * delete that tariff. The returned Output is an empty object whose tariff list field is supplied
 * by a separate data fetcher. Errors from the service are caught and reported as GraphQL errors
 * instead of being thrown.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.mutation.delete;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionTariff.EnergyContractConditionTariffService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DeleteEnergyContractConditionTariffResolver implements DataFetcher<DataFetcherResult<DeleteEnergyContractConditionTariff.Output>> {
    private static final Logger LOGGER = Logger.getLogger(DeleteEnergyContractConditionTariffResolver.class.getName());
    private static final EnergyContractConditionTariffService SERVICE = new EnergyContractConditionTariffService();

    @Override
    public DataFetcherResult<DeleteEnergyContractConditionTariff.Output> get(DataFetchingEnvironment env) throws Exception {
        // Outside the try, so a failure reading the argument leaves get as an exception.
        DeleteEnergyContractConditionTariff.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(
            env, "input", DeleteEnergyContractConditionTariff.Input.class);

        DataFetcherResult.Builder<DeleteEnergyContractConditionTariff.Output> builder = DataFetcherResult.newResult();
        DeleteEnergyContractConditionTariff.Output data = new DeleteEnergyContractConditionTariff.Output();
        try {
            SERVICE.deleteById(input.id);
        } catch (SecurityException ex) {
            LOGGER.log(Level.WARNING, "Permission denied to delete EnergyContractConditionTariff", ex);
            builder.error(new PermissionDeniedGraphQLError());
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            builder.error(new CustomGraphQLError(ex.getMessage()));
        }
        // Set even after an error, so the caller always receives an Output.
        builder.data(data);

        return builder.build();
    }
}
