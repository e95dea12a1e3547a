package de.telranix.pasw.device.umg801.opc.model.variabletypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.types.opcua.DataItemType;

/**
 * A data item with one mandatory Status property. That property's value is typed Object, so
 * callers must cast it themselves.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=2002")
public interface ReferenceType extends DataItemType {

	/**
	 * Browse name of the status property, inherited by ObjectReferenceType and ValueReferenceType.
	 */
	public final static String STATUS = "Status";

	/**
	 * @return Mandatory node; may be <b>null</b>.
	 */
	@Mandatory
	public UaProperty getStatusNode();

	/**
	 * Mandatory component for access to its value.
	 * 
	 * @return The value of Mandatory node <b>Status</b>, or null if not present.
	 * @see #getStatusNode
	 */
	@Mandatory
	public Object getStatus();

	/**
	 * Set the value of the Mandatory node <b>Status</b>.
	 * 
	 * @param value
	 *            The value to set
	 * @throws StatusException
	 *             If this method fails
	 * @see #getStatusNode
	 */
	@Mandatory
	public void setStatus(Object value) throws StatusException;
}
