/*
 * Stores one pulse value per digital input of the device, with every input using the same unit
 * text. The set of inputs comes from the device information. The static load and save methods
 * exchange the values with the "_PULSWERT" array of a configuration text. Each input's slot is its
 * distance from DigitalIn1 in the Types declaration order.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IS0InputConfiguration;
import de.telranix.pasw.device.configuration.impl.BaseS0InputConfiguration;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;

import java.io.IOException;
import java.util.Set;

public class S0InputConfiguration extends BaseS0InputConfiguration {

    private final IJasicDeviceInformation m_DeviceInformation;

    public S0InputConfiguration(IJasicDeviceInformation devInfo) {
        super(false);
        m_DeviceInformation = devInfo;
        // The device info is stored before createElements, because the overridden getInputs reads
        // it.
        createElements();
    }

    @Override
    public boolean validate(IConfigurationItem item) {
        return true;
    }

    @Override
    public Set<Types> getInputs() {
        return m_DeviceInformation.getDigitalInputs();
    }

    @Override
    public String getS0EquivString(Types type) {
        // Wh/pulse für alle
        return "wh/Imp";
    }
    
    
    public static void loadS0InputConfiguration(IConfiguration config,ConfigurationText text,IJasicDeviceInformation devInfo) throws IOException {        
        if(config.hasConfigurationItem(IS0InputConfiguration.class)) {
            final IS0InputConfiguration s0Config = config.getConfigurationItem(IS0InputConfiguration.class);
            final Set<Types> digitalInputs = devInfo.getDigitalInputs();
            for(Types type : digitalInputs) {
                // Slot is the offset from DigitalIn1 in enum order; for example, DigitalIn1 uses
                // slot 0 and the constant declared right after it uses slot 1.
                final int index = type.ordinal() - Types.DigitalIn1.ordinal();
                final double value = text.findLastDoubleArray("_PULSWERT",index);
                s0Config.getS0Wertigkeit(type).setInitialValue(Double.valueOf(value));
            }
        }
    }
    
    public static void saveS0InputConfiguration(IConfiguration config,ConfigurationText text,IJasicDeviceInformation devInfo) {
        if(config.hasConfigurationItem(IS0InputConfiguration.class)) {
            final IS0InputConfiguration s0Config = config.getConfigurationItem(IS0InputConfiguration.class);
            final Set<Types> digitalInputs = devInfo.getDigitalInputs();
            for(Types type : digitalInputs) {
                final int index = type.ordinal() - Types.DigitalIn1.ordinal();
                final Double value = s0Config.getS0Wertigkeit(type).getValue();
                // Inputs with no value are skipped, so their existing "_PULSWERT" entries stay
                // unchanged.
                if(value != null) {          
                    text.setFloatArrayEntry("_PULSWERT",index,value.doubleValue());
                }
            }
        }
    }
}
