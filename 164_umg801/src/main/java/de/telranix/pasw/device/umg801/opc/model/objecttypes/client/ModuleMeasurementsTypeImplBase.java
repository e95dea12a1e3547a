/*
 * Client-side proxy for module measurements that adds one optional VoltageDetectionTolerance
 * component to the members inherited from MeasurementsTypeImpl. The getter and setter each look up
 * the component by browse name first, returning null or throwing RuntimeException when it is
 * absent.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.VoltageDetectionTolerance;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.ModuleMeasurementsType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=458")
public abstract class ModuleMeasurementsTypeImplBase extends MeasurementsTypeImpl implements ModuleMeasurementsType {
  protected ModuleMeasurementsTypeImplBase(final UaNode.Parameters parameters) {
    super(parameters);
  }

  @Override
  @Optional
  public BaseDataVariableType getVoltageDetectionToleranceNode() {
    final QualifiedName browseName = getQualifiedName("https://opc.telranix.de/umg801/public", "VoltageDetectionTolerance");
    return (BaseDataVariableType) getComponent(browseName);
  }

  @Override
  @Optional
  public VoltageDetectionTolerance getVoltageDetectionTolerance() {
    final BaseDataVariableType node = getVoltageDetectionToleranceNode();
    if (node == null) {
      return null;
    }
    // The raw value is cast directly to the structure type, so it must already be decoded as
    // VoltageDetectionTolerance, or the cast throws ClassCastException.
    return (VoltageDetectionTolerance) ((UaVariable) node).getValue().getValue().getValue();
  }

  @Override
  @Optional
  public void setVoltageDetectionTolerance(VoltageDetectionTolerance value) throws StatusException {
    // The lookup is repeated on each write, and the structure is handed to setValue unchanged.
    final BaseDataVariableType node = getVoltageDetectionToleranceNode();
    if (node == null) {
      throw new RuntimeException("Setting VoltageDetectionTolerance failed, the Optional node does not exist)");
    }
    ((UaVariable) node).setValue(value);
  }
}
