/*
 * Extends the MaxAverage measurement class with one optional MinAverage child variable. Through
 * inheritance, instances also expose Average, Maximum, Minimum and MaxAverage. Because the child
 * is optional, a null from getMinAverage is an expected outcome.
 */
package de.telranix.pasw.device.umg801.opc.model.variabletypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementMinMaxAvgMaxAvgMinAvgType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.TimestampedDataItemType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=2009")
abstract public class MeasurementMinMaxAvgMaxAvgMinAvgTypeImplBase extends MeasurementMinMaxAvgMaxAvgTypeImpl implements MeasurementMinMaxAvgMaxAvgMinAvgType {
    protected MeasurementMinMaxAvgMaxAvgMinAvgTypeImplBase(UaNode.Parameters parameters) {
        super(parameters);
    }

    @Optional
    @Override
    public TimestampedDataItemType getMinAverageNode() {
        // The child is resolved by browse name on every call, so the result reflects whether the
        // node has this optional child right now.
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MinAverage");
        return (TimestampedDataItemType)getComponent(browseName);
    }

    @Optional
    @Override
    public Object getMinAverage() {
        final TimestampedDataItemType node = getMinAverageNode();
        if (node == null) {
            return null;
        }
        return ((UaVariable)node).getValue().getValue().getValue();
    }

    @Optional
    @Override
    public void setMinAverage(Object value) throws StatusException {
        final TimestampedDataItemType node = getMinAverageNode();
        if (node == null) {
            // Writing requires the optional child to exist; check getMinAverageNode for null first
            // to avoid this unchecked exception.
            throw new RuntimeException("Setting MinAverage failed, the Optional node does not exist)" );
        }
        ((UaVariable)node).setValue(value);
    }
}
