/*
 * Extends MeasurementsType with one optional variable, VoltageDetectionTolerance, so an instance
 * may lack it. When it is present, it is read and written as a typed VoltageDetectionTolerance
 * value, and the setter throws StatusException on a failed write.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.VoltageDetectionTolerance;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=458")
public interface ModuleMeasurementsType extends MeasurementsType {
    String VOLTAGE_DETECTION_TOLERANCE = "VoltageDetectionTolerance";

    @Optional
    public BaseDataVariableType getVoltageDetectionToleranceNode();
    @Optional
    public VoltageDetectionTolerance getVoltageDetectionTolerance();
    @Optional
    public void setVoltageDetectionTolerance(VoltageDetectionTolerance value)
            throws StatusException;
}
