/*
 * Gives typed access to a single Maximum child variable on top of MeasurementTypeImpl, looked up
 * by browse name on each call. getMaximumNode feeds both getMaximum, which returns null when the
 * child is missing, and setMaximum, which throws a RuntimeException in that case.
 */
package de.telranix.pasw.device.umg801.opc.model.variabletypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementMaxType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.TimestampedDataItemType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=230")
abstract public class MeasurementMaxTypeImplBase extends MeasurementTypeImpl implements MeasurementMaxType {
    protected MeasurementMaxTypeImplBase(UaNode.Parameters parameters) {
        super(parameters);
    }

    @Mandatory
    @Override
    public TimestampedDataItemType getMaximumNode() {
        // Uses the same namespace URI and name as the other Maximum lookups in this package, so
        // they all resolve the same child.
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
        // Unwraps three levels, DataValue, then Variant, then the Java value.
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
