package de.telranix.pasw.device;

import com.google.common.collect.Ordering;

import de.telranix.pasw.device.types.subtypes.DigitalInTypes;

import java.io.Serializable;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Defines a value type that can occur on a device
 *
 */
public class ValueType
{
	/**
	 * UserDefined and GlobalValue take their unit and name from these fields. All other Values
	 * ignore them.
	 */
	private String m_Unit = "";
	private String m_ValueName = "";
	private static final String FORMAT_VALUETYPE = "%s %d";
	/**
	 * Holds one shared instance per Values/Types pair and is filled lazily by valueOf. UserDefined
	 * and GlobalValue are never stored here.
	 */
	private static final Map<Values, Map<Types, ValueType>> VALUES_MAP = new EnumMap<>(Values.class);
	/**
	 * Types occupy the low 12 bits of a register number and Values the bits above. Keep this in
	 * step with TYPE_MASK.
	 */
	private static final int SHIFT_VALUE = 12;
	private static final Values[] VALUES = Values.values();
	private static final Types[] TYPES = Types.values();
	private static final int TYPE_MASK;
	static {
		// Starting at 1 and doing eleven shift-and-increment steps gives twelve one bits, 0xFFF =
		// 4095, matching SHIFT_VALUE.
		int mask = 1;

		for (int i=0;i<11;i++){
			mask <<= 1;
			mask++;
		}
		TYPE_MASK=mask;
	}
	private final Values m_Value;
	private final Types m_Type;

	private ValueType(final Values value, final Types type) {
		m_Value = value;
		m_Type = type;
	}

	/**
	 * Returns the raw value (currently, total, today, etc...)
	 *
	 * @return the raw value.
	 * @see <code>Values</code>
	 */
	public Values getValue() {
		return m_Value;
	}

	/**
	 * Returns the high level type <code>(if known)</code>
	 *
	 * @return the type.
	 */
	public Types getType() {
		return m_Type;
	}

	/**
	 * Returns the register number describing the ValueType <code>Value</code> and
	 * <code>Type</code>.
	 *
	 * @return the register number.
	 * @see {@link #valueOf(int)}
	 */
	public int getRegisterNumber() {
		// Both parts are enum ordinals, so reordering or inserting constants changes every
		// register number. Example: Values ordinal 2 and Types ordinal 5 give 2 * 4096 + 5 = 8197.
		// A Types ordinal of 4096 or more would spill into the Values bits.
		return (m_Value.ordinal() << SHIFT_VALUE) + m_Type.ordinal();
	}

	/**
	 * Returns the unit of the value of the {@link ValueType}
	 *
	 * @return the unit of the {@link ValueType}.
	 */
	public String getUnit() {
		String result = m_Value.getUnit();
		// Only the special values use the unit from setUnit. Others take it from their Values
		// constant.
		if (Values.UserDefined.equals(m_Value)
		      || Values.GlobalValue.equals(m_Value)) {
			result = m_Unit;
		}
		return result;
	}

	/**
	 * Sets the unit of the value.
	 *
	 * @param unit
	 *            the unit which should be set.
	 */
	public void setUnit(final String unit) {
		m_Unit = unit;
	}

	/**
	 * Returns the best name of the {@link ValueType}. For {@link Values} with the
	 * value {@link Values#UserDefined} | {@link Values#GlobalValue} the given
	 * value name will be returned. Otherwise the result of
	 * {@link #toString()}
	 *
	 * @return the best name of the {@link ValueType}.
	 */
	public String getName() {
		String result = toString();
		if (Values.UserDefined.equals(m_Value)
		      || Values.GlobalValue.equals(m_Value)) {
			result = m_ValueName;
		}
		return result;
	}

	/**
	 * Sets name of the value.
	 *
	 * @param name
	 *            the name which should be set.
	 */
	public void setName(final String name) {
		m_ValueName = name;
	}

