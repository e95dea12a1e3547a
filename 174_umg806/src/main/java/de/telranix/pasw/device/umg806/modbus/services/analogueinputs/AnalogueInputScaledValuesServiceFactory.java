/*
 * Builds an analogue-input scaled-values service for a device by reading offsets and factors over
 * Modbus. loadService gets the device's Modbus service and has the serializer load a map from
 * value type to Scaling. It closes the Modbus service whether or not loading succeeded, then wraps
 * the map in a new AnalogueInputScaledValuesService. Each call reads from the device again.
 */
package de.telranix.pasw.device.umg806.modbus.services.analogueinputs;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg806.modbus.services.serialization.AnalogueInputScaledValuesSerializer;
import de.telranix.pasw.device.umg806.services.IAnalogueInputScaledValuesService;
import de.telranix.pasw.device.umg806.services.IAnalogueInputScaledValuesServiceFactory;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.util.Map;

/**
 * Default implementation of {@link IAnalogueInputScaledValuesServiceFactory}.
 */
public class AnalogueInputScaledValuesServiceFactory extends BaseService implements IAnalogueInputScaledValuesServiceFactory
{

    public AnalogueInputScaledValuesServiceFactory(IDevice device)
    {
        super(device);
    }

    /**
     * Loads the scaled values from the device.
     *
     * @return Returns the service
     */
    @Override
    public IAnalogueInputScaledValuesService loadService() throws IOException
    {
        IModbusService modbusService = getDevice().getService(IModbusService.class);
        Map<ValueType, Scaling> scaledValues;
        try
        {
            // An IOException from loading reaches the caller only after the finally block has
            // closed the Modbus service.
            scaledValues = new AnalogueInputScaledValuesSerializer().loadScaledValues(modbusService);
        }
        finally
        {
            // Runs on success and on failure, so the Modbus service fetched above is released on
            // every call.
            modbusService.closeService();
        }
        // The returned service holds only the loaded map and keeps no Modbus connection.
        return new AnalogueInputScaledValuesService(scaledValues);
    }

}
