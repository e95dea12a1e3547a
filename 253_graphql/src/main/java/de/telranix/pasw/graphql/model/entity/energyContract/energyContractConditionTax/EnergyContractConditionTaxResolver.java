/*
 * Fetches the list of condition taxes for a GraphQL field, choosing what to load from the field's
 * parent and then filtering and ordering it with the shared reducer. Errors are never thrown to
 * the caller. They are logged and returned as an error entry on the result, with a permission
 * error for security failures.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.EnergyContractCondition;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.mutation.delete.DeleteEnergyContractConditionTax;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionTax.EnergyContractConditionTaxService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EnergyContractConditionTaxResolver implements DataFetcher<DataFetcherResult<List<EnergyContractConditionTax>>> {

    private static final Logger LOGGER = Logger.getLogger(EnergyContractConditionTaxResolver.class.getName());
    private static final EnergyContractConditionTaxReducer REDUCER =
        new EnergyContractConditionTaxReducer();
    private static final EnergyContractConditionTaxService SERVICE =
        new EnergyContractConditionTaxService();


    @Override
    public DataFetcherResult<List<EnergyContractConditionTax>> get(DataFetchingEnvironment env) throws Exception {
        DataFetcherResult.Builder<List<EnergyContractConditionTax>> builder = DataFetcherResult.newResult();

        try{
            // The arguments are parsed inside the try, so malformed filter or order arguments also
            // come back as an error entry.
            IDefaultQueryArgs<EEnergyContractConditionTaxOrderBy, EnergyContractConditionTaxFilter> defaultArgs =
                ArgumentHelper.getDefaultQueryArguments(env, EnergyContractConditionTaxFilter.class);

            Object source = env.getSource();
            // The root query and the delete mutation's output both list every tax. This check
            // comes first, so those cases return before the parent-type test below.
            if (EnvironmentHelper.isParentTypeRootQuery(env) || source instanceof DeleteEnergyContractConditionTax.Output) {
                return builder.data(REDUCER.getReducedList(defaultArgs, SERVICE.getAll())).build();
            }
            if(source instanceof EnergyContractCondition entity) {
                // Under a condition entity, only the taxes with that condition's id are loaded
                // before the reducer applies its arguments.
                return builder.data(REDUCER.getReducedList(defaultArgs, SERVICE.getAllByConditionId(entity.id))).build();
            }
            // Any other parent type ends in the general catch below and is reported through
            // CustomGraphQLError with the exception's message.
            throw new UnsupportedSourceException(env);
        } catch (SecurityException ex) {
            LOGGER.log(Level.WARNING, "Permission denied to get EnergyContractConditionTax", ex);
            return builder.error(new PermissionDeniedGraphQLError()).build();
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            return builder.error(new CustomGraphQLError(ex.getMessage())).build();
        }
    }
}
