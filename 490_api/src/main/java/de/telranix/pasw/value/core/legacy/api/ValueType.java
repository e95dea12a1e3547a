package de.telranix.pasw.value.core.legacy.api;

import de.telranix.pasw.value.core.legacy.api.subtypes.DigitalInTypes;

import java.io.Serializable;
import java.util.Collection;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

/**
 * This is the value type class, which collates {@link Values} and {@link Types}. To prevent mismatches, instances can
 * only be created via constructors in this class. {@link Values} have a 1:1 mapping to value instances, types have not.
 * Because of that a cache for instances which are yet created exists.
 *
 */
public class ValueType {

    private static final String FORMAT_VALUETYPE = "%s %d";
    private static final Map<Values, Map<Types, ValueType>> VALUES_MAP = new EnumMap<>(Values.class);
    /**
     * Register numbers keep the type ordinal in the low twelve bits and the value ordinal above
     * them. Types must therefore stay below 4096 constants, or register numbers of different value
     * types collide.
     */
    private static final int SHIFT_VALUE = 12;
    private static final Values[] VALUES = Values.values();
    private static final Types[] TYPES = Types.values();
    private static final int TYPE_MASK;
    /**
     * Each instance owns its lookup. Cached instances are shared by every caller of valueOf, so
     * content added to one is seen by all holders of that value and type.
     */
    private InstanceContent m_IC = new InstanceContent();
    private Lookup m_Lkp = new AbstractLookup(m_IC);

    private String m_Unit = "";
    private String m_ValueName = "";

    static {
        // Builds the twelve-bit type mask: start at 1, then shift and add one eleven times, giving
        // 4095 (0xFFF).
        int mask = 1;
        for (int i = 0; i < SHIFT_VALUE - 1; i++) {
            mask = mask << 1;
            mask++;
        }
        TYPE_MASK = mask;
    }
    private final Values m_Value;
    private final Types m_Type;
    /**
     * Shared by all instances, so the missing-name warning in hashCode is logged only once per
     * run.
     */
    private static final AtomicBoolean g_alreadyLogged = new AtomicBoolean();

    private ValueType(final Values value, final Types type) {
        m_Value = value;
        m_Type = type;
    }

    /**
     * Adds the given instances of type Class<T> to the Lookup, after removing any instances of type Class<T>
     * remaining in the Lookup.
     *
     * @param type the type of the instances to replace
     * @param newInstances the instances to add
     */
    public synchronized <T> void replaceContent(Class<T> type, @SuppressWarnings("unchecked") T... newInstances) {
        // we should always have only one Instance
        for (T oldOne : m_Lkp.lookupAll(type)) {
            // An existing instance of the type trips the assertion. With assertions off, it is
            // removed so that only the new instances remain.
            assert false : "This method was called more than once.";
            m_IC.remove(oldOne);
        }
        for (T newInst : newInstances) {
            m_IC.add(newInst);
        }

    }

    /**
     * returns a Lookup, Lookup.instanceOf(Class<T>) will give you the instances which are associated to this {@link ValueType}
     *
     * @return the one and only Lookup.
     */
    public Lookup getLookup() {
        return m_Lkp;
    }

    /**
     * Returns Value enum of the type
     *
     * @return value of the type
     */
    public Values getValue() {
        return m_Value;
    }

    /**
     * Returns type enum of the type
     *
     * @return type of the type
     */
    public Types getType() {
        return m_Type;
    }

    /**
     * Returns the unique register number
     *
     * @return register
     */
    public int getRegisterNumber() {
        // Example: value ordinal 3 and type ordinal 5 give 3 * 4096 + 5 = 12293.
        return (m_Value.ordinal() << SHIFT_VALUE) + m_Type.ordinal();
    }

    /**
     * Returns unit of value type (only available for custom statistic values)
     *
     * @return unit string
     * @deprecated Remove without replacement
     */
    @Deprecated
    public String getUnit() {
        // Only UserDefined and GlobalValue use the unit set here; all others report the unit of
        // their Values constant.
        return Values.isUserDefinedOrGlobalValue(m_Value) ? m_Unit : m_Value.getUnit();
    }

    /**
     * Sets unit of value type (only used for custom statistic values)
     *
     * @param unit unit string
     */
    public void setUnit(String unit) {
        m_Unit = unit;
    }

    /**
     * Returns name of value type (only available for custom statistic values)
     *
     * @return name string
     * @deprecated Remove without replacement (is toString())
     */
    @Deprecated
    public String getName() {
        return Values.isUserDefinedOrGlobalValue(m_Value) ? m_ValueName : toString();
    }

