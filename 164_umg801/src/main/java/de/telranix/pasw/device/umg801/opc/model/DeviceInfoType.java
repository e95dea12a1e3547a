package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.Optional;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;

/**
 * Kind is mandatory and typed by DeviceKind, so every instance has it. CustomField is optional and
 * may be absent from an instance.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=450")
public interface DeviceInfoType extends InfoType {
	public final static String CUSTOM_FIELD = "CustomField";
	public final static String KIND = "Kind";

	@Optional
	public UaProperty getCustomFieldNode();

	@Optional
	public UnsignedInteger getCustomField();

	@Optional
	public void setCustomField(UnsignedInteger value) throws StatusException;

	/**
	 * The type of connected device according to the data-type DeviceKind
	 */
	@Mandatory
	public UaProperty getKindNode();

	/**
	 * The type of connected device according to the data-type DeviceKind
	 */
	@Mandatory
	public DeviceKind getKind();

	/**
	 * The type of connected device according to the data-type DeviceKind
	 */
	@Mandatory
	public void setKind(DeviceKind value) throws StatusException;

}
