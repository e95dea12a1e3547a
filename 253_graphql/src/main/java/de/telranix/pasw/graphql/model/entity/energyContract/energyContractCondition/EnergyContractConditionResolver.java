/*
 * GraphQL data fetchers for energy contract conditions. The outer fetcher returns lists: under the
 * root query or a delete mutation's output it loads every condition from the service, and under an
 * EnergyContract it loads only that contract's conditions; in both cases it then applies the
 * query's filter and order arguments through the reducer. Single resolves the parent condition of
 * a fee, tariff or tax. Both fetchers put failures into the DataFetcherResult instead of throwing.
 * A SecurityException becomes a permission-denied error, and any other exception becomes an error
 * that carries its message.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.energyContract.EnergyContract;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractCondition.mutation.delete.DeleteEnergyContractCondition;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionFee.EnergyContractConditionFee;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTariff.EnergyContractConditionTariff;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractConditionTax.EnergyContractConditionTax;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.energyContract.energyContractCondition.EnergyContractConditionService;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractCondition.IPersistedEnergyContractCondition;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EnergyContractConditionResolver implements DataFetcher<DataFetcherResult<List<EnergyContractCondition>>> {

    private static final Logger LOGGER = Logger.getLogger(EnergyContractConditionResolver.class.getName());
    /**
     * The service and the reducer are static, so all fetcher calls share one instance of each.
     */
    private static final EnergyContractConditionService SERVICE = new EnergyContractConditionService();
    private static final EnergyContractConditionReducer REDUCER = new EnergyContractConditionReducer();

    public static class Single implements DataFetcher<DataFetcherResult<EnergyContractCondition>> {

        /**
         * If the service finds no condition for the id, this throws IllegalStateException. The
         * catch block in get() turns it into a CustomGraphQLError whose message includes the id.
         */
        private static EnergyContractCondition getByIdOrThrow(String id) {
            return EnergyContractConditionBuilder.buildFromPersisted(SERVICE.getById(id)
                            .orElseThrow(() -> new IllegalStateException("Unable to find referenced non-nullable energyContractCondition " + id + "."))
            );
        }

        @Override
        public DataFetcherResult<EnergyContractCondition> get(DataFetchingEnvironment env) throws Exception {
            DataFetcherResult.Builder<EnergyContractCondition> builder = DataFetcherResult.newResult();

            try {
                // The source is the parent object whose field is being resolved. Each supported
                // parent type stores the id of its condition in energyContractConditionId.
                Object source = env.getSource();

                if (source instanceof EnergyContractConditionFee fee) {
                    return builder.data(getByIdOrThrow(fee.energyContractConditionId)).build();
                } else if (source instanceof EnergyContractConditionTariff tariff) {
                    return builder.data(getByIdOrThrow(tariff.energyContractConditionId)).build();
                } else if (source instanceof EnergyContractConditionTax tax) {
                    return builder.data(getByIdOrThrow(tax.energyContractConditionId)).build();
                }

                // Any other parent type ends up here. The generic catch turns the exception into
                // an error result, so the caller never sees it thrown.
                throw new UnsupportedSourceException(env);
            } catch (SecurityException ex) {
                LOGGER.log(Level.WARNING, "Permission denied to update EnergyContractCondition", ex);
                return builder.error(new PermissionDeniedGraphQLError()).build();
            } catch (Exception ex) {
                // The log entry gets the full stack trace, while the client receives only the
                // exception message.
                LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
                return builder.error(new CustomGraphQLError(ex.getMessage())).build();
            }
        }
    }

    @Override
    public DataFetcherResult<List<EnergyContractCondition>> get(DataFetchingEnvironment env) throws Exception {
        DataFetcherResult.Builder<List<EnergyContractCondition>> builder = DataFetcherResult.newResult();

        try {
            // Parsing the arguments inside the try block means a bad filter or order argument also
            // ends as an error result.
            IDefaultQueryArgs<EEnergyContractConditionOrderBy, EnergyContractConditionFilter> defaultArgs =
                    ArgumentHelper.getDefaultQueryArguments(env, EnergyContractConditionFilter.class);

            Object source = env.getSource();
            // In both of these cases all conditions are loaded and only the filter arguments
            // narrow them. For example, a root query with idIs "c1" loads every condition and then
            // keeps only the one with id c1.
            if (EnvironmentHelper.isParentTypeRootQuery(env)
                    || source instanceof DeleteEnergyContractCondition.Output
            ) {
                return builder.data(REDUCER.getReducedList(defaultArgs, SERVICE.getAll())).build();
            } else if (source instanceof EnergyContract entity) {
                // Only the conditions of the parent contract are loaded, by its id, and the filter
                // and order arguments are still applied on top.
                return builder.data(REDUCER.getReducedList(defaultArgs, SERVICE.getAllByEnergyContractId(entity.id))).build();
            }

            // Any other parent type is reported as an unsupported source. The generic catch below
            // turns it into an error result.
            throw new UnsupportedSourceException(env);
        } catch (SecurityException ex) {
            LOGGER.log(Level.WARNING, "Permission denied to get EnergyContractCondition", ex);
            return builder.error(new PermissionDeniedGraphQLError()).build();
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            return builder.error(new CustomGraphQLError(ex.getMessage())).build();
        }
    }
}
