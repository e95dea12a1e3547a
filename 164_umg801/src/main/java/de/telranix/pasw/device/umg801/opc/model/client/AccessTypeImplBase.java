/*
 * Client-side view of an object node that gathers the device's communication and access settings
 * as child components. Each getter builds the child's qualified browse name in the model's
 * namespace, looks the child up through getComponent, and casts it to the expected model
 * interface. Nothing is cached here, so every call repeats the lookup against the address space.
 * Most children are marked mandatory, but the MQTT child is optional and may be absent.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.AccessType;
import de.telranix.pasw.device.umg801.opc.model.HmiType;
import de.telranix.pasw.device.umg801.opc.model.IpType;
import de.telranix.pasw.device.umg801.opc.model.LocaleType;
import de.telranix.pasw.device.umg801.opc.model.ModbusType;
import de.telranix.pasw.device.umg801.opc.model.MqttClientType;
import de.telranix.pasw.device.umg801.opc.model.OpcUaType;
import de.telranix.pasw.device.umg801.opc.model.SerialPortType;
import de.telranix.pasw.device.umg801.opc.model.WebserverType;

/**
 * <p>
 * The AccessType provides information about the available access possibilities to the device.
 * 
 * 
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=87")
public abstract class AccessTypeImplBase extends BaseObjectTypeImpl implements AccessType {
    /**
     * Protected, so instances come from the concrete subclass or this package; arguments go to the
     * base unchanged.
     */
    protected AccessTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName, LocalizedText displayName) {
        super(addressSpace, nodeId, browseName, displayName);
    }

    @Override
    @Mandatory
    public HmiType getHmiNode() {
        // The lookup key is the browse name, not the display name. If the namespace or spelling
        // differs from the server's model, no matching component is found.
        final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Hmi");
        // If the child exists but has another type, the cast throws ClassCastException rather than
        // returning null.
        return (HmiType) getComponent(__browseName);
    }

    @Override
    @Mandatory
    public IpType getIpNode() {
        final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Ip");
        return (IpType) getComponent(__browseName);
    }

    @Override
    @Mandatory
    public LocaleType getLocaleNode() {
        final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Locale");
        return (LocaleType) getComponent(__browseName);
    }

    @Override
    @Mandatory
    public ModbusType getModbusNode() {
        final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Modbus");
        return (ModbusType) getComponent(__browseName);
    }

    /**
     * Optional in the type model, so a device without this feature may have no such child. Callers
     * should check the result for null before use.
     */
    @Override
    @Optional
    public MqttClientType getMqttNode() {
        final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Mqtt");
        // The browse name is Mqtt, but the child is cast to the MQTT client type.
        return (MqttClientType) getComponent(__browseName);
    }

    @Override
    @Mandatory
    public OpcUaType getOpcUaNode() {
        final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "OpcUa");
        return (OpcUaType) getComponent(__browseName);
    }

    /**
     * The getter follows the browse name Serial, while the returned child has the serial port
     * type.
     */
    @Override
    @Mandatory
    public SerialPortType getSerialNode() {
        final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Serial");
        return (SerialPortType) getComponent(__browseName);
    }

    @Override
    @Mandatory
    public WebserverType getWebserverNode() {
        final QualifiedName __browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Webserver");
        // Same lookup-and-cast pattern as the other getters; the last of the mandatory children.
        return (WebserverType) getComponent(__browseName);
    }
}