	/**
	 * * Returns the short name (used on many GUI-Parts)
	 *
	 * @return The short name.
	 */
	public String getShortName() {
		String result = toString();
		// TODO provide an short name for User Defined!
		if (Values.UserDefined.equals(m_Value)
		      || Values.GlobalValue.equals(m_Value)) {
			result = m_ValueName;
		}
		return result;
	}

	/**
	 * This is the factory method to retrieve a given combination of {@link Values}
	 * / {@link Types} from the Map. If this combination does not exist, it will be
	 * created and placed into the map. That way there is only one instance of a
	 * combination.<br>
	 * <br>
	 * (!) {@link Values#UserDefined} and {@link Values#GlobalValue} are not kept
	 * in the map; a new instance is created on every call.
	 *
	 * @param value
	 *            the {@link Values} enum to retrieve
	 * @param type
	 *            the high level {@link Types} enum to retrieve
	 * @return the {@link ValueType} which was specified.
	 */
	public static ValueType valueOf(final Values value, final Types type) {
		ValueType result = null;
		// These carry a mutable name and unit, so each call gets its own instance. A cached one
		// would share setName/setUnit across all callers.
		if(Values.UserDefined.equals(value) || Values.GlobalValue.equals(value)) {
			result = new ValueType(value, type);
		} else {
			Map<Types, ValueType> typesMap = VALUES_MAP.get(value);
			if(typesMap == null) { //a missing value
				final Map<Types, ValueType> map = addValue(value);
				result = addType(map, value, type);
			} else { //a missing type
				result = typesMap.get(type);
				if(result == null) {
					result = addType(typesMap, value, type);
				}
			}
		}
		return result;
	}

	/**
	 * Returns a {@link ValueType} with the corresponding <code>Value</code> and
	 * <code>Type</code>that is defined by an int.
	 *
	 * @param registerNr
	 *            the register number with the following coding:<br>
	 *            [bits 12 and above]: {@link Values}<br>
	 *            [bits 0 to 11]: {@link Types}<br>
	 * @return the corresponding {@link ValueType}
	 * @see {@link #getRegisterNumber()}
	 */
	public static ValueType valueOf(final int registerNr) {
		// The unsigned shift keeps the Values index non-negative even for a negative register
		// number. An index outside the enum falls back to Unknown, and a type index outside it
		// falls back to Overall.
		final int type = registerNr & TYPE_MASK;
		final int value = registerNr >>> SHIFT_VALUE;
		Values valueV = Values.Unknown;
		if ((value >= 0) && (value < VALUES.length)) {
			valueV = VALUES[value];
		}
		Types typeT = Types.Overall;
		if ((type >= 0) && (type < TYPES.length)) {
			typeT = TYPES[type];
		}
		return valueOf(valueV, typeT);
	}

