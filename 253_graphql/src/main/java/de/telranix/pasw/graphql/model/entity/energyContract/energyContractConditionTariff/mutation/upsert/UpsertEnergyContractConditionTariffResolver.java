/*
 * Resolves the tariff upsert mutation by reading the input argument and looking up the current
 * user. It then either updates an existing tariff or creates a new one through the shared service,
 * and converts the persisted result into the GraphQL entity. Failures inside the main block are
 * not thrown. They are logged and turned into errors on the result: a permission error for
 * security failures, and the exception message for everything else.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.mutation.upsert;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.EnergyContractConditionTariffBuilder;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionTariff.CreateEnergyContractConditionTariffInput;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionTariff.EnergyContractConditionTariffService;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionTariff.UpdateEnergyContractConditionTariffInput;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionTariff.IPersistedEnergyContractConditionTariff;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class UpsertEnergyContractConditionTariffResolver implements DataFetcher<DataFetcherResult<UpsertEnergyContractConditionTariff.Output>> {
    private static final Logger LOGGER = Logger.getLogger(UpsertEnergyContractConditionTariffResolver.class.getName());
    private static final EnergyContractConditionTariffService SERVICE = new EnergyContractConditionTariffService();
    private static final UserRetriever USER_RETRIEVER = new UserRetriever();

    @Override
    public DataFetcherResult<UpsertEnergyContractConditionTariff.Output> get(DataFetchingEnvironment env) throws Exception {
        // This is read outside the try block, so a missing or unreadable input argument propagates
        // out of get rather than becoming an error entry on the result.
        UpsertEnergyContractConditionTariff.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(
            env, "input", UpsertEnergyContractConditionTariff.Input.class);

        DataFetcherResult.Builder<UpsertEnergyContractConditionTariff.Output> builder = DataFetcherResult.newResult();
        UpsertEnergyContractConditionTariff.Output data = new UpsertEnergyContractConditionTariff.Output();

        try {
            // The user check runs before any write, so a request with no current user ends in the
            // SecurityException branch without touching any data.
            User currentUser = USER_RETRIEVER.getCurrent().orElseThrow(() -> new SecurityException("Permission denied."));

            IPersistedEnergyContractConditionTariff tariff;
            if (input.id.isPresent()) {
                // Optional payload values are handed on unchanged, so the service sees exactly
                // which fields the client sent; energyContractConditionId is not part of an
                // update.
                UpdateEnergyContractConditionTariffInput updateInput = UpdateEnergyContractConditionTariffInput.builder()
                    .id(input.id.get())
                    .name(input.payload.name)
                    .price(input.payload.price)
                    .timePeriodId(input.payload.timePeriodId)
                    .build();

                tariff = SERVICE.update(updateInput);
            } else {
                // Creating needs name, price and timePeriodId. A missing one throws
                // IllegalArgumentException, which the general catch below reports, so an absent
                // price yields the error "Missing mandatory field: price.".
                CreateEnergyContractConditionTariffInput createInput = CreateEnergyContractConditionTariffInput.builder()
                    .energyContractConditionId(input.payload.energyContractConditionId)
                    .name(input.payload.name.orElseThrow(() -> new IllegalArgumentException("Missing mandatory field: name.")))
                    .price(input.payload.price.orElseThrow(() -> new IllegalArgumentException("Missing mandatory field: price.")))
                    .timePeriodId(input.payload.timePeriodId.orElseThrow(() -> new IllegalArgumentException("Missing mandatory field: timePeriodId.")))
                    .createdByUserId(currentUser.id())
                    .build();

                tariff = SERVICE.create(createInput);
            }

            data.energyContractConditionTariff = EnergyContractConditionTariffBuilder.buildFromPersisted(tariff);
        } catch (SecurityException ex) {
            LOGGER.log(Level.WARNING, "Permission denied to upsert EnergyContractConditionTariff", ex);
            builder.error(new PermissionDeniedGraphQLError());
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            builder.error(new CustomGraphQLError(ex.getMessage()));
        }

        // Data is attached even after an error, in which case its tariff field is still null.
        builder.data(data);
        return builder.build();
    }
}
