/*
 * Resolves the list of condition fees for whichever field asks for it. At the root query, or under
 * the delete-fee output, it loads all fees. Under an energy contract condition it loads only that
 * condition's fees. Either list then goes through the reducer for filtering and the default query
 * arguments. Any failure, including an unsupported parent, returns a GraphQL error with no data.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.EnergyContractCondition;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.mutation.delete.DeleteEnergyContractConditionFee;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionFee.EnergyContractConditionFeeService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EnergyContractConditionFeeResolver
    implements DataFetcher<DataFetcherResult<List<EnergyContractConditionFee>>> {

    private static final Logger LOGGER = Logger.getLogger(EnergyContractConditionFeeResolver.class.getName());
    /**
     * The reducer and service instances are shared by every call of this resolver.
     */
    private static final EnergyContractConditionFeeReducer REDUCER = new EnergyContractConditionFeeReducer();
    private static final EnergyContractConditionFeeService SERVICE = new EnergyContractConditionFeeService();

    @Override
    public DataFetcherResult<List<EnergyContractConditionFee>> get(DataFetchingEnvironment env) throws Exception {
        DataFetcherResult.Builder<List<EnergyContractConditionFee>> builder = DataFetcherResult.newResult();
        try {
            // Argument parsing sits inside the try block, so unreadable query arguments become a
            // GraphQL error.
            IDefaultQueryArgs<EEnergyContractConditionFeeOrderBy, EnergyContractConditionFeeFilter> defaultArgs =
                    ArgumentHelper.getDefaultQueryArguments(env, EnergyContractConditionFeeFilter.class);
            Object source = env.getSource();

            if (EnvironmentHelper.isParentTypeRootQuery(env)
                || source instanceof DeleteEnergyContractConditionFee.Output) {
                return builder.data(REDUCER.getReducedList(defaultArgs, SERVICE.getAll())).build();
            } else if (source instanceof EnergyContractCondition entity) {
                // The parent condition's own id selects which fees are loaded.
                return builder.data(REDUCER.getReducedList(defaultArgs, SERVICE.getAllByConditionId(entity.id))).build();
            } else {
                // The general Exception clause below catches this and reports its message.
                throw new UnsupportedSourceException(env);
            }
        } catch (SecurityException ex) {
            // SecurityException is caught first so that it maps to a permission error; placed
            // after the general clause, it would not compile.
            LOGGER.log(Level.WARNING, "Permission denied to get EnergyContractConditionFee", ex);
            return builder.error(new PermissionDeniedGraphQLError()).build();
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            return builder.error(new CustomGraphQLError(ex.getMessage())).build();
        }
    }
}
