/*
 * Reads the nominal voltage and current from the device over Modbus and returns them as a map by
 * value type, with each value repeated for the overall channel and L1, L2 and L3. The firmware
 * release gates the read: if the nominal current feature is not available for that release, no
 * register is read and the result is empty. Read failures are logged, reported to the user as an
 * error message and also turned into an empty map. The Modbus service is closed in every case.
 */
package de.telranix.pasw.device.umg96pql.modbus.services;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.INominalValueFetcherService;
import de.telranix.pasw.device.core.service.api.services.nominalvalues.NominalValueType;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.service.services.impl.deviceinfo.FirmwareReleaseTools;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureDescriptions;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureFWRelCheckUtils;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.nominalvalues.NominalValuesLoader;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class NominalValuesFetcherService extends BaseService implements INominalValueFetcherService
{

    public NominalValuesFetcherService(IDevice device)
    {
        super(device);
    }

    @Override
    public Map<NominalValueType, Map<Input, Double>> getNominalValues()
    {
        // Obtained before the try so the finally block can always close it, including on the early
        // return for unsupported firmware.
        IModbusService modbusService = getDevice().getService(IModbusService.class);
        try
        {
            // Scratch buffer handed to NominalValuesLoader for its register reads.
            ByteBuffer inBuffer = ByteBuffer.allocate(20);
            //check if the device supports the reading of nominal values
            float FWRelease = FirmwareReleaseTools.fetchFWRelease(getDevice()).orElse(Float.MAX_VALUE);
            if(!FeatureFWRelCheckUtils.isConditionMetForFeature(getDevice(), FeatureDescriptions.NOMINAL_CURRENT_PQ_L, FWRelease))
                return Collections.emptyMap();

            NominalValuesLoader.INominalVoltageAndCurrent loadVoltageAndCurrent
                    = NominalValuesLoader.loadVoltageAndCurrent(modbusService, inBuffer);
            //same value for the overall and each L1/L2/L3 voltage or current channel
            double nomVoltage = loadVoltageAndCurrent.getNominalVolt();
            double nomCurrent = loadVoltageAndCurrent.getNominalCurr();

            // The keys are distinct, so the ImmutableMap builder, which rejects duplicate keys,
            // builds without error; callers cannot change the result.
            Map<Input, Double> voltageMap
                    = ImmutableMap.<Input, Double>builder().put(Input.Overall, nomVoltage).put(Input.L1, nomVoltage)
                    .put(Input.L2, nomVoltage).put(Input.L3, nomVoltage).build();
            Map<Input, Double> currentMap
                    = ImmutableMap.<Input, Double>builder().put(Input.Overall, nomCurrent).put(Input.L1, nomCurrent)
                    .put(Input.L2, nomCurrent).put(Input.L3, nomCurrent).build();
            return ImmutableMap.<NominalValueType, Map<Input, Double>>builder()
                    .put(NominalValueType.VOLTAGE, voltageMap).put(NominalValueType.CURRENT, currentMap).build();
        }
        catch(IOException ioExc)
        {
            // Callers get an empty map on failure, just as for unsupported firmware, so this log
            // entry and the error message are the only signs that a read failed.
            String errLogString = String.format("Loading nominal value settings from device finished with failure (%s)", getDeviceName());
            Logger.getLogger(NominalValuesFetcherService.class.getName()).log(Level.WARNING, errLogString, ioExc);
            String errString = String.format("%s (%s)", Bundle.FetchingNominalValues_ErrorReadingDeviceNominalValues(), getDeviceName());
            sendMessage(new Message(MessageType.Error, errString, ioExc));
            return Collections.emptyMap();
        }
        finally
        {
            modbusService.closeService();
        }
    }

}
