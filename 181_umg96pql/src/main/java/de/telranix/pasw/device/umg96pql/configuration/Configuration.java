/*
 * Builds the device configuration by registering its items in a fixed order inside the
 * constructor. Some items are always added; others only when the firmware release, software
 * variant or feature map allows them. The device and firmware release are kept in fields because a
 * feature-activation listener adds flicker and ripple-control items again later, whenever
 * activated features change, and skips any item that is already present. getDeviceType reports a
 * legacy type name for one specific device.
 */
package de.telranix.pasw.device.umg96pql.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFlickerMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitByInputConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IMeasCircuitConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRippleControl;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.readinghistorical.HistoricalDataReadSettings;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.service.services.impl.deviceinfo.FirmwareReleaseTools;
import de.telranix.pasw.device.umg103plusbase.configuration.AveragingTimesConfiguration;
import de.telranix.pasw.device.umg103plusbase.configuration.DisplayLCDSettings;
import de.telranix.pasw.device.umg103plusbase.configuration.Identity;
import de.telranix.pasw.device.umg103plusbase.configuration.NominalCurrentRated;
import de.telranix.pasw.device.umg103plusbase.configuration.PhaseMappingConfiguration;
import de.telranix.pasw.device.umg103plusbase.configuration.TimeSetConfiguration;
import de.telranix.pasw.device.umg103plusbase.configuration.TimeSyncValidationConfig;
import de.telranix.pasw.device.umg103plusbase.configurationdecl.ConfigItemAdder;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.DragIndicatorConfigUMG96PA;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.MeasCircuitConfigProxy;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.MeasCircuitCurrentConfig;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.PayrollRelevantInformations;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.SimplePasswordConfig;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.TimeZoneConfigProxy;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.TimeZoneIDSettings;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.TimezoneConfigUMG96PA;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.averaging.alignedinterval.AlignedIntervalAveragingTimeConfiguration;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.payrollrelevant.PayrollRelevantFeatures;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.voltagemode.grid.ThreeFourWireConfiguration;
import de.telranix.pasw.device.umg103plusbase.modbus.devicefeature.DeviceFeatureMap;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.SoftwareVariant;
import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionFeature;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeatureContainer;
import de.telranix.pasw.device.umg96pql.configuration.flicker.FlickerMeasConfig;
import de.telranix.pasw.device.umg96pql.deviceimpl.DeviceInformation;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.Optional;
import java.util.function.Supplier;

import org.openide.util.WeakListeners;

public class Configuration extends BaseConfiguration {


    /**
     * Kept for the listener and getDeviceType, which both run after construction.
     */
    private final IDevice m_Device;
    private final float m_FwRelease;

    /**
     * Held in a strong field because only a weak wrapper is registered with the container; without
     * this reference the listener could be garbage collected and stop receiving events.
     */
    private final FeatureActivationChangeListener m_FeatureChangeListener;

    /**
     * Legacy device type name, reported when the device's unique name is
     * de.telranix.pasw.device.umg96pql.deviceimpl.DeviceInformation.getUniqueNameStatic()
     */
    private static final String LEGACY_DEVICETYPE = "UMG96PQL";

    /**
     *  Constructor
     *  Uses the firmware release fetched from the device, without software variant and feature map.
     */
    public Configuration(IDevice device) {
        this(device, FirmwareReleaseTools.fetchFWRelease(device), Optional.empty(), Optional.empty());
    }

