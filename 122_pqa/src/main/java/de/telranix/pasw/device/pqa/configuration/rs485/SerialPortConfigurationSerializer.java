/*
 * Builds the JSON form of the RS485 settings in a serial-port configuration, and declares a nested
 * Jackson binding class that uses the same six property names. save() reads every setting again
 * from the configuration item given to the constructor, so changes made between calls are picked
 * up. For the four enum-backed settings, it passes both the setting and a value looked up through
 * SerialPortEnumConverter to putElementToMap.
 */
package de.telranix.pasw.device.pqa.configuration.rs485;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortStopBits;
import de.telranix.pasw.device.pqa.exceptions.RestRequestException;
import de.telranix.pasw.device.pqa.services.IRESTConfigurationSerializer;

import java.util.HashMap;
import java.util.Map;

public class SerialPortConfigurationSerializer implements IRESTConfigurationSerializer {

    /**
     * These names are shared by save() and the annotations on SerialPortJsonParser, so renaming
     * one of them changes the written key and the bound key together.
     */
    private static final String DEVICE_MODBUS_MODE = "modbusMode";
    private static final String DEVICE_BAUDRATE = "baudrate";
    private static final String DEVICE_DEVICE_ID = "deviceId";
    private static final String DEVICE_STOPBITS = "stopbits";
    private static final String DEVICE_PARITY = "parity";
    private static final String DEVICE_MODBUS_TIMEOUT = "modbusTimeout";

    private final ISerialPortConfiguration m_Configuration;

    /**
     * The constructor is package-private, so only classes in this package, such as
     * SerialPortConfigurationSerializerProvider, can create instances; the configuration reference
     * is stored as given.
     */
    SerialPortConfigurationSerializer(ISerialPortConfiguration serialPortConfiguration) {
        this.m_Configuration = serialPortConfiguration;
    }

    @Override
    public void load() throws RestRequestException { }

    @Override
    public void save() throws JsonProcessingException {
        ObjectMapper objectMapper = new ObjectMapper();

        Map<String, Object> data = new HashMap<>();

        putElementToMap(DEVICE_DEVICE_ID, m_Configuration.getDeviceID(ISerialPortConfiguration.ComPort.RS485), data);
        putElementToMap(DEVICE_MODBUS_TIMEOUT, m_Configuration.getModbusMasterTimeOut(ISerialPortConfiguration.ComPort.RS485), data);
        // Each enum-backed setting is fetched twice from the configuration: once as the element,
        // and once to feed the converter through getValue().
        putElementToMap(DEVICE_MODBUS_MODE,
                m_Configuration.getComPortMode(ISerialPortConfiguration.ComPort.RS485),
                SerialPortEnumConverter.modbusModeMap(m_Configuration.getComPortMode(ISerialPortConfiguration.ComPort.RS485).getValue()),
                data);
        putElementToMap(DEVICE_BAUDRATE,
                m_Configuration.getComPortBaudRate(ISerialPortConfiguration.ComPort.RS485),
                SerialPortEnumConverter.baudRateMap(m_Configuration.getComPortBaudRate(ISerialPortConfiguration.ComPort.RS485).getValue()),
                data);
        putElementToMap(DEVICE_STOPBITS,
                m_Configuration.getComPortStopBits(ISerialPortConfiguration.ComPort.RS485),
                SerialPortEnumConverter.stopBitsMap(m_Configuration.getComPortStopBits(ISerialPortConfiguration.ComPort.RS485).getValue()),
                data);
        putElementToMap(DEVICE_PARITY,
                m_Configuration.getComPortParitySetting(ISerialPortConfiguration.ComPort.RS485),
                SerialPortEnumConverter.parityMap(m_Configuration.getComPortParitySetting(ISerialPortConfiguration.ComPort.RS485).getValue()),
                data);

        objectMapper.writeValueAsString(data);
    }

    /**
     * With ignoreUnknown = true, Jackson skips properties other than these six instead of failing,
     * and a missing int property leaves deviceId or modbusTimeout at 0.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    protected static class SerialPortJsonParser {

        /**
         * The four enum-backed settings are held as text in the form SerialPortEnumConverter maps
         * back to constants, for example "TWO" to STOPBIT_TWO.
         */
        @JsonProperty(value = DEVICE_STOPBITS)
        public String stopbits;
        @JsonProperty(value = DEVICE_DEVICE_ID)
        public int deviceId;
        @JsonProperty(value = DEVICE_PARITY)
        public String parity;
        @JsonProperty(value = DEVICE_MODBUS_TIMEOUT)
        public int modbusTimeout;
        @JsonProperty(value = DEVICE_BAUDRATE)
        public String baudrate;
        @JsonProperty(value = DEVICE_MODBUS_MODE)
        public String modbusMode;
    }
}
