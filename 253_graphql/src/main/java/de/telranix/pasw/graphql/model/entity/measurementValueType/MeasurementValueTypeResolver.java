/*
 * Provides the GraphQL data fetchers for MeasurementValueType, all of which build their results
 * through one shared helper. The list fetcher at root level resolves values by id for the idIs and
 * idIsIn filters when no OR filter is given, and otherwise fetches every IValue. Under a Device
 * parent, the list fetcher fetches that device's values instead. Lists built this way are then
 * reduced by the default query arguments. The nested Single fetcher resolves one object from a
 * MeasurementValueDescription or EnergyValue parent using its value, type and device ids. Any
 * other parent raises UnsupportedSourceException.
 */
package de.telranix.pasw.graphql.model.entity.measurementValueType;

import de.telranix.pasw.graphql.model.ArgumentHelper;
import de.telranix.pasw.graphql.model.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.UnsupportedSourceException;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.energyValue.EnergyValue;
import de.telranix.pasw.graphql.model.entity.measurementValueDescription.MeasurementValueDescription;
import de.telranix.pasw.value.core.api.IValue;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.DataFetchingFieldSelectionSet;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Resolve the graphql data.
 */
public class MeasurementValueTypeResolver implements DataFetcher<List<MeasurementValueType>> {
    /**
     * A single helper instance is shared by both the list fetcher and Single.
     */
    private final static MeasurementValueTypeHelper HELPER = new MeasurementValueTypeHelper();

    /**
     * Resolve single MeasurementValueType
     */
    public static class Single implements DataFetcher<MeasurementValueType> {
        @Override
        public MeasurementValueType get(DataFetchingEnvironment env) throws Exception {
            // Dispatches on the parent object; both supported branches look up the IValue by
            // value, type and device id and build one object from it.
            final Object source = env.getSource();
            if (source instanceof MeasurementValueDescription) {
                final String valueId = ((MeasurementValueDescription) source).valueId();
                final String typeId = ((MeasurementValueDescription) source).typeId();
                final String deviceId = ((MeasurementValueDescription) source).deviceId();
                final DataFetchingFieldSelectionSet selectionSet = env.getSelectionSet();
                final IValue ival = IValueHelper.getIValueFromValueType(valueId, typeId, deviceId);
                return HELPER.buildFromIValue(ival, selectionSet);
            }
            if (source instanceof EnergyValue) {
                final String valueId = ((EnergyValue) source).valueId();
                final String typeId = ((EnergyValue) source).typeId();
                final String deviceId = ((EnergyValue) source).deviceId();
                final DataFetchingFieldSelectionSet selectionSet = env.getSelectionSet();
                final IValue ival = IValueHelper.getIValueFromValueType(valueId, typeId, deviceId);
                return HELPER.buildFromIValue(ival, selectionSet);
            }
            throw new UnsupportedSourceException(env);
        }
    }

    @Override
    public List<MeasurementValueType> get(DataFetchingEnvironment env) throws Exception {
        final IDefaultQueryArgs<EMeasurementValueTypeOrderBy, IMeasurementValueTypeFilter> defaultArgs
                = ArgumentHelper.getDefaultQueryArguments(env, IMeasurementValueTypeFilter.class);

        final Object source = env.getSource();

        final Optional<IMeasurementValueTypeFilter> filter = defaultArgs.filter();
        final Optional<String> idIs = filter.flatMap(IMeasurementValueTypeFilter::idIs);
        final Optional<List<String>> idIsIn = filter.flatMap(IMeasurementValueTypeFilter::idIsIn);
        // The OR filter is extracted so the id shortcuts below can be skipped, because OR could
        // match entities outside the requested ids.
        final Optional<List<MeasurementValueTypeFilter>> or = filter.map(IMeasurementValueTypeFilter::OR).orElse(Optional.empty());

        final DataFetchingFieldSelectionSet selectionSet = env.getSelectionSet();

        // The root-query check comes first, so a root-level field never reaches the Device branch.
        if (EnvironmentHelper.isParentTypeRootQuery(env)) {
            // top level
            if (idIs.isPresent() && !or.isPresent()) {
                // The single-id shortcut does one lookup and returns an empty list when the id is
                // unknown. This branch does not call the reduction, so other filter conditions and
                // default arguments are not applied here.
                return IValueHelper.getIValueById(idIs.get())
                        .map(ival -> Collections.singletonList(HELPER.buildFromIValue(ival, selectionSet)))
                        .orElse(Collections.emptyList());
            } else if (idIsIn.isPresent() && !or.isPresent()) {
                // Ids that do not resolve are dropped silently. The remaining objects then go
                // through the full default-argument reduction, which includes the idIsIn condition
                // again.
                return
                        HELPER.reduceListByDefaultArgsToConcreteList(
                                idIsIn.get().stream()
                                        .map(id -> IValueHelper.getIValueById(id))
                                        .filter(opt -> opt.isPresent()).map(opt -> HELPER.buildFromIValue(opt.get(), selectionSet))
                                        .collect(Collectors.toList()),
                                defaultArgs
                        );
            } else {
                // The fallback builds an object for every known IValue before filtering, so its
                // cost grows with the total number of values.
                return
                        HELPER.reduceListByDefaultArgsToConcreteList(
                                IValueHelper.fetch().stream().map(ival -> HELPER.buildFromIValue(ival, selectionSet))
                                        .collect(Collectors.toList()),
                                defaultArgs
                        );
            }
        } else if (source instanceof Device) {
            // The device's values come from the project name and the numeric device id of the
            // parent.
            final String projectName = ((Device) source).projectName();
            final Integer deviceId = ((Device) source).deviceId();
            return
                    HELPER.reduceListByDefaultArgsToConcreteList(
                            IValueHelper.fetchFromDevice(projectName, deviceId).stream()
                                    .map(ival -> HELPER.buildFromIValue(ival, selectionSet)).collect(Collectors.toList()),
                            defaultArgs
                    );
        } else {
            // Reached for a non-root field whose parent is not a Device.
            throw new UnsupportedSourceException(env);
        }
    }
}
