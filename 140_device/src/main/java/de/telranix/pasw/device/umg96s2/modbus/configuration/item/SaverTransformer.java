/*
 * Writes the transformer settings of a device configuration to the meter over Modbus. The saver is
 * obtained only through the factory from getFactory. saveDeviceConfig reads the ITransformer item
 * and packs its four current and voltage values as floats into the caller's buffer. It sends them
 * as one block, or it adds an error message and sends nothing when any value is absent. The caller
 * owns both the buffer and the error list.
 */
package de.telranix.pasw.device.umg96s2.modbus.configuration.item;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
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
     * This one type key is passed to every transformer getter, so all four values are read for the
     * same input.
     */
    private static final IType ITYPE = InputHelper.convertInput( Input.Overall );

    private SaverTransformer()
    { }


    public static IItemSaverFactory<ITransformer> getFactory()
    {
        return new SaverFactory();
    }


    /** {@inheritDoc} */
    @Override
    public void saveDeviceConfig( IConfiguration _config, IModbusService _modbusService, ByteBuffer _outBuffer, List<String> _errMessages )
        throws IOException
    {
        if( _config.hasConfigurationItem( ITransformer.class ) )
        {
            ITransformer transConfig = _config.getConfigurationItem( ITransformer.class );

            // The buffer needs room for at least 16 bytes. The order of the four puts below fixes
            // the block layout, and each put takes 4 bytes.
            _outBuffer.clear();
            putFloat( transConfig.getCurrentPrimary( ITYPE ), _outBuffer );
            putFloat( transConfig.getCurrentSecondary( ITYPE ), _outBuffer );
            putFloat( transConfig.getVoltagePrimary( ITYPE ), _outBuffer );
            putFloat( transConfig.getVoltageSecondary( ITYPE ), _outBuffer );
            _outBuffer.flip();
            // A missing value leaves the block short; sending it would shift the later registers.
            if( _outBuffer.remaining() != 16 )
            {
                _errMessages.add( "Transformer values incomplete, transformer settings not sent." );
                return;
            }
            _modbusService.sendData( (short) 0x000a, _outBuffer, null );
        }
    }

    /**
     * Appends the value as a 4-byte float in the buffer's byte order, narrowing it from double. A
     * null element, null inner value or null number writes nothing, and the length check in
     * saveDeviceConfig then catches the gap.
     */
    private static void putFloat( Element<ISingleValue> _transformvalue, ByteBuffer _outbuffer )
    {
        Double transfValue = Optional.ofNullable( _transformvalue )
            .map( Element::getValue )
            .map( ISingleValue::getValue )
            .orElse( null );

        if (transfValue != null )
        {
            _outbuffer.putFloat( transfValue.floatValue() );
        }
    }

    private static class SaverFactory implements IItemSaverFactory<ITransformer>
    {

        @Override
        public Class<ITransformer> getItemClass()
        {
            return ITransformer.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver( IDevice _device, Lookup _saveParameters )
        {
            return new SaverTransformer();
        }
    }
}
