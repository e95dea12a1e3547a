/*
 * Assembles the device configuration from seven items, each registered under the interface through
 * which callers look it up, and then loads defaults through ConfigDefaultProtoBuf. The record item
 * is the only one that receives the device; the others are built without arguments.
 */
package de.telranix.pasw.device.swk105.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPushSrvcConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordIndependentValuesConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSetConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseConfiguration;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.ConfigDefaultProtoBuf;

import java.util.ArrayList;

/**
 * Konfiguration des SWK105
 *
 */

public class Configuration
    extends BaseConfiguration {

    public Configuration(IDevice device) {
        //Konfigurationsbestandteile hier hinzufügen
        addConfigurationItem(IRecordIndependentValuesConfig.class, new RecordConfiguration(device));
        addConfigurationItem(ITransformer.class, new TransformerConfig());
        addConfigurationItem(IAverageTimesConfiguration.class, new AveragingTimesConfiguration());
        addConfigurationItem(IIPConfiguration.class, new IPConfiguration());
        addConfigurationItem(INTP.class, new NTPConfiguration());
        addConfigurationItem(ITimeSetConfiguration.class, new TimeSetConfigurationSWK105());
        addConfigurationItem(IPushSrvcConfiguration.class, new PushSrvcConfiguration());
        // Called last so that the protobuf defaults are loaded into a configuration that already
        // contains every item.
        setDefaults();
    }

    //zum setzen von defaults aus Protobuf
    private void setDefaults() {
        // Built with an empty list as its only argument; loadConfig then receives this
        // configuration.
        ConfigDefaultProtoBuf configProtobuf = new ConfigDefaultProtoBuf(new ArrayList<>());

        configProtobuf.loadConfig(this);
    }

    @Override
    protected String getDeviceType() {
        // Constant device type reported to BaseConfiguration through this override.
        return "SWK105";
    }

}
