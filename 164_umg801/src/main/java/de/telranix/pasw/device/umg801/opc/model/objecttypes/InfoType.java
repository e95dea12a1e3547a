/*
 * Models device identity data as six mandatory properties, each exposed through its node plus
 * typed get and set calls.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedLong;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.SemanticVersion;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=125")
public interface InfoType extends BaseObjectType {
	// Constants
	public static final String HARDWARE_VERSION         = "HardwareVersion";
	public static final String NAME                     = "Name";
	public static final String PRODUCTION_NUMBER        = "ProductionNumber";
	public static final String SERIAL_NUMBER            = "SerialNumber";
	public static final String SOFTWARE_VERSION         = "SoftwareVersion";
	public static final String SOFTWARE_VERSION_STRING  = "SoftwareVersionString";
	
	// Properties
	@Mandatory
	public UaProperty getHardwareVersionNode();
	/**
	 * HardwareVersion, ProductionNumber and SerialNumber use UnsignedLong, a 64-bit unsigned
	 * value; values above 9223372036854775807 do not fit a Java long.
	 */
	@Mandatory
	public UnsignedLong getHardwareVersion();
	/**
	 * Setters declare StatusException, so a failed write reaches the caller as that checked
	 * exception.
	 */
	@Mandatory
	public void setHardwareVersion(UnsignedLong value) throws StatusException ;
	@Mandatory
	public UaProperty getNameNode();
	@Mandatory
	public String getName();
	@Mandatory
	public void setName(String value) throws StatusException ;
	@Mandatory
	public UaProperty getProductionNumberNode();
	@Mandatory
	public UnsignedLong getProductionNumber();
	@Mandatory
	public void setProductionNumber(UnsignedLong value) throws StatusException ;
	@Mandatory
	public UaProperty getSerialNumberNode();
	@Mandatory
	public UnsignedLong getSerialNumber();
	@Mandatory
	public void setSerialNumber(UnsignedLong value) throws StatusException ;
	@Mandatory
	public UaProperty getSoftwareVersionNode();
	/**
	 * The software version appears twice, as a SemanticVersion structure and as a plain String in
	 * SoftwareVersionString; each has its own setter, so changing both takes two calls.
	 */
	@Mandatory
	public SemanticVersion getSoftwareVersion();
	@Mandatory
	public void setSoftwareVersion(SemanticVersion value) throws StatusException ;
	@Mandatory
	public UaProperty getSoftwareVersionStringNode();
	@Mandatory
	public String getSoftwareVersionString();
	@Mandatory
	public void setSoftwareVersionString(String value) throws StatusException ;
}
