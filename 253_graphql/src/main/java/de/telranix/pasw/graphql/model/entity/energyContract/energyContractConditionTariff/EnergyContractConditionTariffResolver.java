/*
 * Fetches tariff lists for GraphQL and picks which tariffs to load by where the field sits in the
 * query. At the query root, or under the delete mutation's output, it loads every tariff. Under an
 * energy contract condition it loads only that condition's tariffs. Either list is then filtered
 * and ordered by the reducer using the query's default arguments. Failures return an error entry
 * with no data instead of propagating.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.EnergyContractCondition;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.mutation.delete.DeleteEnergyContractConditionTariff;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionTariff.EnergyContractConditionTariffService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EnergyContractConditionTariffResolver
        implements DataFetcher<DataFetcherResult<List<EnergyContractConditionTariff>>> {

    private final static Logger LOGGER = Logger.getLogger(EnergyContractConditionTariffResolver.class.getName());
    private final static EnergyContractConditionTariffReducer REDUCER = new EnergyContractConditionTariffReducer();
    private final static EnergyContractConditionTariffService SERVICE = new EnergyContractConditionTariffService();

    @Override
    public DataFetcherResult<List<EnergyContractConditionTariff>> get(final DataFetchingEnvironment env) throws Exception {
        final DataFetcherResult.Builder<List<EnergyContractConditionTariff>> builder = DataFetcherResult.newResult();
        try {
            // Parsed inside the try block, so invalid arguments are returned as a custom error.
            final IDefaultQueryArgs<EEnergyContractConditionTariffOrderBy, EnergyContractConditionTariffFilter> defaultArgs =
                    ArgumentHelper.getDefaultQueryArguments(env, EnergyContractConditionTariffFilter.class);

            final Object source = env.getSource();
            // Get all EnergyContractConditionTariffs only if parent is the root object...
            if (EnvironmentHelper.isParentTypeRootQuery(env)
                    // or if the source is from the delete mutation
                    || source instanceof DeleteEnergyContractConditionTariff.Output) {
                // For the delete output the full list is returned, not one narrowed to a
                // condition.
                return builder.data(REDUCER.getReducedList(defaultArgs, SERVICE.getAll())).build();
            }
            // Obtain the source EnergyContractCondition to get EnergyContractConditionTariffs
            if (!(source instanceof EnergyContractCondition)) {
                // Any other parent is rejected; the catch below reports this with the exception's
                // message.
                throw new UnsupportedSourceException(env);
            }
            final EnergyContractCondition entity = (EnergyContractCondition) source;
            // The condition's id field selects the tariffs to load.
            return builder.data(REDUCER.getReducedList(defaultArgs, SERVICE.getAllByConditionId(entity.id))).build();
        } catch (SecurityException ex) {
            LOGGER.log(Level.WARNING, "Permission denied to get EnergyContractConditionTariff", ex);
            // A SecurityException from any step gives a permission error that omits the
            // exception's message.
            return builder.error(new PermissionDeniedGraphQLError()).build();
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            return builder.error(new CustomGraphQLError(ex.getMessage())).build();
        }
    }
}
