/*
 * Models health-check status as one mandatory Boolean data item, three @Optional components and an
 * @Optional Acknowledge server method. Optional members describe nodes that an instance may leave
 * out, so code that uses them must allow for their absence.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.types.opcua.BaseObjectType;
import com.prosysopc.ua.types.opcua.DataItemType;

import de.telranix.pasw.device.umg801.opc.model.variabletypes.MeasurementMinMaxAvgType;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1038")
public interface HealthCheck extends BaseObjectType {
	// Constants
	public static final String RATED_CURRENT_EXCEEDED   = "RatedCurrentExceeded";
	/**
	 * ULPERms is a MeasurementMinMaxAvgType sub-node whose value calls use a boxed Float, unlike
	 * the Boolean used by the other three data items.
	 */
	public static final String U_L_P_E_RMS              = "ULPERms";
	public static final String VOLTAGE_MISMATCH         = "VoltageMismatch";
	public static final String VOLTAGE_MISMATCH_NOT_ACKED = "VoltageMismatchNotAcked";
	public static final String ACKNOWLEDGE              = "Acknowledge";
	
	// Properties
	@Mandatory
	public DataItemType getRatedCurrentExceededNode();
	@Mandatory
	public Boolean isRatedCurrentExceeded();
	@Mandatory
	public void setRatedCurrentExceeded(Boolean value) throws StatusException ;
	
	// SubNodes
	@Optional
	public MeasurementMinMaxAvgType getULPERmsNode();
	@Optional
	public Float getULPERms();
	@Optional
	public void setULPERms(Float value) throws StatusException ;
	@Optional
	public DataItemType getVoltageMismatchNode();
	@Optional
	public Boolean isVoltageMismatch();
	@Optional
	public void setVoltageMismatch(Boolean value) throws StatusException ;
	/**
	 * VoltageMismatchNotAcked is a Boolean separate from VoltageMismatch, with its own getter and
	 * setter.
	 */
	@Optional
	public DataItemType getVoltageMismatchNotAckedNode();
	@Optional
	public Boolean isVoltageMismatchNotAcked();
	@Optional
	public void setVoltageMismatchNotAcked(Boolean value) throws StatusException ;
	
	// Methods
	@Optional
	public UaMethod getAcknowledgeNode();
	/**
	 * acknowledge is the Java wrapper for the optional Acknowledge method and takes no arguments.
	 */
	public void acknowledge() throws StatusException, ServiceException ;
}
