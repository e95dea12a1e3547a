package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.gatewayconfig.GateWay;
import de.telranix.pasw.device.configuration.gatewayconfig.SerialBaudRate;
import de.telranix.pasw.device.configuration.gatewayconfig.SerialStopBits;

import java.util.Set;

/**
 * Every serial setting is per GateWay, taken from getGateWays(). Baud rate and stop bits should be
 * one of the values in getSerialBaudRates(gateWay) and getSerialStopBits(gateWay) for the same
 * gateway, since the available sets can differ between gateways. The timeout is a bare Integer
 * whose unit string comes from getSerialTimeOutUnit(gateWay). The property names carry no gateway,
 * so a change notification does not by itself say which gateway changed.
 */
@SuppressWarnings("PMD.MethodNamingConventions")
public interface IGateWayConfiguration extends IConfigurationItem {

    /**
     * The Property that has to be notified on default Configuration Change.
     */
    public static final String PROPERTY_GATEWAYSTATE = "GATEWAY_STATE";
    /**
     * Property to notify upon Change of the Serial Baudrate configuration.
     */
    public static final String PROPERTY_SERIALBAUDRATE = "SERIAL_BAUDRATE";
    /**
     * Property to notify a id change.
     */
    public static final String PROPERTY_DEVICEID = "COMPORT_DEVICEID";
    /**
     * Property to notify upon Change of the Serial Timeout configuration.
     */
    public static final String PROPERTY_SERIALTIMEOUT = "SERIAL_TIMEOUT";
    /**
     * Property to notify upon Change of the Serial Stopbits configuration.
     */
    public static final String PROPERTY_SERIALSTOPBITS = "SERIAL_STOPBITS";

    /**
     * Returns a Set of all possible gate ways.
     *
     * @return List of all supported gateways of this device
     */
    public Set<GateWay> getGateWays();

    /**
     * Get the configuration bool whether the selected gateway is active
     *
     * @param gateWay the gateway for which the state is to be checked
     * @return
     */
    public Element<Boolean> getGatewayState(GateWay gateWay);

    /**
     * Returns a Set of the baudrates available for a specified Gateway
     *
     * @param gateWay the gateway to retrieve the values from
     * @return
     */
    public Set<SerialBaudRate> getSerialBaudRates(GateWay gateWay);

    /**
     * Get the baudrate for the specified gateway
     *
     * @param gateWay
     * @return
     */
    public Element<SerialBaudRate> getSerialBaudRate(GateWay gateWay);

    /**
     * Get the serial timeout for the specified gateway
     *
     * @param gateWay
     * @return
     */
    public Element<Integer> getSerialTimeOut(GateWay gateWay);

    /**
     * Get the unit of the timeOut as a string
     *
     * @param gateWay
     * @return
     */
    public String getSerialTimeOutUnit(GateWay gateWay);

    /**
     * Returns a set of stopbits available for the specified gateway
     *
     * @param gateWay
     * @return
     */
    public Set<SerialStopBits> getSerialStopBits(GateWay gateWay);

    /**
     * Get the configuration of the stop bits for the specified Gateway
     *
     * @param gateWay
     * @return
     */
    public Element<SerialStopBits> getSerialStopBit(GateWay gateWay);

    /**
     * Get a description accurring the specified gateway
     *
     * @param gateWay the gateway to be commented
     * @return
     */
    public String getComment(GateWay gateWay);

}
