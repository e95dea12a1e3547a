/*
 * Supplies transformer ratios and input sets for a measurement-group device from the ITransformer
 * configuration held on the root device. Current-transformer values come from the configuration
 * item of the module that contains the parent device, or from the device-wide item when no module
 * is found. Voltage-transformer values and voltage inputs always come from the device-wide item.
 * Requested inputs are first translated to the type this device offers. Reported input sets are
 * widened with every type the mapping service accepts for them.
 */
package de.telranix.pasw.device.umg801.measurementgroup.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.service.api.services.ITransformerService;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.core.service.api.services.ValueTypeDouble;
import de.telranix.pasw.device.impl.base.impl.DefaultTransformerService;
import de.telranix.pasw.device.umg801.services.HierarchicalServiceHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.openide.util.Lookup;

public class TransformerService extends DefaultTransformerService implements ITransformerService {

    public TransformerService(IDevice device) {
        super(device);
    }

    @Override
    public IValueTypeDouble getCurrentPrimary( IType input ) throws NoConfigurationFoundException, IOException {
        // The mapped input selects the parent module's current primary; its numeric value and
        // value type are copied into a new ValueTypeDouble.
        ISingleValue currentPrimary = getParentConfig().getCurrentPrimary(mapToAvailableInput(input)).getValue();
        return ValueTypeDouble.builder().value(currentPrimary.getValue()).valueType(currentPrimary.getValueType()).build();
    }

    @Override
    public IValueTypeDouble getVoltagePrimary( IType input ) throws NoConfigurationFoundException, IOException {
        // Voltage transformers are read from the base device configuration.
        ISingleValue voltagePrimary = getBaseDeviceConfig().getVoltagePrimary(mapToAvailableInput(input)).getValue();
        // Built the same way as the current values; only the configuration source differs.
        return ValueTypeDouble.builder().value(voltagePrimary.getValue()).valueType(voltagePrimary.getValueType()).build();
    }

    @Override
    public IValueTypeDouble getCurrentSecondary( IType input ) throws NoConfigurationFoundException, IOException {
        // Same pattern as getCurrentPrimary: the parent module's configuration and the mapped
        // input.
        ISingleValue currentSecondary = getParentConfig().getCurrentSecondary(mapToAvailableInput(input)).getValue();
        return ValueTypeDouble.builder().value(currentSecondary.getValue()).valueType(currentSecondary.getValueType()).build();
    }

    @Override
    public IValueTypeDouble getVoltageSecondary( IType input ) throws NoConfigurationFoundException, IOException {
        // Voltage transformers are read from the base device configuration.
        ISingleValue voltageSecondary = getBaseDeviceConfig().getVoltageSecondary(mapToAvailableInput(input)).getValue();
        return ValueTypeDouble.builder().value(voltageSecondary.getValue()).valueType(voltageSecondary.getValueType()).build();
    }

    @Override
    public Set<IType> getCurrentInputs() throws NoConfigurationFoundException, IOException {
        // Current inputs come from the parent module's configuration and are widened with their
        // accepted equivalents before they are returned.
        return mapToAcceptedInputs(getParentConfig().getCurrentInputs());
    }

    @Override
    public Set<IType> getVoltageInputs() throws NoConfigurationFoundException, IOException {
        // Voltage inputs come from the device-wide configuration and are widened in the same way
        // as current inputs.
        return mapToAcceptedInputs(getBaseDeviceConfig().getVoltageInputs());
    }

    // Maps the input to the type available on this device, falling back to the input itself.
    private IType mapToAvailableInput(IType input) {
        // Both bridges are fetched from the global Lookup on every call. The chain turns input
        // into a legacy Types, wraps it in a probe ValueType, asks ITypeMappingService which type
        // this device offers, and converts the result back to an IType. An input with no legacy
        // Types, or any step that yields nothing, ends at the orElse.
        IBridgeIValueToLegacyValues bridgeIValueToLegacyValues = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
        IBridgeValueTypeToIValue bridgeValueTypeToIValue = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
        Optional<Types> type = bridgeIValueToLegacyValues.getTypes(input);
        // Values.I_Effective only carries the type through the mapping API; at the end only the
        // IType part is looked up again.
        Optional<ValueType> dummy = type.map(t -> ValueType.valueOf(Values.I_Effective, t));
        return dummy.map( vt -> ITypeMappingService.mapToAvailableType(vt, getDevice()))
                    .map(bridgeValueTypeToIValue::importByValueType)
                    .map(ival -> ival.lookup(IType.class).orElse(input))
                    .orElse(input);
    }

    /**
     * Returns all of inputs plus each IType that ITypeMappingService.mapToAcceptedTypes lists for
     * the same I_Effective probe. The HashSet drops duplicates, and an input without a legacy
     * Types adds only itself. Example: inputs {A}, where A's probe is accepted as A and B, give
     * {A, B}.
     */
    private Set<IType> mapToAcceptedInputs(Set<IType> inputs) {
        IBridgeIValueToLegacyValues bridgeIValueToLegacyValues = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
        IBridgeValueTypeToIValue bridgeValueTypeToIValue = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
        // The copy leaves the caller's set untouched and keeps every original input in the result.
        Set<IType> acceptedInputs = new HashSet<>(inputs);
        inputs.forEach(input -> {
            Optional<Types> types = bridgeIValueToLegacyValues.getTypes(input);
            types.ifPresent(t -> {
                ValueType dummy = ValueType.valueOf(Values.I_Effective, t);
                List<ValueType> accepted = ITypeMappingService.mapToAcceptedTypes(dummy);
                accepted.forEach(vt -> {
                    IValue v = bridgeValueTypeToIValue.importByValueType(vt);
                    v.lookup(IType.class).ifPresent(acceptedInputs::add);
                });
            });
        });
        return acceptedInputs;
    }


    /**
     * Uses the IModuleService and IConfigurationService of the root device to find the
     * ITransformer item for the module that holds this device's parent. When the parent belongs to
     * no module, the device-wide item is used.
     */
    private ITransformer getParentConfig() throws IOException, NoConfigurationFoundException {
        IDevice root = HierarchicalServiceHelper.getRootDevice(getDevice());
        IDevice parent = getDevice().dependsOn();
        IModuleService moduleServiceRoot = root.getService(IModuleService.class);
        IConfigurationService configurationService = root.getService(IConfigurationService.class);
        // Only the ITransformer section of the configuration is requested.
        IConfiguration configuration = configurationService.getConfiguration(Collections.singleton(ITransformer.class));
        return moduleServiceRoot.getModuleForDevice(parent)
                                .map(mI -> configuration.getConfigurationItem(ITransformer.class, mI))
                                .orElse(configuration.getConfigurationItem(ITransformer.class));
    }

    /**
     * Device-wide ITransformer item from the root configuration, with no module selection; it is
     * the source for all voltage values and voltage inputs.
     */
    private ITransformer getBaseDeviceConfig() throws IOException, NoConfigurationFoundException {
        IDevice root = HierarchicalServiceHelper.getRootDevice(getDevice());
        IConfigurationService configurationService = root.getService(IConfigurationService.class);
        IConfiguration configuration = configurationService.getConfiguration(Collections.singleton(ITransformer.class));
        return configuration.getConfigurationItem(ITransformer.class);
    }
}
