/*
 * Combines the data type, object, variable type and object type id constants into one interface.
 */
package de.telranix.pasw.device.umg801.opc.model;

public interface UaIds extends UaDataTypeIds, UaObjectIds, UaVariableTypeIds, UaObjectTypeIds {
}
