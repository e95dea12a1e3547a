/*
 * Fills a device configuration with its item set: identity, transformer, rated current, digital
 * outputs and inputs, value adjustment, comparators, recording, memory, time set, display,
 * password, a drag-indicator item and IO names. Most items are created only when the configuration
 * lacks one for that interface, so items already present are kept. Identity and IO names are
 * injected anew unless the present item is already an IdentityConfiguration or an
 * InputNameMapperConfigItem. Some items read others back, so the order of injection matters.
 */
package de.telranix.pasw.device.umg96rm.configuration.rmp;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalInputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInputNameMapperConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMemoryConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrentRated;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISimplePassword;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.IdentityConfiguration;
import de.telranix.pasw.device.umg96rm.configuration.AbstractConfigUMG96RMInjector;
import de.telranix.pasw.device.umg96rm.configuration.ComparatorConfiguration;
import de.telranix.pasw.device.umg96rm.configuration.DigitalInputsConfiguration;
import de.telranix.pasw.device.umg96rm.configuration.MemoryConfiguration;
import de.telranix.pasw.device.umg96rm.configuration.RecordingConfiguration;
import de.telranix.pasw.device.umg96rm.configuration.TimeSetConfiguration;
import de.telranix.pasw.device.umg96rm.connectornaming.InputNameMapperConfigItem;
import de.telranix.pasw.device.umg96rmbase.configuration.SimplePasswordConfig;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.value.core.api.builder.ITypeBuilder;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class ConfigInjectorUMG96CBM extends AbstractConfigUMG96RMInjector {

    /**
     * Creates and injects a standard Identity config
     *
     * @param config
     * @param device
     */
    private void injectIdentity (final IConfiguration config, final IDevice device) {
        final boolean hasIdentity = config.hasConfigurationItem(IIdentity.class);
        // Only an existing IdentityConfiguration is kept. No identity, or one of another
        // implementation, leads to a fresh IdentityConfiguration being injected.
        if (hasIdentity && (config.getConfigurationItem(IIdentity.class) instanceof IdentityConfiguration)) {
            return;
        }
        // Identity file
        IdentityConfiguration identity = new IdentityConfiguration(device);
        // Defaults are set and applied before the item is injected, so the configuration never
        // receives an uninitialised identity.
        identity.setDefaults();
        identity.initWithDefaults();
        injectConfigItem(config, IIdentity.class, identity);
    }

    @Override
    public void injectConfigItems(final IConfiguration config, final IDevice device){
        injectIdentity(config, device);
        
        // Each block below injects an item only when none is registered for that interface, so a
        // second call keeps the items from the first.
        if (!config.hasConfigurationItem(ITransformer.class)) {
            TransformerUMG96RMP transformer = new TransformerUMG96RMP();
            injectConfigItem(config, ITransformer.class, transformer);
        }
        if(!config.hasConfigurationItem(INominalCurrentRated.class)){
            NomCurrentRatedUMG96RMP nominalCurrRated = new NomCurrentRatedUMG96RMP();
            injectConfigItem(config, INominalCurrentRated.class, nominalCurrRated);
        }
        if (!config.hasConfigurationItem(IDigitalOutputsConfiguration.class)) {
            DigitalOutputsConfigUMG96RMP digoutCfg = new DigitalOutputsConfigUMG96RMP();
            injectConfigItem(config, IDigitalOutputsConfiguration.class, digoutCfg);
        }
        if (!config.hasConfigurationItem(IDigitalInputsConfiguration.class)) {
            DigitalInputsConfiguration diginCfg = new DigitalInputsConfigUMG96RMP(device);
            injectConfigItem(config, IDigitalInputsConfiguration.class, diginCfg);
        }
        if (!config.hasConfigurationItem(IValueAdjustment.class)) {
            // Reads the digital inputs item back from the configuration. This works because the
            // block above guarantees one is present, either pre-existing or just injected. Moving
            // this block above it would lose that guarantee.
            ValueAdjustmentUMG96RMP valueAdjust = new ValueAdjustmentUMG96RMP(config.getConfigurationItem(IDigitalInputsConfiguration.class));
            injectConfigItem(config, IValueAdjustment.class, valueAdjust);
        }
        if (!config.hasConfigurationItem(IComparatorConfiguration_SubComparators.class)) {
            // The comparator defaults depend on the value types resolved from the device.
            ComparatorConfiguration comparatorconfig = new ComparatorConfigUMG96RMP(ValueMapsHelper.resolveValueTypes(device));
            injectConfigItem(config, IComparatorConfiguration_SubComparators.class, comparatorconfig);
        }
        if (!config.hasConfigurationItem(IRecordingConfiguration.class)) {
            RecordingConfiguration recConfig = new RecordingConfigUMG96RMP();
            injectConfigItem(config, IRecordingConfiguration.class, recConfig);
        }
        if (!config.hasConfigurationItem(IMemoryConfiguration.class)) {
            MemoryConfiguration memConfig = new MemoryConfigUMG96RMP();
            injectConfigItem(config, IMemoryConfiguration.class, memConfig);
        }
        if (!config.hasConfigurationItem(ITimeSetConfiguration.class)) {
            TimeSetConfiguration timesetConfig = new TimeSetConfigUMG96RMP();
            injectConfigItem(config, ITimeSetConfiguration.class, timesetConfig);
        }
        if (!config.hasConfigurationItem(IDisplayConfiguration.class)) {
            DisplayConfigUMG96RMP displayconfig = new DisplayConfigUMG96RMP();
            injectConfigItem(config, IDisplayConfiguration.class, displayconfig);
        }
        if (!config.hasConfigurationItem(ISimplePassword.class)) {
            SimplePasswordConfig pwdConfig = new SimplePasswordConfig();
            injectConfigItem(config, ISimplePassword.class, pwdConfig);
        }
        // Injected on every call with no presence check, through the overload that takes a
        // factory.
        injectConfigItem(config, DragIndicatorConfigUMG96RMP.getConfigFactory());

        injectIONameConfig(config, device);
       
    }

    /**
     * Adds an InputNameMapperConfigItem if not already available in Configuration
     * @param config
     * @param device
     */
    private void injectIONameConfig(IConfiguration config, IDevice device) {
        // Both checks are needed: a present mapper of another class is not enough to skip
        // injection.
        if (config.hasConfigurationItem(IInputNameMapperConfig.class)
                && config.getConfigurationItem(IInputNameMapperConfig.class) instanceof InputNameMapperConfigItem) {
            return;
        }
        // The connector set is rebuilt each time this item is injected.
        InputNameMapperConfigItem nameConfig = new InputNameMapperConfigItem(device, buildConnectorList());
        injectConfigItem(config, IInputNameMapperConfig.class, nameConfig);
    }

    /**
     * Builds and returns a set of IType elements which are supported by the
     * InputNameMapperConfigItem.
     *
     * @return an Unmodifiable A set of digital i/o connectors relevant for the
     * device.
     */
    private static Set<IType> buildConnectorList() {
        // Builders are collected first and built in one stream pass at the end. The LinkedHashSet
        // there keeps the order L1 to L4, inputs, outputs, drops equal ITypes, and is wrapped
        // read-only.
        List<ITypeBuilder> ioTypeList = new ArrayList<>();
        // Add blocks of L1-L4, Digital In1-4 and Digital Out1-6
        ioTypeList.add(TypeBuilder.of(Type.L1));
        ioTypeList.add(TypeBuilder.of(Type.L2));
        ioTypeList.add(TypeBuilder.of(Type.L3));
        ioTypeList.add(TypeBuilder.of(Type.L4));
        // Indices run 1 to 4, giving DigitalIn 1 to 4.
        for (int i = 1; i <= 4; i++) {
            ioTypeList.add(TypeBuilder.of(Type.DigitalIn).index(i));
        }
        // Six outputs, so with the four line types and four inputs the list holds 4 + 4 + 6 = 14
        // builders.
        for (int i = 1; i <= 6; i++) {
            ioTypeList.add(TypeBuilder.of(Type.DigitalOut).index(i));
        }
        // build list of IType
        final List<IType> connectors = ioTypeList.stream()
                .map(ITypeBuilder::build)
                .collect(Collectors.toList());
        // build immutable set and return
        return Collections.unmodifiableSet(new LinkedHashSet<>(connectors));
    }

}
