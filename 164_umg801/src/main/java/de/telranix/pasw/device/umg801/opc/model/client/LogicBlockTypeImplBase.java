/*
 * Client-side accessors for a logic block node: its Id, its Name and its Boolean Value, each found
 * by browse name in the device namespace. Every getter first resolves the child through its
 * matching ...Node method and returns null when that child is missing. Every setter resolves the
 * same child and throws a RuntimeException when it is missing. Property children are found with
 * getProperty and the Value child with getComponent. All reads unwrap the data value down to its
 * plain Java object before the cast.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.LogicBlockType;
import de.telranix.pasw.device.umg801.opc.model.TimestampedDataItemType;

/**
 * Binds this class to the type definition with this namespace URI and numeric id, so the SDK can
 * choose it for nodes of that type.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=584")
public abstract class LogicBlockTypeImplBase extends BaseObjectTypeImpl
        implements LogicBlockType {

    protected LogicBlockTypeImplBase(AddressSpace addressSpace,
                                     NodeId nodeId,
                                     QualifiedName browseName,
                                     LocalizedText displayName) {
        super(addressSpace, nodeId, browseName, displayName);
    }


    @Override
    @Mandatory
    public UaProperty getIdNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "Id");
        return this.getProperty(browseName);
    }

    @Override
    @Mandatory
    public UnsignedInteger getId() {
        UaProperty node = this.getIdNode();
        if (node == null) {
            return null;
        }
        // The variable's DataValue wraps a Variant, which wraps the Java object. The cast throws
        // ClassCastException if the server holds anything other than an UnsignedInteger.
        Object value = ((UaVariable) node).getValue().getValue().getValue();
        return (UnsignedInteger) value;
    }

    @Override
    @Mandatory
    public void setId(UnsignedInteger value) throws StatusException {
        UaProperty node = this.getIdNode();
        if (node == null) {
            // Id is mandatory in the type model, so a missing child is reported as an exception
            // instead of the write being dropped.
            throw new RuntimeException("Setting Id failed, the Optional node does not exist)");
        }
        ((UaVariable) node).setValue(value);
    }

    @Override
    @Mandatory
    public UaProperty getNameNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "Name");
        return this.getProperty(browseName);
    }

    @Override
    @Mandatory
    public String getName() {
        UaProperty node = this.getNameNode();
        if (node == null) {
            return null;
        }
        Object value = ((UaVariable) node).getValue().getValue().getValue();
        return (String) value;
    }

    @Override
    @Mandatory
    public void setName(String value) throws StatusException {
        UaProperty node = this.getNameNode();
        if (node == null) {
            throw new RuntimeException("Setting Name failed, the Optional node does not exist)");
        }
        ((UaVariable) node).setValue(value);
    }

    @Override
    @Mandatory
    public TimestampedDataItemType getValueNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "Value");
        // Value is a component variable rather than a property, hence getComponent and the cast to
        // the component's variable type.
        return (TimestampedDataItemType) this.getComponent(browseName);
    }

    @Override
    @Mandatory
    public Boolean isValue() {
        TimestampedDataItemType node = this.getValueNode();
        if (node == null) {
            return null;
        }
        // The component is read the same way as the properties: DataValue, then Variant, then the
        // raw object, cast to Boolean.
        Object value = ((UaVariable) node).getValue().getValue().getValue();
        return (Boolean) value;
    }

    @Override
    @Mandatory
    public void setValue(Boolean value) throws StatusException {
        TimestampedDataItemType node = this.getValueNode();
        if (node == null) {
            throw new RuntimeException("Setting Value failed, the Optional node does not exist)");
        }
        ((UaVariable) node).setValue(value);
    }

}
