package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.UaNodeId;

/**
 * <p>
 * Contains the IDs for the VariableTypes in this namespace.
 * </p>
 */
public interface UaVariableTypeIds {
  /** NodeId of the BaseVariableType 'MeasurementType'. */
  UaNodeId MeasurementType = UaVariableTypeIdsInit.initMeasurementType();

  /** NodeId of the BaseVariableType 'MeasurementMaxAvgType'. */
  UaNodeId MeasurementMaxAvgType = UaVariableTypeIdsInit.initMeasurementMaxAvgType();

  /** NodeId of the BaseVariableType 'MeasurementMaxType'. */
  UaNodeId MeasurementMaxType = UaVariableTypeIdsInit.initMeasurementMaxType();

  /** NodeId of the BaseVariableType 'MeasurementMinMaxAvgType'. */
  UaNodeId MeasurementMinMaxAvgType = UaVariableTypeIdsInit.initMeasurementMinMaxAvgType();

  /** NodeId of the BaseVariableType 'MeasurementMinMaxAvgMaxAvgType'. */
  UaNodeId MeasurementMinMaxAvgMaxAvgType = UaVariableTypeIdsInit.initMeasurementMinMaxAvgMaxAvgType();

  /**
   * NodeId of the BaseVariableType 'MeasurementMinMaxAvgMaxAvgMinAvgType'.
   */
  UaNodeId MeasurementMinMaxAvgMaxAvgMinAvgType = UaVariableTypeIdsInit.initMeasurementMinMaxAvgMaxAvgMinAvgType();

  /** NodeId of the BaseVariableType 'EnumDiscreteType'. */
  UaNodeId EnumDiscreteType = UaVariableTypeIdsInit.initEnumDiscreteType();

  /** NodeId of the BaseVariableType 'RotationFieldType'. */
  UaNodeId RotationFieldType = UaVariableTypeIdsInit.initRotationFieldType();

  /** NodeId of the BaseVariableType 'EnergyCounterType'. */
  UaNodeId EnergyCounterType = UaVariableTypeIdsInit.initEnergyCounterType();

  /** NodeId of the BaseVariableType 'ReferenceType'. */
  UaNodeId ReferenceType = UaVariableTypeIdsInit.initReferenceType();

  /** NodeId of the BaseVariableType 'ObjectReferenceType'. */
  UaNodeId ObjectReferenceType = UaVariableTypeIdsInit.initObjectReferenceType();

  /** NodeId of the BaseVariableType 'ValueReferenceType'. */
  UaNodeId ValueReferenceType = UaVariableTypeIdsInit.initValueReferenceType();

  /** NodeId of the BaseVariableType 'TimestampedDataItemType'. */
  UaNodeId TimestampedDataItemType = UaVariableTypeIdsInit.initTimestampedDataItemType();

  /** NodeId of the BaseVariableType 'RangeTimestampedDataItemType'. */
  UaNodeId RangeTimestampedDataItemType = UaVariableTypeIdsInit.initRangeTimestampedDataItemType();
}
