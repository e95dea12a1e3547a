/*
 * Writes the settings of every recording partition to the device in a single save pass, then
 * applies the short-term partition's activation. The constructor resolves a value map from a
 * narrowed parameter set that always names the MODULE_RCM_EL module. Each partition is written by
 * its own RecordingSettingsSaver, built from a partition-specific parameter supplier, the shared
 * value map and the energy format converter. Activation of partition B is written only after every
 * partition's settings have been sent, and only when that partition has an activation value. All
 * writes share the caller's outBuffer in sequence.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.stateswitching.IDeviceStateSwitchCommand;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfigurationCollection;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingPartitionConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecordingPartition;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.IActivation;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.deviceinfo.IFirmwareReleaseContainer;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.ValueMapUtils;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.recordings.RecordingSettingsSaver;
import de.telranix.pasw.device.umg103plusbase.recordings.EnergyFormatConverter;
import de.telranix.pasw.device.umg103plusbase.recordings.IValueFormatConverter;
import de.telranix.pasw.device.umg103plusbase.valuemaps.IValueMapResolver;
import de.telranix.pasw.device.umg96pql.configuration.recording.RecordingPartition;
import de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl.recordings.RecordingToolsV2;
import de.telranix.pasw.device.umg96pql.modbus.recordv2.RecordingActivationStoring;
import de.telranix.pasw.device.umg96pql.moduletypes.DeviceModuleUMG96PQL;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Config saver for all recording partition configuration settings at once.
 */
public class SaverAllRecordingPartitions implements IConfigDeviceSaverModbus {

    /**
     * Resolved once per saver and shared by all partitions written in a pass.
     */
    private final INumericValueMap<ValueParams> m_ValueMap;

    private SaverAllRecordingPartitions(Lookup saveParameters) {
        // The value map is resolved from three fixed entries rather than the full save parameters:
        // the firmware release container, the MODULE_RCM_EL module and the value map resolver. The
        // map is therefore the one for that module, whichever modules the device actually reports.
        final Lookup saveParametersTemp = Lookups.fixed(saveParameters.lookup(IFirmwareReleaseContainer.class),
                DeviceModuleUMG96PQL.MODULE_RCM_EL,
                saveParameters.lookup(IValueMapResolver.class));

        m_ValueMap = ValueMapUtils.resolveValueMapFromLoadSaveParameters(saveParametersTemp);
    }

    public static IItemSaverFactory<IRecordingConfigurationCollection> getFactory() {
        return new SaverFactory();
    }

    private INumericValueMap<ValueParams> getValueMap() {
        return m_ValueMap;
    }

    /**
     * Always returns a present Optional holding the energy converter singleton, so each partition
     * saver receives a converter.
     */
    private Optional<IValueFormatConverter> getValueFormatConverter() {
        return Optional.of(EnergyFormatConverter.getInstance());
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        // A configuration without a recording collection causes no writes at all.
        if (config.hasConfigurationItem(IRecordingConfigurationCollection.class)) {

            IRecordingConfigurationCollection recConfigCollection = config.getConfigurationItem(IRecordingConfigurationCollection.class);
            // Partitions are written in the order getPartitions returns them. Each iteration
            // constructs a new saver, so no per-partition state carries over.
            for (IRecordingPartition partition : recConfigCollection.getPartitions()) {
                IRecordingConfiguration recConfig = recConfigCollection.getPartitionConfig(partition);

                // The parameter supplier from RecordingToolsV2 is what ties each saver to its own
                // partition, while the value map and converter are the same for every partition.
                new RecordingSettingsSaver(RecordingToolsV2.createParamSupplier(partition), getValueMap(), getValueFormatConverter()).saveDeviceConfig(recConfig, modbusService, outBuffer);
            }

            // Partition B is looked up again after the loop so that its activation is written
            // last, after its settings. Writing activation before the settings would make it
            // precede the very configuration it activates.
            IRecordingPartitionConfig recConfigShortTermPartition = recConfigCollection.getPartitionConfig(RecordingPartition.PARTITION_B);
            // Both a missing partition-B config and a null activation skip the activation write
            // entirely. The recording state switch is not checked here, though it is used in the
            // call.
            if ((recConfigShortTermPartition != null) && (recConfigShortTermPartition.getActivation() != null)) {
                setActivationShortTermRecording(recConfigShortTermPartition, modbusService, outBuffer);
            }
        }
    }

    /**
     * Sets the recording activation for the partition B after the configuration is set
     */
    private void setActivationShortTermRecording(IRecordingPartitionConfig recConfigShortTermPartition, IModbusService modbusService, ByteBuffer outBuffer) throws IOException {
        // The raw values are cast to IActivation and IDeviceStateSwitchCommand; a value of another
        // type throws ClassCastException at this point.
        RecordingActivationStoring.setActivationShortTermRecording(modbusService, outBuffer, (IActivation) recConfigShortTermPartition.getActivation().getValue(), (IDeviceStateSwitchCommand) recConfigShortTermPartition.getRecordingStateSwitch().getValue());
    }

    private static class SaverFactory implements IItemSaverFactory<IRecordingConfigurationCollection> {
        public Class<IRecordingConfigurationCollection> getItemClass() {
            return IRecordingConfigurationCollection.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            // Each saver resolves its own value map from the parameters of this call.
            return new SaverAllRecordingPartitions(saveParameters);
        }
    }
}
