/*
 * Persists per-gateway settings: on/off state, baud rate, serial timeout and stop bit, each under
 * one save ID. The serial timeout and stop bit getters here return null, an empty string or an
 * empty set, so subclasses override them for gateways that have those settings. Loading and saving
 * walk getGateWays() in the same order per gateway: state, baud rate, timeout, stop bit.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IGateWayConfiguration;
import de.telranix.pasw.device.configuration.gatewayconfig.GateWay;
import de.telranix.pasw.device.configuration.gatewayconfig.SerialBaudRate;
import de.telranix.pasw.device.configuration.gatewayconfig.SerialStopBits;
import de.telranix.pasw.device.messages.Message;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public abstract class BaseGatewayConfiguration
        extends
        AbstractConfigurationItem
        implements
        IGateWayConfiguration {

    @Override
    public String getDisplayName() {
        return Bundle.Device_GateWayConfig();
    }

    @Override
    public Element<Integer> getSerialTimeOut(GateWay gateway) {
        // Null means this gateway has no timeout setting; loadConfig and saveConfig still pass
        // this value to the reader or writer.
        return null;
    }

    @Override
    public String getSerialTimeOutUnit(GateWay gateway) {
        return "";
    }

    @Override
    public Set<SerialStopBits> getSerialStopBits(GateWay gateway) {
        // An empty set means no selectable stop bit values for this gateway.
        return Collections.emptySet();
    }

    @Override
    public Element<SerialStopBits> getSerialStopBit(GateWay gateway) {
        return null;
    }

    private String getSaveID() {
        return "Device_GateWayConfig";
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        for (GateWay gateway : getGateWays()) {
            // The order of the four calls must match saveConfig so that values line up per
            // gateway.
            reader.loadBooleanElement(getSaveID(), getGatewayState(gateway));
            reader.loadEnumElement(getSaveID(), getSerialBaudRate(gateway),
                    SerialBaudRate.class);
            reader.loadIntegerElement(getSaveID(), getSerialTimeOut(gateway));
            reader.loadEnumElement(getSaveID(), getSerialStopBit(gateway),
                    SerialStopBits.class);
        }
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        for (GateWay gateway : getGateWays()) {
            writer.saveBooleanElement(getSaveID(), getGatewayState(gateway));
            writer.saveEnumElement(getSaveID(), getSerialBaudRate(gateway));
            writer.saveIntegerElement(getSaveID(), getSerialTimeOut(gateway));
            writer.saveEnumElement(getSaveID(), getSerialStopBit(gateway));
        }
    }
}
