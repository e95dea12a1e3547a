/*
 * Resolves the create mutation: it reads the input argument, looks up the current user, passes the
 * fields plus that user's id to the service, and wraps the stored tariff as GraphQL output.
 * Failures inside the try become GraphQL errors on the result rather than thrown exceptions, and
 * the result still carries a data object.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.mutation.create;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.EnergyContractConditionTariffBuilder;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionTariff.CreateEnergyContractConditionTariffInput;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionTariff.EnergyContractConditionTariffService;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionTariff.IPersistedEnergyContractConditionTariff;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class CreateEnergyContractConditionTariffResolver implements DataFetcher<DataFetcherResult<CreateEnergyContractConditionTariff.Output>> {
    private static final Logger LOGGER = Logger.getLogger(CreateEnergyContractConditionTariffResolver.class.getName());
    /**
     * One service instance and one user retriever per class, shared by every call of get.
     */
    private static final EnergyContractConditionTariffService SERVICE = new EnergyContractConditionTariffService();
    private static final UserRetriever USER_RETRIEVER = new UserRetriever();

    @Override
    public DataFetcherResult<CreateEnergyContractConditionTariff.Output> get(DataFetchingEnvironment env) throws Exception {
        // Read before the try, so any exception from this call propagates out of get instead of
        // becoming a CustomGraphQLError.
        CreateEnergyContractConditionTariff.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(
            env, "input", CreateEnergyContractConditionTariff.Input.class);

        DataFetcherResult.Builder<CreateEnergyContractConditionTariff.Output> builder = DataFetcherResult.newResult();
        CreateEnergyContractConditionTariff.Output data = new CreateEnergyContractConditionTariff.Output();
        try {
            // With no current user this throws SecurityException, which the first catch turns into
            // a permission-denied error before the service is ever called.
            User currentUser = USER_RETRIEVER.getCurrent()
                .orElseThrow(() -> new SecurityException("Permission denied."));
            IPersistedEnergyContractConditionTariff created = SERVICE.create(
                CreateEnergyContractConditionTariffInput.builder()
                    .energyContractConditionId(input.energyContractConditionId)
                    .name(input.name)
                    .price(input.price)
                    .timePeriodId(input.timePeriodId)
                    .createdByUserId(currentUser.id())
                    .build()
            );
            // Runs only when create returned without throwing; otherwise the output field stays
            // null.
            data.energyContractConditionTariff = EnergyContractConditionTariffBuilder.buildFromPersisted(created);
        } catch (SecurityException ex) {
            LOGGER.log(Level.WARNING, "Permission denied to create EnergyContractConditionTariff", ex);
            builder.error(new PermissionDeniedGraphQLError());
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            builder.error(new CustomGraphQLError(ex.getMessage()));
        }
        // Data is attached on success and on error alike, so a failed call returns an Output with
        // a null tariff next to the error.
        builder.data(data);

        return builder.build();
    }
}
