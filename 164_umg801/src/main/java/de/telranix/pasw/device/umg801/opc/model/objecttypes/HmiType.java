/*
 * Models display settings as five mandatory properties, each with a node getter and typed get and
 * set calls whose setters throw StatusException.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.stack.builtintypes.UnsignedByte;
import com.prosysopc.ua.stack.builtintypes.UnsignedInteger;
import com.prosysopc.ua.stack.builtintypes.UnsignedShort;
import com.prosysopc.ua.types.opcua.BaseObjectType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.HmiStandbyMode;

@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=674")
public interface HmiType extends BaseObjectType {
	// Constants
	public static final String BRIGHTNESS              = "Brightness";
	public static final String PIN                     = "Pin";
	public static final String STANDBY_BRIGHTNESS      = "StandbyBrightness";
	public static final String STANDBY_MODE            = "StandbyMode";
	public static final String STANDBY_TIME            = "StandbyTime";
	
	// Properties
	@Mandatory
	public UaProperty getBrightnessNode();
	/**
	 * Brightness and StandbyBrightness are UnsignedByte, so both are limited to 0 to 255; a value
	 * such as 300 does not fit.
	 */
	@Mandatory
	public UnsignedByte getBrightness();
	@Mandatory
	public void setBrightness(UnsignedByte value) throws StatusException ;
	@Mandatory
	public UaProperty getPinNode();
	/**
	 * Pin is an UnsignedInteger from 0 to 4294967295, wider than the other numeric properties
	 * here.
	 */
	@Mandatory
	public UnsignedInteger getPin();
	@Mandatory
	public void setPin(UnsignedInteger value) throws StatusException ;
	@Mandatory
	public UaProperty getStandbyBrightnessNode();
	@Mandatory
	public UnsignedByte getStandbyBrightness();
	@Mandatory
	public void setStandbyBrightness(UnsignedByte value) throws StatusException ;
	@Mandatory
	public UaProperty getStandbyModeNode();
	/**
	 * StandbyMode is typed as HmiStandbyMode, so a setter call must pass a value of that type
	 * rather than a raw number.
	 */
	@Mandatory
	public HmiStandbyMode getStandbyMode();
	@Mandatory
	public void setStandbyMode(HmiStandbyMode value) throws StatusException ;
	@Mandatory
	public UaProperty getStandbyTimeNode();
	/**
	 * StandbyTime is an UnsignedShort, ranging from 0 to 65535.
	 */
	@Mandatory
	public UnsignedShort getStandbyTime();
	@Mandatory
	public void setStandbyTime(UnsignedShort value) throws StatusException ;
}
