/*
 * Holds the editable settings of the device's single Ethernet-to-RS485 gateway as Element objects
 * and moves them between those elements and Modbus registers. These settings are the on/off state,
 * the serial baud rate, the serial timeout and a read-only device ID. loadConfig reads the device
 * ID, baud-rate code and state as one block of three 16-bit values and the timeout as a separate
 * 32-bit value, storing each as an initial value. saveConfig writes the baud code and state back
 * without the device ID, then writes the timeout. Each per-gateway getter answers only for
 * ETHERNET_RS485, so setDefaults, validate and equals loop over that one gateway, and one shared
 * validation listener reacts to edits of the three editable elements.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.ext.api.configuration.gatewayconfig.GateWay;
import de.telranix.pasw.device.core.config.ext.api.configuration.gatewayconfig.SerialBaudRate;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseGatewayConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.umg96rmbase.configuration.IConfigUMG96RM;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

/**
 *
 * Gateway konfiguration bearbeiten
 */
public class GateWayConfiguration extends BaseGatewayConfiguration implements IConfigUMG96RM{

    //Verbindungsmoeglichkeiten das Geraetes
    private static final Set<GateWay> GATEWAYS = Collections.unmodifiableSet(EnumSet.of(GateWay.ETHERNET_RS485));

    //Baudraten mit denen die RS485 Schnittstelle betrieben werden kann
    private static final Set<SerialBaudRate> BAUDRATES_RS485 = Collections.unmodifiableSet(EnumSet.of(
        SerialBaudRate.BAUD9600, SerialBaudRate.BAUD19200, SerialBaudRate.BAUD38400, SerialBaudRate.BAUD57600, SerialBaudRate.BAUD115200
    ));

    /**
     * Default rate given by setDefaults; it matches the rate decodeBaudRate falls back to for any
     * code other than 0 to 3.
     */
    private static final SerialBaudRate BAUDRATE_DEFAULT = SerialBaudRate.BAUD115200;

    /**
     * Shown as the lower bound in the out-of-range message built by checkSerialTimeOut.
     */
    private static final int TIMEOUT_MINIMUM = 0;
    /**
     * Timeout set by setDefaults, filled in by the reader-based loadConfig when no value was read,
     * and sent by saveConfig when the element holds null.
     */
    private static final int DEFAULT_TIMEOUT = 200;

    //Gateway Einstellung
    private static final int MODBUSREG_CONFIGWITHDEVID = (40001 - 40001) & 0x0FFFF; /* incl. DeviceID */

    //Timeout Gateway
    private static final int MODBUSREG_TIMEOUT = 25858;

    /**
     * 40002 - 40001 gives 1, one register past MODBUSREG_CONFIGWITHDEVID (40001 - 40001 = 0), so
     * writes here start at the baud-rate code and leave the device ID at register 0 untouched.
     */
    private static final int MODBUSREG_CONFIG     = (40002 - 40001) & 0x0FFFF; /* excl. DeviceID */

    /**
     * Device ID from the last device load, used only in the getComment text; it stays 0 until
     * loadConfig has run.
     */
    private int m_DeviceID = 0;

    private final Element<Boolean> m_GateWayMode;
    private final Element<SerialBaudRate> m_SerialBaudRate;
    private final Element<Integer> m_SerialTimeOut;
    /**
     * Shared by the gateway-state, baud-rate and timeout elements; the device-ID element gets no
     * listener.
     */
    private final ValidationListener m_ValidationListener = new ValidationListener(this);
    private final Element<Integer> m_DeviceIDEle;

