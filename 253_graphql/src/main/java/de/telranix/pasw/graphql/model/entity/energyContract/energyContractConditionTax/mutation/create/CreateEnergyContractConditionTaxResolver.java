/*
 * Resolves the create mutation: reads the input argument, looks up the current user, passes the
 * input fields plus that user's id to the shared tax service, and converts the persisted record
 * into the GraphQL output type. Failures inside the try become GraphQL errors rather than thrown
 * exceptions, and the output object is returned as data whether or not an error was added.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.mutation.create;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.EnergyContractConditionTaxBuilder;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.mutation.create.CreateEnergyContractConditionTax.Input;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionTax.CreateEnergyContractConditionTaxInput;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionTax.EnergyContractConditionTaxService;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionTax.IPersistedEnergyContractConditionTax;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

import static graphql.execution.DataFetcherResult.newResult;

public class CreateEnergyContractConditionTaxResolver implements DataFetcher<DataFetcherResult<CreateEnergyContractConditionTax.Output>> {

    private static final Logger LOGGER = Logger.getLogger(CreateEnergyContractConditionTaxResolver.class.getName());

    private static final EnergyContractConditionTaxService SERVICE = new EnergyContractConditionTaxService();
    private static final UserRetriever USER_RETRIEVER = new UserRetriever();

    @Override
    public DataFetcherResult<CreateEnergyContractConditionTax.Output> get(DataFetchingEnvironment env) throws Exception {

        // Runs outside the try, so whatever this helper throws for a missing or unreadable input
        // leaves the method uncaught instead of becoming a GraphQL error.
        Input argumentValue = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", Input.class);
        DataFetcherResult.Builder<CreateEnergyContractConditionTax.Output> resultBuilder = newResult();
        CreateEnergyContractConditionTax.Output output = new CreateEnergyContractConditionTax.Output();

        try {
            // With no current user the empty Optional yields a SecurityException, which the first
            // catch turns into a permission-denied error; otherwise the user's id is recorded as
            // the creator.
            User user = USER_RETRIEVER.getCurrent().orElseThrow(() -> new SecurityException("Permission denied."));
            IPersistedEnergyContractConditionTax model = SERVICE.create(CreateEnergyContractConditionTaxInput.builder()
                .energyContractConditionId(argumentValue.energyContractConditionId)
                .name(argumentValue.name)
                .price(argumentValue.price)
                .taxReferencePeriod(argumentValue.taxReferencePeriod)
                .createdByUserId(user.id())
            .build());
            output.energyContractConditionTax = EnergyContractConditionTaxBuilder.buildFromPersisted(model);
        } catch (SecurityException e) {
            // This catch must stay ahead of the generic one: SecurityException is a
            // RuntimeException, so placing it after catch Exception would not compile.
            LOGGER.log(Level.WARNING, "Permission denied to create EnergyContractConditionTax", e);
            resultBuilder.error(new PermissionDeniedGraphQLError());
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.getMessage(), e);
            resultBuilder.error(new CustomGraphQLError(e.getMessage()));
        }

        // Reached on every path that does not throw out of the method; after a failure the
        // output's tax field is still null next to the error.
        resultBuilder.data(output);
        return resultBuilder.build();
    }

}
