package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedLong;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.Ip4AddressTupel;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Ip4Config;
import de.telranix.pasw.device.umg801.opc.model.datatypes.Ip6AddressTupel;
import de.telranix.pasw.device.umg801.opc.model.datatypes.IpInterface;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.IpInterfaceType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.IpServicesType;

/**
 * The java representation for the OPC UA ObjectType <i>IpInterfaceType</i>
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=481")
public abstract class IpInterfaceTypeImplBase extends BaseObjectTypeImpl implements IpInterfaceType {
    /**
     * Every accessor here looks up its node by browse name on each call, with no caching. Getters
     * return null when the node is missing, and setters throw instead.
     */
    protected IpInterfaceTypeImplBase(UaNode.Parameters parameters) {
        // The parameters are passed on unchanged. No child nodes are resolved at construction
        // time.
        super(parameters);
    }

    /**
     * Get the mandatory <i>Interface</i> {@link de.telranix.pasw.device.umg801.opc.model.datatypes.IpInterface} property node.
     *
     * @return the <i>Interface</i> property node, or null if not set
     * @see #getInterface()
     * @see #setInterface(de.telranix.pasw.device.umg801.opc.model.datatypes.IpInterface)
     * @see UaProperty
     */
    @Override
    @Mandatory
    public UaProperty getInterfaceNode() {
        // The namespace URI must match the one in the type definition id exactly. Another string
        // names a different browse name, and the lookup finds nothing.
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Interface");
        // If a node with this browse name exists but is not a property, this cast throws
        // ClassCastException rather than returning null.
        return (UaProperty) getProperty(browseName);
    }

    /**
     * Get the mandatory <i>Interface</i> {@link de.telranix.pasw.device.umg801.opc.model.datatypes.IpInterface} property value.
     *
     * @return the property value, or null if not set
     * @see #getInterfaceNode()
     * @see #setInterface(de.telranix.pasw.device.umg801.opc.model.datatypes.IpInterface)
     */
    @Override
    @Mandatory
    public IpInterface getInterface() {
        final UaProperty n = getInterfaceNode();
        // A missing node yields null here, not an exception, so callers must check for null before
        // use.
        if (n == null) {
            return null;
        }
        // The stored value is an enumeration inside the variant, so it is converted with asEnum
        // instead of the plain cast the other getters use.
        final Variant v = ((UaVariable) n).getValue().getValue();
        return (IpInterface) v.asEnum(IpInterface.class);
    }

    /**
     * Set the mandatory <i>Interface</i> {@link de.telranix.pasw.device.umg801.opc.model.datatypes.IpInterface} property value.
     * If the node does not exist, {@link RuntimeException} is thrown.
     *
     * @param value the property value
     * @throws StatusException if the write operation fails
     * @see #getInterfaceNode()
     * @see #getInterface()
     * @see UaProperty#setValue(Object)
     * @see #getProperty(QualifiedName)
     */
    @Override
    @Mandatory
    public void setInterface(IpInterface value) throws StatusException {
        final UaProperty n = getInterfaceNode();
        // Unlike the getter, a missing node is treated as an error here, and no write is
        // attempted.
        if (n == null) {
            throw new RuntimeException("Setting Interface failed, the Optional node does not exist)");
        }
        // Write errors reported by the node reach the caller as StatusException.
        n.setValue(value);
    }

    /**
     * Get the mandatory <i>Ip4Address</i> {@link de.telranix.pasw.device.umg801.opc.model.datatypes.Ip4AddressTupel} property node.
     *
     * @return the <i>Ip4Address</i> property node, or null if not set
     * @see #getIp4Address()
     * @see #setIp4Address(de.telranix.pasw.device.umg801.opc.model.datatypes.Ip4AddressTupel)
     * @see UaProperty
     */
    @Override
    @Mandatory
    public UaProperty getIp4AddressNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Ip4Address");
        return getProperty(browseName);
    }

    /**
     * Get the mandatory <i>Ip4Address</i> {@link de.telranix.pasw.device.umg801.opc.model.datatypes.Ip4AddressTupel} property value.
     *
     * @return the property value, or null if not set (or value is null)
     * @see #getIp4AddressNode()
     * @see #setIp4Address(de.telranix.pasw.device.umg801.opc.model.datatypes.Ip4AddressTupel)
     */
    @Override
    @Mandatory
    public Ip4AddressTupel getIp4Address() {
        final UaProperty n = getIp4AddressNode();
        // Both a missing node and a node with no value come back as null, so the caller cannot
        // tell the two cases apart.
        if (n == null) {
            return null;
        }
        // The chain unwraps the node's data value, then its variant, then the raw Java object.
        final Object v = n.getValue().getValue().getValue();
        // The value must already be an Ip4AddressTupel. Any other type fails with
        // ClassCastException rather than giving null.
        return (Ip4AddressTupel) v;
    }

    /**
     * Set the mandatory <i>Ip4Address</i> {@link de.telranix.pasw.device.umg801.opc.model.datatypes.Ip4AddressTupel} property value.
     * If the node does not exist, {@link RuntimeException} is thrown.
     *
     * @param value the property value
     * @throws StatusException if the write operation fails
     * @see #getIp4AddressNode()
     * @see #getIp4Address()
     * @see UaProperty#setValue(Object)
     * @see #getProperty(QualifiedName)
     */
    @Override
    @Mandatory
    public void setIp4Address(Ip4AddressTupel value) throws StatusException {
        final UaProperty n = getIp4AddressNode();
        if (n == null) {
            throw new RuntimeException("Setting Ip4Address failed, the Optional node does not exist)");
        }
        n.setValue(value);
    }

    /**
     * Get the mandatory <i>Ip4Config</i> {@link de.telranix.pasw.device.umg801.opc.model.datatypes.Ip4Config} property node.
     *
     * @return the <i>Ip4Config</i> property node, or null if not set
     * @see #getIp4Config()
     * @see #setIp4Config(de.telranix.pasw.device.umg801.opc.model.datatypes.Ip4Config)
     * @see UaProperty
     */
    @Override
    @Mandatory
    public UaProperty getIp4ConfigNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Ip4Config");
        return getProperty(browseName);
    }

    /**
     * Get the mandatory <i>Ip4Config</i> {@link de.telranix.pasw.device.umg801.opc.model.datatypes.Ip4Config} property value.
     *
     * @return the property value, or null if not set (or value is null)
     * @see #getIp4ConfigNode()
     * @see #setIp4Config(de.telranix.pasw.device.umg801.opc.model.datatypes.Ip4Config)
     */
    @Override
    @Mandatory
    public Ip4Config getIp4Config() {
        final UaProperty n = getIp4ConfigNode();
        if (n == null) {
            return null;
        }
        final Object v = n.getValue().getValue().getValue();
        // This uses the same unwrapping as Ip4Address, so a structure of another type fails this
        // cast.
        return (Ip4Config) v;
    }

    /**
     * Set the mandatory <i>Ip4Config</i> {@link de.telranix.pasw.device.umg801.opc.model.datatypes.Ip4Config} property value.
     * If the node does not exist, {@link RuntimeException} is thrown.
     *
     * @param value the property value
     * @throws StatusException if the write operation fails
     * @see #getIp4ConfigNode()
     * @see #getIp4Config()
     * @see UaProperty#setValue(Object)
     * @see #getProperty(QualifiedName)
     */
    @Override
    @Mandatory
    public void setIp4Config(Ip4Config value) throws StatusException {
        final UaProperty n = getIp4ConfigNode();
        if (n == null) {
            throw new RuntimeException("Setting Ip4Config failed, the Optional node does not exist)");
        }
        n.setValue(value);
    }

    /**
     * Get the mandatory <i>Ip4Dhcp</i> {@link java.lang.Boolean} property node.
     *
     * @return the <i>Ip4Dhcp</i> property node, or null if not set
     * @see #isIp4Dhcp()
     * @see #setIp4Dhcp(java.lang.Boolean)
     * @see UaProperty
     */
    @Override
    @Mandatory
    public UaProperty getIp4DhcpNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Ip4Dhcp");
        return getProperty(browseName);
    }

    /**
     * Get the mandatory <i>Ip4Dhcp</i> {@link java.lang.Boolean} property value.
     *
     * @return the property value, or null if not set (or value is null)
     * @see #getIp4DhcpNode()
     * @see #setIp4Dhcp(java.lang.Boolean)
     */
    @Override
    @Mandatory
    public Boolean isIp4Dhcp() {
        // The return type is Boolean, not boolean. Unboxing into a primitive throws
        // NullPointerException when the node or its value is missing.
        final UaProperty n = getIp4DhcpNode();
        if (n == null) {
            return null;
        }
        final Object v = n.getValue().getValue().getValue();
        return (Boolean) v;
    }

    /**
     * Set the mandatory <i>Ip4Dhcp</i> {@link java.lang.Boolean} property value.
     * If the node does not exist, {@link RuntimeException} is thrown.
     *
     * @param value the property value
     * @throws StatusException if the write operation fails
     * @see #getIp4DhcpNode()
     * @see #isIp4Dhcp()
     * @see UaProperty#setValue(Object)
     * @see #getProperty(QualifiedName)
     */
    @Override
    @Mandatory
    public void setIp4Dhcp(Boolean value) throws StatusException {
        final UaProperty n = getIp4DhcpNode();
        if (n == null) {
            throw new RuntimeException("Setting Ip4Dhcp failed, the Optional node does not exist)");
        }
        n.setValue(value);
    }

    /**
     * Get the mandatory <i>Ip4Gateway</i> {@link java.lang.String} property node.
     *
     * @return the <i>Ip4Gateway</i> property node, or null if not set
     * @see #getIp4Gateway()
     * @see #setIp4Gateway(java.lang.String)
     * @see UaProperty
     */
    @Override
    @Mandatory
    public UaProperty getIp4GatewayNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Ip4Gateway");
        return getProperty(browseName);
    }

    /**
     * Get the mandatory <i>Ip4Gateway</i> {@link java.lang.String} property value.
     *
     * @return the property value, or null if not set (or value is null)
     * @see #getIp4GatewayNode()
     * @see #setIp4Gateway(java.lang.String)
     */
    @Override
    @Mandatory
    public String getIp4Gateway() {
        final UaProperty n = getIp4GatewayNode();
        if (n == null) {
            return null;
        }
        final Object v = n.getValue().getValue().getValue();
        // The gateway is kept as a String. No address parsing or validation happens on read or
        // write.
        return (String) v;
    }

    /**
     * Set the mandatory <i>Ip4Gateway</i> {@link java.lang.String} property value.
     * If the node does not exist, {@link RuntimeException} is thrown.
     *
     * @param value the property value
     * @throws StatusException if the write operation fails
     * @see #getIp4GatewayNode()
     * @see #getIp4Gateway()
     * @see UaProperty#setValue(Object)
     * @see #getProperty(QualifiedName)
     */
    @Override
    @Mandatory
    public void setIp4Gateway(String value) throws StatusException {
        final UaProperty n = getIp4GatewayNode();
        if (n == null) {
            throw new RuntimeException("Setting Ip4Gateway failed, the Optional node does not exist)");
        }
        // The value is written as given, and null is not rejected here.
        n.setValue(value);
    }

    /**
     * Get the optional <i>Ip6Addresses</i> {@link de.telranix.pasw.device.umg801.opc.model.datatypes.Ip6AddressTupel} array property node.
     *
     * @return the <i>Ip6Addresses</i> property node, or null if not set
     * @see #getIp6Addresses()
     * @see #setIp6Addresses(de.telranix.pasw.device.umg801.opc.model.datatypes.Ip6AddressTupel[])
     * @see UaProperty
     */
    @Override
    @Optional
    public UaProperty getIp6AddressesNode() {
        // Ip6Addresses is optional in the type, so a server may omit it. In that case the getter
        // returns null and the setter throws.
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Ip6Addresses");
        return getProperty(browseName);
    }

    /**
     * Get the optional <i>Ip6Addresses</i> {@link de.telranix.pasw.device.umg801.opc.model.datatypes.Ip6AddressTupel} array property value.
     *
     * @return the property value, or null if not set (or value is null)
     * @see #getIp6AddressesNode()
     * @see #setIp6Addresses(de.telranix.pasw.device.umg801.opc.model.datatypes.Ip6AddressTupel[])
     */
    @Override
    @Optional
    public Ip6AddressTupel[] getIp6Addresses() {
        final UaProperty n = getIp6AddressesNode();
        if (n == null) {
            return null;
        }
        // This step needs the variant to hold an Ip6AddressTupel array.
        final Object v = n.getValue().getValue().getValue();
        // A plain Object[] with the same elements still throws ClassCastException on this cast.
        return (Ip6AddressTupel[]) v;
    }

    /**
     * Set the optional <i>Ip6Addresses</i> {@link de.telranix.pasw.device.umg801.opc.model.datatypes.Ip6AddressTupel} array property value.
     * If the node does not exist, {@link RuntimeException} is thrown.
     *
     * @param value the property value
     * @throws StatusException if the write operation fails
     * @see #getIp6AddressesNode()
     * @see #getIp6Addresses()
     * @see UaProperty#setValue(Object)
     * @see #getProperty(QualifiedName)
     */
    @Override
    @Optional
    public void setIp6Addresses(Ip6AddressTupel[] value) throws StatusException {
        // Because the node is optional, check getIp6AddressesNode() for null before calling this
        // on servers that may not expose it.
        final UaProperty n = getIp6AddressesNode();
        if (n == null) {
            throw new RuntimeException("Setting Ip6Addresses failed, the Optional node does not exist)");
        }
        n.setValue(value);
    }

    /**
     * Get the optional <i>Ip6Gateway</i> {@link java.lang.String} property node.
     *
     * @return the <i>Ip6Gateway</i> property node, or null if not set
     * @see #getIp6Gateway()
     * @see #setIp6Gateway(java.lang.String)
     * @see UaProperty
     */
    @Override
    @Optional
    public UaProperty getIp6GatewayNode() {
        // This property is optional like Ip6Addresses, so callers should expect a missing node as
        // a normal case.
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Ip6Gateway");
        return getProperty(browseName);
    }

    /**
     * Get the optional <i>Ip6Gateway</i> {@link java.lang.String} property value.
     *
     * @return the property value, or null if not set (or value is null)
     * @see #getIp6GatewayNode()
     * @see #setIp6Gateway(java.lang.String)
     */
    @Override
    @Optional
    public String getIp6Gateway() {
        final UaProperty n = getIp6GatewayNode();
        if (n == null) {
            return null;
        }
        final Object v = n.getValue().getValue().getValue();
        return (String) v;
    }

    /**
     * Set the optional <i>Ip6Gateway</i> {@link java.lang.String} property value.
     * If the node does not exist, {@link RuntimeException} is thrown.
     *
     * @param value the property value
     * @throws StatusException if the write operation fails
     * @see #getIp6GatewayNode()
     * @see #getIp6Gateway()
     * @see UaProperty#setValue(Object)
     * @see #getProperty(QualifiedName)
     */
    @Override
    @Optional
    public void setIp6Gateway(String value) throws StatusException {
        final UaProperty n = getIp6GatewayNode();
        if (n == null) {
            // A server without this optional node makes every write fail here, whatever the value.
            throw new RuntimeException("Setting Ip6Gateway failed, the Optional node does not exist)");
        }
        n.setValue(value);
    }

    /**
     * Get the mandatory <i>MacAddress</i> {@link java.lang.String} property node.
     *
     * @return the <i>MacAddress</i> property node, or null if not set
     * @see #getMacAddress()
     * @see #setMacAddress(java.lang.String)
     * @see UaProperty
     */
    @Override
    @Mandatory
    public UaProperty getMacAddressNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MacAddress");
        return getProperty(browseName);
    }

    /**
     * Get the mandatory <i>MacAddress</i> {@link java.lang.String} property value.
     *
     * @return the property value, or null if not set (or value is null)
     * @see #getMacAddressNode()
     * @see #setMacAddress(java.lang.String)
     */
    @Override
    @Mandatory
    public String getMacAddress() {
        final UaProperty n = getMacAddressNode();
        if (n == null) {
            return null;
        }
        final Object v = n.getValue().getValue().getValue();
        // The MAC address is passed through as stored, with no formatting or checking.
        return (String) v;
    }

    /**
     * Set the mandatory <i>MacAddress</i> {@link java.lang.String} property value.
     * If the node does not exist, {@link RuntimeException} is thrown.
     *
     * @param value the property value
     * @throws StatusException if the write operation fails
     * @see #getMacAddressNode()
     * @see #getMacAddress()
     * @see UaProperty#setValue(Object)
     * @see #getProperty(QualifiedName)
     */
    @Override
    @Mandatory
    public void setMacAddress(String value) throws StatusException {
        final UaProperty n = getMacAddressNode();
        if (n == null) {
            throw new RuntimeException("Setting MacAddress failed, the Optional node does not exist)");
        }
        n.setValue(value);
    }

    /**
     * Get the mandatory <i>Name</i> {@link java.lang.String} property node.
     *
     * @return the <i>Name</i> property node, or null if not set
     * @see #getName()
     * @see #setName(java.lang.String)
     * @see UaProperty
     */
    @Override
    @Mandatory
    public UaProperty getNameNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Name");
        return getProperty(browseName);
    }

    /**
     * Get the mandatory <i>Name</i> {@link java.lang.String} property value.
     *
     * @return the property value, or null if not set (or value is null)
     * @see #getNameNode()
     * @see #setName(java.lang.String)
     */
    @Override
    @Mandatory
    public String getName() {
        final UaProperty n = getNameNode();
        if (n == null) {
            return null;
        }
        final Object v = n.getValue().getValue().getValue();
        return (String) v;
    }

    /**
     * Set the mandatory <i>Name</i> {@link java.lang.String} property value.
     * If the node does not exist, {@link RuntimeException} is thrown.
     *
     * @param value the property value
     * @throws StatusException if the write operation fails
     * @see #getNameNode()
     * @see #getName()
     * @see UaProperty#setValue(Object)
     * @see #getProperty(QualifiedName)
     */
    @Override
    @Mandatory
    public void setName(String value) throws StatusException {
        final UaProperty n = getNameNode();
        if (n == null) {
            throw new RuntimeException("Setting Name failed, the Optional node does not exist)");
        }
        n.setValue(value);
    }

    /**
     * Get the mandatory <i>RxBytes</i> {@link com.prosysopc.ua.stack.builtintypes.UnsignedLong} property node.
     *
     * @return the <i>RxBytes</i> property node, or null if not set
     * @see #getRxBytes()
     * @see #setRxBytes(com.prosysopc.ua.stack.builtintypes.UnsignedLong)
     * @see UaProperty
     */
    @Override
    @Mandatory
    public UaProperty getRxBytesNode() {
        // The counters are typed UnsignedLong because they are unsigned 64-bit values. Anything
        // above 9223372036854775807 would turn negative if converted to a Java long.
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "RxBytes");
        return getProperty(browseName);
    }

    /**
     * Get the mandatory <i>RxBytes</i> {@link com.prosysopc.ua.stack.builtintypes.UnsignedLong} property value.
     *
     * @return the property value, or null if not set (or value is null)
     * @see #getRxBytesNode()
     * @see #setRxBytes(com.prosysopc.ua.stack.builtintypes.UnsignedLong)
     */
    @Override
    @Mandatory
    public UnsignedLong getRxBytes() {
        final UaProperty n = getRxBytesNode();
        if (n == null) {
            return null;
        }
        final Object v = n.getValue().getValue().getValue();
        // The cast requires an UnsignedLong in the variant, so a value of a signed or smaller
        // integer type fails here.
        return (UnsignedLong) v;
    }

    /**
     * Set the mandatory <i>RxBytes</i> {@link com.prosysopc.ua.stack.builtintypes.UnsignedLong} property value.
     * If the node does not exist, {@link RuntimeException} is thrown.
     *
     * @param value the property value
     * @throws StatusException if the write operation fails
     * @see #getRxBytesNode()
     * @see #getRxBytes()
     * @see UaProperty#setValue(Object)
     * @see #getProperty(QualifiedName)
     */
    @Override
    @Mandatory
    public void setRxBytes(UnsignedLong value) throws StatusException {
        final UaProperty n = getRxBytesNode();
        if (n == null) {
            throw new RuntimeException("Setting RxBytes failed, the Optional node does not exist)");
        }
        // Any UnsignedLong is accepted. Nothing stops the new value from being lower than the
        // previous one.
        n.setValue(value);
    }

    /**
     * Get the mandatory <i>RxErrors</i> {@link com.prosysopc.ua.stack.builtintypes.UnsignedLong} property node.
     *
     * @return the <i>RxErrors</i> property node, or null if not set
     * @see #getRxErrors()
     * @see #setRxErrors(com.prosysopc.ua.stack.builtintypes.UnsignedLong)
     * @see UaProperty
     */
    @Override
    @Mandatory
    public UaProperty getRxErrorsNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "RxErrors");
        return getProperty(browseName);
    }

    /**
     * Get the mandatory <i>RxErrors</i> {@link com.prosysopc.ua.stack.builtintypes.UnsignedLong} property value.
     *
     * @return the property value, or null if not set (or value is null)
     * @see #getRxErrorsNode()
     * @see #setRxErrors(com.prosysopc.ua.stack.builtintypes.UnsignedLong)
     */
    @Override
    @Mandatory
    public UnsignedLong getRxErrors() {
        final UaProperty n = getRxErrorsNode();
        if (n == null) {
            return null;
        }
        final Object v = n.getValue().getValue().getValue();
        return (UnsignedLong) v;
    }

    /**
     * Set the mandatory <i>RxErrors</i> {@link com.prosysopc.ua.stack.builtintypes.UnsignedLong} property value.
     * If the node does not exist, {@link RuntimeException} is thrown.
     *
     * @param value the property value
     * @throws StatusException if the write operation fails
     * @see #getRxErrorsNode()
     * @see #getRxErrors()
     * @see UaProperty#setValue(Object)
     * @see #getProperty(QualifiedName)
     */
    @Override
    @Mandatory
    public void setRxErrors(UnsignedLong value) throws StatusException {
        final UaProperty n = getRxErrorsNode();
        if (n == null) {
            throw new RuntimeException("Setting RxErrors failed, the Optional node does not exist)");
        }
        n.setValue(value);
    }

    /**
     * Get the mandatory <i>RxPackets</i> {@link com.prosysopc.ua.stack.builtintypes.UnsignedLong} property node.
     *
     * @return the <i>RxPackets</i> property node, or null if not set
     * @see #getRxPackets()
     * @see #setRxPackets(com.prosysopc.ua.stack.builtintypes.UnsignedLong)
     * @see UaProperty
     */
    @Override
    @Mandatory
    public UaProperty getRxPacketsNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "RxPackets");
        return getProperty(browseName);
    }

    /**
     * Get the mandatory <i>RxPackets</i> {@link com.prosysopc.ua.stack.builtintypes.UnsignedLong} property value.
     *
     * @return the property value, or null if not set (or value is null)
     * @see #getRxPacketsNode()
     * @see #setRxPackets(com.prosysopc.ua.stack.builtintypes.UnsignedLong)
     */
    @Override
    @Mandatory
    public UnsignedLong getRxPackets() {
        final UaProperty n = getRxPacketsNode();
        if (n == null) {
            return null;
        }
        final Object v = n.getValue().getValue().getValue();
        return (UnsignedLong) v;
    }

    /**
     * Set the mandatory <i>RxPackets</i> {@link com.prosysopc.ua.stack.builtintypes.UnsignedLong} property value.
     * If the node does not exist, {@link RuntimeException} is thrown.
     *
     * @param value the property value
     * @throws StatusException if the write operation fails
     * @see #getRxPacketsNode()
     * @see #getRxPackets()
     * @see UaProperty#setValue(Object)
     * @see #getProperty(QualifiedName)
     */
    @Override
    @Mandatory
    public void setRxPackets(UnsignedLong value) throws StatusException {
        final UaProperty n = getRxPacketsNode();
        if (n == null) {
            throw new RuntimeException("Setting RxPackets failed, the Optional node does not exist)");
        }
        n.setValue(value);
    }

    /**
     * Get the mandatory <i>TxBytes</i> {@link com.prosysopc.ua.stack.builtintypes.UnsignedLong} property node.
     *
     * @return the <i>TxBytes</i> property node, or null if not set
     * @see #getTxBytes()
     * @see #setTxBytes(com.prosysopc.ua.stack.builtintypes.UnsignedLong)
     * @see UaProperty
     */
    @Override
    @Mandatory
    public UaProperty getTxBytesNode() {
        // The Tx counters follow the same rules as the Rx counters: unsigned 64-bit, null when
        // missing, and exceptions on a type mismatch.
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "TxBytes");
        return getProperty(browseName);
    }

    /**
     * Get the mandatory <i>TxBytes</i> {@link com.prosysopc.ua.stack.builtintypes.UnsignedLong} property value.
     *
     * @return the property value, or null if not set (or value is null)
     * @see #getTxBytesNode()
     * @see #setTxBytes(com.prosysopc.ua.stack.builtintypes.UnsignedLong)
     */
    @Override
    @Mandatory
    public UnsignedLong getTxBytes() {
        final UaProperty n = getTxBytesNode();
        if (n == null) {
            return null;
        }
        final Object v = n.getValue().getValue().getValue();
        return (UnsignedLong) v;
    }

    /**
     * Set the mandatory <i>TxBytes</i> {@link com.prosysopc.ua.stack.builtintypes.UnsignedLong} property value.
     * If the node does not exist, {@link RuntimeException} is thrown.
     *
     * @param value the property value
     * @throws StatusException if the write operation fails
     * @see #getTxBytesNode()
     * @see #getTxBytes()
     * @see UaProperty#setValue(Object)
     * @see #getProperty(QualifiedName)
     */
    @Override
    @Mandatory
    public void setTxBytes(UnsignedLong value) throws StatusException {
        final UaProperty n = getTxBytesNode();
        if (n == null) {
            throw new RuntimeException("Setting TxBytes failed, the Optional node does not exist)");
        }
        n.setValue(value);
    }

    /**
     * Get the mandatory <i>TxErrors</i> {@link com.prosysopc.ua.stack.builtintypes.UnsignedLong} property node.
     *
     * @return the <i>TxErrors</i> property node, or null if not set
     * @see #getTxErrors()
     * @see #setTxErrors(com.prosysopc.ua.stack.builtintypes.UnsignedLong)
     * @see UaProperty
     */
    @Override
    @Mandatory
    public UaProperty getTxErrorsNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "TxErrors");
        return getProperty(browseName);
    }

    /**
     * Get the mandatory <i>TxErrors</i> {@link com.prosysopc.ua.stack.builtintypes.UnsignedLong} property value.
     *
     * @return the property value, or null if not set (or value is null)
     * @see #getTxErrorsNode()
     * @see #setTxErrors(com.prosysopc.ua.stack.builtintypes.UnsignedLong)
     */
    @Override
    @Mandatory
    public UnsignedLong getTxErrors() {
        final UaProperty n = getTxErrorsNode();
        if (n == null) {
            return null;
        }
        final Object v = n.getValue().getValue().getValue();
        return (UnsignedLong) v;
    }

    /**
     * Set the mandatory <i>TxErrors</i> {@link com.prosysopc.ua.stack.builtintypes.UnsignedLong} property value.
     * If the node does not exist, {@link RuntimeException} is thrown.
     *
     * @param value the property value
     * @throws StatusException if the write operation fails
     * @see #getTxErrorsNode()
     * @see #getTxErrors()
     * @see UaProperty#setValue(Object)
     * @see #getProperty(QualifiedName)
     */
    @Override
    @Mandatory
    public void setTxErrors(UnsignedLong value) throws StatusException {
        final UaProperty n = getTxErrorsNode();
        if (n == null) {
            throw new RuntimeException("Setting TxErrors failed, the Optional node does not exist)");
        }
        n.setValue(value);
    }

    /**
     * Get the mandatory <i>TxPackets</i> {@link com.prosysopc.ua.stack.builtintypes.UnsignedLong} property node.
     *
     * @return the <i>TxPackets</i> property node, or null if not set
     * @see #getTxPackets()
     * @see #setTxPackets(com.prosysopc.ua.stack.builtintypes.UnsignedLong)
     * @see UaProperty
     */
    @Override
    @Mandatory
    public UaProperty getTxPacketsNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "TxPackets");
        return getProperty(browseName);
    }

    /**
     * Get the mandatory <i>TxPackets</i> {@link com.prosysopc.ua.stack.builtintypes.UnsignedLong} property value.
     *
     * @return the property value, or null if not set (or value is null)
     * @see #getTxPacketsNode()
     * @see #setTxPackets(com.prosysopc.ua.stack.builtintypes.UnsignedLong)
     */
    @Override
    @Mandatory
    public UnsignedLong getTxPackets() {
        final UaProperty n = getTxPacketsNode();
        if (n == null) {
            return null;
        }
        final Object v = n.getValue().getValue().getValue();
        return (UnsignedLong) v;
    }

    /**
     * Set the mandatory <i>TxPackets</i> {@link com.prosysopc.ua.stack.builtintypes.UnsignedLong} property value.
     * If the node does not exist, {@link RuntimeException} is thrown.
     *
     * @param value the property value
     * @throws StatusException if the write operation fails
     * @see #getTxPacketsNode()
     * @see #getTxPackets()
     * @see UaProperty#setValue(Object)
     * @see #getProperty(QualifiedName)
     */
    @Override
    @Mandatory
    public void setTxPackets(UnsignedLong value) throws StatusException {
        final UaProperty n = getTxPacketsNode();
        if (n == null) {
            throw new RuntimeException("Setting TxPackets failed, the Optional node does not exist)");
        }
        n.setValue(value);
    }

    /**
     * Get the mandatory <i>Services</i> {@link de.telranix.pasw.device.umg801.opc.model.objecttypes.IpServicesType} object node.
     *
     * @return the <i>Services</i> object node
     * @see IpServicesType
     */
    @Override
    @Mandatory
    public IpServicesType getServicesNode() {
        // Services is an object component, not a property, so it is found with getComponent.
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Services");
        // No null check comes before this cast, and a component of another type throws
        // ClassCastException.
        return (IpServicesType) getComponent(browseName);
    }
}
