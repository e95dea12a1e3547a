/*
 * Client-side view of an AccessType object node that exposes its child objects as typed proxies.
 * Each getter builds a qualified browse name in the model's public namespace, looks up this node's
 * component with that name, and casts the result to the expected interface type. No state is held
 * here, so every call repeats the lookup against the node's current references. Seven of the eight
 * children are marked mandatory; the Mqtt child is optional.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.AccessType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.HmiType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.IpType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.LocaleType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.ModbusType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.MqttClientType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.OpcUaType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.SerialPortType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.WebserverType;

/**
     * The implementation of type 'AccessType'
     */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=87")
public abstract class AccessTypeImplBase extends BaseObjectTypeImpl implements AccessType {
    /**
     * Parameters pass unchanged to BaseObjectTypeImpl; instances come only through subclasses such
     * as AccessTypeImpl.
     */
    protected AccessTypeImplBase(UaNode.Parameters parameters) {
        super(parameters);
    }

    @Override
    @Mandatory
    public HmiType getHmiNode() {
        // The child is identified by browse name and not by node id, so renaming it in the
        // information model breaks this lookup; a component of another type makes the cast throw
        // ClassCastException.
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Hmi");
        return (HmiType) getComponent(browseName);
    }

    @Override
    @Mandatory
    public IpType getIpNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Ip");
        return (IpType) getComponent(browseName);
    }

    @Override
    @Mandatory
    public LocaleType getLocaleNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Locale");
        return (LocaleType) getComponent(browseName);
    }

    @Override
    @Mandatory
    public ModbusType getModbusNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Modbus");
        return (ModbusType) getComponent(browseName);
    }

    @Override
    @Optional
    public MqttClientType getMqttNode() {
        // Mqtt is optional, so callers must handle null here when the node has no such child;
        // casting null to MqttClientType passes without error.
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Mqtt");
        return (MqttClientType) getComponent(browseName);
    }

    @Override
    @Mandatory
    public OpcUaType getOpcUaNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "OpcUa");
        return (OpcUaType) getComponent(browseName);
    }

    @Override
    @Mandatory
    public SerialPortType getSerialNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Serial");
        return (SerialPortType) getComponent(browseName);
    }

    @Override
    @Mandatory
    public WebserverType getWebserverNode() {
        QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Webserver");
        return (WebserverType) getComponent(browseName);
    }

}
