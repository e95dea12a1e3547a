/*
 * Adds typed access to two child variables, Average and Maximum, on top of MeasurementTypeImpl.
 * Each child is looked up by browse name on every call rather than cached. The node getters feed
 * both the value getters, which pass on a null node as a null value, and the setters, which throw
 * instead.
 */
package de.telranix.pasw.device.umg801.opc.model.variabletypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.types.opcua.DataItemType;

import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementMaxAvgType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.TimestampedDataItemType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=231")
abstract public class MeasurementMaxAvgTypeImplBase extends MeasurementTypeImpl implements MeasurementMaxAvgType {
    protected MeasurementMaxAvgTypeImplBase(UaNode.Parameters parameters) {
        super(parameters);
    }

    @Mandatory
    @Override
    public DataItemType getAverageNode() {
        // The key combines namespace URI and name; changing either string makes every Average
        // accessor miss the child.
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Average");
        return (DataItemType)getComponent(browseName);
    }

    @Mandatory
    @Override
    public Object getAverage() {
        final DataItemType node = getAverageNode();
        if (node == null) {
            return null;
        }
        // Unwraps the DataValue, then its Variant, down to the plain Java object.
        return ((UaVariable)node).getValue().getValue().getValue();
    }

    @Mandatory
    @Override
    public void setAverage(Object value) throws StatusException {
        final DataItemType node = getAverageNode();
        if (node == null) {
            // A missing child raises an unchecked RuntimeException, so callers that catch only the
            // declared StatusException from setValue will not handle this case.
            throw new RuntimeException("Setting Average failed, the Optional node does not exist)" );
        }
        ((UaVariable)node).setValue(value);
    }

    @Mandatory
    @Override
    public TimestampedDataItemType getMaximumNode() {
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "Maximum");
        // The cast assumes the Maximum child is a TimestampedDataItemType; a child of another type
        // fails here with ClassCastException.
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
}
