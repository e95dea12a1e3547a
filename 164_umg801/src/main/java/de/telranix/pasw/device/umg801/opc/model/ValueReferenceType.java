package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;

/**
 * <p>Reference to an element of an array value.</p>
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=2004")
public interface ValueReferenceType extends ReferenceType {
	/**
	 * This is the browse name of the ArrayIndex property. It is the only member added to
	 * ReferenceType.
	 */
	String ARRAY_INDEX = "ArrayIndex";
	
	/**
	 * <p>assignment of the referenced variable to value of array[index] of target node</p>
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	UaProperty getArrayIndexNode();
	
	/**
	 * <p>assignment of the referenced variable to value of array[index] of target node</p>
	 * <p>OPC-UA: ModellingRule=Mandatory</p>
	 */
	@Mandatory
	Integer getArrayIndex();
	
	/**
	 * The index is a signed, boxed Integer. Nothing here limits it to non-negative values or to
	 * the length of the target array.
	 */
	@Mandatory
	void setArrayIndex(Integer value) throws StatusException;
}
