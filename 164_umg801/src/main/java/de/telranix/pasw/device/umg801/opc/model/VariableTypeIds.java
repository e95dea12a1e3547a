/*
 * Exposes the same variable-type identifiers as ExpandedNodeIds, each converted with
 * asExpandedNodeId from the UaIds constant of the same name. As interface fields they are
 * implicitly public static final and are evaluated once, when the interface is first initialized.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;

/**
 * <p>
 * Contains the ExpandedNodeIds for the VariableTypes in this namespace.
 * </p>
 */
public interface VariableTypeIds {
  /**
   * Each line dereferences a UaIds constant, so that constant must be non-null at this point. A
   * null would throw during interface initialization and make every field here unreachable.
   */
  ExpandedNodeId MeasurementType                = UaIds.MeasurementType.asExpandedNodeId();
  ExpandedNodeId MeasurementMaxAvgType          = UaIds.MeasurementMaxAvgType.asExpandedNodeId();
  ExpandedNodeId MeasurementMaxType             = UaIds.MeasurementMaxType.asExpandedNodeId();
  ExpandedNodeId MeasurementMinMaxAvgType       = UaIds.MeasurementMinMaxAvgType.asExpandedNodeId();
  ExpandedNodeId MeasurementMinMaxAvgMaxAvgType = UaIds.MeasurementMinMaxAvgMaxAvgType.asExpandedNodeId();
  ExpandedNodeId MeasurementMinMaxAvgMaxAvgMinAvgType = UaIds.MeasurementMinMaxAvgMaxAvgMinAvgType
      .asExpandedNodeId();
  ExpandedNodeId EnumDiscreteType          = UaIds.EnumDiscreteType.asExpandedNodeId();
  ExpandedNodeId RotationFieldType         = UaIds.RotationFieldType.asExpandedNodeId();
  ExpandedNodeId EnergyCounterType         = UaIds.EnergyCounterType.asExpandedNodeId();
  ExpandedNodeId ReferenceType             = UaIds.ReferenceType.asExpandedNodeId();
  ExpandedNodeId ObjectReferenceType       = UaIds.ObjectReferenceType.asExpandedNodeId();
  ExpandedNodeId ValueReferenceType        = UaIds.ValueReferenceType.asExpandedNodeId();
  ExpandedNodeId TimestampedDataItemType   = UaIds.TimestampedDataItemType.asExpandedNodeId();
  ExpandedNodeId RangeTimestampedDataItemType = UaIds.RangeTimestampedDataItemType.asExpandedNodeId();
}
