/*
 * Assembles the configuration items of this device type in a fixed order at construction. The
 * firmware release is read once and decides which version-dependent items exist: time zone ID
 * settings, measuring circuit current and three/four-wire settings, and aligned-interval
 * averaging. Items that others depend on are added first and handed to their proxies, which
 * receive null for any item the firmware does not support. Every item passes through
 * ConfigItemAdder with the same false flag.
 */
package de.telranix.pasw.device.umg96pamid.configuration;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfiguration;
import de.telranix.pasw.device.impl.service.services.impl.deviceinfo.FirmwareReleaseTools;
import de.telranix.pasw.device.umg103plusbase.configuration.AveragingTimesConfiguration;
import de.telranix.pasw.device.umg103plusbase.configuration.DisplayLCDSettings;
import de.telranix.pasw.device.umg103plusbase.configuration.Identity;
import de.telranix.pasw.device.umg103plusbase.configuration.NominalCurrentRated;
import de.telranix.pasw.device.umg103plusbase.configuration.NominalFrequency;
import de.telranix.pasw.device.umg103plusbase.configuration.TimeSetConfiguration;
import de.telranix.pasw.device.umg103plusbase.configurationdecl.ConfigItemAdder;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.MeasCircuitConfigProxy;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.MeasCircuitCurrentConfig;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.PayrollRelevantInformations;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.TimeZoneConfigProxy;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.TimeZoneIDSettings;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.TimezoneConfigUMG96PA;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.averaging.alignedinterval.AlignedIntervalAveragingTimeConfiguration;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.payrollrelevant.PayrollRelevantFeatures;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.voltagemode.grid.ThreeFourWireConfiguration;
import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionFeature;

import java.util.Optional;
import java.util.function.Supplier;

public class Configuration extends BaseConfiguration {


    public Configuration(IDevice dev) {
        super();
        // May be empty; each feature check and version-dependent item below receives this Optional
        // or a value derived from it.
        Optional<Float> fwReleaseOpt = FirmwareReleaseTools.fetchFWRelease(dev);

        addConfigItem(new Identity(dev));
        // Limits payroll-relevant information to two features: calibration term and market
        // location ID.
        addConfigItem(new PayrollRelevantInformations(dev, Sets.newHashSet(PayrollRelevantFeatures.CALIBRATION_TERM,
                                                                           PayrollRelevantFeatures.MARKET_LOCATION_ID)));
        addConfigItem(new AveragingTimesConfiguration());
        final NominalFrequency nominalFrequency = new NominalFrequency();
        // Every input's nominal frequency element is disabled first, so the item is registered
        // with all of them disabled.
        nominalFrequency.getInputs().forEach(input -> nominalFrequency.getNominalFrequency(input).setEnabled(false));
        addConfigItem(nominalFrequency);
        addConfigItem(new TimeSetConfiguration());
        addConfigItem(new NominalCurrentRated());
        addConfigItem(new DragIndicatorConfigUMG96PA());
        final TimezoneConfigUMG96PA timezoneParamsConfig = new TimezoneConfigUMG96PA();
        addConfigItem(timezoneParamsConfig);
        
        // Stays null when the firmware lacks the time zone ID feature; the proxy below then
        // receives null in its place.
        TimeZoneIDSettings timeZoneIDSettings = null;
        if (VersionFeature.TIMEZONE_ID.isConditionMetForFeature(fwReleaseOpt)) {
            timeZoneIDSettings = new TimeZoneIDSettings();
            addConfigItem(timeZoneIDSettings);
        }
        addConfigItem(new TimeZoneConfigProxy(timezoneParamsConfig, timeZoneIDSettings));
        addConfigItem(new ClockTimerConfig());

        addConfigItem(new DisplayLCDSettings(dev, fwReleaseOpt));
        addConfigItem(new PasswordConfigUMG96PaMid(dev));

        addMeasCircuitConfig(dev, fwReleaseOpt);
        // The supplier is called only when the check passes, so the item is not even built
        // otherwise. With no known firmware release, the check receives Float.MAX_VALUE.
        addConfigItemConditionally(AlignedIntervalAveragingTimeConfiguration::new,
        			   				AlignedIntervalAveragingTimeConfiguration.isEnabled(dev, fwReleaseOpt.orElse(Float.MAX_VALUE)));
    }

    private <T extends IConfigurationItem> void addConfigItemConditionally(Supplier<IConfigItemFactory<T>> factorySupplier, boolean hasToAdd) {
        if(hasToAdd)
            ConfigItemAdder.addConfigItem(this, factorySupplier.get(), false);
    }

    /**
     * Adds the measuring circuit items in dependency order. The current item comes first because
     * the three/four-wire item takes it, possibly null, as an argument. The proxy is added only
     * when at least one of the two exists. For example, firmware that meets only
     * THREE_OR_FOUR_WIRE yields a three/four-wire item built with a null current item, plus a
     * proxy holding it and null.
     */
    private void addMeasCircuitConfig(IDevice dev, Optional<Float> fwReleaseOpt) {
        MeasCircuitCurrentConfig measModeCurrentConfiguration = null;
        if(VersionFeature.CURRENT_ARON.isConditionMetForFeature(fwReleaseOpt)) {
            measModeCurrentConfiguration = new MeasCircuitCurrentConfig(dev);
            addConfigItem(measModeCurrentConfiguration);
        }
        ThreeFourWireConfiguration threeFourWireConfiguration = null;
        if(VersionFeature.THREE_OR_FOUR_WIRE.isConditionMetForFeature(fwReleaseOpt)) {
            threeFourWireConfiguration = new ThreeFourWireConfiguration(dev, measModeCurrentConfiguration, fwReleaseOpt.orElse(null));
            addConfigItem(threeFourWireConfiguration);
        }
        if(threeFourWireConfiguration != null || measModeCurrentConfiguration != null) {
            addConfigItem(new MeasCircuitConfigProxy(threeFourWireConfiguration,
                                                     measModeCurrentConfiguration));
        }
    }

    /**
     * Uses the same flag as addConfigItemConditionally, so unconditional and conditional items are
     * added the same way.
     */
    private <T extends IConfigurationItem> void addConfigItem(final IConfigItemFactory<T> factory) {
        ConfigItemAdder.addConfigItem(this, factory, false);
    }

    @Override
    protected String getDeviceType() {
        return "UMG96PA-MID";
    }
}
