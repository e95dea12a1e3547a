/*
 * Client-side view of a measurement node: an analog item whose EURange property and its optional
 * Average, MaxAverage, Maximum, MinAverage and Minimum children are reached through browse-name
 * lookups. Each of these six has three methods. A node getter resolves the child, a value getter
 * returns null when the child is missing, and a setter throws when it is missing. No fields are
 * kept, so every call goes back to the address space.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.client.AddressSpace;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.LocalizedText;
import com.prosysopc.ua.stack.builtintypes.NodeId;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.core.Range;
import com.prosysopc.ua.types.opcua.DataItemType;
import com.prosysopc.ua.types.opcua.client.AnalogItemTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.MeasurementType;
import de.telranix.pasw.device.umg801.opc.model.TimestampedDataItemType;

/**
 * Shares this type identifier with the concrete subclass, so both classes describe the same type
 * node.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=15")
public abstract class MeasurementTypeImplBase extends AnalogItemTypeImpl implements MeasurementType {

    protected MeasurementTypeImplBase(AddressSpace addressSpace, NodeId nodeId, QualifiedName browseName,
            LocalizedText displayName) {
        super(addressSpace, nodeId, browseName, displayName);
    }

    @Override
    @Mandatory public UaProperty getEURangeNode() {
        // EURange is taken from the standard OPC UA namespace and fetched as a property, unlike
        // the children below, which are components in the device namespace.
        QualifiedName browseName = this.getQualifiedName("http://opcfoundation.org/UA/", "EURange");
        return this.getProperty(browseName);
    }

    @Override
    @Mandatory public Range getEURange() {
        UaVariable node = (UaVariable) this.getEURangeNode();
        if (node == null) {
            return null;
        }
        // Returns null when the stored variant is null; an object of any type other than Range
        // makes the cast throw.
        Object value = node.getValue().getValue().getValue();
        return (Range) value;
    }

    @Override
    @Mandatory public void setEURange(Range value) throws StatusException {
        UaVariable node = (UaVariable) this.getEURangeNode();
        if (node == null) {
            // An unchecked exception reports the missing property, while StatusException is left
            // for failures raised by setValue itself.
            throw new RuntimeException("Setting EURange failed, the Optional node does not exist)");
        }
        node.setValue(value);
    }

    @Override
    @Optional public DataItemType getAverageNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "Average");
        // Average is typed as a plain DataItemType, whereas the minimum and maximum children are
        // TimestampedDataItemType. The cast throws if the node found is of a different class.
        return (DataItemType) this.getComponent(browseName);
    }

    @Override
    @Optional public Float getAverage() {
        UaVariable node = (UaVariable) this.getAverageNode();
        if (node == null) {
            return null;
        }
        // Unwraps the DataValue, then the Variant, to the stored object. For example, a variant
        // holding 230.5f comes back as the Float 230.5.
        Object value = node.getValue().getValue().getValue();
        return (Float) value;
    }

    @Override
    @Optional public void setAverage(Float value) throws StatusException {
        // Resolves the node afresh on each call; no reference is kept between calls.
        UaVariable node = (UaVariable) this.getAverageNode();
        if (node == null) {
            throw new RuntimeException("Setting Average failed, the Optional node does not exist)");
        }
        node.setValue(value);
    }

    @Override
    @Optional public TimestampedDataItemType getMaxAverageNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "MaxAverage");
        // MaxAverage and MinAverage are declared only at this level. The min-max-avg subtype makes
        // Average, Maximum and Minimum mandatory but leaves these two optional.
        return (TimestampedDataItemType) this.getComponent(browseName);
    }

    @Override
    @Optional public Float getMaxAverage() {
        UaVariable node = (UaVariable) this.getMaxAverageNode();
        if (node == null) {
            return null;
        }
        Object value = node.getValue().getValue().getValue();
        return (Float) value;
    }

    @Override
    @Optional public void setMaxAverage(Float value) throws StatusException {
        UaVariable node = (UaVariable) this.getMaxAverageNode();
        if (node == null) {
            // The message names MaxAverage, so a stack trace shows which optional child was
            // absent.
            throw new RuntimeException("Setting MaxAverage failed, the Optional node does not exist)");
        }
        node.setValue(value);
    }

    @Override
    @Optional public TimestampedDataItemType getMaximumNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "Maximum");
        return (TimestampedDataItemType) this.getComponent(browseName);
    }

    @Override
    @Optional public Float getMaximum() {
        UaVariable node = (UaVariable) this.getMaximumNode();
        if (node == null) {
            return null;
        }
        Object value = node.getValue().getValue().getValue();
        return (Float) value;
    }

    @Override
    @Optional public void setMaximum(Float value) throws StatusException {
        UaVariable node = (UaVariable) this.getMaximumNode();
        if (node == null) {
            throw new RuntimeException("Setting Maximum failed, the Optional node does not exist)");
        }
        node.setValue(value);
    }

    @Override
    @Optional public TimestampedDataItemType getMinAverageNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "MinAverage");
        // Same lookup pattern as MaxAverage, keyed by the MinAverage browse name in the device
        // namespace.
        return (TimestampedDataItemType) this.getComponent(browseName);
    }

    @Override
    @Optional public Float getMinAverage() {
        UaVariable node = (UaVariable) this.getMinAverageNode();
        if (node == null) {
            return null;
        }
        Object value = node.getValue().getValue().getValue();
        return (Float) value;
    }

    @Override
    @Optional public void setMinAverage(Float value) throws StatusException {
        UaVariable node = (UaVariable) this.getMinAverageNode();
        if (node == null) {
            throw new RuntimeException("Setting MinAverage failed, the Optional node does not exist)");
        }
        node.setValue(value);
    }

    @Override
    @Optional public TimestampedDataItemType getMinimumNode() {
        QualifiedName browseName = this.getQualifiedName("https://opc.telranix.de/umg801/public", "Minimum");
        return (TimestampedDataItemType) this.getComponent(browseName);
    }

    @Override
    @Optional public Float getMinimum() {
        UaVariable node = (UaVariable) this.getMinimumNode();
        if (node == null) {
            return null;
        }
        Object value = node.getValue().getValue().getValue();
        return (Float) value;
    }

    @Override
    @Optional public void setMinimum(Float value) throws StatusException {
        UaVariable node = (UaVariable) this.getMinimumNode();
        if (node == null) {
            throw new RuntimeException("Setting Minimum failed, the Optional node does not exist)");
        }
        node.setValue(value);
    }

}
