/*
 * Converts serial port settings to and from the integer codes kept in the device registers, in
 * both directions. The subclass supplies the baud rate table, which is copied into a HashBiMap so
 * one map serves both lookups. Stop bits and parity share one fixed table of four codes. Decoding
 * methods log at SEVERE and return empty for an unknown code. Encoding methods return empty
 * without logging, which leaves the choice of a fallback to the caller.
 */
package de.telranix.pasw.device.umg103plusconfig.modbus.configuration.serialport;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration.ComPortBaudRate;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortStopBits;
import de.telranix.pasw.device.umg103plusconfig.modbus.configdeclaration.ISerialPortModbusToConfigConverter;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Translates serial port settings to and from the codes the device uses. The baud rate codes come
 * from the device; stop bits and parity share one code.
 */
public abstract class SerialPortLoaderHelperUMG103PlusConfig implements ISerialPortModbusToConfigConverter {

    private static final Logger LOGGER = Logger.getLogger(SerialPortLoaderHelperUMG103PlusConfig.class.getName());

    /**
     * Only these four combinations have a code.
     */
    private static final BiMap<Map.Entry<ComPortStopBits, ComPortParity>, Integer> STOPBITPARITY2CODE =
            ImmutableBiMap.of(
                    new AbstractMap.SimpleImmutableEntry<>(ComPortStopBits.STOPBIT_ONE, ComPortParity.PARITY_NONE), 0,
                    new AbstractMap.SimpleImmutableEntry<>(ComPortStopBits.STOPBIT_TWO, ComPortParity.PARITY_NONE), 1,
                    new AbstractMap.SimpleImmutableEntry<>(ComPortStopBits.STOPBIT_ONE, ComPortParity.PARITY_EVEN), 2,
                    new AbstractMap.SimpleImmutableEntry<>(ComPortStopBits.STOPBIT_ONE, ComPortParity.PARITY_ODD), 3);

    private final BiMap<ComPortBaudRate, Integer> m_Baudrate2Code;
    private final int m_BaudrateDefaultCode;

    /**
     * @param baudrate2Code the baud rate codes of the device
     * @param baudrateDefaultCode the code sent for a baud rate without code
     */
    protected SerialPortLoaderHelperUMG103PlusConfig(final Map<ComPortBaudRate, Integer> baudrate2Code, final int baudrateDefaultCode) {
        // HashBiMap.create copies the entries and requires unique codes, so two baud rates with
        // the same code make it throw IllegalArgumentException.
        m_Baudrate2Code = HashBiMap.create(baudrate2Code);
        m_BaudrateDefaultCode = baudrateDefaultCode;
    }

    @Override
    public Optional<ComPortBaudRate> getBaudrateSetting(final int modbusBaudCode) {
        // The lookup goes through the inverse view of the same map, from code to setting; a code
        // with no entry yields null and so an empty Optional.
        final Optional<ComPortBaudRate> result = Optional.ofNullable(m_Baudrate2Code.inverse().get(modbusBaudCode));
        if (!result.isPresent()) {
            LOGGER.log(Level.SEVERE, "device returned invalid value for baud rate setting : {0}", modbusBaudCode);
        }
        return result;
    }

    @Override
    public Optional<Integer> getBaudrateCode(final ComPortBaudRate baudRate) {
        return Optional.ofNullable(m_Baudrate2Code.get(baudRate));
    }

    @Override
    public int getBaudrateDefaultCode() {
        return m_BaudrateDefaultCode;
    }

    @Override
    public Optional<Integer> getStopBitParityCode(final ComPortStopBits stopbits, final ComPortParity parity) {
        // A new entry finds the stored one because SimpleImmutableEntry compares key and value by
        // equals; for example, STOPBIT_TWO with PARITY_EVEN has no entry and gives empty.
        return Optional.ofNullable(STOPBITPARITY2CODE.get(new AbstractMap.SimpleImmutableEntry<>(stopbits, parity)));
    }

    @Override
    public Optional<ComPortParity> getParitySetting(final int parityCode) {
        // One code decodes both fields: code 2 gives PARITY_EVEN here and STOPBIT_ONE in
        // getStopBitSetting, while any code outside 0 to 3 gives empty in both.
        final Optional<ComPortParity> result = Optional.ofNullable(STOPBITPARITY2CODE.inverse().get(parityCode)).map(Map.Entry::getValue);
        if (!result.isPresent()) {
            LOGGER.log(Level.SEVERE, "device returned invalid value for parity setting : {0}", parityCode);
        }
        return result;
    }

    @Override
    public Optional<ComPortStopBits> getStopBitSetting(final int stopbitCode) {
        final Optional<ComPortStopBits> result = Optional.ofNullable(STOPBITPARITY2CODE.inverse().get(stopbitCode)).map(Map.Entry::getKey);
        if (!result.isPresent()) {
            LOGGER.log(Level.SEVERE, "device returned invalid value for stop-bit setting : {0}", stopbitCode);
        }
        return result;
    }
}
