package de.telranix.pasw.device.impl.base.impl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.service.api.services.ITransformerService;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.core.service.api.services.ValueTypeDouble;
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

/**
 * Default implementation of the transformer service used for devices which don't provide their own
 * implementation of {@link ITransformerService}.
 * <p>
 * This implementation reads the {@link ITransformer} configuration of the device. If the
 * configuration has no {@link ITransformer} item, empty input sets are returned.
 * 
 * 
 */
public class DefaultTransformerService extends BaseService implements ITransformerService {

    /**
     * Creates a new instance of this class
     * 
     * @param device
     *            the device this service belongs to
     */
    public DefaultTransformerService(IDevice device) {
        super(device);
    }

    @Override
    public IValueTypeDouble getCurrentPrimary(IType input) throws NoConfigurationFoundException,
        IOException {
        // The configuration must hold an ITransformer item here. Unlike getCurrentInputs, there is
        // no empty fallback for the value getters.
        ITransformer transformer = getTransformerConfig();
        // The input is first mapped to the type the device's transformer configuration knows. The
        // configured value is then taken as a numeric single value.
        ISingleValue currentPrimary =
            transformer.getCurrentPrimary(mapToAvailableInput(input)).getValue();
        // The result carries both the number and the value type of the configured value.
        return ValueTypeDouble.builder()
                              .value(currentPrimary.getValue())
                              .valueType(currentPrimary.getValueType())
                              .build();
    }

    @Override
    public IValueTypeDouble getCurrentSecondary(IType input) throws NoConfigurationFoundException,
        IOException {
        ITransformer transformer = getTransformerConfig();
        ISingleValue currentSecondary =
            transformer.getCurrentSecondary(mapToAvailableInput(input)).getValue();
        return ValueTypeDouble.builder()
                              .value(currentSecondary.getValue())
                              .valueType(currentSecondary.getValueType())
                              .build();
    }

    @Override
    public Set<IType> getCurrentInputs() throws NoConfigurationFoundException, IOException {
        // A missing ITransformer item gives an empty set, as the class doc states. A missing
        // configuration still throws NoConfigurationFoundException.
        Optional<ITransformer> transformer = Optional.ofNullable(getTransformerConfig());
        return transformer.map(t -> mapToAcceptedInputs(t.getCurrentInputs()))
                          .orElse(Collections.<IType> emptySet());
    }

    @Override
    public IValueTypeDouble getVoltagePrimary(IType input) throws NoConfigurationFoundException,
        IOException {
        ITransformer transformer = getTransformerConfig();
        ISingleValue voltagePrimary =
            transformer.getVoltagePrimary(mapToAvailableInput(input)).getValue();
        return ValueTypeDouble.builder()
                              .value(voltagePrimary.getValue())
                              .valueType(voltagePrimary.getValueType())
                              .build();
    }

    @Override
    public IValueTypeDouble getVoltageSecondary(IType input) throws NoConfigurationFoundException,
        IOException {
        ITransformer transformer = getTransformerConfig();
        ISingleValue voltageSecondary =
            transformer.getVoltageSecondary(mapToAvailableInput(input)).getValue();
        return ValueTypeDouble.builder()
                              .value(voltageSecondary.getValue())
                              .valueType(voltageSecondary.getValueType())
                              .build();
    }

    @Override
    public Set<IType> getVoltageInputs() throws NoConfigurationFoundException, IOException {
        Optional<ITransformer> transformer = Optional.ofNullable(getTransformerConfig());
        return transformer.map(t -> mapToAcceptedInputs(t.getVoltageInputs()))
                          .orElse(Collections.<IType> emptySet());
    }

    /**
     * Gets the {@link ITransformer} configuration.
     * 
     * @return The {@link ITransformer} configuration.
     * @throws NoConfigurationFoundException
     *             Thrown when no configuration was found for the {@link ITransformer}
     */
    @SuppressWarnings("unchecked")
    private ITransformer getTransformerConfig() throws NoConfigurationFoundException {
        // The configuration is fetched again on every call and restricted to the ITransformer
        // item. Nothing is cached here.
        IConfigurationService configurationService = getDevice().getService(IConfigurationService.class);
        IConfiguration config = configurationService.getConfiguration(Collections.singleton(ITransformer.class));
        return config.getConfigurationItem(ITransformer.class);
    }

    /**
     * Maps a given type to the input type available for the {@link ITransformer} configuration of
     * the device, using a {@link Values#I_Effective} value of the same legacy type.
     * 
     * If the given type cannot be mapped, the given type itself is returned.
     * 
     * @param input
     *            The given type
     * @return The input type to use with {@link ITransformer} for the given input.
     */
    private IType mapToAvailableInput(IType input) {
        IBridgeIValueToLegacyValues bridgeIValueToLegacyValues =
            Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
        IBridgeValueTypeToIValue bridgeValueTypeToIValue =
            Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
        Optional<Types> type = bridgeIValueToLegacyValues.getTypes(input);
        // Builds a legacy ValueType from I_Effective and the input's Types so the device type
        // mapping can be applied to it.
        Optional<ValueType> dummy = type.map(t -> ValueType.valueOf(Values.I_Effective, t));
        // Any step may come back empty, and at each such point the original input is returned
        // unchanged. For example, an input with no legacy Types is returned as is.
        return dummy.map(vt -> ITypeMappingService.mapToAvailableType(vt, getDevice()))
                    .map(bridgeValueTypeToIValue::importByValueType)
                    .map(ival -> ival.lookup(IType.class).orElse(input))
                    .orElse(input);
    }

    /**
     * Extends the given inputs by all types accepted for them by the type mapping.
     */
    private Set<IType> mapToAcceptedInputs(Set<IType> inputs) {
        IBridgeIValueToLegacyValues bridgeIValueToLegacyValues =
            Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
        IBridgeValueTypeToIValue bridgeValueTypeToIValue =
            Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
        // Starts from a copy of the given inputs, so they are always part of the result and the
        // caller's set is not modified. Accepted types are added on top, and the set drops
        // duplicates.
        Set<IType> acceptedInputs = new HashSet<>(inputs);
        inputs.forEach(input -> {
            // An input without a legacy Types mapping contributes only itself.
            Optional<Types> types = bridgeIValueToLegacyValues.getTypes(input);
            types.ifPresent(t -> {
                ValueType dummy = ValueType.valueOf(Values.I_Effective, t);
                List<ValueType> accepted = ITypeMappingService.mapToAcceptedTypes(dummy);
                accepted.forEach(vt -> {
                    IValue v = bridgeValueTypeToIValue.importByValueType(vt);
                    // Converted values that carry no IType are skipped.
                    v.lookup(IType.class).ifPresent(acceptedInputs::add);
                });
            });
        });
        return acceptedInputs;
    }
}
