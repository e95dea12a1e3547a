/*
 * Extends the Min/Max/Avg measurement class with one optional MaxAverage child variable, and is
 * itself extended by the MinAverage variant. Because the child is optional, a null from
 * getMaxAverage is an expected result.
 */
package de.telranix.pasw.device.umg801.opc.model.variabletypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;

import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementMinMaxAvgMaxAvgType;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.TimestampedDataItemType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=2006")
abstract public class MeasurementMinMaxAvgMaxAvgTypeImplBase extends MeasurementMinMaxAvgTypeImpl implements MeasurementMinMaxAvgMaxAvgType {
    protected MeasurementMinMaxAvgMaxAvgTypeImplBase(UaNode.Parameters parameters) {
        super(parameters);
    }

    @Optional
    @Override
    public TimestampedDataItemType getMaxAverageNode() {
        // The lookup runs on every call and returns null when the node has no MaxAverage
        // component; that null flows into both accessors below.
        final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "MaxAverage");
        return (TimestampedDataItemType)getComponent(browseName);
    }

    @Optional
    @Override
    public Object getMaxAverage() {
        final TimestampedDataItemType node = getMaxAverageNode();
        if (node == null) {
            return null;
        }
        return ((UaVariable)node).getValue().getValue().getValue();
    }

    @Optional
    @Override
    public void setMaxAverage(Object value) throws StatusException {
        final TimestampedDataItemType node = getMaxAverageNode();
        if (node == null) {
            // Writing requires the optional child to exist; check getMaxAverageNode for null first
            // to avoid this unchecked exception.
            throw new RuntimeException("Setting MaxAverage failed, the Optional node does not exist)" );
        }
        ((UaVariable)node).setValue(value);
    }
}
