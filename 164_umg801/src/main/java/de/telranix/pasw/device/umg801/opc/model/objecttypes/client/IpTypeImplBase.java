package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.IpInterface;
import de.telranix.pasw.device.umg801.opc.model.datatypes.IpInterfaceMode;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.IpInterfaceType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.IpType;

/**
 * The type id must match the server's type definition for this class to be bound to nodes of that
 * type.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=445")
public abstract class IpTypeImplBase extends BaseObjectTypeImpl implements
    IpType {
    protected IpTypeImplBase(UaNode.Parameters parameters) {
        super(parameters);
    }

    /**
     * Returns DnsAutomatic node.
     * 
     * @return The node or <code>null</code> if the node is not available.
     */
    @Mandatory
    @Override
    public UaProperty getDnsAutomaticNode() {
        // The browse name is built from the namespace URI rather than a fixed namespace index.
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DnsAutomatic");
        // Looked up as a property child, so a node reached by another reference type is not found
        // here and null is returned.
        return getProperty(browseName);
    }

    /**
     * Returns the value of DnsAutomatic node.
     * 
     * @return The value or <code>null</code> if the node is not available.
     */
    @Mandatory
    @Override
    public Boolean isDnsAutomatic() {
        final UaProperty variableNode = getDnsAutomaticNode();
        // A missing node gives null, so callers cannot tell it apart from a node whose value is
        // itself empty.
        if (variableNode == null) {
            return null;
        }
        // Casting a null value yields null, but any non-Boolean value throws ClassCastException.
        return (Boolean)variableNode.getValue().getValue().getValue();
    }

    /**
     * Sets the value of DnsAutomatic node.
     * 
     * @param value
     *            The value.
     * @throws RuntimeException
     *             When the node does not exist.
     * @throws StatusException
     *             For errors raised by {@link UaVariable#setValue(Object)}
     */
    @Mandatory
    @Override
    public void setDnsAutomatic(Boolean value) throws StatusException {
        final UaProperty variableNode = getDnsAutomaticNode();
        // Unlike the getter, the setter does not tolerate a missing node and fails with an
        // unchecked exception.
        if (variableNode == null) {
            throw new RuntimeException("Setting DnsAutomatic failed, the Optional node does not exist)");
        }
        // The value is written unchanged, and a null argument is passed on as it is.
        variableNode.setValue(value);
    }

    /**
     * Returns DnsServers node.
     * 
     * @return The node or <code>null</code> if the node is not available.
     */
    @Mandatory
    @Override
    public UaProperty getDnsServersNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "DnsServers");
        return getProperty(browseName);
    }

    /**
     * Returns the value of DnsServers node.
     * 
     * @return The value or <code>null</code> if the node is not available.
     */
    @Mandatory
    @Override
    public String[] getDnsServers() {
        final UaProperty variableNode = getDnsServersNode();
        if (variableNode == null) {
            return null;
        }
        // The value must be held as a String array; a single string or another element type makes
        // this cast throw.
        return (String[])variableNode.getValue().getValue().getValue();
    }

    /**
     * Sets the value of DnsServers node.
     * 
     * @param value
     *            The value.
     * @throws RuntimeException
     *             When the node does not exist.
     * @throws StatusException
     *             For errors raised by {@link UaVariable#setValue(Object)}
     */
    @Mandatory
    @Override
    public void setDnsServers(String[] value) throws StatusException {
        // Same rule as the other setters: a missing node throws before anything is written.
        final UaProperty variableNode = getDnsServersNode();
        if (variableNode == null) {
            throw new RuntimeException("Setting DnsServers failed, the Optional node does not exist)");
        }
        variableNode.setValue(value);
    }

    /**
     * Returns Hostname node.
     * 
     * @return The node or <code>null</code> if the node is not available.
     */
    @Mandatory
    @Override
    public UaProperty getHostnameNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Hostname");
        return getProperty(browseName);
    }

    /**
     * Returns the value of Hostname node.
     * 
     * @return The value or <code>null</code> if the node is not available.
     */
    @Mandatory
    @Override
    public String getHostname() {
        final UaProperty variableNode = getHostnameNode();
        if (variableNode == null) {
            return null;
        }
        // Casting a null value yields null; any non-String value throws ClassCastException.
        return (String)variableNode.getValue().getValue().getValue();
    }

    /**
     * Sets the value of Hostname node.
     * 
     * @param value
     *            The value.
     * @throws RuntimeException
     *             When the node does not exist.
     * @throws StatusException
     *             For errors raised by {@link UaVariable#setValue(Object)}
     */
    @Mandatory
    @Override
    public void setHostname(String value) throws StatusException {
        final UaProperty variableNode = getHostnameNode();
        if (variableNode == null) {
            throw new RuntimeException("Setting Hostname failed, the Optional node does not exist)");
        }
        variableNode.setValue(value);
    }

    /**
     * Returns Ip6Enabled node.
     * 
     * @return The node or <code>null</code> if the node is not available.
     */
    @Mandatory
    @Override
    public UaProperty getIp6EnabledNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Ip6Enabled");
        return getProperty(browseName);
    }

    /**
     * Returns the value of Ip6Enabled node.
     * 
     * @return The value or <code>null</code> if the node is not available.
     */
    @Mandatory
    @Override
    public Boolean isIp6Enabled() {
        final UaProperty variableNode = getIp6EnabledNode();
        if (variableNode == null) {
            return null;
        }
        // Same casting rule as the other Boolean getters.
        return (Boolean)variableNode.getValue().getValue().getValue();
    }

    /**
     * Sets the value of Ip6Enabled node.
     * 
     * @param value
     *            The value.
     * @throws RuntimeException
     *             When the node does not exist.
     * @throws StatusException
     *             For errors raised by {@link UaVariable#setValue(Object)}
     */
    @Mandatory
    @Override
    public void setIp6Enabled(Boolean value) throws StatusException {
        final UaProperty variableNode = getIp6EnabledNode();
        if (variableNode == null) {
            throw new RuntimeException("Setting Ip6Enabled failed, the Optional node does not exist)");
        }
        variableNode.setValue(value);
    }

    /**
     * Returns LogDroppedPackets node.
     * 
     * @return The node or <code>null</code> if the node is not available.
     */
    @Mandatory
    @Override
    public UaProperty getLogDroppedPacketsNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "LogDroppedPackets");
        return getProperty(browseName);
    }

    /**
     * Returns the value of LogDroppedPackets node.
     * 
     * @return The value or <code>null</code> if the node is not available.
     */
    @Mandatory
    @Override
    public Boolean isLogDroppedPackets() {
        final UaProperty variableNode = getLogDroppedPacketsNode();
        if (variableNode == null) {
            return null;
        }
        // Same casting rule as the other Boolean getters.
        return (Boolean)variableNode.getValue().getValue().getValue();
    }

    /**
     * Sets the value of LogDroppedPackets node.
     * 
     * @param value
     *            The value.
     * @throws RuntimeException
     *             When the node does not exist.
     * @throws StatusException
     *             For errors raised by {@link UaVariable#setValue(Object)}
     */
    @Mandatory
    @Override
    public void setLogDroppedPackets(Boolean value) throws StatusException {
        final UaProperty variableNode = getLogDroppedPacketsNode();
        if (variableNode == null) {
            throw new RuntimeException("Setting LogDroppedPackets failed, the Optional node does not exist)");
        }
        variableNode.setValue(value);
    }

    /**
     * Returns MainInterface node.
     * 
     * @return The node or <code>null</code> if the node is not available.
     */
    @Optional
    @Override
    public UaProperty getMainInterfaceNode() {
        // This property is optional, so a null result is an expected outcome and not an error.
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MainInterface");
        return getProperty(browseName);
    }

    /**
     * Returns the value of MainInterface node.
     * 
     * @return The value or <code>null</code> if the node is not available.
     */
    @Optional
    @Override
    public IpInterface getMainInterface() {
        final UaProperty variableNode = getMainInterfaceNode();
        // Returns null both when the optional node is absent and when it exists without a value.
        if (variableNode == null) {
            return null;
        }
        // The stored value is converted to the enum by asEnum instead of being cast directly.
        return variableNode.getValue().getValue().asEnum(IpInterface.class);
    }

    /**
     * Sets the value of MainInterface node.
     * 
     * @param value
     *            The value.
     * @throws RuntimeException
     *             When the node does not exist.
     * @throws StatusException
     *             For errors raised by {@link UaVariable#setValue(Object)}
     */
    @Optional
    @Override
    public void setMainInterface(IpInterface value) throws StatusException {
        final UaProperty variableNode = getMainInterfaceNode();
        if (variableNode == null) {
            // Since the node is optional, callers should expect this exception on instances that
            // lack it.
            throw new RuntimeException("Setting MainInterface failed, the Optional node does not exist)");
        }
        variableNode.setValue(value);
    }

    /**
     * Returns Mode node.
     * 
     * @return The node or <code>null</code> if the node is not available.
     */
    @Mandatory
    @Override
    public UaProperty getModeNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Mode");
        return getProperty(browseName);
    }

    /**
     * Returns the value of Mode node.
     * 
     * @return The value or <code>null</code> if the node is not available.
     */
    @Mandatory
    @Override
    public IpInterfaceMode getMode() {
        final UaProperty variableNode = getModeNode();
        if (variableNode == null) {
            return null;
        }
        // The value is converted to the mode enum by asEnum, as with MainInterface.
        return variableNode.getValue().getValue().asEnum(IpInterfaceMode.class);
    }

    /**
     * Sets the value of Mode node.
     * 
     * @param value
     *            The value.
     * @throws RuntimeException
     *             When the node does not exist.
     * @throws StatusException
     *             For errors raised by {@link UaVariable#setValue(Object)}
     */
    @Mandatory
    @Override
    public void setMode(IpInterfaceMode value) throws StatusException {
        final UaProperty variableNode = getModeNode();
        if (variableNode == null) {
            throw new RuntimeException("Setting Mode failed, the Optional node does not exist)");
        }
        variableNode.setValue(value);
    }

    /**
     * Returns InterfaceA node.
     * 
     * @return The node or <code>null</code> if the node is not available.
     */
    @Mandatory
    @Override
    public IpInterfaceType getInterfaceANode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "InterfaceA");
        // InterfaceA is a component object rather than a property, so it is fetched with
        // getComponent; a component of another type makes this cast throw.
        return (IpInterfaceType) getComponent(browseName);
    }

    /**
     * Returns InterfaceB node.
     * 
     * @return The node or <code>null</code> if the node is not available.
     */
    @Optional
    @Override
    public IpInterfaceType getInterfaceBNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "InterfaceB");
        // InterfaceB is optional, so null here is normal and must be checked before use.
        return (IpInterfaceType) getComponent(browseName);
    }
}
