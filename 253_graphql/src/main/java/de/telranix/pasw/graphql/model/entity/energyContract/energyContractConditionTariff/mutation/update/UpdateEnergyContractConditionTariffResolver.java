/*
 * Resolves the update mutation: it reads the id and patch from the input argument, forwards them
 * unchanged to the service, and wraps the returned tariff as GraphQL output. Unlike create, it
 * does no current-user lookup and records no user id. Exceptions from the service become GraphQL
 * errors on a result that still carries data.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.mutation.update;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.EnergyContractConditionTariffBuilder;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionTariff.EnergyContractConditionTariffService;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionTariff.UpdateEnergyContractConditionTariffInput;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionTariff.IPersistedEnergyContractConditionTariff;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class UpdateEnergyContractConditionTariffResolver implements DataFetcher<DataFetcherResult<UpdateEnergyContractConditionTariff.Output>> {
    private static final Logger LOGGER = Logger.getLogger(UpdateEnergyContractConditionTariffResolver.class.getName());
    private static final EnergyContractConditionTariffService SERVICE = new EnergyContractConditionTariffService();

    @Override
    public DataFetcherResult<UpdateEnergyContractConditionTariff.Output> get(DataFetchingEnvironment env) throws Exception {
        // Outside the try, so any exception here propagates from get rather than becoming a
        // GraphQL error.
        UpdateEnergyContractConditionTariff.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(
            env, "input", UpdateEnergyContractConditionTariff.Input.class);

        DataFetcherResult.Builder<UpdateEnergyContractConditionTariff.Output> builder = DataFetcherResult.newResult();
        UpdateEnergyContractConditionTariff.Output data = new UpdateEnergyContractConditionTariff.Output();
        try {
            // The Optional patch fields pass through as they are, so what an empty value means is
            // left to the update builder and the service.
            IPersistedEnergyContractConditionTariff updated = SERVICE.update(
                UpdateEnergyContractConditionTariffInput.builder()
                    .id(input.id)
                    .name(input.patch.name)
                    .price(input.patch.price)
                    .timePeriodId(input.patch.timePeriodId)
                    .build()
            );
            // Reached only if update returned normally; on failure the output tariff stays null.
            data.energyContractConditionTariff = EnergyContractConditionTariffBuilder.buildFromPersisted(updated);
        } catch (SecurityException ex) {
            LOGGER.log(Level.WARNING, "Permission denied to update EnergyContractConditionTariff", ex);
            builder.error(new PermissionDeniedGraphQLError());
        } catch (Exception ex) {
            // The exception message is both logged and sent to the client as the error text.
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            builder.error(new CustomGraphQLError(ex.getMessage()));
        }
        builder.data(data);

        return builder.build();
    }
}
