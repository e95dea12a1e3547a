/*
 * Configures serial gateways as a connection configuration item. getGateWays lists the gateways,
 * and most per-gateway getters are annotated to iterate over that set. Each gateway has an enable
 * state, a baud rate and a stop-bits setting chosen from per-gateway option sets, a timeout with
 * its unit, a comment, and an optional device ID.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.device.core.config.ext.api.configuration.gatewayconfig.GateWay;
import de.telranix.pasw.device.core.config.ext.api.configuration.gatewayconfig.SerialBaudRate;
import de.telranix.pasw.device.core.config.ext.api.configuration.gatewayconfig.SerialStopBits;

import java.util.Set;

public interface IGateWayConfiguration extends IConnectionConfigurationItem {

    static final String PROPERTY_GATEWAYSTATE = "GATEWAY_STATE";
    static final String PROPERTY_SERIALBAUDRATE = "SERIAL_BAUDRATE";
    static final String PROPERTY_DEVICEID = "COMPORT_DEVICEID";
    static final String PROPERTY_SERIALTIMEOUT = "SERIAL_TIMEOUT";
    static final String PROPERTY_SERIALSTOPBITS = "SERIAL_STOPBITS";

    public Set<GateWay> getGateWays();

    @ElementIteratedBy(
        method = "getGateWays"
    )
    public Element<Boolean> getGatewayState(GateWay gateWay);

    public Set<SerialBaudRate> getSerialBaudRates(GateWay gateWay);

    /**
     * The selection source takes the same GateWay parameter, declared in methodParameters, so the
     * offered baud rates can differ per gateway.
     */
    @ElementIteratedBy(
        method = "getGateWays"
    )
    @ElementSelectionSource(
        method = "getSerialBaudRates",
        methodParameters = {GateWay.class}
    )
    public Element<SerialBaudRate> getSerialBaudRate(GateWay gateWay);

    @ElementIteratedBy(
        method = "getGateWays"
    )
    public Element<Integer> getSerialTimeOut(GateWay gateWay);
    @ElementIteratedBy(
        method = "getGateWays"
    )
    public String getSerialTimeOutUnit(GateWay gateWay);

    /**
     * The option set itself is iterated per gateway and serves as the selection source for
     * getSerialStopBit below.
     */
    @ElementIteratedBy(method = "getGateWays")
    public Set<SerialStopBits> getSerialStopBits(GateWay gateWay);

    @ElementSelectionSource(method = "getSerialStopBits",
        methodParameters = {GateWay.class}
    )
    @ElementIteratedBy(method = "getGateWays")
    public Element<SerialStopBits> getSerialStopBit(GateWay gateWay);

    @ElementIteratedBy(
        method = "getGateWays"
    )
    public String getComment(GateWay gateWay);

    /**
     * Defaults to null, so a gateway has no device ID element unless an implementation overrides
     * this method.
     */
    @ElementIteratedBy(
        method = "getGateWays"
    )
    default public Element<Integer> getDeviceID(GateWay gw) {
        return null;
    }
}