    public void setName(String name) {
        m_ValueName = name;
    }

    @Deprecated
    public String getShortName() {
        String result = toString();
        if (Values.UserDefined.equals(m_Value) || Values.GlobalValue.equals(m_Value)) {
            result = m_ValueName;
        }
        return result;
    }

    public static ValueType valueOf(Values value, Types type) {
        ValueType result = null;
        // UserDefined and GlobalValue instances carry their own name, unit and lookup content, so
        // they are never cached and each call returns a fresh instance. All other pairs return one
        // shared instance per value and type.
        if (Values.isUserDefinedOrGlobalValue(value)) {
            result = new ValueType(value, type);
        } else {            
                Map<Types, ValueType> typesMap = VALUES_MAP.get(value); // check if we have this value already in the cache
                if (typesMap == null) { // we dont
                    typesMap = addValue(value); // we create
                    result = addType(typesMap, value, type);
                } else {
                    result = typesMap.get(type);
                    if (result == null) { // not cached yet, so we create
                        result = addType(typesMap, value, type);
                    }
                }
            }
        return result;
    }

    /**
     * Gives you a non caching ValueType instance.
     * @param value
     * @param type
     * @return 
     */
    public static ValueType valueOfNonCaching(Values value, Types type) {
        return new ValueType(value, type);
    }

    public static <T> ValueType valueOfWithContentReplace(ValueType valueType, Class<T> clazz, Optional<T> content) {
        // Always a new, uncached instance. Name and unit are copied only for UserDefined and
        // GlobalValue. The source's lookup content is not carried over, so the new lookup stays
        // empty when content is absent.
        ValueType newValueType = new ValueType(valueType.getValue(), valueType.getType());
        if (Values.isUserDefinedOrGlobalValue(valueType.getValue())) {
            newValueType.setName(valueType.m_ValueName);
            newValueType.setUnit(valueType.m_Unit);
        }
        content.ifPresent(c -> newValueType.replaceContent(clazz, c));
        return newValueType;
    }

    /**
     * Returns a value type instance for the given register number
     *
     * @param registerNr
     * @return the corresponding ValueType instance
     */
    public static ValueType valueOf(int registerNr) {
        // Inverse of getRegisterNumber: 12293 gives type 5 and value 3. The unsigned shift keeps a
        // negative register number from giving a negative index; such a number falls back to
        // Unknown instead.
        int type = registerNr & TYPE_MASK;
        int value = registerNr >>> SHIFT_VALUE;
        Values valueV = Values.Unknown; // default value, if no correct value was found
        if (value >= 0 && value < VALUES.length) {
            valueV = VALUES[value];
        }
        // Out-of-range type ordinals map to Overall rather than failing.
        Types typeT = Types.Overall; // default value, if no correct value was
        // found
        if (type >= 0 && type < TYPES.length) {
            typeT = TYPES[type];
        }
        return valueOf(valueV, typeT);
    }

    private static Map<Types, ValueType> addValue(final Values value) {
        Map<Types, ValueType> result = new EnumMap<>(Types.class);
        VALUES_MAP.put(value, result);
        return result;
    }

    private static ValueType addType(Map<Types, ValueType> map, final Values value, final Types type) {
        ValueType result = new ValueType(value, type);
        map.put(type, result);
        return result;
    }

    @Override
    public int hashCode() {
        boolean isSpecial = Values.isUserDefinedOrGlobalValue(this.getValue());
        boolean hasAName = m_ValueName != null;
        if (isSpecial) {
            if (m_ValueName == null || m_ValueName.length() <= 0) {
                if (g_alreadyLogged.compareAndSet(false, true)) {
                    Logger.getLogger(ValueType.class.getName()).log(Level.WARNING, "Value Type Global must have a valid name" + toString());
                }
            }
        }
        // UserDefined and GlobalValue hash by name, because equals compares them by name. All
        // others hash by register number.
        return isSpecial && hasAName ? m_ValueName.hashCode() : this.getRegisterNumber();
    }

