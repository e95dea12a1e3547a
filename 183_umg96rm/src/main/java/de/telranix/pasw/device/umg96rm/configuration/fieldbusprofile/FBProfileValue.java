/*
 * Models one entry of a fieldbus profile: a value type plus three editable elements (byte
 * position, value format and value subtype), each created with the item's property-change support
 * and registered on the base configuration item. The formats and subtypes a value may take are
 * looked up through the value spec helper reached from the main module, and fill-byte markers are
 * limited to the BYTE format. Static helpers build new values, compute the Modbus address and
 * write a semicolon-separated config string that puts "null" in place of each missing part. Copies
 * come either from clone, which clones each element, or from createCopy, which builds a fresh
 * instance and transfers default, initial and current values.
 */
package de.telranix.pasw.device.umg96rm.configuration.fieldbusprofile;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.FieldBusValueFormat;
import de.telranix.pasw.device.core.config.ext.api.configuration.fieldbusprofiles.IFieldBusProfileDetailedValue2;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.modules.IModuleHelper;
import de.telranix.pasw.device.umg96rm.modules.IValueSpecHelper;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class FBProfileValue extends AbstractConfigurationItem implements IFieldBusProfileDetailedValue2, Cloneable {

	/**
	 * Module from which the value spec helper is resolved; when it is null, getValueSpecHelper
	 * yields null.
	 */
	private final Modules m_MainModule;
	private Element<Integer> m_BytePosition;
	private Element<FieldBusValueFormat> m_ValueFormat;
	private Element<ValueSubType> m_ValueSubType;
	private ValueType m_ValueType;
	/**
	 * Placeholder that getConfigString writes for each missing part of the config string.
	 */
	private static final String SAVESTRING_EMPTYITEM = "null";

	public FBProfileValue(ValueType valuetype, Modules mainModule) {
		super();
		m_MainModule = mainModule;
		m_ValueType = valuetype;
		// Each element is registered through putElement before its default is set; the defaults
		// are byte position 1, FLOAT format and MEASVALUE subtype.
		m_BytePosition = new Element<>("FIELDBUSPROFILEVALUE_BYTEPOS", getPropertyChangeSupport());
		putElement(m_BytePosition);
		m_BytePosition.setDefaultValue(Integer.valueOf(1));
		m_ValueFormat = new Element<>("FIELDBUSPROFILEVALUE_VALUEFORMAT", getPropertyChangeSupport());
		putElement(m_ValueFormat);
		m_ValueFormat.setDefaultValue(FieldBusValueFormat.FLOAT);
		m_ValueSubType = new Element<>("FIELDBUSPROFILEVALUE_VALUESUBTYPE", getPropertyChangeSupport());
		putElement(m_ValueSubType);
		m_ValueSubType.setDefaultValue(ValueSubType.MEASVALUE);
	}

	public String getDisplayName() {
		return Bundle.Device_FieldbusProfile();
	}

	public ValueType getValueType() {
		return m_ValueType;
	}

	@Override
	public boolean validate() {
		// Always accepts; none of the element values are checked.
		return true;
	}

	@Override
	public int getByteLength() {
		// Byte count of the currently selected format; the element itself is assigned in the
		// constructor, so only a null selected format falls through to 0.
		return Optional//
				.of(getValueFormat())//
				.map(Element::getValue)//
				.map(FieldBusValueFormat::getByteLength)//
				.orElse(0)//
		;
	}

	public Set<FieldBusValueFormat> getValueFormats() {
		// Fill-byte markers get BYTE as their only format; every other type gets the formats the
		// spec helper allows for the current subtype, wrapped as a read-only view.
		return FieldBusProfileValueHelper.isMarkerFillByte(m_ValueType)//
				? Collections.singleton(FieldBusValueFormat.BYTE)//
				: Collections.unmodifiableSet(getValueFormatsIntern());
	}

	private Set<FieldBusValueFormat> getValueFormatsIntern() {
		// LinkedHashSet keeps the helper's order and drops duplicates when several device formats
		// convert to the same fieldbus format.
		Set<FieldBusValueFormat> result = new LinkedHashSet<>();
		Set<ValueFormat> vformats = getValueSpecHelper().getValueFormats(m_ValueType, m_ValueSubType.getValue());
		for (ValueFormat vformat : vformats) {
			FieldBusValueFormat fbformat = ValueTools.convertValueFormat(vformat);
			result.add(fbformat);
		}
		return result;
	}

	@Override
	public FBProfileValue clone() throws CloneNotSupportedException {
		// super.clone copies fields shallowly, so each element field is replaced by its clone and
		// the copy gets its own Element objects; m_MainModule stays the same reference.
		FBProfileValue result = (FBProfileValue) super.clone();
		result.m_ValueType = m_ValueType;
		result.m_ValueSubType = m_ValueSubType.clone();
		result.m_BytePosition = m_BytePosition.clone();
		result.m_ValueFormat = m_ValueFormat.clone();
		return result;
	}

	@Override
	public int hashCode() {
		return Objects.hash(m_BytePosition, m_ValueFormat, m_ValueSubType, m_ValueType);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		} else if (obj == null) {
			return false;
		} else if (getClass() != obj.getClass()) {
			return false;
		}
		FBProfileValue otherValue = (FBProfileValue) obj;
		// Two values are equal when the value type matches and the current values of format,
		// subtype and byte position match; defaults and initial values are ignored, and the exact
		// class must match.
		boolean result = true;
		result &= Objects.equals(getValueType(), otherValue.getValueType());
		result &= Objects.equals(getValueFormat().getValue(), otherValue.getValueFormat().getValue());
		result &= Objects.equals(getValueSubType().getValue(), otherValue.getValueSubType().getValue());
		result &= Objects.equals(getBytePosition().getValue(), otherValue.getBytePosition().getValue());
		return result;
	}

	@Override
	public Element<Integer> getBytePosition() {
		return m_BytePosition;
	}

	public Element<FieldBusValueFormat> getValueFormat() {
		return m_ValueFormat;
	}

	public static FieldBusValueFormat getDefaultValueFormat(ValueType vType, ValueSubType vSubType, Modules mainModule) {
		// Stays null when the type is null or the helper offers no default; otherwise the device
		// format is converted to its fieldbus counterpart.
		FieldBusValueFormat result = null;
		if (vType != null) {
			ValueFormat vFormat = //
					getValueSpecHelper(mainModule).getDefaultValueFormat(vType, vSubType);
			if (vFormat != null) {
				result = ValueTools.convertValueFormat(vFormat);
			}
		}
		return result;
	}

	/**
	 * Liefert ein Set mit allen möglichen ValueSubTypes des ValueType dieses Values.
	 * 
	 * @return Set
	 */
	public Set<ValueSubType> getValueSubTypes() {
		Set<ValueSubType> result;
		// A null value type gives an empty immutable set.
		if (m_ValueType == null) {
			result = Collections.emptySet();
		} else {
			// Set mit Rohdaten
			Set<ValueSubType> valuesubtypes = getValueSpecHelper().getValueSubTypes(m_ValueType);
			// für das eigentlich Ergebnis sind nur wenige Eintraege noetig
			result = new LinkedHashSet<>(5);
			// die ValueSubTypes fuer den FieldBusProfile-ValueSubTypes-Einstellungen
			if (valuesubtypes.contains(ValueSubType.ACTMEASVALUE) || valuesubtypes.contains(ValueSubType.MEASVALUE)) {
				result.add(ValueSubType.MEASVALUE);
			}
			if (valuesubtypes.contains(ValueSubType.AVGVALUE)) {
				result.add(ValueSubType.AVGVALUE);
			}
			if (valuesubtypes.contains(ValueSubType.MINVALUE)) {
				result.add(ValueSubType.MINVALUE);
			}
			if (valuesubtypes.contains(ValueSubType.MAXVALUE)) {
				result.add(ValueSubType.MAXVALUE);
			}
			if (valuesubtypes.contains(ValueSubType.MAXAVGVALUE)) {
				result.add(ValueSubType.MAXAVGVALUE);
			}
		}
		return result;
	}

	public Element<ValueSubType> getValueSubType() {
		return m_ValueSubType;
	}

	/**
	 * Liefert einen String in der Form "<ValueType (ValueSubType)>" mit Null-Pruefung der Objekte
	 * 
	 * @return String
	 */
	public String getContentString() {
		String result = ""; //$NON-NLS-1$
		// Fill-byte markers display as "<>" instead of their type.
		String valueTypeString = FieldBusProfileValueHelper.isMarkerFillByte(m_ValueType)//
				? "<>" //$NON-NLS-1$
				: String.valueOf(m_ValueType);
		// The subtype is shown in parentheses only when it is set and differs from MEASVALUE, e.g.
		// "<type> (AVGVALUE)"; with MEASVALUE or no subtype only the type is shown, and a null
		// type gives an empty string.
		if (m_ValueType != null && m_ValueSubType != null && m_ValueSubType.getValue() != null
				&& !ValueSubType.MEASVALUE.equals(m_ValueSubType.getValue())) {
			result = String.format("%s (%s)", //$NON-NLS-1$
					valueTypeString, m_ValueSubType.getValue().toString());
		} else if (m_ValueType != null) {
			result = valueTypeString;
		}
		return result;
	}

	@Override
	public String toString() {
		return getContentString();
	}

	/**
	 * Erzeugt ein neues FieldBusProfileValue mit den uebergebenen Daten
	 * 
	 * @param vtype      <code>ValueType</code>
	 * @param vsubtype   <code>ValueSubType</code>
	 * @param fbformat   <code>FieldBusValueFormat</code>
	 * @param deviceType <code>Modules</code>
	 * 
	 * @return <code>FBProfileValue</code>, <code>null</code> bei Fehler
	 */
	public static FBProfileValue createNewValue(ValueType vtype, ValueSubType vsubtype, FieldBusValueFormat fbformat,
			Modules deviceType) {
		FBProfileValue value = null;
		// Returns null unless type, subtype and format are all given. The subtype becomes default,
		// initial and current value, while the format only receives an initial value, so its
		// default stays FLOAT.
		if (vtype != null && fbformat != null && vsubtype != null) {
			value = new FBProfileValue(vtype, deviceType);
			value.getValueSubType().setDefaultValue(vsubtype);
			value.getValueSubType().setInitialValue(vsubtype);
			value.getValueSubType().setValue(vsubtype);
			value.getValueFormat().setInitialValue(fbformat);
		}
		return value;
	}

	@Override
	public IFieldBusProfileDetailedValue2 createCopy() {
		// Unlike clone, this builds a fresh instance whose elements belong to the new item's
		// property-change support, then transfers default, initial and current value of each
		// element in that order.
		FBProfileValue result = new FBProfileValue(m_ValueType, m_MainModule);
		result.m_BytePosition.setDefaultValue(m_BytePosition.getDefaultValue());
		result.m_BytePosition.setInitialValue(m_BytePosition.getInitialValue());
		result.m_BytePosition.setValue(m_BytePosition.getValue());
		result.m_ValueSubType.setDefaultValue(m_ValueSubType.getDefaultValue());
		result.m_ValueSubType.setInitialValue(m_ValueSubType.getInitialValue());
		result.m_ValueSubType.setValue(m_ValueSubType.getValue());
		result.m_ValueFormat.setDefaultValue(m_ValueFormat.getDefaultValue());
		result.m_ValueFormat.setInitialValue(m_ValueFormat.getInitialValue());
		result.m_ValueFormat.setValue(m_ValueFormat.getValue());
		return result;
	}

	/**
	 * Liefert die Modbus-Adresse für IFieldBusProfileDetailedValue2.
	 * 
	 * @param ifbvalue <code>IFieldBusProfileDetailedValue2</code>
	 * @param module   <code>Modules</code>
	 * 
	 * @return <code>int</code>
	 */
	public static int getModbusAddress(IFieldBusProfileDetailedValue2 ifbvalue, Modules module) {
		Optional<Integer> modbusaddress;
		// Only FBProfileValue instances are resolved; null, any other implementation, or an
		// address the helper cannot determine all give 0.
		if (ifbvalue instanceof FBProfileValue fbvalue) {
			ValueType vType = fbvalue.getValueType();
			modbusaddress = FieldBusProfileValueHelper.getModbusAddress(ifbvalue, vType, getValueSpecHelper(module));
		} else {
			modbusaddress = Optional.empty();
		}
		return modbusaddress.orElse(0).intValue();
	}

	/**
	 * Liefert einen namentlichen String mit den im uebergebenen IFieldBusProfileDetailedValue2 enthaltenen ValueType, ValueSubType und ValueFormat.
	 * 
	 * @param ifbvalue <code>IFieldBusProfileDetailedValue2</code>
	 * 
	 * @return <code>String</code>
	 */
	public static String getConfigString(IFieldBusProfileDetailedValue2 ifbvalue) {
		String result = null;
		// Non-FBProfileValue input, including null, returns null.
		if (ifbvalue instanceof FBProfileValue) {
			StringBuilder sbuild = new StringBuilder();
			FBProfileValue fbvalue = (FBProfileValue) ifbvalue;
			ValueType vType = fbvalue.getValueType();
			ValueSubType vsubtype = fbvalue.getValueSubType().getValue();
			FieldBusValueFormat fbformat = fbvalue.getValueFormat().getValue();
			// ValueClassType
			sbuild.append(Optional //
					.ofNullable(vType)//
					.map(ValueType::getValue)//
					.map(Values::name)//
					.orElse(FBProfileValue.getSaveStringEmptyItem()));
			sbuild.append(';');
			// ValueType
			sbuild.append(Optional//
					.ofNullable(vType)//
					.map(ValueType::getType)//
					.map(Types::name)//
					.orElse(FBProfileValue.getSaveStringEmptyItem()));
			sbuild.append(';');
			// ValueSubType
			sbuild.append(Optional//
					.ofNullable(vsubtype)//
					.map(ValueSubType::name)//
					.orElse(FBProfileValue.getSaveStringEmptyItem()));
			sbuild.append(';');
			// ValueFormat
			sbuild.append(Optional//
					.ofNullable(fbformat)//
					.map(FieldBusValueFormat::name)//
					.orElse(FBProfileValue.getSaveStringEmptyItem()));

			result = sbuild.toString();
		}

		return result;
	}

	public void loadConfig(IConfigReader reader, List<Message> errList) {
	}

	public void saveConfig(IConfigWriter writer) {
	}

	private IValueSpecHelper getValueSpecHelper() {
		return getValueSpecHelper(m_MainModule);
	}

	private static IValueSpecHelper getValueSpecHelper(Modules module) {
		// A null module or a module without a helper yields null rather than throwing.
		return Optional//
				.ofNullable(module)//
				.map(Modules::getModuleHelper)//
				.map(IModuleHelper::getValueSpecHelper)//
				.orElse(null)//
		;
	}

	public static String getSaveStringEmptyItem() {
		return SAVESTRING_EMPTYITEM;
	}

}
