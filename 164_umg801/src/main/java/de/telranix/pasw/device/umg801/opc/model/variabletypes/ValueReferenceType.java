package de.telranix.pasw.device.umg801.opc.model.variabletypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;

/**
 * Adds a mandatory ArrayIndex property to the inherited Status. Both values are typed Object, so
 * callers must cast them.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=2004")
public interface ValueReferenceType extends ReferenceType {

	/**
	 * Browse name of the index property; it must match the model exactly.
	 */
	public final static String ARRAY_INDEX = "ArrayIndex";

	/**
	 * @return Mandatory node; may be <b>null</b>.
	 */
	@Mandatory
	public UaProperty getArrayIndexNode();

	/**
	 * Mandatory component for access to its value.
	 * 
	 * @return The value of Mandatory node <b>ArrayIndex</b>, or null if not present.
	 * @see #getArrayIndexNode
	 */
	@Mandatory
	public Object getArrayIndex();

	/**
	 * Set the value of the Mandatory node <b>ArrayIndex</b>.
	 * 
	 * @param value
	 *            The value to set
	 * @throws StatusException
	 *             If this method fails
	 * @see #getArrayIndexNode
	 */
	@Mandatory
	public void setArrayIndex(Object value) throws StatusException;
}
