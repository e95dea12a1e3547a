/*
 * Writes the current and voltage transformer values from a configuration to the device in one
 * Modbus write. saveDeviceConfig does nothing unless the configuration holds an ITransformer item.
 * Otherwise it packs the four values as shorts into the caller's buffer through putShort, checks
 * that all four made it in, and sends the buffer to register 600. A missing value is reported
 * through errMessages rather than by an exception. The factory builds a saver with no state and
 * ignores both the device and the save parameters.
 */
package de.telranix.pasw.device.umg103plus.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloader.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloader.IItemSaverFactory;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;

import org.openide.util.Lookup;

public class SaverTransformer implements IConfigDeviceSaverModbus
{
    /**
     * Type key passed to every transformer getter, fixed to the overall input.
     */
    private static final IType ITYPE = InputHelper.convertInput(Input.Overall);

    private SaverTransformer()
    {
    }

    public static IItemSaverFactory<ITransformer> getFactory()
    {
        return new SaverFactory();
    }
    
    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService
        ,ByteBuffer outBuffer, List<String> errMessages) throws IOException
    {

        if (config.hasConfigurationItem(ITransformer.class))
        {
            ITransformer transConfig = config.getConfigurationItem(ITransformer.class);
            
            // Resets the position to zero, so the position after the four puts equals the number
            // of bytes written. The caller's buffer needs a capacity of at least 8 bytes.
            outBuffer.clear();
            // Fixed order: current primary, current secondary, voltage primary, voltage secondary,
            // two bytes each, 8 bytes in all. If any value is missing, nothing is sent to the
            // device.
            putShort(transConfig.getCurrentPrimary(ITYPE), outBuffer);
            putShort(transConfig.getCurrentSecondary(ITYPE), outBuffer);
            putShort(transConfig.getVoltagePrimary(ITYPE), outBuffer);
            putShort(transConfig.getVoltageSecondary(ITYPE), outBuffer);
            
            // putShort skips a null value instead of writing a placeholder. For example, a missing
            // voltage primary leaves the position at 6 and ends up here.
            if (outBuffer.position() != 8)
            {
                errMessages.add("Transformer values incomplete, not written to device.");
                return;
            }
            
            // Sets the limit to 8 and the position to 0, so sendData sees exactly the four packed
            // values.
            outBuffer.flip();
            modbusService.sendData((short)600, outBuffer, null);
        }
    }
    
    private static void putShort(Element<ISingleValue> transformvalue, ByteBuffer outbuffer)
    {
        // A null at any step (no element, no value, no number) becomes null here, and the value
        // counts as missing.
        Double transfValue = Optional.ofNullable(transformvalue).map(Element::getValue).map(ISingleValue::getValue)
            .orElse(null);
        
        if (transfValue != null)
            outbuffer.putShort(transfValue.shortValue());
    }

    private static class SaverFactory implements IItemSaverFactory<ITransformer>
    {
        SaverFactory()
        {
            super();
        }

        @Override
        public Class<ITransformer> getItemClass()
        {
            return ITransformer.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters)
        {
            return new SaverTransformer();
        }
    }
}
