/*
 * Resolves the delete mutation by passing the input id to the shared tax service's deleteById and
 * returning an Output with no fields set. Unlike the create resolver it looks up no current user
 * itself; a SecurityException raised by the service becomes a permission-denied error, and any
 * other exception becomes a generic error carrying its message.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.mutation.delete;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionTax.EnergyContractConditionTaxService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

import static graphql.execution.DataFetcherResult.newResult;

public class DeleteEnergyContractConditionTaxResolver implements DataFetcher<DataFetcherResult<DeleteEnergyContractConditionTax.Output>> {

    private static final Logger LOGGER = Logger.getLogger(DeleteEnergyContractConditionTaxResolver.class.getName());

    private static final EnergyContractConditionTaxService SERVICE = new EnergyContractConditionTaxService();

    @Override
    public DataFetcherResult<DeleteEnergyContractConditionTax.Output> get(DataFetchingEnvironment env) throws Exception {

        // Read outside the try, so a failure to read the argument propagates instead of becoming a
        // GraphQL error.
        DeleteEnergyContractConditionTax.Input argumentValue = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", DeleteEnergyContractConditionTax.Input.class);
        DataFetcherResult.Builder<DeleteEnergyContractConditionTax.Output> resultBuilder = newResult();
        DeleteEnergyContractConditionTax.Output output = new DeleteEnergyContractConditionTax.Output();

        try {
            // The service call returns nothing used here, so success is signalled only by the
            // absence of errors in the result.
            SERVICE.deleteById(argumentValue.id);
        } catch (SecurityException e) {
            LOGGER.log(Level.WARNING, "Permission denied to delete EnergyContractConditionTax", e);
            resultBuilder.error(new PermissionDeniedGraphQLError());
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.getMessage(), e);
            resultBuilder.error(new CustomGraphQLError(e.getMessage()));
        }

        // The output is returned even after an error; its list field is filled by its own data
        // fetcher, not here.
        resultBuilder.data(output);
        return resultBuilder.build();
    }

}
