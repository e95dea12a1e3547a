/*
 * Produces the numeric UaNodeIds behind the UaVariableTypeIds constants, one static factory per
 * variable type, each pairing the shared UaIdsInitHelper.NAMESPACE with a fixed integer
 * identifier. The interface fields call these factories while it is initialized, so each constant
 * is built once and then reused.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.UaNodeId;

/**
 * Package-private, so only classes in this package, such as UaVariableTypeIds, can call these
 * factories.
 */
class UaVariableTypeIdsInit {
  static UaNodeId initMeasurementType() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 15L);
  }

  static UaNodeId initMeasurementMaxAvgType() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 231L);
  }

  /**
   * The identifiers do not follow the method order: 230 here sits one below
   * MeasurementMaxAvgType's 231. Edit each literal in place, never renumber by position.
   */
  static UaNodeId initMeasurementMaxType() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 230L);
  }

  static UaNodeId initMeasurementMinMaxAvgType() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 232L);
  }

  static UaNodeId initMeasurementMinMaxAvgMaxAvgType() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 2006L);
  }

  static UaNodeId initMeasurementMinMaxAvgMaxAvgMinAvgType() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 2009L);
  }

  static UaNodeId initEnumDiscreteType() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 156L);
  }

  static UaNodeId initRotationFieldType() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 157L);
  }

  static UaNodeId initEnergyCounterType() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 201L);
  }

  static UaNodeId initReferenceType() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 2002L);
  }

  static UaNodeId initObjectReferenceType() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 2003L);
  }

  static UaNodeId initValueReferenceType() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 2004L);
  }

  static UaNodeId initTimestampedDataItemType() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 150L);
  }

  static UaNodeId initRangeTimestampedDataItemType() {
    return UaNodeId.numeric(UaIdsInitHelper.NAMESPACE, 987L);
  }
}
