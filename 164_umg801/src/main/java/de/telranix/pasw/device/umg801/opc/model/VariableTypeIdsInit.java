/*
 * Builds the expanded node ids of the variable and reference types in the umg801 public namespace,
 * one static factory per type, each pairing the namespace URI with a fixed numeric identifier.
 * Every call creates a new ExpandedNodeId, so a caller that needs one shared instance has to keep
 * the result itself.
 */
package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.stack.builtintypes.ExpandedNodeId;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;

/**
 * Creates the node ids of the variable types in the UMG 801 namespace.
 */
class VariableTypeIdsInit {
	/**
	 * The namespace URI literal is repeated in every factory here and must stay equal to the nsu
	 * part of the TypeDefinitionId annotations, or the ids built here will not match the types
	 * they name.
	 */
	static ExpandedNodeId initMeasurementType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(15L));
	}
	
	static ExpandedNodeId initMeasurementMaxAvgType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(231L));
	}
	
	static ExpandedNodeId initMeasurementMaxType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(230L));
	}
	
	static ExpandedNodeId initMeasurementMinMaxAvgType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(232L));
	}
	
	static ExpandedNodeId initMeasurementMinMaxAvgMaxAvgType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(2006L));
	}
	
	static ExpandedNodeId initMeasurementMinMaxAvgMaxAvgMinAvgType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(2009L));
	}
	
	static ExpandedNodeId initEnumDiscreteType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(156L));
	}
	
	static ExpandedNodeId initRotationFieldType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(157L));
	}
	
	static ExpandedNodeId initEnergyCounterType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(201L));
	}
	
	static ExpandedNodeId initReferenceType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(2002L));
	}
	
	static ExpandedNodeId initObjectReferenceType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(2003L));
	}
	
	/**
	 * Must keep the identifier 2004 that ValueReferenceType declares in its TypeDefinitionId
	 * annotation; the two are written separately and nothing in this class ties them together.
	 */
	static ExpandedNodeId initValueReferenceType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(2004L));
	}
	
	static ExpandedNodeId initTimestampedDataItemType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(150L));
	}
	
	/**
	 * The identifiers are neither contiguous nor ordered by method, so none can be derived from
	 * its neighbours; each is only a literal.
	 */
	static ExpandedNodeId initRangeTimestampedDataItemType() {
		return new ExpandedNodeId("https://opc.telranix.de/umg801/public", UnsignedInteger.valueOf(987L));
	}
}