    public GateWayConfiguration() {
        // Each element key ends in the gateway's enum name, so the key names both the setting and
        // the gateway it belongs to.
        m_GateWayMode = new Element<>("GATEWAY_STATE" + GateWay.ETHERNET_RS485.name());
        putElement(m_GateWayMode);
        m_SerialBaudRate = new Element<>("SERIAL_BAUDRATE" + GateWay.ETHERNET_RS485.name());
        putElement(m_SerialBaudRate);

        m_SerialTimeOut = new Element<>("SERIAL_TIMEOUT" + GateWay.ETHERNET_RS485.name());

        //Hinweistext inkl. Firmware-Version
        final String firmwareHint = String.format(Bundle.GateWayConfig_UMG96RME_SerialTimeOutFirmwareHint(), String.format(Locale.ENGLISH, "%.2f", 2.76));
        m_SerialTimeOut.setHintText(String.format("%s (%s)", Bundle.GateWayConfig_UMG96RME_SerialTimeOutHint(), firmwareHint));


        putElement(m_SerialTimeOut);

        m_DeviceIDEle = new Element<>("COMPORT_DEVICEID" + GateWay.ETHERNET_RS485.name());
        // The device ID is only read from the device and never written by saveConfig, so its
        // element is disabled for editing.
        m_DeviceIDEle.setEnabled(false);
        putElement(m_DeviceIDEle);

        // The device-ID element is left out here, and validate does not check it either.
        m_GateWayMode.addPropertyChangeListener(m_ValidationListener);
        m_SerialBaudRate.addPropertyChangeListener(m_ValidationListener);
        m_SerialTimeOut.addPropertyChangeListener(m_ValidationListener);
    }


    @Override
    public String getDisplayName() {
        return Bundle.Device_GateWayConfig();
    }

    @Override
    public Set<GateWay> getGateWays() {
        return Collections.unmodifiableSet(GATEWAYS);
    }

    @Override
    public Element<Boolean> getGatewayState(GateWay gateWay) {
        // Returns null for any gateway other than ETHERNET_RS485; the other per-gateway getters
        // below follow the same rule.
        return isRS485(gateWay) ? m_GateWayMode : null;
    }

    private static boolean isRS485(GateWay gateWay) {
        return GateWay.ETHERNET_RS485.equals(gateWay);
    }

    @Override
    public Set<SerialBaudRate> getSerialBaudRates(GateWay gateWay) {
        return isRS485(gateWay) ? BAUDRATES_RS485 : null;
    }

    @Override
    public Element<SerialBaudRate> getSerialBaudRate(GateWay gateWay) {
        return isRS485(gateWay) ? m_SerialBaudRate : null;
    }

    @Override
    public Element<Integer>getSerialTimeOut(GateWay gateWay){
        return isRS485(gateWay) ? m_SerialTimeOut : null;
    }

    @Override
    public String getSerialTimeOutUnit(GateWay gateWay){
        return isRS485(gateWay) ? Bundle.GateWayConfig_UMG96RME_SerialTimeOutUnit() : null;
    }

    @Override
    public Element<Integer>getDeviceID(GateWay gateWay){
        // Unlike the other per-gateway getters, this returns the device-ID element for every
        // gateway argument.
        return m_DeviceIDEle;
    }

    @Override
    public String getComment(GateWay gateWay) {
        final String result;
        if (isRS485(gateWay)) {
            // Builds "label : ID  (usage text)", where the ID is the number from the last device
            // load.
            result = String.format("%s : %d  (%s)", Bundle.GateWayConfig_UMG96RME_DeviceID(), m_DeviceID, Bundle.GateWayConfig_UMG96RME_DeviceIDUse());
        } else {
            result = null;
        }
        return result;
    }

    @Override
    public void setDefaults() {
        for (GateWay gateWay : getGateWays()) {
            // The getters return non-null elements here because getGateWays yields only
            // ETHERNET_RS485.
            getGatewayState(gateWay).setDefaultValue(Boolean.FALSE);
            getSerialBaudRate(gateWay).setDefaultValue(BAUDRATE_DEFAULT);
            getSerialTimeOut(gateWay).setDefaultValue(DEFAULT_TIMEOUT);
        }
    }

