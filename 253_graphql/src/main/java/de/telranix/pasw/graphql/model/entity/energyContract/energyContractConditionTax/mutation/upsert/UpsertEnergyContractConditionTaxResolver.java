/*
 * Resolves the upsert mutation for a condition tax: it reads the "input" argument, requires a
 * current user, then updates the existing tax when an id is given or creates a new one otherwise,
 * and wraps the persisted record into the GraphQL output. Failures inside the try block become
 * GraphQL errors on the result instead of being thrown. The service and user retriever are static,
 * so one instance of each serves every call.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.mutation.upsert;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.EnergyContractConditionTaxBuilder;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionTax.CreateEnergyContractConditionTaxInput;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionTax.EnergyContractConditionTaxService;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionTax.UpdateEnergyContractConditionTaxInput;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionTax.IPersistedEnergyContractConditionTax;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Resolver for upserting an {@link EnergyContractConditionTax}.
 */
public class UpsertEnergyContractConditionTaxResolver implements DataFetcher<DataFetcherResult<UpsertEnergyContractConditionTax.Output>> {
    private static final Logger LOGGER = Logger.getLogger(UpsertEnergyContractConditionTaxResolver.class.getName());
    private static final EnergyContractConditionTaxService SERVICE = new EnergyContractConditionTaxService();
    private static final UserRetriever USER_RETRIEVER = new UserRetriever();

    @Override
    public DataFetcherResult<UpsertEnergyContractConditionTax.Output> get(DataFetchingEnvironment env) throws Exception {
        // Read outside the try block, so a missing or unreadable input argument is thrown out of
        // get rather than reported as a GraphQL error.
        final var input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", UpsertEnergyContractConditionTax.Input.class);

        final var result = DataFetcherResult.<UpsertEnergyContractConditionTax.Output>newResult();
        final var output = new UpsertEnergyContractConditionTax.Output();

        try {
            // A missing user raises SecurityException, which the first catch turns into a
            // permission-denied error. The user is fetched for updates too, although only create
            // uses its id.
            final User currentUser = USER_RETRIEVER.getCurrent()
                    .orElseThrow(() -> new SecurityException("Permission denied."));

            final IPersistedEnergyContractConditionTax energyContractConditionTax;

            // The presence of the id alone picks update over create.
            if (input.id.isPresent()) {
                // On update the optional fields are passed on as they are, empties included. The
                // payload's energyContractConditionId is not forwarded here.
                energyContractConditionTax = SERVICE.update(
                        UpdateEnergyContractConditionTaxInput.builder()
                                .id(input.id.get())
                                .name(input.payload.name)
                                .price(input.payload.price)
                                .taxReferencePeriod(input.payload.taxReferencePeriod)
                                .build());
            } else {
                // Create requires name, price and taxReferencePeriod. They are checked in builder
                // order, so only the first missing one is reported; for example, with both price
                // and period absent the error reads "Missing mandatory field: price.".
                energyContractConditionTax = SERVICE.create(
                        CreateEnergyContractConditionTaxInput.builder()
                                .energyContractConditionId(input.payload.energyContractConditionId)
                                .name(input.payload.name.orElseThrow(() -> new IllegalArgumentException("Missing mandatory field: name.")))
                                .price(input.payload.price.orElseThrow(() -> new IllegalArgumentException("Missing mandatory field: price.")))
                                .taxReferencePeriod(input.payload.taxReferencePeriod.orElseThrow(() -> new IllegalArgumentException("Missing mandatory field: taxReferencePeriod.")))
                                .createdByUserId(currentUser.id())
                                .build());
            }

            output.energyContractConditionTax = EnergyContractConditionTaxBuilder.buildFromPersisted(energyContractConditionTax);

        } catch (SecurityException ex) {
            LOGGER.log(Level.WARNING, "Permission denied to upsert EnergyContractConditionTax", ex);
            result.error(new PermissionDeniedGraphQLError());
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            result.error(new CustomGraphQLError(ex.getMessage()));
        }

        // Data is attached on the error paths too; there the output's tax field is still null.
        result.data(output);
        return result.build();
    }
}
