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

import de.telranix.pasw.device.umg801.opc.model.objecttypes.IpServicesType;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.IpWhitelistType;

/**
 * The java representation for the OPC UA ObjectType <i>IpServicesType</i>
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=571")
public abstract class IpServicesTypeImplBase extends BaseObjectTypeImpl implements IpServicesType {
    /**
     * Each service switch is a Boolean property. Getters return null for a missing node, and
     * setters throw.
     */
    protected IpServicesTypeImplBase(UaNode.Parameters parameters) {
        super(parameters);
    }

    /**
     * Get the mandatory <i>Discovery</i> {@link java.lang.Boolean} property node.
     *
     * @return the <i>Discovery</i> property node, or null if not set
     * @see #isDiscovery()
     * @see #setDiscovery(java.lang.Boolean)
     * @see UaProperty
     */
    @Override
    @Mandatory
    public UaProperty getDiscoveryNode() {
        // The browse name must match the server's node exactly, including case, or the lookup
        // finds nothing.
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Discovery");
        return getProperty(browseName);
    }

    /**
     * Get the mandatory <i>Discovery</i> {@link java.lang.Boolean} property value.
     *
     * @return the property value, or null if not set (or value is null)
     * @see #getDiscoveryNode()
     * @see #setDiscovery(java.lang.Boolean)
     */
    @Override
    @Mandatory
    public Boolean isDiscovery() {
        // The return type is Boolean, so unboxing to a primitive throws NullPointerException when
        // the node or its value is missing.
        final UaProperty n = getDiscoveryNode();
        if (n == null) {
            return null;
        }
        // This unwraps the data value, the variant and the raw object. A value that is not Boolean
        // throws ClassCastException.
        final Object v = ((UaVariable) n).getValue().getValue().getValue();
        return (Boolean) v;
    }

    /**
     * Set the mandatory <i>Discovery</i> {@link java.lang.Boolean} property value.
     * If the node does not exist, {@link RuntimeException} is thrown.
     *
     * @param value the property value
     * @throws StatusException if the write operation fails
     * @see #getDiscoveryNode()
     * @see #isDiscovery()
     * @see UaProperty#setValue(Object)
     * @see #getProperty(QualifiedName)
     */
    @Override
    @Mandatory
    public void setDiscovery(Boolean value) throws StatusException {
        final UaProperty n = getDiscoveryNode();
        if (n == null) {
            // A missing node fails the whole call with RuntimeException before any write.
            throw new RuntimeException("Setting Discovery failed, the Optional node does not exist)");
        }
        // Write errors from the node reach the caller as StatusException.
        n.setValue(value);
    }

    /**
     * Get the optional <i>Ftp</i> {@link java.lang.Boolean} property node.
     *
     * @return the <i>Ftp</i> property node, or null if not set
     * @see #isFtp()
     * @see #setFtp(java.lang.Boolean)
     * @see UaProperty
     */
    @Override
    @Optional
    public UaProperty getFtpNode() {
        // Ftp is optional, so a null from isFtp may mean the node is absent rather than its value
        // unset.
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Ftp");
        return getProperty(browseName);
    }

    /**
     * Get the optional <i>Ftp</i> {@link java.lang.Boolean} property value.
     *
     * @return the property value, or null if not set (or value is null)
     * @see #getFtpNode()
     * @see #setFtp(java.lang.Boolean)
     */
    @Override
    @Optional
    public Boolean isFtp() {
        final UaProperty n = getFtpNode();
        if (n == null) {
            return null;
        }
        final Object v = n.getValue().getValue().getValue();
        return (Boolean) v;
    }

    /**
     * Set the optional <i>Ftp</i> {@link java.lang.Boolean} property value.
     * If the node does not exist, {@link RuntimeException} is thrown.
     *
     * @param value the property value
     * @throws StatusException if the write operation fails
     * @see #getFtpNode()
     * @see #isFtp()
     * @see UaProperty#setValue(Object)
     * @see #getProperty(QualifiedName)
     */
    @Override
    @Optional
    public void setFtp(Boolean value) throws StatusException {
        // Check getFtpNode() for null before calling this, since an absent optional node makes the
        // call throw.
        final UaProperty n = getFtpNode();
        if (n == null) {
            throw new RuntimeException("Setting Ftp failed, the Optional node does not exist)");
        }
        n.setValue(value);
    }

    /**
     * Get the mandatory <i>Http</i> {@link java.lang.Boolean} property node.
     *
     * @return the <i>Http</i> property node, or null if not set
     * @see #isHttp()
     * @see #setHttp(java.lang.Boolean)
     * @see UaProperty
     */
    @Override
    @Mandatory
    public UaProperty getHttpNode() {
        // Http and Https are separate nodes, and writing one here never touches the other.
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Http");
        return getProperty(browseName);
    }

    /**
     * Get the mandatory <i>Http</i> {@link java.lang.Boolean} property value.
     *
     * @return the property value, or null if not set (or value is null)
     * @see #getHttpNode()
     * @see #setHttp(java.lang.Boolean)
     */
    @Override
    @Mandatory
    public Boolean isHttp() {
        final UaProperty n = getHttpNode();
        if (n == null) {
            return null;
        }
        final Object v = n.getValue().getValue().getValue();
        return (Boolean) v;
    }

    /**
     * Set the mandatory <i>Http</i> {@link java.lang.Boolean} property value.
     * If the node does not exist, {@link RuntimeException} is thrown.
     *
     * @param value the property value
     * @throws StatusException if the write operation fails
     * @see #getHttpNode()
     * @see #isHttp()
     * @see UaProperty#setValue(Object)
     * @see #getProperty(QualifiedName)
     */
    @Override
    @Mandatory
    public void setHttp(Boolean value) throws StatusException {
        final UaProperty n = getHttpNode();
        if (n == null) {
            throw new RuntimeException("Setting Http failed, the Optional node does not exist)");
        }
        n.setValue(value);
    }

    /**
     * Get the mandatory <i>Https</i> {@link java.lang.Boolean} property node.
     *
     * @return the <i>Https</i> property node, or null if not set
     * @see #isHttps()
     * @see #setHttps(java.lang.Boolean)
     * @see UaProperty
     */
    @Override
    @Mandatory
    public UaProperty getHttpsNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Https");
        return getProperty(browseName);
    }

    /**
     * Get the mandatory <i>Https</i> {@link java.lang.Boolean} property value.
     *
     * @return the property value, or null if not set (or value is null)
     * @see #getHttpsNode()
     * @see #setHttps(java.lang.Boolean)
     */
    @Override
    @Mandatory
    public Boolean isHttps() {
        final UaProperty n = getHttpsNode();
        if (n == null) {
            return null;
        }
        final Object v = n.getValue().getValue().getValue();
        return (Boolean) v;
    }

    /**
     * Set the mandatory <i>Https</i> {@link java.lang.Boolean} property value.
     * If the node does not exist, {@link RuntimeException} is thrown.
     *
     * @param value the property value
     * @throws StatusException if the write operation fails
     * @see #getHttpsNode()
     * @see #isHttps()
     * @see UaProperty#setValue(Object)
     * @see #getProperty(QualifiedName)
     */
    @Override
    @Mandatory
    public void setHttps(Boolean value) throws StatusException {
        final UaProperty n = getHttpsNode();
        if (n == null) {
            throw new RuntimeException("Setting Https failed, the Optional node does not exist)");
        }
        n.setValue(value);
    }

    /**
     * Get the mandatory <i>Modbus</i> {@link java.lang.Boolean} property node.
     *
     * @return the <i>Modbus</i> property node, or null if not set
     * @see #isModbus()
     * @see #setModbus(java.lang.Boolean)
     * @see UaProperty
     */
    @Override
    @Mandatory
    public UaProperty getModbusNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Modbus");
        return getProperty(browseName);
    }

    /**
     * Get the mandatory <i>Modbus</i> {@link java.lang.Boolean} property value.
     *
     * @return the property value, or null if not set (or value is null)
     * @see #getModbusNode()
     * @see #setModbus(java.lang.Boolean)
     */
    @Override
    @Mandatory
    public Boolean isModbus() {
        final UaProperty n = getModbusNode();
        if (n == null) {
            return null;
        }
        final Object v = n.getValue().getValue().getValue();
        return (Boolean) v;
    }

    /**
     * Set the mandatory <i>Modbus</i> {@link java.lang.Boolean} property value.
     * If the node does not exist, {@link RuntimeException} is thrown.
     *
     * @param value the property value
     * @throws StatusException if the write operation fails
     * @see #getModbusNode()
     * @see #isModbus()
     * @see UaProperty#setValue(Object)
     * @see #getProperty(QualifiedName)
     */
    @Override
    @Mandatory
    public void setModbus(Boolean value) throws StatusException {
        final UaProperty n = getModbusNode();
        if (n == null) {
            throw new RuntimeException("Setting Modbus failed, the Optional node does not exist)");
        }
        n.setValue(value);
    }

    /**
     * Get the mandatory <i>Ntp</i> {@link java.lang.Boolean} property node.
     *
     * @return the <i>Ntp</i> property node, or null if not set
     * @see #isNtp()
     * @see #setNtp(java.lang.Boolean)
     * @see UaProperty
     */
    @Override
    @Mandatory
    public UaProperty getNtpNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Ntp");
        return getProperty(browseName);
    }

    /**
     * Get the mandatory <i>Ntp</i> {@link java.lang.Boolean} property value.
     *
     * @return the property value, or null if not set (or value is null)
     * @see #getNtpNode()
     * @see #setNtp(java.lang.Boolean)
     */
    @Override
    @Mandatory
    public Boolean isNtp() {
        final UaProperty n = getNtpNode();
        if (n == null) {
            return null;
        }
        final Object v = n.getValue().getValue().getValue();
        return (Boolean) v;
    }

    /**
     * Set the mandatory <i>Ntp</i> {@link java.lang.Boolean} property value.
     * If the node does not exist, {@link RuntimeException} is thrown.
     *
     * @param value the property value
     * @throws StatusException if the write operation fails
     * @see #getNtpNode()
     * @see #isNtp()
     * @see UaProperty#setValue(Object)
     * @see #getProperty(QualifiedName)
     */
    @Override
    @Mandatory
    public void setNtp(Boolean value) throws StatusException {
        final UaProperty n = getNtpNode();
        if (n == null) {
            throw new RuntimeException("Setting Ntp failed, the Optional node does not exist)");
        }
        n.setValue(value);
    }

    /**
     * Get the mandatory <i>OpcUa</i> {@link java.lang.Boolean} property node.
     *
     * @return the <i>OpcUa</i> property node, or null if not set
     * @see #isOpcUa()
     * @see #setOpcUa(java.lang.Boolean)
     * @see UaProperty
     */
    @Override
    @Mandatory
    public UaProperty getOpcUaNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "OpcUa");
        return getProperty(browseName);
    }

    /**
     * Get the mandatory <i>OpcUa</i> {@link java.lang.Boolean} property value.
     *
     * @return the property value, or null if not set (or value is null)
     * @see #getOpcUaNode()
     * @see #setOpcUa(java.lang.Boolean)
     */
    @Override
    @Mandatory
    public Boolean isOpcUa() {
        final UaProperty n = getOpcUaNode();
        if (n == null) {
            return null;
        }
        final Object v = n.getValue().getValue().getValue();
        return (Boolean) v;
    }

    /**
     * Set the mandatory <i>OpcUa</i> {@link java.lang.Boolean} property value.
     * If the node does not exist, {@link RuntimeException} is thrown.
     *
     * @param value the property value
     * @throws StatusException if the write operation fails
     * @see #getOpcUaNode()
     * @see #isOpcUa()
     * @see UaProperty#setValue(Object)
     * @see #getProperty(QualifiedName)
     */
    @Override
    @Mandatory
    public void setOpcUa(Boolean value) throws StatusException {
        final UaProperty n = getOpcUaNode();
        if (n == null) {
            throw new RuntimeException("Setting OpcUa failed, the Optional node does not exist)");
        }
        n.setValue(value);
    }

    /**
     * Get the optional <i>Ssh</i> {@link java.lang.Boolean} property node.
     *
     * @return the <i>Ssh</i> property node, or null if not set
     * @see #isSsh()
     * @see #setSsh(java.lang.Boolean)
     * @see UaProperty
     */
    @Override
    @Optional
    public UaProperty getSshNode() {
        // Ssh is optional and is handled the same way as Ftp.
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Ssh");
        return getProperty(browseName);
    }

    /**
     * Get the optional <i>Ssh</i> {@link java.lang.Boolean} property value.
     *
     * @return the property value, or null if not set (or value is null)
     * @see #getSshNode()
     * @see #setSsh(java.lang.Boolean)
     */
    @Override
    @Optional
    public Boolean isSsh() {
        final UaProperty n = getSshNode();
        if (n == null) {
            return null;
        }
        final Object v = n.getValue().getValue().getValue();
        return (Boolean) v;
    }

    /**
     * Set the optional <i>Ssh</i> {@link java.lang.Boolean} property value.
     * If the node does not exist, {@link RuntimeException} is thrown.
     *
     * @param value the property value
     * @throws StatusException if the write operation fails
     * @see #getSshNode()
     * @see #isSsh()
     * @see UaProperty#setValue(Object)
     * @see #getProperty(QualifiedName)
     */
    @Override
    @Optional
    public void setSsh(Boolean value) throws StatusException {
        // Servers without the Ssh node make this throw, so check getSshNode() first.
        final UaProperty n = getSshNode();
        if (n == null) {
            throw new RuntimeException("Setting Ssh failed, the Optional node does not exist)");
        }
        n.setValue(value);
    }

    /**
     * Get the mandatory <i>Whitelists</i> {@link de.telranix.pasw.device.umg801.opc.model.objecttypes.IpWhitelistType} object node.
     *
     * @return the <i>Whitelists</i> object node
     * @see IpWhitelistType
     */
    @Override
    @Mandatory
    public IpWhitelistType getWhitelistsNode() {
        // Whitelists is an object component, so it is found with getComponent rather than
        // getProperty.
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Whitelists");
        // No null check comes before this cast, and a component of another type throws
        // ClassCastException.
        return (IpWhitelistType) getComponent(browseName);
    }
}