    /**
     *  Constructor
     *  An unknown firmware release is treated as the newest one.
     */
    public Configuration(IDevice device, Optional<Float> fwReleaseOpt, Optional<SoftwareVariant> softwareVariant, Optional<DeviceFeatureMap> featureMap) {
        // Unlike this field, DisplayLCDSettings, the measurement circuit items and
        // PhaseMappingConfiguration receive the original Optional and can still see that the
        // release is unknown.
        m_FwRelease = fwReleaseOpt.orElse(Float.MAX_VALUE);
        m_Device = device;

        // The raw IConfigItemFactory cast is used so that each item fits the generic
        // addConfigItem.
        addConfigItem((IConfigItemFactory) new Identity(device));
        addConfigItem((IConfigItemFactory) new PayrollRelevantInformations(device, Collections.singleton(PayrollRelevantFeatures.MARKET_LOCATION_ID)));
        addConfigItem((IConfigItemFactory) new AveragingTimesConfiguration());
        addConfigItem((IConfigItemFactory) new HistoricalDataReadSettings(device));
        addConfigItem((IConfigItemFactory) new TimeSetConfiguration());
        addConfigItem((IConfigItemFactory) new NominalCurrentRated(true));
        addConfigItem((IConfigItemFactory) new DragIndicatorConfigUMG96PA());

        TimezoneConfigUMG96PA timezoneParamsConfig = new TimezoneConfigUMG96PA();
        addConfigItem((IConfigItemFactory) timezoneParamsConfig);
        
        // Stays null when the firmware does not meet TIMEZONE_ID, and in that case the proxy below
        // receives null.
        TimeZoneIDSettings timeZoneIDSettings = null;
        if (VersionFeature.TIMEZONE_ID.isConditionMetForFeature(m_FwRelease)) {
            timeZoneIDSettings = new TimeZoneIDSettings();
            addConfigItem((IConfigItemFactory) timeZoneIDSettings);
        }
        
        // The proxy is created after both timezone items so that it wraps the same instances that
        // were registered.
        addConfigItem((IConfigItemFactory) new TimeZoneConfigProxy(timezoneParamsConfig, timeZoneIDSettings));

        addConfigItem(new ClockTimerConfig());

        addConfigItem((IConfigItemFactory) new DisplayLCDSettings(device, fwReleaseOpt));
        addConfigItem((IConfigItemFactory) new SimplePasswordConfig());

        // Has to run before PhaseMappingConfiguration, which looks up the IMeasCircuitConfig and
        // IMeasCircuitByInputConfig items that are already registered.
        addMeasCircuitConfig(device, fwReleaseOpt);
        
        addConfigItem((IConfigItemFactory) new PhaseMappingConfiguration(device, fwReleaseOpt, 
                        getConfigurationItem(IMeasCircuitConfig.class),        // aka "normal" measurement circuit(!) means: "3W/4W Mapping and Current Configuration" aka "Allgemeine Messschaltungen"
                        getConfigurationItem(IMeasCircuitByInputConfig.class))); //  circuits by inputs (1-4), channels and aux module

        addConfigItemConditionally(AlignedIntervalAveragingTimeConfiguration::new, AlignedIntervalAveragingTimeConfiguration.isEnabled(device, m_FwRelease));

        // A missing software variant falls back to UNKNOWN here and for the Modbus test item, but
        // to STANDARD for the comparator factors.
        addConfigItemConditionally(TimeSyncValidationConfig::new, TimeSyncValidationConfig.isEnabled(device, m_FwRelease, softwareVariant.orElse(SoftwareVariant.UNKNOWN)));

        addConfigItemConditionally(
            () -> new ModbusTestParametersConfiguration(softwareVariant.orElse(SoftwareVariant.UNKNOWN)), 
            ModbusTestParametersConfiguration.isEnabled(device, m_FwRelease, softwareVariant.orElse(SoftwareVariant.UNKNOWN))
        );
            
        // The supplier runs only when the feature map supports the feature; if it does but the
        // variant is empty, STANDARD leads to an item with zero factors.
        addConfigItemConditionally(
            () -> new ComparatorsNomValueFactorsConfiguration(softwareVariant.orElse(SoftwareVariant.STANDARD)), 
            ComparatorsNomValueFactorsConfiguration.isEnabled(featureMap));
        
        addConfigItemConditionally(DeviceTypeIdentConfiguration::new, DeviceTypeIdentConfiguration.isEnabled(softwareVariant, m_FwRelease));

        // The first call covers features that are already active at construction; each later
        // change event repeats the check.
        addActivatableConfigItemsIfNeeded();
        m_FeatureChangeListener = new FeatureActivationChangeListener();
        ActivatableFeatureContainer activatedFeatures = device.getLookup().lookup(ActivatableFeatureContainer.class);
        // The lookup result is used without a null check; the weak wrapper keeps the container
        // from holding this configuration alive.
        activatedFeatures.addFeatureChangeListener(WeakListeners.propertyChange(m_FeatureChangeListener, activatedFeatures));
    }

    /**
     * The current configuration is created first because the three/four wire configuration takes
     * it as a constructor argument, and the proxy then combines both instances.
     */
    private void addMeasCircuitConfig(IDevice device,Optional<Float> fwReleaseOpt) {
       // the current config is needed by the three/four wire configuration
       MeasCircuitCurrentConfig measCircuitCurrentConfig = new MeasCircuitCurrentConfig(device);
       addConfigItem((IConfigItemFactory) measCircuitCurrentConfig);
       // An unknown release is passed on as null, not as Float.MAX_VALUE.
       ThreeFourWireConfiguration threeFourWireConfiguration = new ThreeFourWireConfiguration(device, measCircuitCurrentConfig, fwReleaseOpt.orElse(null));
       addConfigItem((IConfigItemFactory) threeFourWireConfiguration);
       addConfigItem((IConfigItemFactory) new MeasCircuitConfigProxy(threeFourWireConfiguration, measCircuitCurrentConfig));
    }

    private final class FeatureActivationChangeListener extends AbstractValueChangeListener {
        @Override
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            // Any property change triggers a re-check; items are only added here, never removed.
            addActivatableConfigItemsIfNeeded();
        }
    }

    private void addActivatableConfigItemsIfNeeded() {
        // The hasConfigurationItem checks stop repeated events from adding a second flicker or
        // ripple-control item.
        if (FlickerMeasConfig.isEnabled(m_Device, m_FwRelease) && !hasConfigurationItem(IFlickerMeasConfig.class)) {
            addConfigItem(new FlickerMeasConfig());
        }
        if (RippleControlConfiguration.isEnabled(m_Device, m_FwRelease) && !hasConfigurationItem(IRippleControl.class)) {
            addConfigItem(new RippleControlConfiguration());
        }
    }
    
    /**
     * Nothing is created when hasToAdd is false, because the supplier is called only inside the
     * if.
     */
    private <T extends IConfigurationItem> void addConfigItemConditionally(Supplier<IConfigItemFactory<T>> factorySupplier, boolean hasToAdd) {
        if (hasToAdd) {
            ConfigItemAdder.addConfigItem(this, factorySupplier.get(), false);
        }
    }


    @SuppressWarnings("OverridableMethodCallInConstructor")
    private <T extends IConfigurationItem> void addConfigItem(IConfigItemFactory<T> factory) {
        ConfigItemAdder.addConfigItem(this, factory, false);
    }
    
    @Override
    protected String getDeviceType() {
        // A device whose unique name equals the static unique name from DeviceInformation reports
        // "UMG96PQL"; any other device reports its own unique name.
        if (DeviceInformation.getUniqueNameStatic().equals(m_Device.getDeviceInformation().getUniqueName())) {
            return LEGACY_DEVICETYPE;
        }
        return m_Device.getDeviceInformation().getUniqueName();
    }

}