    private boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ValueType other = (ValueType) obj;
        // user defined and global values are compared by their lookup content and name,
        // all others by register number
        boolean isSpecial = Values.isUserDefinedOrGlobalValue(other.getValue());
        if (isSpecial) {
            boolean bothHaveAValidName = isNullOrEmpty(getName()) == false && isNullOrEmpty(other.getName()) == false;
            HashSet<Object> hashSet = new HashSet<>(getLookup().lookupAll(Object.class));
            HashSet<Object> hashSetOther = new HashSet<>(other.getLookup().lookupAll(Object.class));
            // When each side holds exactly one distinct lookup object, both that object and the
            // name must match. Otherwise non-empty names on both sides decide, and only without
            // them does the register number.
            if ((hashSet.size() == 1) && (hashSetOther.size() == 1)) {
                // compare devices and name
                boolean devIsEqual = Objects.equals(hashSet, hashSetOther);
                boolean deviceDependenNameIsEqual = Objects.equals(getName(), other.getName());
                return devIsEqual && deviceDependenNameIsEqual;

            } else if (bothHaveAValidName) {
                return Objects.equals(getName(), other.getName());
            } else {
                return getRegisterNumber() == other.getRegisterNumber();
            }
        } else {
            return getRegisterNumber() == other.getRegisterNumber();
        }
    }

    /**
     * Returns a standard short name string for the value type. Returned value depends on a selected locale
     *
     * @return truncated name
     * @deprecated use {@link #getName()} - don't use toString() method
     */
    @Override
    @Deprecated
    public String toString() {
        String result;
        if (Values.UserDefined.equals(m_Value) || Values.GlobalValue.equals(m_Value)) {
            Collection<? extends Object> lookupAll = m_Lkp.lookupAll(Object.class);
            if (lookupAll.isEmpty()) {
                result = m_ValueName;
            } else {
                // Lookup content is appended after "@@", for example name@@a,b. Two instances with
                // the same name but different content therefore give different strings.
                result = m_ValueName + "@@"+lookupAll.stream().map(o -> o.toString()).collect(Collectors.joining(","));
            }
        } else if (Values.DataArray.equals(m_Value)) {
            // DataArray types are numbered from DataArray01, which prints as 1.
            int typeNumber = getType().ordinal() - Types.DataArray01.ordinal() + 1;
            result = String.format(FORMAT_VALUETYPE, getValue().getTranslation(),
                    typeNumber);
        } else if (Values.getBinInputValues().contains(m_Value)
                && DigitalInTypes.getTypesDigitalIn().contains(getType())) {
            int numberDI = DigitalInTypes.convertType2DigitalInputNr(getType());
            result = String.format(FORMAT_VALUETYPE,
                    getValue().getTranslation(), numberDI);
        } else if (Values.BinOutput_State.equals(m_Value)) {
            // Only DigitalOut1 to DigitalOut8 get a number; other types use their short
            // translation.
            if (getType().ordinal() >= Types.DigitalOut1.ordinal() &&
                    getType().ordinal() <= Types.DigitalOut8.ordinal()) {
                int typeNumber = getType().ordinal() - Types.DigitalOut1.ordinal() + 1;
                result = String.format(FORMAT_VALUETYPE, getValue().getTranslation(),
                        typeNumber);
            } else {
                result = String.format("%s %s", getValue().getTranslation(), getType().getTranslationShort());
            }
        } else if (Values.Remote.equals(getValue())) {
            result = getType().getTranslationShort();
        } else {
            result = String.format("%s %s", getValue().getTranslation(), getType().getTranslationShort());
        }
        return result;
    }

    /**
     *
     * @deprecated use {@link #getName()} - don't use toString() method
     */
    @Deprecated
    public String getTypeName() {
        if (Values.UserDefined.equals(m_Value) || Values.GlobalValue.equals(m_Value)) {
            return m_ValueName;
        }
        return getType().getTranslationShort();
    }

    /**
     *
     * @deprecated use {@link #getName()} - don't use toString() method
     */
    @Deprecated
    public String getValueName() {
        if (Values.UserDefined.equals(m_Value) || Values.GlobalValue.equals(m_Value)) {
            return m_ValueName;
        }
        return getValue().getTranslation();
    }

    // TODO: this is what the user wants to see, think about use translated name
    public static class NameComparator implements Comparator<ValueType>, Serializable {

        private static final long serialVersionUID = 1L;

        @Override
        public int compare(ValueType vt1, ValueType vt2) {
            // Two null names compare equal; a single null name makes the natural-order comparison
            // throw NullPointerException.
            return Objects.compare(vt1.getName(), vt2.getName(), Comparator.naturalOrder());
        }

    }

    public static class RegisterNumberComparator implements Comparator<ValueType>, Serializable {

        private static final long serialVersionUID = 1L;

        @Override
        public int compare(ValueType vt1, ValueType vt2) {
            int register1 = vt1.getRegisterNumber();
            int register2 = vt2.getRegisterNumber();
            // Both register numbers are non-negative, so the difference cannot overflow.
            return register1 - register2;
        }

    }
}
