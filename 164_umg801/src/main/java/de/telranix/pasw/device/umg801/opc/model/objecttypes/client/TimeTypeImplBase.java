/*
 * Gives a client typed read and write access to the child variables of an OPC UA object whose type
 * definition is TimeType. Every accessor finds its child by browse name in the same namespace URI:
 * most children are properties found with getProperty, while DateTime and ZoneValid are components
 * found with getComponent and cast to BaseDataVariableType. Getters return null when the child is
 * missing, and otherwise unwrap the node's value and cast it to the declared Java type. Setters
 * run the same lookup but throw a RuntimeException when the child is missing. The class holds no
 * fields, so each call looks the node up afresh.
 */
package de.telranix.pasw.device.umg801.opc.model.objecttypes.client;

import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaNode;
import com.prosysopc.ua.nodes.UaProperty;
import com.prosysopc.ua.nodes.UaVariable;
import com.prosysopc.ua.stack.builtintypes.DateTime;
import com.prosysopc.ua.stack.builtintypes.QualifiedName;
import com.prosysopc.ua.stack.builtintypes.Variant;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.client.BaseObjectTypeImpl;

import de.telranix.pasw.device.umg801.opc.model.datatypes.TimeMode;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.TimeType;

/**
 * A base-implementation for the complex type 'TimeType'. This class can be used
 * as a super class when defining custom implementation classes for the complex
 * type.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=203")
public abstract class TimeTypeImplBase extends BaseObjectTypeImpl implements
		TimeType {

	/**
	 * Hands the node parameters unchanged to BaseObjectTypeImpl; the class is abstract, so
	 * instances are created through subclasses such as TimeTypeImpl.
	 */
	protected TimeTypeImplBase(UaNode.Parameters parameters) {
		super(parameters);
	}

	/**
	 * @see TimeType#getDateFormatNode()
	 */
	@Override
	@Mandatory
	public UaProperty getDateFormatNode() {
		// The qualified name joins the namespace URI with the local name DateFormat, and the
		// lookup matches on both, so a child called DateFormat in another namespace would not be
		// found.
		QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "DateFormat");
		// A missing property yields null here, which is why both getDateFormat and setDateFormat
		// test the result before using it.
		return getProperty(browseName);
	}

	/**
	 * @see TimeType#getDateFormat()
	 */
	@Override
	@Mandatory
	public String getDateFormat() {
		// Every call repeats the browse-name lookup and nothing is cached, so the result reflects
		// the node's current children.
		UaProperty _DateFormat = getDateFormatNode();
		if (_DateFormat == null) {
			return null;
		} else {
			// Unwraps three layers: the variable's DataValue, the Variant inside it, and finally
			// the plain Java object held by that Variant.
			Object value = ((UaVariable) _DateFormat).getValue().getValue()
					.getValue();
			// A null value passes the cast and is returned as null; a value of any type other than
			// String makes the cast throw ClassCastException.
			return (String) value;
		}
	}

	/**
	 * @see TimeType#setDateFormat(String value)
	 */
	@Override
	@Mandatory
	public void setDateFormat(String value) throws StatusException {
		// Uses the same lookup as the getter, but a missing node is treated as an error instead of
		// being reported as null.
		UaProperty _DateFormat = getDateFormatNode();
		if (_DateFormat == null) {
			// The exception is unchecked, so it is not covered by the throws clause; the
			// StatusException in the signature comes from the setValue call.
			throw new RuntimeException(
					"Setting DateFormat failed, the Optional node does not exist)");
		} else {
			((UaVariable) _DateFormat).setValue(value);
		}
	}

	/**
	 * @see TimeType#getDateStringNode()
	 */
	@Override
	@Mandatory
	public UaProperty getDateStringNode() {
		QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "DateString");
		return getProperty(browseName);
	}

	/**
	 * @see TimeType#getDateString()
	 */
	@Override
	@Mandatory
	public String getDateString() {
		UaProperty _DateString = getDateStringNode();
		if (_DateString == null) {
			return null;
		} else {
			Object value = ((UaVariable) _DateString).getValue().getValue()
					.getValue();
			return (String) value;
		}
	}

	/**
	 * @see TimeType#setDateString(String value)
	 */
	@Override
	@Mandatory
	public void setDateString(String value) throws StatusException {
		// Writes the string as given, without checking its content against DateFormat or any other
		// property.
		UaProperty _DateString = getDateStringNode();
		if (_DateString == null) {
			throw new RuntimeException(
					"Setting DateString failed, the Optional node does not exist)");
		} else {
			((UaVariable) _DateString).setValue(value);
		}
	}

	/**
	 * @see TimeType#getDateTimeFormatNode()
	 */
	@Override
	@Mandatory
	public UaProperty getDateTimeFormatNode() {
		QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "DateTimeFormat");
		return getProperty(browseName);
	}

	/**
	 * @see TimeType#getDateTimeFormat()
	 */
	@Override
	@Mandatory
	public String getDateTimeFormat() {
		// DateTimeFormat follows the same lookup, null return and String cast as getDateFormat.
		UaProperty _DateTimeFormat = getDateTimeFormatNode();
		if (_DateTimeFormat == null) {
			return null;
		} else {
			Object value = ((UaVariable) _DateTimeFormat).getValue().getValue()
					.getValue();
			return (String) value;
		}
	}

	/**
	 * @see TimeType#setDateTimeFormat(String value)
	 */
	@Override
	@Mandatory
	public void setDateTimeFormat(String value) throws StatusException {
		UaProperty _DateTimeFormat = getDateTimeFormatNode();
		if (_DateTimeFormat == null) {
			throw new RuntimeException(
					"Setting DateTimeFormat failed, the Optional node does not exist)");
		} else {
			((UaVariable) _DateTimeFormat).setValue(value);
		}
	}

	/**
	 * @see TimeType#getDateTimeStringNode()
	 */
	@Override
	@Mandatory
	public UaProperty getDateTimeStringNode() {
		QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "DateTimeString");
		return getProperty(browseName);
	}

	/**
	 * @see TimeType#getDateTimeString()
	 */
	@Override
	@Mandatory
	public String getDateTimeString() {
		UaProperty _DateTimeString = getDateTimeStringNode();
		if (_DateTimeString == null) {
			return null;
		} else {
			Object value = ((UaVariable) _DateTimeString).getValue().getValue()
					.getValue();
			return (String) value;
		}
	}

	/**
	 * @see TimeType#setDateTimeString(String value)
	 */
	@Override
	@Mandatory
	public void setDateTimeString(String value) throws StatusException {
		UaProperty _DateTimeString = getDateTimeStringNode();
		if (_DateTimeString == null) {
			throw new RuntimeException(
					"Setting DateTimeString failed, the Optional node does not exist)");
		} else {
			((UaVariable) _DateTimeString).setValue(value);
		}
	}

	/**
	 * @see TimeType#getModeNode()
	 */
	@Override
	@Mandatory
	public UaProperty getModeNode() {
		QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "Mode");
		return getProperty(browseName);
	}

	/**
	 * @see TimeType#getMode()
	 */
	@Override
	@Mandatory
	public TimeMode getMode() {
		UaProperty _Mode = getModeNode();
		if (_Mode == null) {
			return null;
		} else {
			// Only the Variant is taken here, not its raw object, because the enumeration needs a
			// conversion rather than a plain cast.
			Variant value = ((UaVariable) _Mode).getValue().getValue();
			// asEnum turns the Variant's stored value into the matching TimeMode constant; OPC UA
			// carries enumeration values as integers, so a direct cast of the raw object would not
			// yield a TimeMode.
			return (TimeMode) value.asEnum(TimeMode.class);
		}
	}

	/**
	 * @see TimeType#setMode(TimeMode value)
	 */
	@Override
	@Mandatory
	public void setMode(TimeMode value) throws StatusException {
		// The TimeMode is handed to setValue unconverted, unlike the getter, which must convert
		// with asEnum.
		UaProperty _Mode = getModeNode();
		if (_Mode == null) {
			throw new RuntimeException(
					"Setting Mode failed, the Optional node does not exist)");
		} else {
			((UaVariable) _Mode).setValue(value);
		}
	}

	/**
	 * @see TimeType#getNtpServersNode()
	 */
	@Override
	@Mandatory
	public UaProperty getNtpServersNode() {
		QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "NtpServers");
		return getProperty(browseName);
	}

	/**
	 * @see TimeType#getNtpServers()
	 */
	@Override
	@Mandatory
	public String[] getNtpServers() {
		UaProperty _NtpServers = getNtpServersNode();
		if (_NtpServers == null) {
			return null;
		} else {
			Object value = ((UaVariable) _NtpServers).getValue().getValue()
					.getValue();
			// The property holds an array, so the raw object is cast to String[]; a scalar String
			// stored there would make the cast throw.
			return (String[]) value;
		}
	}

	/**
	 * @see TimeType#setNtpServers(String[] value)
	 */
	@Override
	@Mandatory
	public void setNtpServers(String[] value) throws StatusException {
		// A null array is passed through to setValue like any other value; this method checks only
		// that the node exists.
		UaProperty _NtpServers = getNtpServersNode();
		if (_NtpServers == null) {
			throw new RuntimeException(
					"Setting NtpServers failed, the Optional node does not exist)");
		} else {
			((UaVariable) _NtpServers).setValue(value);
		}
	}

	/**
	 * @see TimeType#getTimeFormatNode()
	 */
	@Override
	@Mandatory
	public UaProperty getTimeFormatNode() {
		QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "TimeFormat");
		return getProperty(browseName);
	}

	/**
	 * @see TimeType#getTimeFormat()
	 */
	@Override
	@Mandatory
	public String getTimeFormat() {
		UaProperty _TimeFormat = getTimeFormatNode();
		if (_TimeFormat == null) {
			return null;
		} else {
			Object value = ((UaVariable) _TimeFormat).getValue().getValue()
					.getValue();
			return (String) value;
		}
	}

	/**
	 * @see TimeType#setTimeFormat(String value)
	 */
	@Override
	@Mandatory
	public void setTimeFormat(String value) throws StatusException {
		UaProperty _TimeFormat = getTimeFormatNode();
		if (_TimeFormat == null) {
			throw new RuntimeException(
					"Setting TimeFormat failed, the Optional node does not exist)");
		} else {
			((UaVariable) _TimeFormat).setValue(value);
		}
	}

	/**
	 * @see TimeType#getTimeStringNode()
	 */
	@Override
	@Mandatory
	public UaProperty getTimeStringNode() {
		QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "TimeString");
		return getProperty(browseName);
	}

	/**
	 * @see TimeType#getTimeString()
	 */
	@Override
	@Mandatory
	public String getTimeString() {
		// TimeString is read the same way; its value is whatever string the node stores, and no
		// parsing happens here.
		UaProperty _TimeString = getTimeStringNode();
		if (_TimeString == null) {
			return null;
		} else {
			Object value = ((UaVariable) _TimeString).getValue().getValue()
					.getValue();
			return (String) value;
		}
	}

	/**
	 * @see TimeType#setTimeString(String value)
	 */
	@Override
	@Mandatory
	public void setTimeString(String value) throws StatusException {
		UaProperty _TimeString = getTimeStringNode();
		if (_TimeString == null) {
			throw new RuntimeException(
					"Setting TimeString failed, the Optional node does not exist)");
		} else {
			((UaVariable) _TimeString).setValue(value);
		}
	}

	/**
	 * @see TimeType#getZoneNode()
	 */
	@Override
	@Mandatory
	public UaProperty getZoneNode() {
		QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "Zone");
		return getProperty(browseName);
	}

	/**
	 * @see TimeType#getZone()
	 */
	@Override
	@Mandatory
	public String getZone() {
		UaProperty _Zone = getZoneNode();
		if (_Zone == null) {
			return null;
		} else {
			Object value = ((UaVariable) _Zone).getValue().getValue().getValue();
			return (String) value;
		}
	}

	/**
	 * @see TimeType#setZone(String value)
	 */
	@Override
	@Mandatory
	public void setZone(String value) throws StatusException {
		UaProperty _Zone = getZoneNode();
		if (_Zone == null) {
			throw new RuntimeException(
					"Setting Zone failed, the Optional node does not exist)");
		} else {
			((UaVariable) _Zone).setValue(value);
		}
	}

	/**
	 * @see TimeType#getZonesNode()
	 */
	@Override
	@Mandatory
	public UaProperty getZonesNode() {
		QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "Zones");
		return getProperty(browseName);
	}

	/**
	 * @see TimeType#getZones()
	 */
	@Override
	@Mandatory
	public String[] getZones() {
		UaProperty _Zones = getZonesNode();
		if (_Zones == null) {
			return null;
		} else {
			Object value = ((UaVariable) _Zones).getValue().getValue()
					.getValue();
			// Like NtpServers, Zones is array-valued and is cast to String[].
			return (String[]) value;
		}
	}

	/**
	 * @see TimeType#setZones(String[] value)
	 */
	@Override
	@Mandatory
	public void setZones(String[] value) throws StatusException {
		UaProperty _Zones = getZonesNode();
		if (_Zones == null) {
			throw new RuntimeException(
					"Setting Zones failed, the Optional node does not exist)");
		} else {
			((UaVariable) _Zones).setValue(value);
		}
	}

	/**
	 * @see TimeType#getDateTimeNode()
	 */
	@Override
	@Mandatory
	public BaseDataVariableType getDateTimeNode() {
		// DateTime is looked up with getComponent instead of getProperty, matching its declared
		// type as a component data variable.
		QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "DateTime");
		// A null result passes the cast; a component of another node type under this browse name
		// makes it throw ClassCastException.
		return (BaseDataVariableType) getComponent(browseName);
	}

	/**
	 * @see TimeType#getDateTime()
	 */
	@Override
	@Mandatory
	public DateTime getDateTime() {
		BaseDataVariableType _DateTime = getDateTimeNode();
		if (_DateTime == null) {
			return null;
		} else {
			Object value = ((UaVariable) _DateTime).getValue().getValue()
					.getValue();
			// The raw value is the SDK's DateTime built-in type, not a java.time or java.util
			// type.
			return (DateTime) value;
		}
	}

	/**
	 * @see TimeType#setDateTime(DateTime value)
	 */
	@Override
	@Mandatory
	public void setDateTime(DateTime value) throws StatusException {
		// The null check guards only a missing component; the cast in getDateTimeNode may still
		// throw before it if the node has another type.
		BaseDataVariableType _DateTime = getDateTimeNode();
		if (_DateTime == null) {
			throw new RuntimeException(
					"Setting DateTime failed, the Optional node does not exist)");
		} else {
			((UaVariable) _DateTime).setValue(value);
		}
	}

	/**
	 * @see TimeType#getZoneValidNode()
	 */
	@Override
	@Mandatory
	public BaseDataVariableType getZoneValidNode() {
		QualifiedName browseName = getQualifiedName(
				"https://opc.telranix.de/umg801/public", "ZoneValid");
		return (BaseDataVariableType) getComponent(browseName);
	}

	/**
	 * @see TimeType#isZoneValid()
	 */
	@Override
	@Mandatory
	public Boolean isZoneValid() {
		BaseDataVariableType _ZoneValid = getZoneValidNode();
		if (_ZoneValid == null) {
			return null;
		} else {
			Object value = ((UaVariable) _ZoneValid).getValue().getValue()
					.getValue();
			// Returned as the Boolean wrapper, so a missing node or an empty value gives null
			// rather than false; callers that unbox it must check first.
			return (Boolean) value;
		}
	}

	/**
	 * @see TimeType#setZoneValid(Boolean value)
	 */
	@Override
	@Mandatory
	public void setZoneValid(Boolean value) throws StatusException {
		BaseDataVariableType _ZoneValid = getZoneValidNode();
		if (_ZoneValid == null) {
			throw new RuntimeException(
					"Setting ZoneValid failed, the Optional node does not exist)");
		} else {
			((UaVariable) _ZoneValid).setValue(value);
		}
	}
}
