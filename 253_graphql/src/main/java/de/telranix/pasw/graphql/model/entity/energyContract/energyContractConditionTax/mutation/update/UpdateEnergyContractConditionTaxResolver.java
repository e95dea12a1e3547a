/*
 * Resolves the update mutation: reads the input argument, forwards its id and the three patch
 * Optionals unchanged to the shared tax service's update, and converts the returned persisted
 * record into the output type. It does no user lookup of its own, so a permission failure reaches
 * it only as a SecurityException from the service, which becomes a permission-denied error; other
 * exceptions become a generic error with their message.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.mutation.update;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.EnergyContractConditionTaxBuilder;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.mutation.update.UpdateEnergyContractConditionTax.Input;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionTax.EnergyContractConditionTaxService;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionTax.UpdateEnergyContractConditionTaxInput;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionTax.IPersistedEnergyContractConditionTax;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

import static graphql.execution.DataFetcherResult.newResult;

public class UpdateEnergyContractConditionTaxResolver implements DataFetcher<DataFetcherResult<UpdateEnergyContractConditionTax.Output>> {

    private static final Logger LOGGER = Logger.getLogger(UpdateEnergyContractConditionTaxResolver.class.getName());

    private static final EnergyContractConditionTaxService SERVICE = new EnergyContractConditionTaxService();

    @Override
    public DataFetcherResult<UpdateEnergyContractConditionTax.Output> get(DataFetchingEnvironment env) throws Exception {

        // Outside the try, so a failure to read the argument propagates instead of becoming a
        // GraphQL error.
        Input argumentValue = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", Input.class);
        DataFetcherResult.Builder<UpdateEnergyContractConditionTax.Output> resultBuilder = newResult();
        UpdateEnergyContractConditionTax.Output output = new UpdateEnergyContractConditionTax.Output();

        try {
            // The Optionals are passed as they are, so deciding what an empty one means is left to
            // the service; reading argumentValue.patch relies on the patch being non-null as the
            // schema declares.
            IPersistedEnergyContractConditionTax model = SERVICE.update(UpdateEnergyContractConditionTaxInput.builder()
                .id(argumentValue.id)
                .name(argumentValue.patch.name)
                .price(argumentValue.patch.price)
                .taxReferencePeriod(argumentValue.patch.taxReferencePeriod)
            .build());
            output.energyContractConditionTax = EnergyContractConditionTaxBuilder.buildFromPersisted(model);
        } catch (SecurityException e) {
            LOGGER.log(Level.WARNING, "Permission denied to update EnergyContractConditionTax", e);
            resultBuilder.error(new PermissionDeniedGraphQLError());
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, e.getMessage(), e);
            resultBuilder.error(new CustomGraphQLError(e.getMessage()));
        }

        // Data is set even after a failure, when the output's tax field is still null.
        resultBuilder.data(output);
        return resultBuilder.build();
    }

}