	private static Map<Types, ValueType> addValue (Values value){
		final Map<Types, ValueType> result = new HashMap<>();
		VALUES_MAP.put(value,result);
		return result;
	}
	private static ValueType addType (final Map<Types, ValueType> map, final Values value, final  Types type){
		final ValueType result = new ValueType(value, type);
		map.put(type,result);
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		// Named special types hash by name and all others by register number. This mirrors the two
		// branches of equals.
		final boolean isSpecial = Values.GlobalValue.equals(getValue()) || Values.UserDefined.equals(getValue());
		final boolean hasAName = m_ValueName != null;
		return isSpecial && hasAName ? m_ValueName.hashCode() : getRegisterNumber();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(final Object obj) {
		if(obj == null) {
			return false;
		}
		if(getClass() != obj.getClass()) {
			return false;
		}
		final ValueType other = (ValueType) obj;
		// The name branch applies only when both objects are special. With a name present it
		// compares getName(); otherwise it compares register numbers, so unnamed specials with
		// equal value and type are equal.
		final boolean isSpecial = (Values.GlobalValue.equals(getValue()) || Values.UserDefined.equals(getValue()))
		      && (Values.GlobalValue.equals(other.getValue()) || Values.UserDefined.equals(other.getValue()));
		final boolean oneHasAName = getName() != null || other.getName() != null;
		if(isSpecial && oneHasAName) {
			return Objects.equals(getName(), other.getName());
		} else {
			return getRegisterNumber() == other.getRegisterNumber();
		}
	}

	/**
	 * Returns the name of this value type. If the {@link ValueType} represents a
	 * {@link Values#UserDefined} | {@link Values#GlobalValue}, the user defined
	 * name will be returned.<br/>
	 * Of course, the {@link Types#toString()} will be shortened!:-)
	 *
	 * @return the name.
	 */
	@Override
	public String toString() {
		String result;
		if (Values.UserDefined.equals(m_Value)
		      || Values.GlobalValue.equals(m_Value)) {
			result = m_ValueName;
		} else if (Values.DataArray.equals(m_Value)) {
			//for DataArray only: return type as number
			result = String.format(FORMAT_VALUETYPE, getValue().getTranslation(),
			      getType().ordinal()-Types.DataArray01.ordinal()+1);
		} else if (Values.getBinInputValues().contains(m_Value) &&
			     DigitalInTypes.getTypesDigitalIn().contains(getType())) {
			//shortform for digital inputs
			result = String.format(FORMAT_VALUETYPE, getValue().getTranslation(),
			        DigitalInTypes.convertType2DigitalInputNr(getType()));
		} else if (Values.BinOutput_State.equals(m_Value) &&
			      getType().ordinal() >= Types.DigitalOut1.ordinal() &&
			      getType().ordinal() <= Types.DigitalOut8.ordinal())
		{
			// DigitalOut1 through DigitalOut8 get the suffixes 1 to 8. Other types fall through to
			// the generic format.
			result = String.format(FORMAT_VALUETYPE, getValue().getTranslation(),
			      getType().ordinal()-Types.DigitalOut1.ordinal()+1);
		} else if (Values.Remote.equals(getValue())) {
			// Remote shows only the type's short translation, without the value text.
			result = getType().getTranslationShort();
		} else {
			result = String.format("%s %s", getValue().getTranslation(),
			      getType().getTranslationShort());
		}
		return result;
	}

	/**
	 * Returns the short name of this value type. If the {@link ValueType} represents a
	 * {@link Values#UserDefined} | {@link Values#GlobalValue}, the user defined
	 * name will be returned.
	 *
	 * @return the name.
	 */
	public String getTypeName() {
		String result;
		if (Values.UserDefined.equals(m_Value)
			 || Values.GlobalValue.equals(m_Value)) {
			result = m_ValueName;
		} else {
			result = getType().getTranslationShort();
		}
		return result;
	}

	public String getValueName() {
		String result;
		if (Values.UserDefined.equals(m_Value)
			 || Values.GlobalValue.equals(m_Value)) {
			result = m_ValueName;
		} else {
			result = getValue().getTranslation();
		}
		return result;
	}

	/**
	 * Compares two {@link ValueType} objects to each other by name.
	 */
	public static class NameComparator implements Comparator<ValueType>, Serializable
	{
		private static final long serialVersionUID = 1L;

		@Override
		public int compare(final ValueType vt1, final ValueType vt2) {
			// Two null names compare equal. A single null name reaches natural ordering, which
			// throws NullPointerException.
			return Objects.compare(vt1.getName(), vt2.getName(), Ordering.natural());
		}
	}

	/**
	 * Compares two {@link ValueType} objects to each other by register number.
	 */
	public static class RegisterNumberComparator implements Comparator<ValueType>, Serializable
	{
		private static final long serialVersionUID = 1L;

		@Override
		public int compare(final ValueType vt1, final ValueType vt2) {
			// This orders by Values ordinal first and Types ordinal second, since that is how
			// register numbers are built.
			return vt1.getRegisterNumber() - vt2.getRegisterNumber();
		}
	}
}
