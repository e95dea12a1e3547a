/*
 * Loads and saves the temperature measurement settings as two 16-bit registers starting at
 * register 142: the mode code, then a signed offset. Both directions do nothing unless the
 * configuration's connectors include the temperature measurement channel. Loading maps the device
 * code to a mode and wraps the offset as an external temperature value. Saving converts both back
 * and writes 0 for a missing mode or offset.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.peripherals;

import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ITemperatureMeasurement;
import de.telranix.pasw.device.core.config.ext.api.configuration.temperaturemeas.ITempMeasMode;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools.ChannelIndexTempMeas;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.peripheralsconfigtools.TempMeasHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Optional;

/**
 * Implementation of load/save operations for temperature measurement settings.
 *
 */
public final class TempMeasLoader {

    /**
     * The mode is the first of the two registers read or written here, and the offset follows it.
     */
    private static final int MODBUS_REG_TEMPMEAS_SETTINGS   =  142;
    /**
     * All bits are set (the int equals -1), so masking with it leaves the sign-extended short
     * unchanged: a raw 0xFFFB stays -5.
     */
    private static final int INT_MASK_SIGNED                = 0xFFFFFFFF;
    /**
     * Keeps only the low 16 bits, turning a sign-extended short into 0..65535, so a raw 0xFFFF
     * becomes 65535 instead of -1.
     */
    private static final int INT_MASK_UNSIGNED              =     0xFFFF;

    private TempMeasLoader(){}

    public static void loadTempMeasSettings(
            final IPeripheralsConfig peripheralsConfig,
            final IModbusService modbusService,
            final ByteBuffer inBuffer) throws IOException {

        final IInOutChannelIndex chnIndexTempMeas = ChannelIndexTempMeas.getInstance();
        if ( peripheralsConfig.getConnectors().contains(chnIndexTempMeas) ) {

            inBuffer.clear();
            // Four bytes cover the mode register and the offset register.
            inBuffer.limit(4);
            modbusService.readData( (short) MODBUS_REG_TEMPMEAS_SETTINGS, inBuffer, null);

            IInOut2ConfigChannel ioChannel = peripheralsConfig.getIOConfig(chnIndexTempMeas);
            ITemperatureMeasurement tempMeasSettings = ioChannel.getTemperatureMeasSettings(chnIndexTempMeas);

            int tempMeasModeNumeric = inBuffer.getShort() & INT_MASK_UNSIGNED;
            // A code the helper cannot map gives an empty Optional, so the mode's initial value
            // becomes null.
            final ITempMeasMode tempMeasMode = TempMeasHelper.convertDevice2Measmode( tempMeasModeNumeric ).orElse(null);
            tempMeasSettings.getTempMeasMode().setInitialValue(tempMeasMode);

            int tempOffsetAsInt = inBuffer.getShort() & INT_MASK_SIGNED; // is signed integer
            // Multiplying by 1.0 widens the int to double, so a raw -5 becomes -5.0.
            tempMeasSettings.getTempMeasOffset().setInitialValue( SingleValueFactory.createTemperatureSV(  1.0  * tempOffsetAsInt, Types.Temp_Extern  ));
        }
    }

    public static void saveTempMeasSettings(
            final IPeripheralsConfig peripheralsConfig,
            final ByteBuffer outBuffer,
            final IModbusService modbusService) throws IOException {

        final IInOutChannelIndex chnIndexTempMeas = ChannelIndexTempMeas.getInstance();
        if ( peripheralsConfig.getConnectors().contains(chnIndexTempMeas) ) {

            outBuffer.clear();
            IInOut2ConfigChannel ioChannel = peripheralsConfig.getIOConfig(chnIndexTempMeas);
            ITemperatureMeasurement tempMeasSettings = ioChannel.getTemperatureMeasSettings(chnIndexTempMeas);

            ITempMeasMode tempMeasMode = tempMeasSettings.getTempMeasMode().getValue();
            Integer tempMeasModeNumeric = TempMeasHelper.convertMeasmode2Device(tempMeasMode);

            // A null mode code is written as 0.
            outBuffer.putShort( Optional.ofNullable(tempMeasModeNumeric).orElse(0).shortValue() );

            Optional<Double> tempOffsetAsDouble = Optional.ofNullable(tempMeasSettings.getTempMeasOffset().getValue()).map(ISingleValue::getValue);
            // intValue truncates toward zero, so 2.7 becomes 2 and -2.7 becomes -2. A missing
            // offset value leaves the Optional empty and is written as 0.
            Optional<Integer> tempOffsetAsInt = tempOffsetAsDouble.map(Double::intValue);

            // shortValue keeps only the low 16 bits, so offsets outside -32768..32767 wrap: 40000
            // is sent as -25536.
            outBuffer.putShort( tempOffsetAsInt.orElse(0).shortValue() );
            // Sets the limit to the four bytes written and rewinds to 0, so sendData sees exactly
            // the two registers.
            outBuffer.flip();
            modbusService.sendData((short) MODBUS_REG_TEMPMEAS_SETTINGS, outBuffer, null);
        }
    }
}
