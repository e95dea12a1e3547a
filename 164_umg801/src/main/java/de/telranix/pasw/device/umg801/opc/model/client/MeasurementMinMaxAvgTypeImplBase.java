/*
 * Narrows the measurement client type so that its Average, Maximum and Minimum children are
 * declared mandatory. Each node getter looks up a component by browse name in the device
 * namespace, each value getter reads through that node, and each setter writes through it. The
 * class is abstract and keeps no fields, so every call repeats the lookup against the address
 * space. MaxAverage, MinAverage and EURange are inherited unchanged.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.types.opcua.DataItemType;

import de.telranix.pasw.device.umg801.opc.model.MeasurementMinMaxAvgType;
import de.telranix.pasw.device.umg801.opc.model.TimestampedDataItemType;

/**
 * Binds this class to its own type definition identifier, which differs from the one on the parent
 * measurement type.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=232")
public abstract class MeasurementMinMaxAvgTypeImplBase extends MeasurementTypeImpl implements MeasurementMinMaxAvgType {

    protected MeasurementMinMaxAvgTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
            LocalizedText displayName) {
        super(addressSpace, nodeId, browseName, displayName);
    }

    @Override
    @Mandatory public DataItemType getAverageNode() {
        // The browse name pairs the device namespace URI with the child name, so a child called
        // Average in another namespace does not match.
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "Average");
        return (DataItemType) this.getComponent(browseName);
    }

    @Override
    @Mandatory public Float getAverage() {
        UaVariable node = (UaVariable) this.getAverageNode();
        if (node == null) {
            return null;
        }
        // Unwraps the DataValue, then the Variant, to the raw object. A variant holding null gives
        // null back, and any object that is not a Float makes the cast throw ClassCastException.
        Object value = node.getValue().getValue().getValue();
        return (Float) value;
    }

    @Override
    @Mandatory public void setAverage(Float value) throws StatusException {
        UaVariable node = (UaVariable) this.getAverageNode();
        if (node == null) {
            // Fails with an unchecked exception rather than ignoring the write, so the caller
            // learns that the child is absent.
            throw new RuntimeException("Setting Average failed, the Optional node does not exist)");
        }
        node.setValue(value);
    }

    @Override
    @Mandatory public TimestampedDataItemType getMaximumNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "Maximum");
        // The cast assumes that the Maximum component is a TimestampedDataItemType; a node of any
        // other class makes it throw.
        return (TimestampedDataItemType) this.getComponent(browseName);
    }

    @Override
    @Mandatory public Float getMaximum() {
        UaVariable node = (UaVariable) this.getMaximumNode();
        if (node == null) {
            return null;
        }
        Object value = node.getValue().getValue().getValue();
        return (Float) value;
    }

    @Override
    @Mandatory public void setMaximum(Float value) throws StatusException {
        UaVariable node = (UaVariable) this.getMaximumNode();
        if (node == null) {
            throw new RuntimeException("Setting Maximum failed, the Optional node does not exist)");
        }
        node.setValue(value);
    }

    @Override
    @Mandatory public TimestampedDataItemType getMinimumNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "Minimum");
        return (TimestampedDataItemType) this.getComponent(browseName);
    }

    @Override
    @Mandatory public Float getMinimum() {
        UaVariable node = (UaVariable) this.getMinimumNode();
        if (node == null) {
            return null;
        }
        Object value = node.getValue().getValue().getValue();
        return (Float) value;
    }

    @Override
    @Mandatory public void setMinimum(Float value) throws StatusException {
        UaVariable node = (UaVariable) this.getMinimumNode();
        if (node == null) {
            throw new RuntimeException("Setting Minimum failed, the Optional node does not exist)");
        }
        node.setValue(value);
    }

}
