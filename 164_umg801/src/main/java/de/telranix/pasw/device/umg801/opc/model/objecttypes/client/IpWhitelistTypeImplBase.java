package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.objecttypes.IpWhitelistType;

/**
 * The type id must stay identical to the one on the concrete subclass.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1048")
public abstract class IpWhitelistTypeImplBase extends BaseObjectTypeImpl
    implements IpWhitelistType {
    protected IpWhitelistTypeImplBase(UaNode.Parameters parameters) {
        super(parameters);
    }

    /**
     * Returns MaxWhitelistIps node.
     * 
     * @return The node or <code>null</code> if the node is not available.
     */
    @Mandatory
    @Override
    public BaseDataVariableType getMaxWhitelistIpsNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MaxWhitelistIps");
        // These values are data variable components rather than properties, so they are looked up
        // with getComponent.
        return (BaseDataVariableType) getComponent(browseName);
    }

    /**
     * Returns the value of MaxWhitelistIps node.
     * 
     * @return The value or <code>null</code> if the node is not available.
     */
    @Mandatory
    @Override
    public UnsignedShort getMaxWhitelistIps() {
        final BaseDataVariableType variableNode = getMaxWhitelistIpsNode();
        if (variableNode == null) {
            return null;
        }
        // The value must be held as UnsignedShort; a plain integer type makes this cast throw.
        return (UnsignedShort)variableNode.getValue().getValue().getValue();
    }

    /**
     * Sets the value of MaxWhitelistIps node.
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
    public void setMaxWhitelistIps(UnsignedShort value) throws StatusException {
        final BaseDataVariableType variableNode = getMaxWhitelistIpsNode();
        if (variableNode == null) {
            // A missing node throws an unchecked exception here, while the getter returns null.
            throw new RuntimeException("Setting MaxWhitelistIps failed, the Optional node does not exist)");
        }
        variableNode.setValue(value);
    }

    /**
     * Returns Modbus node.
     * 
     * @return The node or <code>null</code> if the node is not available.
     */
    @Mandatory
    @Override
    public BaseDataVariableType getModbusNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Modbus");
        return (BaseDataVariableType) getComponent(browseName);
    }

    /**
     * Returns the value of Modbus node.
     * 
     * @return The value or <code>null</code> if the node is not available.
     */
    @Mandatory
    @Override
    public String[] getModbus() {
        final BaseDataVariableType variableNode = getModbusNode();
        if (variableNode == null) {
            return null;
        }
        // The value must be held as a String array; any other type makes this cast throw, and a
        // null value yields null.
        return (String[])variableNode.getValue().getValue().getValue();
    }

    /**
     * Sets the value of Modbus node.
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
    public void setModbus(String[] value) throws StatusException {
        final BaseDataVariableType variableNode = getModbusNode();
        if (variableNode == null) {
            throw new RuntimeException("Setting Modbus failed, the Optional node does not exist)");
        }
        // The array is written as given, and a null argument is passed on unchanged.
        variableNode.setValue(value);
    }
}
