/*
 * Provides typed access to three mandatory child variables, Average, Maximum and Minimum, on top
 * of MeasurementTypeImpl, and is the base of the MaxAverage and MinAverage variants. Each child
 * follows one pattern. A node getter resolves the component by namespace URI and browse name on
 * every call. A value getter unwraps the node's value, or returns null if the node is missing. A
 * setter writes through the node, or throws a RuntimeException if the node is missing.
 */
package de.telranix.pasw.device.umg801.opc.model.variabletypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.types.opcua.DataItemType;

import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementMinMaxAvgType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.TimestampedDataItemType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=232")
abstract public class MeasurementMinMaxAvgTypeImplBase extends MeasurementTypeImpl implements MeasurementMinMaxAvgType {
    protected MeasurementMinMaxAvgTypeImplBase(UaNode.Parameters parameters) {
        super(parameters);
    }

    @Mandatory
    @Override
    public DataItemType getAverageNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Average");
        // Average is cast to the library's plain DataItemType, while Maximum and Minimum are cast
        // to TimestampedDataItemType. A child of another type fails the cast with
        // ClassCastException.
        return (DataItemType)getComponent(browseName);
    }

    @Mandatory
    @Override
    public Object getAverage() {
        final DataItemType node = getAverageNode();
        if (node == null) {
            return null;
        }
        // Returns the raw Java object held in the Variant with no conversion, so callers cast it
        // to whatever type the node carries.
        return ((UaVariable)node).getValue().getValue().getValue();
    }

    @Mandatory
    @Override
    public void setAverage(Object value) throws StatusException {
        final DataItemType node = getAverageNode();
        if (node == null) {
            // The declared StatusException can come only from setValue; a missing child is
            // reported through this unchecked exception instead.
            throw new RuntimeException("Setting Average failed, the Optional node does not exist)" );
        }
        ((UaVariable)node).setValue(value);
    }

    @Mandatory
    @Override
    public TimestampedDataItemType getMaximumNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Maximum");
        return (TimestampedDataItemType)getComponent(browseName);
    }

    @Mandatory
    @Override
    public Object getMaximum() {
        final TimestampedDataItemType node = getMaximumNode();
        if (node == null) {
            return null;
        }
        return ((UaVariable)node).getValue().getValue().getValue();
    }

    @Mandatory
    @Override
    public void setMaximum(Object value) throws StatusException {
        final TimestampedDataItemType node = getMaximumNode();
        if (node == null) {
            throw new RuntimeException("Setting Maximum failed, the Optional node does not exist)" );
        }
        ((UaVariable)node).setValue(value);
    }

    @Mandatory
    @Override
    public TimestampedDataItemType getMinimumNode() {
        // The MaxAverage and MinAverage variants inherit this Minimum accessor unchanged.
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Minimum");
        return (TimestampedDataItemType)getComponent(browseName);
    }

    @Mandatory
    @Override
    public Object getMinimum() {
        final TimestampedDataItemType node = getMinimumNode();
        if (node == null) {
            return null;
        }
        return ((UaVariable)node).getValue().getValue().getValue();
    }

    @Mandatory
    @Override
    public void setMinimum(Object value) throws StatusException {
        final TimestampedDataItemType node = getMinimumNode();
        if (node == null) {
            throw new RuntimeException("Setting Minimum failed, the Optional node does not exist)" );
        }
        ((UaVariable)node).setValue(value);
    }
}
