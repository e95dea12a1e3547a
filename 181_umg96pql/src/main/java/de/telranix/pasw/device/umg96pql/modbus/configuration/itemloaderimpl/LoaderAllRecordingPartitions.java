/*
 * Loads recording settings for every recording partition of a recording-configuration collection
 * from the device over Modbus. The private constructor, reached only through the nested factory,
 * resolves a value map for the RCM_EL module; loadDeviceConfig then walks the partitions, running
 * a RecordingSettingsLoader on each with a partition-specific register supplier, that value map
 * and the energy format converter. Afterwards it reads the short-term partition's activation
 * separately and, when that item exists, sets the selected single-select recording profile from
 * the loaded state.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfigurationCollection;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingPartitionConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecordingPartition;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.profile.IRecordingSingleSelectProfileConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.deviceinfo.IFirmwareReleaseContainer;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.ValueMapUtils;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.recordings.RecordingSettingsLoader;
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

public class LoaderAllRecordingPartitions implements IConfigDeviceLoaderModbus {

    /**
     * Value map resolved once per loader instance and reused for every partition this instance
     * loads.
     */
    private final INumericValueMap<ValueParams> m_ValueMap;

    private LoaderAllRecordingPartitions(Lookup loadParameters) {
        // A fresh fixed lookup carries only the firmware release container, the fixed RCM_EL
        // module and the value-map resolver, so the value map is resolved for that module whatever
        // else the caller's load parameters contain.
        Lookup loadParametersTemp = Lookups.fixed(
                loadParameters.lookup(IFirmwareReleaseContainer.class),
                DeviceModuleUMG96PQL.MODULE_RCM_EL,
                loadParameters.lookup(IValueMapResolver.class)
        );

        m_ValueMap = ValueMapUtils.resolveValueMapFromLoadSaveParameters(loadParametersTemp);
    }

    public static IItemLoaderFactory<IRecordingConfigurationCollection> getFactory() {
        return new LoaderFactory();
    }

    private INumericValueMap<ValueParams> getValueMap() {
        return m_ValueMap;
    }

    /**
     * Never empty: the energy format converter singleton is supplied for every partition.
     */
    private Optional<IValueFormatConverter> getValueFormatConverter() {
        return Optional.of(EnergyFormatConverter.getInstance());
    }

    /**
     * Does nothing unless the configuration holds a recording collection; errMessages is not
     * written here, so read failures surface only as IOException.
     */
    @Override
    public void loadDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer inBuffer, List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(IRecordingConfigurationCollection.class)) {
            IRecordingConfigurationCollection recConfigCollection = config.getConfigurationItem(IRecordingConfigurationCollection.class);
            // Partitions are loaded one after another through the same modbusService and inBuffer;
            // a new RecordingSettingsLoader is built per partition so each gets its own register
            // supplier.
            for (IRecordingPartition partition : recConfigCollection.getPartitions()) {
                //resolve recording configuration from configuration item partitions pool that matches recording partition
                IRecordingConfiguration recConfig = recConfigCollection.getPartitionConfig(partition);

                //invoke the loader for single partition with according modbus registers
                new RecordingSettingsLoader(
                        RecordingToolsV2.createParamSupplier(partition),
                        getValueMap(),
                        getValueFormatConverter()
                ).loadDeviceConfig(recConfig, modbusService, inBuffer);
            }

            //Separate loading of the activation of short term recording
            IRecordingPartitionConfig recConfigShortTermPartition = recConfigCollection.getPartitionConfig(RecordingPartition.PARTITION_B);
            // The short-term partition may be missing or have no activation property; in either
            // case its activation read is skipped entirely.
            if (recConfigShortTermPartition != null && recConfigShortTermPartition.getActivation() != null) {
                loadActivationShortTermRecording(recConfigShortTermPartition, modbusService, inBuffer);
            }

            // Runs only after all partitions have been loaded, so determinesSelectedProfile can
            // work from the freshly read partition settings when fixing the profile's initial
            // value.
            if (config.hasConfigurationItem(IRecordingSingleSelectProfileConfiguration.class)) {
                IRecordingSingleSelectProfileConfiguration recSingleSelectConfig = config.getConfigurationItem(IRecordingSingleSelectProfileConfiguration.class);
                recSingleSelectConfig.getSelectedProfile().setInitialValue(recSingleSelectConfig.determinesSelectedProfile());
            }
        }
    }

    /**
     * Reads the activation record once and copies both of its values, activation mode and
     * recording state switch, into the partition as initial values; the caller has already checked
     * that getActivation is non-null.
     */
    private void loadActivationShortTermRecording(IRecordingPartitionConfig recConfigShortTermPartition, IModbusService modbusService, ByteBuffer inBuffer) throws IOException {
        RecordingActivationStoring.IRecordActivation recordActivation = RecordingActivationStoring.loadActivationShortTermRecording(modbusService, inBuffer);
        recConfigShortTermPartition.getActivation().setInitialValue(recordActivation.activationMode());
        recConfigShortTermPartition.getRecordingStateSwitch().setInitialValue(recordActivation.recordingStateSwitch());
    }

    /**
     * Factory registered in the loader table; each createLoader call builds a new loader and
     * ignores the device argument.
     */
    private static class LoaderFactory implements IItemLoaderFactory<IRecordingConfigurationCollection> {

        @Override
        public Class<IRecordingConfigurationCollection> getItemClass() {
            return IRecordingConfigurationCollection.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters) {
            return new LoaderAllRecordingPartitions(loadParameters);
        }
    }
}
