/*
 * Splits the device memory into five partitions, recording, transients, full waves, events and
 * flags, each given as a percentage. setDefaults assigns shares that add up to 100.
 * loadDeviceConfig reads one "_MAXSIZE_" double per partition into the element's initial value.
 * saveDeviceConfig writes back only the partitions that currently hold a value. validate accepts
 * any values, since it performs no checks.
 */
package de.telranix.pasw.device.jasic.configuration;

import static de.telranix.pasw.device.core.config.ext.api.configuration.IMemoryPartitionConfiguration.DeviceMemoryType.EVENTS;
import static de.telranix.pasw.device.core.config.ext.api.configuration.IMemoryPartitionConfiguration.DeviceMemoryType.FLAGS;
import static de.telranix.pasw.device.core.config.ext.api.configuration.IMemoryPartitionConfiguration.DeviceMemoryType.RECORDING;
import static de.telranix.pasw.device.core.config.ext.api.configuration.IMemoryPartitionConfiguration.DeviceMemoryType.TRANSIENTS;
import static de.telranix.pasw.device.core.config.ext.api.configuration.IMemoryPartitionConfiguration.DeviceMemoryType.VOLLWELLEN;

import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseMemoryPartitionConfiguration;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFile;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class MemoryPartitionConfiguration extends BaseMemoryPartitionConfiguration implements IConfigItemJasicDevice, IConfigDeviceFile {
    
    /**
     * The five partition types, passed out unchanged by getMemoryTypes. The unmodifiable wrapper
     * keeps callers from changing the shared set.
     */
    private static final Set<DeviceMemoryType> MEMORYTYPES = Collections.unmodifiableSet(
            EnumSet.of(RECORDING, TRANSIENTS, VOLLWELLEN, EVENTS, FLAGS));

    
    public boolean validate() {
        return true;
    }

    
    public Set<DeviceMemoryType> getMemoryTypes() {
        return  MEMORYTYPES;
    }

    @Override
    public void setDefaults() {
        // The defaults add up as 40 + 22.5 + 22.5 + 10 + 5 = 100.
        getPercentMemory(RECORDING).setDefaultValue(40.0);
        getPercentMemory(TRANSIENTS).setDefaultValue(22.5);
        getPercentMemory(VOLLWELLEN).setDefaultValue(22.5);
        getPercentMemory(EVENTS).setDefaultValue(10.0);
        getPercentMemory(FLAGS).setDefaultValue(5.0);
        
    }

    @Override
    public void loadDeviceConfig(IConfigurationTextInput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver, List<String> errMessages) {
        // Each key belongs to exactly one memory type. saveDeviceConfig uses the same key names,
        // so a key renamed here must be renamed there as well.
        double value = configText.findLastDouble("_MAXSIZE_REC");
        getPercentMemory(RECORDING).setInitialValue(value);
        
        value = configText.findLastDouble("_MAXSIZE_TRNS");
        getPercentMemory(TRANSIENTS).setInitialValue(value);
        
        value = configText.findLastDouble("_MAXSIZE_VWW");
        getPercentMemory(VOLLWELLEN).setInitialValue(value);
        
        value = configText.findLastDouble("_MAXSIZE_EVT");
        getPercentMemory(EVENTS).setInitialValue(value);
        
        value = configText.findLastDouble("_MAXSIZE_FLAGS");
        getPercentMemory(FLAGS).setInitialValue(value);
        
    }

    @Override
    public void saveDeviceConfig(IConfigurationTextOutput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver) {
        // The value is boxed as Double so that an element without a value can be seen as null.
        // Such a partition is left out of the output rather than written as a number.
        Double value = getPercentMemory(RECORDING).getValue();
        if(value != null) {
            configText.setFloatEntry("_MAXSIZE_REC", value);
        }
        value = getPercentMemory(TRANSIENTS).getValue();
        if(value != null) {
            configText.setFloatEntry("_MAXSIZE_TRNS", value);
        }
        value = getPercentMemory(VOLLWELLEN).getValue();
        if(value != null) {
            configText.setFloatEntry("_MAXSIZE_VWW", value);
        }
        value = getPercentMemory(EVENTS).getValue();
        if(value != null) {
            configText.setFloatEntry("_MAXSIZE_EVT", value);
        }
        value = getPercentMemory(FLAGS).getValue();
        if(value != null) {
            configText.setFloatEntry("_MAXSIZE_FLAGS", value);
        }
    }

}
