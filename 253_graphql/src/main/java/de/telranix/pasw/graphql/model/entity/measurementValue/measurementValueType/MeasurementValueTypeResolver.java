/*
 * Resolves GraphQL fields of measurement value type in three shapes: a required single value, an
 * optional single value and a filtered list. Each fetcher picks a path by checking whether the
 * parent is the root query, or by the runtime class of the source object. It loads raw values
 * through one of two shared static services and converts each one with
 * MeasurementValueTypeBuilder, using the requested selection set. Lists then go through the shared
 * reducer for filtering, ordering and paging. Failures inside the try blocks are logged and
 * returned as errors in a DataFetcherResult, not thrown, and a SecurityException becomes a
 * permission error.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.measurementValueDeviceListColumn.MeasurementValueDeviceListColumn;
import de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult.HistoricalMeasurementValueResult;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueDescription.MeasurementValueDescription;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.measurementValueType.MeasurementValueTypeService;
import de.telranix.pasw.graphql.service.measurementValueType.MeasurementValueTypeServiceFromDevice;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeIdHelper;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.DataFetchingFieldSelectionSet;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class MeasurementValueTypeResolver implements DataFetcher<DataFetcherResult<List<MeasurementValueType>>>{

    private final static Logger LOGGER = Logger.getLogger(MeasurementValueTypeResolver.class.getName());

    //reducer
    private final static MeasurementValueTypeReducer REDUCER = new MeasurementValueTypeReducer();

    //services
    private final static MeasurementValueTypeService SERVICE = new MeasurementValueTypeService();
    /**
     * Together with SERVICE above, these are static and shared by all three fetcher classes, so
     * one instance serves every request. SERVICE looks ids up globally, while MVT_SERVICE_DEVICE
     * resolves an id within a given device id.
     */
    private final static MeasurementValueTypeServiceFromDevice MVT_SERVICE_DEVICE = new MeasurementValueTypeServiceFromDevice();

    /**
     * Resolves exactly one {@link MeasurementValueType}.
     */
    public static class Single implements DataFetcher<DataFetcherResult<MeasurementValueType>>{

        /**
         * Returns a non-optional value, so an id that cannot be found becomes an error: the
         * orElseThrow exception lands in the generic catch, and the result carries a
         * CustomGraphQLError and no data.
         */
        @Override
        public DataFetcherResult<MeasurementValueType> get(DataFetchingEnvironment env) throws Exception {

            var source = env.getSource();
            DataFetchingFieldSelectionSet selectionSet = env.getSelectionSet();

            var builder = DataFetcherResult.<MeasurementValueType>newResult();

            try {

                if(source instanceof MeasurementValueDescription){

                    var entity = (MeasurementValueDescription)source;

                    // Lookup ids are composed from the source's valueId and typeId. This
                    // description path resolves the id within its deviceId, unlike the two paths
                    // below, which use the global service.
                    var id = MeasurementValueTypeIdHelper.getIdByValueTypeId(entity.valueId, entity.typeId);

                    var ret = MVT_SERVICE_DEVICE
                            .generateByIdWithinDeviceContext(
                                    entity.deviceId,
                                    MeasurementValueTypeIdHelper.getIdByValueTypeId(entity.valueId, entity.typeId)
                            )
                            .map(it -> MeasurementValueTypeBuilder.buildFromIValue(it, selectionSet))
                            .orElseThrow(() -> new IllegalStateException("Unable to find ValueType "+id+"for MeasurementValueDescription."));

                    builder.data(ret);

                } else if(source instanceof MeasurementValueDeviceListColumn){

                    var deviceListColumn = (MeasurementValueDeviceListColumn)source;

                    var id = MeasurementValueTypeIdHelper.getIdByValueTypeId(deviceListColumn.valueId, deviceListColumn.typeId);

                    var ret = SERVICE.getById(id)
                            .map(it -> MeasurementValueTypeBuilder.buildFromIValue(it, selectionSet))
                            .orElseThrow(() -> new IllegalStateException("Unable to find ValueType "+id+" for MeasurementValueConfig."));

                    builder.data(ret);

                } else if(source instanceof HistoricalMeasurementValueResult){

                    var historicalResult = (HistoricalMeasurementValueResult)source;

                    var id = MeasurementValueTypeIdHelper.getIdByValueTypeId(historicalResult.valueId, historicalResult.typeId);

                    var ret = SERVICE.getById(id)
                            .map(it -> MeasurementValueTypeBuilder.buildFromIValue(it, selectionSet))
                            .orElseThrow(() -> new IllegalStateException("Unable to find ValueType "+id+" for MeasurementValueCalculationResult."));

                    builder.data(ret);

                } else {
                    // Any other parent type is unsupported; the exception is caught below and
                    // reported as an error, not thrown to the caller.
                    throw new UnsupportedSourceException(env);
                }

            } catch(SecurityException ex){
                // SecurityException is a subclass of Exception, so this handler must stay before
                // the generic one. It yields a permission error without passing on the exception
                // message.
                LOGGER.log(Level.WARNING, "Permission denied.", ex);
                builder.error(new PermissionDeniedGraphQLError());
            } catch(Exception ex){
                LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
                builder.error(new CustomGraphQLError(ex.getMessage()));
            }

            return builder.build();

        }

    }

    /**
     * Resolves an {@link Optional} {@link MeasurementValueType}.
     */
    public static class OptionalSingle implements DataFetcher<DataFetcherResult<Optional<MeasurementValueType>>>{

        @Override
        public DataFetcherResult<Optional<MeasurementValueType>> get(DataFetchingEnvironment env) throws Exception {

            var source = env.getSource();
            DataFetchingFieldSelectionSet selectionSet = env.getSelectionSet();

            var builder = DataFetcherResult.<Optional<MeasurementValueType>>newResult();

            try {

                // Root query is checked first, so a root-level call is handled by its id argument
                // whatever the source object is.
                if (EnvironmentHelper.isParentTypeRootQuery(env)) {

                    // AssertionError is an Error, not an Exception, so neither catch below handles
                    // it; a missing id argument leaves get as a thrown error.
                    var id = ArgumentHelper.getArgumentFromInput(env, "id", String.class)
                            .orElseThrow(() -> new AssertionError("id must be present."));

                    var ret = SERVICE.getById(id)
                            .map(it -> MeasurementValueTypeBuilder.buildFromIValue(it, selectionSet));

                    // The data is optional: an unknown id gives Optional.empty() with no error,
                    // unlike Single.
                    builder.data(ret);

                } else if(source instanceof Device){

                    var entity = (Device)source;

                    var id = ArgumentHelper.getArgumentFromInput(env, "id", String.class)
                            .orElseThrow(() -> new AssertionError("id must be present."));

                    var deviceId = entity.id;

                    // The id argument is looked up within the context of the parent Device,
                    // passing the device's own id.
                    var ret = MVT_SERVICE_DEVICE
                            .generateByIdWithinDeviceContext(deviceId, id)
                            .map(it -> MeasurementValueTypeBuilder.buildFromIValue(it, selectionSet));

                    builder.data(ret);

                } else {
                    throw new UnsupportedSourceException(env);
                }

            } catch(SecurityException ex){
                LOGGER.log(Level.WARNING, "Permission denied.", ex);
                builder.error(new PermissionDeniedGraphQLError());
            } catch(Exception ex){
                LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
                builder.error(new CustomGraphQLError(ex.getMessage()));
            }

            return builder.build();

        }

    }

    @Override
    public DataFetcherResult<List<MeasurementValueType>> get(DataFetchingEnvironment env) throws Exception {

        // Arguments are parsed before the try block, so a failure here is not turned into a
        // GraphQL error by the handlers below.
        final IDefaultQueryArgs<EMeasurementValueTypeOrderBy, MeasurementValueTypeFilter> defaultArgs = ArgumentHelper.getDefaultQueryArguments(env, MeasurementValueTypeFilter.class);

        var source = env.getSource();
        DataFetchingFieldSelectionSet selectionSet = env.getSelectionSet();

        var builder = DataFetcherResult.<List<MeasurementValueType>>newResult();

        var filter = defaultArgs.filter();

        // Each top-level filter field is pulled out as an Optional; an absent filter leaves all
        // three empty.
        var idIs = filter.flatMap(f -> f.idIs);
        var idIsIn = filter.flatMap(f -> f.idIsIn);

        var or = filter.flatMap(f -> f.OR);

        try {

            if (EnvironmentHelper.isParentTypeRootQuery(env)) {

                // The id shortcuts are taken only without OR, because an OR branch can match ids
                // outside idIs or idIsIn. With OR present, the code loads everything and leaves
                // matching to the reducer, which receives the full defaultArgs in every branch.
                if (idIs.isPresent() && or.isEmpty()){

                    Collection<MeasurementValueType> collection = SERVICE.getById(idIs.get()).map(it -> MeasurementValueTypeBuilder.buildFromIValue(it, selectionSet)).map(Collections::singletonList).orElse(Collections.emptyList());

                    builder.data(REDUCER.reduceListByDefaultArgs(collection, defaultArgs));

                } else if(idIsIn.isPresent() && or.isEmpty()){

                    // Unknown ids are dropped silently: for idIsIn [a, b, c] where b is not found,
                    // two types are built and then reduced.
                    Collection<MeasurementValueType> collection = idIsIn.get().stream()
                        .map(SERVICE::getById)
                        .filter(Optional::isPresent)
                        .map(Optional::get)
                        .map(it -> MeasurementValueTypeBuilder.buildFromIValue(it, selectionSet))
                        .collect(Collectors.toList());

                    builder.data(REDUCER.reduceListByDefaultArgs(collection, defaultArgs));

                } else {

                    // Fallback path: every type from the global service is built before filtering,
                    // so the cost follows the total number of types, not the size of the result.
                    Collection<MeasurementValueType> collection = SERVICE
                        .getAll()
                        .stream()
                        .map(it -> MeasurementValueTypeBuilder.buildFromIValue(it, selectionSet))
                        .toList();

                    builder.data(REDUCER.reduceListByDefaultArgs(collection, defaultArgs));

                }

            } else if (source instanceof Device){

                var entity = (Device)source;

                // For a Device parent, the GraphQL field name chooses the query; both listed names
                // return the same device-scoped list from getAllForDevice.
                switch (env.getFieldDefinition().getName()) {

                    case "measurementValueTypes":
                    case "supportedMeasurementValueTypes":{

                        var mvts = MVT_SERVICE_DEVICE
                            .getAllForDevice(entity.id)
                            .stream()
                            .map(it -> MeasurementValueTypeBuilder.buildFromIValue(it, selectionSet))
                            .toList();

                        builder.data(REDUCER.reduceListByDefaultArgs(mvts, defaultArgs));

                        break;
                    }

                    // Any other field on Device is unsupported and is reported as an error through
                    // the catch.
                    default: {
                        throw new UnsupportedSourceException(env);
                    }

                }
            } else {
                throw new UnsupportedSourceException(env);
            }

        } catch(SecurityException ex){
            LOGGER.log(Level.WARNING, "Permission denied.", ex);
            builder.error(new PermissionDeniedGraphQLError());
        } catch(Exception ex){
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            builder.error(new CustomGraphQLError(ex.getMessage()));
        }

        return builder.build();

    }

}
