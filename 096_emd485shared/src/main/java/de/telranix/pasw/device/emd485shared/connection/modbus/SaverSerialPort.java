/*
 * Sends the serial-port settings of one fixed COM port to a device over Modbus, implementing the
 * saver interface directly with no password step. Register addresses, the port and the value codes
 * come from LoaderSerialPort, so what is saved matches what is loaded. saveDeviceConfig writes up
 * to two registers: the baud rate when it changed, and the stop-bit and parity pair when either
 * one changed. Each value is encoded as a code and written as a four-byte float through the shared
 * output buffer, which is cleared before and flipped after every write.
 */
package de.telranix.pasw.device.emd485shared.connection.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortParity;
import de.telranix.pasw.device.core.config.ext.api.configuration.serialport.ComPortStopBits;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Saver for serial port config items. Sends baudrate, parity and stopbits to device.
 * 
 *
 */
public class SaverSerialPort implements IConfigDeviceSaverModbus {
    
    /**
     * Default constructor.
     */
    private SaverSerialPort() {}
    
    /**
     * Factory method which gets the saver for the ISerialPortConfiguration.
     * 
     * @return IItemSaver for ISerialPortConfiguration
     */
    public static IItemSaverFactory<ISerialPortConfiguration> getFactory() {
        // Each call returns a new factory, and that factory builds stateless savers.
        return new SaverFactory();
    }
       
    /** {@inheritDoc}*/
    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer,
            List<String> errMessages)
            throws IOException {
        // Without a serial-port item in the configuration, no register is written.
        if (config.hasConfigurationItem(ISerialPortConfiguration.class)) {
            ISerialPortConfiguration serPortConfig = config.getConfigurationItem(ISerialPortConfiguration.class);
            // The baud rate has its own register, so it is sent independently of parity and stop
            // bits.
            if (serPortConfig.getComPortBaudRate(COMPORT).hasChanged()) {              
                // Clearing resets the shared buffer, so this write starts at position zero with
                // full capacity.
                outBuffer.clear();
                float baudRateIndexAsFloat = encodeBaudrate(serPortConfig.getComPortBaudRate(COMPORT).getValue());
                outBuffer.putFloat(baudRateIndexAsFloat);
                // Flipping limits the buffer to the four float bytes just written before it is
                // handed to sendData.
                outBuffer.flip();
                modbusService.sendData((short) LoaderSerialPort.MODBUS_REG_BAUDRATE, outBuffer, null);
            }
            // Parity and stop bits share one register, so a change to either one resends the
            // combined code for both.
            if (serPortConfig.getComPortParitySetting(COMPORT).hasChanged()
                || serPortConfig.getComPortStopBits(COMPORT).hasChanged()) {
                // The buffer is cleared again because the baud-rate write may have left it
                // flipped.
                outBuffer.clear();
                float stopBitsAndParityIndexAsFloat = encodeStopBitsAndParity(serPortConfig.getComPortStopBits(COMPORT).getValue(),
                                                                              serPortConfig.getComPortParitySetting(COMPORT).getValue());
                outBuffer.putFloat(stopBitsAndParityIndexAsFloat);
                outBuffer.flip();
                modbusService.sendData((short) LoaderSerialPort.MODBUS_REG_PARITY_AND_STOPBITS, outBuffer, null);
            }
        }        
    }
    
    /**
     * Uses the same port constant as the loader, so saving writes the port that loading read.
     */
    private static final ISerialPortConfiguration.ComPort COMPORT = LoaderSerialPort.COMPORT;
    
    /**
     * Maps each supported baud rate to the loader's code for it. An unsupported constant is logged
     * as a warning and then throws IllegalStateException, which ends the save before that register
     * is sent.
     */
    private float encodeBaudrate(ISerialPortConfiguration.ComPortBaudRate baudRate) {
        float rateIndex;
        switch (baudRate) {
            case BAUD2400:
                rateIndex = LoaderSerialPort.BAUDRATE_CODE_2400;
                break;
            case BAUD4800:
                rateIndex = LoaderSerialPort.BAUDRATE_CODE_4800;
                break;
            case BAUD9600:
                rateIndex = LoaderSerialPort.BAUDRATE_CODE_9600;
                break;
            case BAUD19200:
                rateIndex = LoaderSerialPort.BAUDRATE_CODE_19200;
                break;
            case BAUD38400:
                rateIndex = LoaderSerialPort.BAUDRATE_CODE_38400;
                break;
            case BAUD115200:
                rateIndex = LoaderSerialPort.BAUDRATE_CODE_115200;
                break;
            default:
                // The supplier builds the message only if WARNING is enabled for this logger.
                Logger.getLogger(SaverSerialPort.class.getName()).log(Level.WARNING, () -> {
                    return "unknown setting for baudrate " + baudRate;
                });
                throw new IllegalStateException("unknown setting for baudrate " + baudRate);
        }
        return rateIndex;
    }
     
    
    /**
     * Encodes the pair as one code. One stop bit with no, even or odd parity gives 0, 1 or 2, and
     * two stop bits with no parity gives 3; for example, STOPBIT_TWO with PARITY_NONE yields 3.0F.
     */
    private float encodeStopBitsAndParity(ComPortStopBits stopBits, ComPortParity parity) {
        float paritiyAndStopBitsIndex = 0.0F;
        if (ComPortStopBits.STOPBIT_ONE.equals(stopBits) && ComPortParity.PARITY_NONE.equals(parity)) {
            return 0.0F;
        } else if (ComPortStopBits.STOPBIT_ONE.equals(stopBits) && ComPortParity.PARITY_EVEN.equals(parity)) {
            return 1.0F;
        } else if (ComPortStopBits.STOPBIT_ONE.equals(stopBits) && ComPortParity.PARITY_ODD.equals(parity)) {
            return 2.0F;
        } else if (ComPortStopBits.STOPBIT_TWO.equals(stopBits) && ComPortParity.PARITY_NONE.equals(parity)) {
            return 3.0F;
        }
        return paritiyAndStopBitsIndex;
    }
        
    
    /**
     * Ignores both the device and the save parameters, because the saver keeps no state.
     */
    private static class SaverFactory implements IItemSaverFactory<ISerialPortConfiguration> {

        @Override
        public Class<ISerialPortConfiguration> getItemClass() {
            return ISerialPortConfiguration.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            return new SaverSerialPort();
        }
    }
}