    @Override
    public boolean validate() {
        boolean result = true;

        for (GateWay gateWay : getGateWays()) {
            // &= rather than && so every check runs and sets or clears its element's failure mark
            // even after an earlier check failed; for example, a null state and a null baud rate
            // both get marked and the result is false.
            result &= checkGatewayState(gateWay);
            result &= checkSerialBaudRate(gateWay);
            result &= checkSerialTimeOut(gateWay);
        }
        return result;
    }

    private boolean checkGatewayState(GateWay gateWay) {
        final boolean result;
        final Element<Boolean> gatewayStateEle = getGatewayState(gateWay);
        // A null value fails with the value-not-set text; any non-null value, true or false,
        // passes and clears an earlier failure mark.
        if (gatewayStateEle.getValue() == null) {
            result = false;
            gatewayStateEle.setFailure(true, Bundle.Device_Config_ValueNotSet());
        } else {
            result = true;
            gatewayStateEle.resetFailure();
        }
        return result;
    }

    private boolean checkSerialBaudRate(GateWay gateWay) {
        final boolean result;
        final Element<SerialBaudRate> serialBaudRateEle = getSerialBaudRate(gateWay);
        if (serialBaudRateEle.getValue() == null) {
            result = false;
            serialBaudRateEle.setFailure(true, Bundle.Device_Config_ValueNotSet());
        } else {
            result = true;
            serialBaudRateEle.resetFailure();
        }
        return result;
    }

