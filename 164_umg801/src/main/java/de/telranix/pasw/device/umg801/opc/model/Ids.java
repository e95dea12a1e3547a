package de.telranix.pasw.device.umg801.opc.model;

/**
 * The ExpandedNodeIds of this namespace: data types, objects (such as the encodings of the
 * structures) and variable types.
 */
public interface Ids extends DataTypeIds, ObjectIds, VariableTypeIds {
}
