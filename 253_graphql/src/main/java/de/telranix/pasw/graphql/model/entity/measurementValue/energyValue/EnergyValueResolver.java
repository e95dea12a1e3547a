/*
 * Resolves GraphQL lists of energy values, turning each requested criterion into one computed
 * EnergyValue through the shared EnergyValueRetriever. The outer get picks the input shape from
 * the parent: a root query supplies complete criteria, a Device parent supplies the device id, and
 * a MeasurementValueType parent supplies value and type ids. Criteria that fail are logged and
 * dropped, so the result can be shorter than the criteria list. The remaining values are then
 * passed, with the default query arguments, to EnergyValueHelper.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.energyValue;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.measurementValue.energyValue.input.EnergyValuesInput;
import de.telranix.pasw.graphql.model.entity.measurementValue.energyValue.input.EnergyValuesInputForDevice;
import de.telranix.pasw.graphql.model.entity.measurementValue.energyValue.input.EnergyValuesInputForMeasurementValueType;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType.MeasurementValueType;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.device.DeviceService;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class EnergyValueResolver implements DataFetcher<List<EnergyValue>> {

    private static final Logger LOGGER = Logger.getLogger(EnergyValueResolver.class.getName());

    /**
     * Stateless helpers shared by every invocation; the helper turns parent-scoped criteria into
     * full ones and reduces the final list.
     */
    private static final EnergyValueHelper HELPER = new EnergyValueHelper();

    private static final EnergyValueRetriever RETRIEVER = new EnergyValueRetriever();

    /**
     * Resolver for a single value that accepts no parent at all: every call throws
     * UnsupportedSourceException.
     */
    public static class Single implements DataFetcher<EnergyValue> {

        @Override
        public EnergyValue get(DataFetchingEnvironment env) throws Exception {
            throw new UnsupportedSourceException(env);
        }
    }

    @Override
    public List<EnergyValue> get(DataFetchingEnvironment env) throws Exception {

        // Read once before branching, with EnergyValueFilter as the filter type, and applied only
        // after all criteria have been retrieved.
        IDefaultQueryArgs<EEnergyValueOrderBy, EnergyValueFilter> defaultArgs = ArgumentHelper
                .getDefaultQueryArguments(env, EnergyValueFilter.class);

        Object source = env.getSource();

        // Root queries are checked before the source type, and a missing input argument surfaces
        // as AssertionError rather than an empty list.
        if (EnvironmentHelper.isParentTypeRootQuery(env)) {
            EnergyValuesInput input = ArgumentHelper.<EnergyValuesInput>getArgumentFromInput(env, "input", EnergyValuesInput.class)
                    .orElseThrow(() -> new AssertionError("input must be present."));
            // Each failing criterion becomes null and is filtered out while order is kept: with
            // three criteria where the second throws, the list holds the first and third. Results
            // whose deviceId DeviceService does not report as existing for this execution id are
            // dropped as well.
            List<EnergyValue> list = input.criteria.stream().map(entry -> {
                try {
                    return RETRIEVER.getEnergyValueByEnergyValueCriterion(entry);
                } catch (Exception ex) {
                    LOGGER.log(Level.WARNING, ex, () -> String.format("ex1"));
                    return null;
                }
            }).filter(entry -> entry != null)
                    .filter(it -> DeviceService.isExistingByDeviceInformationId(it.deviceId, env.getExecutionId().toString()))
                    .collect(Collectors.toList());
            return HELPER.reduceListByDefaultArgs(list, defaultArgs);
        }
        if (source instanceof Device) {
            String deviceId = ((Device) source).id;
            EnergyValuesInputForDevice input = ArgumentHelper
                    .<EnergyValuesInputForDevice>getArgumentFromInput(env, "input", EnergyValuesInputForDevice.class)
                            .orElseThrow(() -> new AssertionError("input must be present."));
            List<EnergyValue> list = input.criteria.stream().map(entry -> {
                try {
                    return RETRIEVER.getEnergyValueByEnergyValueCriterion(HELPER.buildCriterionForDevice(entry, deviceId));
                } catch (StorageException ex) {
                    LOGGER.log(Level.WARNING, ex, () -> String.format("ex2"));
                    return null;
                }
            }).filter(entry -> entry != null).collect(Collectors.toList());
            return HELPER.reduceListByDefaultArgs(list, defaultArgs);
        }
        if (source instanceof MeasurementValueType) {
            // valueId and typeId come from the parent because
            // EnergyValueCriterionForMeasurementValueType has no such fields.
            String valueId = ((MeasurementValueType) source).valueId;
            String typeId = ((MeasurementValueType) source).typeId;
            EnergyValuesInputForMeasurementValueType input = ArgumentHelper
                    .<EnergyValuesInputForMeasurementValueType>getArgumentFromInput(env, "input", EnergyValuesInputForMeasurementValueType.class)
                            .orElseThrow(() -> new AssertionError("input must be present."));
            List<EnergyValue> list = input.criteria.stream().map(entry -> {
                try {
                    return RETRIEVER.getEnergyValueByEnergyValueCriterion(HELPER.buildCriterionForMeasurementValueType(entry, valueId, typeId));
                } catch (Exception ex) {
                    LOGGER.log(Level.WARNING, ex, () -> String.format("ex3"));
                    return null;
                }
            }).filter(entry -> entry != null)
                    .filter(it -> DeviceService.isExistingByDeviceInformationId(it.deviceId, env.getExecutionId().toString()))
                    .collect(Collectors.toList());
            return HELPER.reduceListByDefaultArgs(list, defaultArgs);
        }
        // Any other parent type is rejected.
        throw new UnsupportedSourceException(env);
    }
}