    private boolean checkSerialTimeOut(GateWay gateWay) {
        final boolean result;
        final Element<Integer> timeoutEle = getSerialTimeOut(gateWay);
        // A null timeout fails with the value-not-set text, a negative one such as -5 fails with
        // the out-of-range text naming 0 and the unit, and 0 or more passes.
        if (timeoutEle.getValue() == null) {
            result = false;
            timeoutEle.setFailure(true, Bundle.Device_Config_ValueNotSet());
        }
        else if(timeoutEle.getValue() < 0) {
            result = false;
            timeoutEle.setFailure(true, String.format("%1$s (%2$d %3$s...)",
                    Bundle.Configuration_ValueOutOfRange(), TIMEOUT_MINIMUM , Bundle.GateWayConfig_UMG96RME_SerialTimeOutUnit()));
        } else {
            result = true;
            timeoutEle.resetFailure();
        }
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        final GateWayConfiguration other = (GateWayConfiguration) obj;
        // Compares the gateway sets first, then the state, baud-rate and timeout elements of each
        // gateway by Objects.equals; the device-ID element is not compared.
        boolean result = Objects.equals(getGateWays(), other.getGateWays());
        if (result) {
            for (GateWay gateway : getGateWays()) {
                result &= Objects.equals(getGatewayState(gateway), other.getGatewayState(gateway));
                result &= Objects.equals(getSerialBaudRate(gateway), other.getSerialBaudRate(gateway));
                result &= Objects.equals(getSerialTimeOut(gateway), other.getSerialTimeOut(gateway));
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same three elements that equals compares.
        return Objects.hash(m_GateWayMode, m_SerialBaudRate, m_SerialTimeOut);
    }

    @Override
    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar) throws IOException {
        // Limit 6 asks for three 16-bit registers starting at register 0 (device ID, baud-rate
        // code and gateway state), which are then read by absolute index.
        inbuffer.clear();
        inbuffer.limit(6);
        modbusService.readData((short) MODBUSREG_CONFIGWITHDEVID, inbuffer, null);

        // Read as a signed 16-bit value; the ID becomes both the default and the initial value of
        // its element.
        final int devID = inbuffer.getShort(0);
        m_DeviceID = devID;
        m_DeviceIDEle.setDefaultValue(devID);
        m_DeviceIDEle.setInitialValue(devID);

        final int baudratecode = inbuffer.getShort(2);
        final SerialBaudRate baudrate = decodeBaudRate(baudratecode);
        getSerialBaudRate(GateWay.ETHERNET_RS485).setInitialValue(baudrate);

        // Any non-zero register value counts as enabled.
        final boolean state = inbuffer.getShort(4) != 0;
        getGatewayState(GateWay.ETHERNET_RS485).setInitialValue(state);

        inbuffer.clear();
        // Second read: four bytes at the timeout register, taken as one 32-bit value.
        inbuffer.limit(4);
        modbusService.readData((short) MODBUSREG_TIMEOUT, inbuffer, null);
        // Masking with 0x7FFFFFFF clears the sign bit, so the loaded timeout is never negative;
        // for example, 0x800000C8 becomes 200.
        final int timeOut = inbuffer.getInt() & 0x7FFFFFFF;
        getSerialTimeOut(GateWay.ETHERNET_RS485).setInitialValue(timeOut);
    }

    private SerialBaudRate decodeBaudRate(int baudratecode) {
        final SerialBaudRate baudrate;
        // Codes 0 to 3 map to 9600 through 57600; every other code, including the 4 that
        // encodeBaudRate writes for 115200, yields 115200.
        switch (baudratecode) {
            case 0:
                baudrate = SerialBaudRate.BAUD9600;
                break;
            case 1:
                baudrate = SerialBaudRate.BAUD19200;
                break;
            case 2:
                baudrate = SerialBaudRate.BAUD38400;
                break;
            case 3:
                baudrate = SerialBaudRate.BAUD57600;
                break;
            default:
                baudrate = SerialBaudRate.BAUD115200;
                break;
        }
        return baudrate;
    }


    @Override
    public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer, Task taskBar) throws IOException {

        outbuffer.clear();
        // Limit 4 covers two 16-bit registers written by absolute puts, which leave the position
        // at 0, so the buffer's remaining range is bytes 0 to 3: baud code, then state as 1 or 0.
        outbuffer.limit(4);
        final SerialBaudRate baudrate = getSerialBaudRate(GateWay.ETHERNET_RS485).getValue();
        final short baudratecode = encodeBaudRate(baudrate);
        outbuffer.putShort(0, baudratecode);
        // Unboxing needs a non-null state, which validate checks for.
        outbuffer.putShort(2, getGatewayState(GateWay.ETHERNET_RS485).getValue() ? (short)0x0001 : (short)0x0000);
        modbusService.sendData((short)MODBUSREG_CONFIG, outbuffer, null);

        outbuffer.clear();
        final Integer timeOut = getSerialTimeOut(GateWay.ETHERNET_RS485).getValue();
        // A null timeout is sent as DEFAULT_TIMEOUT, that is 200.
        final int timeOutDevice = ((timeOut == null) ? DEFAULT_TIMEOUT : timeOut);
        outbuffer.putInt(timeOutDevice);
        // After the relative putInt the position is 4; flip sets limit 4 and position 0, so
        // exactly the four timeout bytes remain to be sent.
        outbuffer.flip();
        modbusService.sendData((short)MODBUSREG_TIMEOUT, outbuffer, null);
    }

    private short encodeBaudRate(SerialBaudRate baudrate) {
        final short baudratecode;
        // Inverse of decodeBaudRate: 9600 to 57600 give 0 to 3 and any other rate gives 4;
        // switching on a null rate throws NullPointerException, so a set value is a precondition.
        switch (baudrate) {
            case BAUD9600:
                baudratecode = 0;
                break;
            case BAUD19200:
                baudratecode = 1;
                break;
            case BAUD38400:
                baudratecode = 2;
                break;
            case BAUD57600:
                baudratecode = 3;
                break;
            default:
                baudratecode = 4;
                break;
        }
        return baudratecode;
    }

    @Override
    public void loadConfig(final IConfigReader reader, final List<Message> errList){
        // After the base class has filled the elements from the reader, a timeout still null is
        // set to 200, so validate does not reject it as not set.
        super.loadConfig(reader, errList);

        for (GateWay gateway : getGateWays()) {
            final Element<Integer> timeOutEle = getSerialTimeOut(gateway);
            if (timeOutEle != null && timeOutEle.getValue() == null) {
                timeOutEle.setValue(DEFAULT_TIMEOUT);
            }
        }
    }
}
