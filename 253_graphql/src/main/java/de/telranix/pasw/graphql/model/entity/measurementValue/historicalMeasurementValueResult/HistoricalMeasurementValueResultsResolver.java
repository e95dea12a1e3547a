/*
 * Resolves historical measurement value results for a GraphQL query, either a single result
 * through the nested Single fetcher or a list through the outer get. Each path reads a typed
 * "input" argument, checks that every criterion sets exactly one time configuration, and hands the
 * device, value and type ids to the shared builder. The list path also passes the built results,
 * with the default query arguments, to the reducer. Any Exception raised along the way is logged
 * and returned as a GraphQL error instead of data.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult.input.HistoricalMeasurementValueResultCriterion;
import de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult.input.HistoricalMeasurementValueResultCriterionCommon;
import de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult.input.HistoricalMeasurementValueResultCriterionForDevice;
import de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult.input.HistoricalMeasurementValueResultInput;
import de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult.input.HistoricalMeasurementValueResultInputForDevice;
import de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult.input.HistoricalMeasurementValueResultsInput;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HistoricalMeasurementValueResultsResolver
                        implements
                        DataFetcher<DataFetcherResult<List<HistoricalMeasurementValueResult>>> {

    /**
     * Shared by both fetchers; every caught exception is logged here at SEVERE with its stack
     * trace before it is turned into an error result.
     */
    private static final Logger LOGGER = Logger.getLogger(HistoricalMeasurementValueResultsResolver.class.getName());

    /**
     * Single static instance; only the list fetcher uses it, after all results have been built.
     */
    private static final HistoricalMeasurementValueResultReducer REDUCER = new HistoricalMeasurementValueResultReducer();

    /**
     * Single static instance shared by both fetchers and by every request.
     */
    private static final HistoricalMeasurementValueResultBuilder BUILDER = new HistoricalMeasurementValueResultBuilder();

    /**
     * Checks whether {@link HistoricalMeasurementValueResultCriterion.TimeConfig timeConfig} is set correctly. Only one of the two
     * configurations
     * can be set at a time.
     *
     * @param criterion criterion which time configs will be validated for correctness
     * @throws IllegalArgumentException if not only one time config of
     *             {@link HistoricalMeasurementValueResultCriterionCommon.TimeConfig TimeConfig} is set
     */
    static void validateUnionTimeConfigCriterion(HistoricalMeasurementValueResultCriterionCommon criterion) throws IllegalArgumentException {
        HistoricalMeasurementValueResultCriterionCommon.TimeConfig timeConfig = criterion.timeConfig;

        // && binds tighter than ||, so this reads (neither set) or (both set). Fixed present with
        // relative empty passes, and so does the reverse; both empty or both present throws.
        if (timeConfig.fixedTimeConfig.isEmpty() && timeConfig.relativeTimeConfig.isEmpty() ||
                timeConfig.fixedTimeConfig.isPresent() &&
                        timeConfig.relativeTimeConfig.isPresent()) {
            throw new IllegalArgumentException("Either 'fixedTimeConfig' or 'relativeTimeConfig' must be exclusively set.");
        }
    }

    /**
     * Resolves one result. Where it sits decides where the device id comes from: at the root query
     * it comes from the criterion, and under a Device parent it comes from that Device.
     */
    public static class Single implements DataFetcher<DataFetcherResult<HistoricalMeasurementValueResult>> {
        @Override
        public DataFetcherResult<HistoricalMeasurementValueResult> get(DataFetchingEnvironment env) throws Exception {
            // The parent object is read before the try; it is only used when the parent is not the
            // root query.
            Object source = env.getSource();
            try {
                // Root query branch: the criterion carries deviceId itself, so all three ids come
                // from the input.
                if (EnvironmentHelper.isParentTypeRootQuery(env)) {
                    // AssertionError is an Error, not an Exception, so a missing input is not
                    // caught below and propagates out of get.
                    HistoricalMeasurementValueResultInput input = ArgumentHelper
                            .getArgumentFromInput(env, "input", HistoricalMeasurementValueResultInput.class)
                            .orElseThrow(() -> new AssertionError("input must be present."));
                    HistoricalMeasurementValueResultCriterion criterion = input.criterion;
                    // Throws an IllegalArgumentException if not exactly one of fixedTimeConfig and relativeTimeConfig is set
                    validateUnionTimeConfigCriterion(criterion);
                    return DataFetcherResult.<HistoricalMeasurementValueResult>newResult().data(BUILDER.buildFromCriterion(criterion, criterion.deviceId, criterion.valueId, criterion.typeId)).build();
                } else if (source instanceof Device) {
                    // Device parent branch: the criterion for a device has no deviceId field.
                    HistoricalMeasurementValueResultInputForDevice input = ArgumentHelper
                            .getArgumentFromInput(env, "input", HistoricalMeasurementValueResultInputForDevice.class)
                            .orElseThrow(() -> new AssertionError("input must be present."));
                    HistoricalMeasurementValueResultCriterionForDevice criterion = input.criterion;
                    // Throws an IllegalArgumentException if not exactly one of fixedTimeConfig and relativeTimeConfig is set
                    validateUnionTimeConfigCriterion(criterion);
                    // The id of the enclosing Device stands in for the deviceId that the
                    // root-query criterion would supply.
                    String deviceId = ((Device) source).id;
                    return DataFetcherResult.<HistoricalMeasurementValueResult>newResult()
                            .data(BUILDER.buildFromCriterion(criterion, deviceId, criterion.valueId,
                                    criterion.typeId))
                            .build();
                } else {
                    // Any other parent type ends here. The catch below turns this into an error
                    // result.
                    throw new UnsupportedSourceException(env);
                }
            } catch (Exception ex) {
                // Every Exception from the branches ends here. The result has one
                // CustomGraphQLError with the exception's message and no data set.
                LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
                return DataFetcherResult
                        .<HistoricalMeasurementValueResult> newResult()
                        .error(new CustomGraphQLError(ex.getMessage(), ex))
                        .build();
            }
        }
    }

    /**
     * After building all the historicalMeasurementValueResults, the {@link HistoricalMeasurementValueResultReducer} reduces the list of results
     */
    @Override
    @SuppressWarnings(
            "unused")
    public DataFetcherResult<List<HistoricalMeasurementValueResult>> get(DataFetchingEnvironment env) throws Exception {

        // Only used to build UnsupportedSourceException, because this fetcher supports the root
        // query alone.
        Object source = env.getSource();

        // Read outside the try, so a failure while parsing the default arguments propagates
        // instead of becoming an error result.
        IDefaultQueryArgs<EHistoricalMeasurementValueResultOrderBy, HistoricalMeasurementValueResultFilter> defaultArgs = ArgumentHelper
                .getDefaultQueryArguments(env, HistoricalMeasurementValueResultFilter.class);
        try {
            if (EnvironmentHelper.isParentTypeRootQuery(env)) {
                HistoricalMeasurementValueResultsInput input = ArgumentHelper
                        .getArgumentFromInput(env, "input", HistoricalMeasurementValueResultsInput.class)
                        .orElseThrow(() -> new AssertionError("input must be present."));
                List<HistoricalMeasurementValueResult> ret = new ArrayList<>();
                // Criteria are validated and built in input order. The first invalid one throws,
                // and the whole field returns an error with none of the results already built.
                for (int i = 0; i < input.criteria.size(); i++) {
                    HistoricalMeasurementValueResultCriterion criterion = input.criteria.get(i);
                    // Throws an IllegalArgumentException if not exactly one of fixedTimeConfig and relativeTimeConfig is set
                    validateUnionTimeConfigCriterion(criterion);
                    ret.add(BUILDER.buildFromCriterion(criterion, criterion.deviceId, criterion.valueId, criterion.typeId));
                }
                // The reducer gets the complete built list together with the default arguments. An
                // empty criteria list builds and passes an empty list.
                return DataFetcherResult.<List<HistoricalMeasurementValueResult>>newResult().data(REDUCER.reduceListByDefaultArgs(ret, defaultArgs)).build();
            } else {
                // Nested use of the list field under any parent is rejected. The catch turns this
                // into an error result.
                throw new UnsupportedSourceException(env);
            }
        } catch (Exception ex) {
            // Same handling as in Single: log at SEVERE, then return only an error with the
            // exception's message.
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            return DataFetcherResult
                    .<List<HistoricalMeasurementValueResult>> newResult()
                    .error(new CustomGraphQLError(ex.getMessage(), ex))
                    .build();
        }
    }

}
