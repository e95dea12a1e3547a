/*
 * Reads typed settings from a Commons Configuration object by building each key as "prefix.name"
 * through the inherited getPropertyName and parsing the stored text into integers, booleans,
 * enums, value types, module value types, collections and other values. Multi-part entries are
 * split on ";". loadStringArray and loadCollection split on "," first, and loadCollection then
 * splits each item again on ";". Many element loaders leave the element untouched when nothing
 * usable is stored, but some set it every time, as noted at each method. The only state is the
 * configuration passed to the constructor, which every loader reads.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.configfile;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.IValueParser;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.core.persistence.ITypePersistence;
import de.telranix.pasw.value.core.persistence.UnmarshalException;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.configuration.Configuration;
import org.openide.util.Lookup;

/**
 * Persistent loader based on Commons Configuration.
 */
public class ConfigReader extends ConfigFileTools implements IConfigReader {

    /**
     * Parser shared by the double and single-value loaders. It delegates to Double.parseDouble, so
     * malformed text throws NumberFormatException out of the loader.
     */
    private static final IValueParser<Double> g_DoubleParser = Double::parseDouble;
    /**
     * Configuration that every loader reads from. It is assigned once in the constructor and never
     * replaced.
     */
    final Configuration m_Config;
    private static final Logger logger = Logger.getLogger(ConfigReader.class.getName());

    public ConfigReader( Configuration config ) {
        m_Config = config;
    }

    @Override
    public String loadString(String nameprefix, String valuename, String defaultvalue) {
        // Prefix "dev" and name "rate" give the key "dev.rate". The default is returned when that
        // key is absent.
        return loadString(getPropertyName(nameprefix, valuename), defaultvalue);
    }

    /**
     * Item separator is "," and attribute separator is ";". For example, "1;2;V;T,3;4;V;T" yields
     * two items with four attributes each. The element's current value must be non-null, because
     * its runtime class picks the collection kind.
     */
    public <T, C extends Collection<T>> void loadCollection(String nameprefix, Element<C> collectionElement, Class<T> clazz) {
        if (collectionElement == null) {
            return;
        }

        // The current value only decides the collection type. Its contents are dropped and
        // replaced, not merged.
        final C result = createCollectionInstance(collectionElement.getValue());
        final String propname = getPropertyName(nameprefix, collectionElement.getName());
        // The writer stores nothing for an empty collection, so a missing key loads as empty.
        final String valueString = m_Config.getString(propname, "");
        // A missing key reads as "", and splitting "" gives one empty entry that the loop skips,
        // so the element ends up with an empty collection.
        final String[] values = valueString.split(getStringListSeparator());
        for (String value : values) {
            // Skips blank entries between separators, e.g. the middle entry of "a,,b".
            if (value == null || value.trim().isEmpty()) {
                continue;
            }
            final String[] attributes = value.split(getStringArraySeparator());
            // The converter is chosen from clazz for each item. Only ModuleValueType has a real
            // converter; any other class yields null for every item.
            final T instance = detectConverter(clazz).apply(attributes);
            result.add(instance);
        }
        collectionElement.setValue(result);
    }

    @SuppressWarnings("unchecked")
    private <T, C extends Collection<T>> C createCollectionInstance(C collection) {
        // Order of checks matters. LinkedHashSet is a subclass of HashSet, so it must be tested
        // first or insertion order would be lost. Plain Set and List fall back to HashSet and
        // ArrayList, and any other type throws.
        if (collection instanceof ArrayList) {
            return (C) new ArrayList<T>();
        }
        if (collection instanceof LinkedList) {
            return (C) new LinkedList<T>();
        }
        if (collection instanceof LinkedHashSet) {
            return (C) new LinkedHashSet<T>();
        }
        if (collection instanceof HashSet) {
            return (C) new HashSet<T>();
        }
        if (collection instanceof TreeSet) {
            return (C) new TreeSet<T>();
        }
        if (collection instanceof Set) {
            return (C) new HashSet<T>();
        }
        if (collection instanceof List) {
            return (C) new ArrayList<T>();
        }
        throw new UnsupportedOperationException("Creating instance of collection "+collection.getClass()+" not yet supported");
    }
    
    @SuppressWarnings("unchecked")
    private <T> Function<String[], T> detectConverter(Class<T> clazz) {
        // isAssignableFrom is true when clazz is ModuleValueType itself or one of its supertypes,
        // such as Object.
        if (clazz.isAssignableFrom(ModuleValueType.class)) {
            return (Function<String[], T>) convertModuleValueType();
        }
        return attributes -> null;
    }
    

    /**
     * Converter from the attributes module position, measurement group id, value and type to a ModuleValueType.
     */
    public Function<String[], ModuleValueType> convertModuleValueType() {
        // Attributes are module position, group id, value and type. Fewer than four yields
        // UNKNOWN. Non-numeric text in the first two throws NumberFormatException.
        return attributes -> {
            if (attributes.length < 4) {
                return ModuleValueType.UNKNOWN;
            }
            final int modulePosition = Integer.parseInt(attributes[0]);
            final int measGroupId = Integer.parseInt(attributes[1]);
            // copyOfRange from index 2 hands value, type and any extra attributes on, e.g.
            // ["1","2","V","T"] becomes ["V","T"].
            final ValueType valueType = convertValueType().apply(Arrays.copyOfRange(attributes, 2, attributes.length));
            return new ModuleValueType(modulePosition, measGroupId, valueType);
        };
    }

    public Function<String[], ValueType> convertValueType() {
        return attributes -> {
            // Fewer than two attributes gives null. Attributes beyond the second are ignored.
            if (attributes.length < 2) {
                return null;
            }
            final Values value = Values.valueOf(attributes[0]);
            final Types type = Types.valueOfFixed(attributes[1]);
            return ValueType.valueOf(value, type);
        };

    }

    @Override
    public String loadString(String key, String defaultvalue) {
        // Plain key lookup with no prefix. The default is returned only when the key is absent.
        return m_Config.getString(key, defaultvalue);
    }

    @Override
    public String[] loadStringArray(String nameprefix, String valuename, String[] defaultvalue) {
        // Missing key returns the default. The length check matters because a stored value of only
        // commas, e.g. ",,", splits to zero elements and falls back to the default. An empty
        // stored string instead yields a one-element array holding "".
        String[] result = defaultvalue;
        final String propname = getPropertyName(nameprefix, valuename);
        final String valuestring = m_Config.getString(propname, null);
        if (valuestring != null) {
            String[] valuestrings = valuestring.split(getStringListSeparator());
            if (valuestrings.length != 0) {
                result = valuestrings;
            }
        }
        return result;
    }

    @Override
    public void loadStringElement(String nameprefix, Element<String> stringele) {
        if (stringele != null) {
            final String propname = getPropertyName(nameprefix, stringele);
            final String valuestring = m_Config.getString(propname, null);
            // Unlike the numeric loaders, a stored blank string is still applied to the element.
            if (valuestring != null) {
                stringele.setValue(valuestring);
            }
        }
    }

    @Override
    public Integer loadInteger(String nameprefix, String valuename, Integer defaultvalue) {
        final String propname = getPropertyName(nameprefix, valuename);
        String valuestring = m_Config.getString(propname, null);
        Integer intvalue = defaultvalue;
        // Missing or blank text gives the default. Text is not trimmed before parsing, so " 5"
        // throws NumberFormatException.
        if (valuestring != null && !valuestring.trim().isEmpty()) {
            intvalue = Integer.parseInt(valuestring);
        }
        return intvalue;
    }

    @Override
    public void loadIntegerElement(String nameprefix, Element<Integer> intele) {
        if (intele != null) {
            final String propname = getPropertyName(nameprefix, intele);
            String valuestring = m_Config.getString(propname, null);
            if (valuestring != null && !valuestring.trim().isEmpty()) {
                final Integer intvalue = Integer.parseInt(valuestring);
                intele.setValue(intvalue);
            }
        }
    }

    @Override
    public void loadLongElement(String nameprefix, Element<Long> longele) {
        if (longele != null) {
            final String propname = getPropertyName(nameprefix, longele);
            String valuestring = m_Config.getString(propname, null);
            if (valuestring != null && !valuestring.trim().isEmpty()) {
                final Long longvalue = Long.parseLong(valuestring);
                longele.setValue(longvalue);
            }
        }
    }

    @Override
    public void loadDoubleElement(String nameprefix, Element<Double> doubleele) {
        // Shares the null, missing and blank handling of loadElement, with parsing done by the
        // double parser.
        loadElement(nameprefix, doubleele, g_DoubleParser );
    }

    @Override
    public void loadBooleanElement(String nameprefix, Element<Boolean> booleanele) {
        if (booleanele != null) {
            // Passing null as the default makes loadBoolean return null when nothing is stored,
            // which is how absence is detected and the element left unchanged.
            final Boolean booleanvalue = loadBoolean(nameprefix, booleanele.getName(), null);
            if (booleanvalue != null) {
                booleanele.setValue(booleanvalue);
            }
        }
    }

    /**
     * Load the Element booeanele with the boolean value loaded from the Configuration file.
     *
     * Use defaultValue when no value is found in the Configuration file.
     */
    @Override
    public void loadBooleanElement(String nameprefix, Element<Boolean> booleanele, Boolean defaultValue) {
        if (booleanele != null) {
            final Boolean booleanvalue = loadBoolean(nameprefix, booleanele.getName(), defaultValue);
            // Sets the element unconditionally, so with a null default a missing key clears the
            // element.
            booleanele.setValue(booleanvalue);
        }
    }

    @Override
    public void loadITypeElement(String namePrefix, Element<IType> iTypeElement) {
        // A missing key loads "" and goes to deserialization, not to the "null" branch.
        final String serializedIType = loadString(namePrefix, iTypeElement.getName(), "");
        loadITypeElement(iTypeElement, serializedIType);
    }

    void loadITypeElement(Element<IType> iTypeElement, final String serializedIType) {
        try {
            // The literal text "null" stands for an explicitly stored null type.
            if ("null".equals(serializedIType)) {
                iTypeElement.setValue(null);
            }
            else {
                // Persistence is found through the default Lookup. The assertion only runs when
                // assertions are enabled.
                final ITypePersistence typePersistence = Lookup.getDefault().lookup(ITypePersistence.class);
                assert typePersistence != null : "No instance for ITypePersistence; if in test mode add dependency de.telranix.pasw.value.impl:common";

                final IType iType = typePersistence.deserialize(serializedIType);
                iTypeElement.setValue(iType);
            }
        }
        catch (UnmarshalException e) {
            // Unmarshal failures are logged at FINE and swallowed, so the element keeps its
            // previous value.
            Logger.getLogger(ConfigReader.class.getName()).log(Level.FINE, "Error loading unmarshalling IType.", e);
        }
    }

    @Override
    public String serializedStringForElement(String namePrefix, Element element) {
        // Returns the raw stored text, or "" when missing, for callers that parse it themselves.
        return loadString(namePrefix, element.getName(), "");
    }

    @Override
    public Boolean loadBoolean(String nameprefix, String valuename, Boolean defaultvalue) {
        final String propname = getPropertyName(nameprefix, valuename);
        final String valuestring = m_Config.getString(propname, null);
        Boolean booleanvalue;
        if (valuestring != null && !valuestring.trim().isEmpty()) {
            // parseBoolean gives true only for "true" in any letter case. Any other non-blank
            // text, e.g. "yes", gives false.
            booleanvalue = Boolean.parseBoolean(valuestring);
        }
        else {
            booleanvalue = defaultvalue;
        }
        return booleanvalue;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Enum<T>> void loadEnumElement(String nameprefix, Element<T> enumele, Class<T> enumclass) {
        if (enumele != null) {
            final String propname = getPropertyName(nameprefix, enumele);
            final String valuestring = m_Config.getString(propname, null);
            if (valuestring != null && !valuestring.trim().isEmpty()) {
                final Object o;
                // Types is resolved with valueOfFixed instead of Enum.valueOf. Both branches trim
                // the text, and an unknown name makes Enum.valueOf throw IllegalArgumentException.
                if (enumclass == Types.class) {
                    o = Types.valueOfFixed(valuestring.trim());
                }
                else {
                    o = Enum.valueOf(enumclass, valuestring.trim());
                }
                enumele.setValue((T)o);
            }
        }
    }

    @Override
    public <I extends IElementContentDisplayer> void loadValuesFromInterfaceElement(String nameprefix, Element<I> iele, Set<I> interfaceObjects) {
        if (iele != null) {
            // The stored id is compared with each object's getIDString, and the first match in the
            // set's iteration order wins.
            final String usageID = loadString(nameprefix, iele.getName(), null);
            final I value = interfaceObjects.stream()
                    .filter(usage -> usage.getIDString().equals(usageID))
                    .findFirst()
                    .orElse(null);
            // No match, including a missing key that yields a null id, logs a warning. The element
            // is still set to null.
            if (value == null) {
                logger.warning("No instance found for unknown id: "+usageID);
            }
            iele.setValue(value);
        }
    }

    public Values loadValues(String nameprefix, String valuename) {
        final String propname = getPropertyName(nameprefix, valuename);
        final String valuestring = m_Config.getString(propname, null);
        // Unlike the other loaders, the text is neither trimmed nor checked for blank before
        // conversion.
        if (valuestring != null) {
            return Values.valueOf(valuestring);
        }
        return null;
    }

    @Override
    public ValueType loadVtype(String nameprefix, String valuename) {
        final String propname = getPropertyName(nameprefix, valuename);
        ValueType vtype = null;
        String valuestring = m_Config.getString(propname, null);
        if (valuestring != null && !valuestring.trim().isEmpty()) {
            // Expects "value;type". Fewer than two parts gives null, and extra parts are ignored.
            final String[] values = valuestring.split(getStringArraySeparator());
            final Values value;
            final Types type;
            if (values.length >= 2) {
                value = Values.valueOf(values[0]);
                type = Types.valueOfFixed(values[1]);
            }
            else {
                value = null;
                type = null;
            }
            // value is null only in the short case, which leaves the result null.
            if (value != null) {
                vtype = ValueType.valueOf(value, type);
            }
        }
        return vtype;
    }

    @Override
    public void loadVtypeElement(String nameprefix, Element<ValueType> vtypeele) {
        if (vtypeele != null) {
            final ValueType vtype = loadVtype(nameprefix, vtypeele.getName());
            if (vtype != null) {
                vtypeele.setValue(vtype);
            }
        }
    }

    public List<ValueType> loadVtypeList(String nameprefix, String valuename) {
        return toVTypeList(loadString(nameprefix, valuename, null));
    }

    List<ValueType> toVTypeList(String valuestring) {
        List<ValueType> vtypelist = new ArrayList<>(0);
        if (valuestring != null && !valuestring.trim().isEmpty()) {
            String[] values = valuestring.split(getStringArraySeparator());
            // Reads values.length / 2 pairs, so a trailing odd part is ignored, e.g. "A;X;B;Y;C"
            // gives two value types.
            for (int i = 0; i < values.length / 2; i++) {
                final Values value = Values.valueOf(values[2 * i]);
                final Types type = Types.valueOfFixed(values[2 * i + 1]);
                vtypelist.add(ValueType.valueOf(value, type));
            }
        }
        return vtypelist;
    }

    @Override
    public void loadModuleValueTypeElement(String nameprefix, Element<ModuleValueType> vtypeele) {
        if (vtypeele != null) {
            final ModuleValueType mVt = loadModuleValueType(nameprefix, vtypeele.getName());
            if (mVt != null) {
                vtypeele.setValue(mVt);
            }
        }
    }

    /**
     * Get the ModuleValueType from the String-Value found in the configuration with the key built from nameprefix and valuename.
     *
     */
    @Override
    public ModuleValueType loadModuleValueType(String nameprefix, String valuename) {
        final String propname = getPropertyName(nameprefix, valuename);
        ModuleValueType moduleVt = null;
        String valuestring = m_Config.getString(propname, null);
        if (valuestring != null && !valuestring.trim().isEmpty()) {
            final String[] values = valuestring.split(getStringArraySeparator());
            final Integer modulePosition;
            final Integer measureGroupId;
            final Values value;
            final Types type;
            // Needs at least four parts. Integer.valueOf throws NumberFormatException for
            // non-numeric position or group id.
            if (values.length >= 4) {
                modulePosition = Integer.valueOf(values[0]);
                measureGroupId = Integer.valueOf(values[1]);
                value = Values.valueOf(values[2]);
                type = Types.valueOfFixed(values[3]);
            }
            else {
                modulePosition = null;
                measureGroupId = null;
                value = null;
                type = null;
            }
            // modulePosition is null only when fewer than four parts were stored.
            if (modulePosition != null) {
                final ValueType vtype = ValueType.valueOf(value, type);
                moduleVt = new ModuleValueType(modulePosition, measureGroupId, vtype);
            }
        }
        return moduleVt;
    }

    public List<ModuleValueType> loadModuleValueTypeList(String nameprefix, String valuename) {
        return toModuleValueTypeList(loadString(nameprefix, valuename, null));
    }

    List<ModuleValueType> toModuleValueTypeList(String valuestring) {
        List<ModuleValueType> vtypelist = new ArrayList<>(0);
        if (valuestring != null && !valuestring.trim().isEmpty()) {
            final String[] values = valuestring.split(getStringArraySeparator());
            // Reads groups of four, and leftover parts are ignored, e.g. nine parts give two
            // module value types.
            for (int i = 0; i < values.length / 4; i++) {
                int modulePosition = Integer.parseInt(values[4 * i]);
                int measureGroupId = Integer.parseInt(values[4 * i + 1]);
                final Values value = Values.valueOf(values[4 * i + 2]);
                final Types type = Types.valueOfFixed(values[4 * i + 3]);
                vtypelist.add(new ModuleValueType(modulePosition, measureGroupId, ValueType.valueOf(value, type)));
            }
        }
        return vtypelist;
    }

    public List<String> loadStringList(String propName) {
        // A missing key reads as "", which produces the empty list.
        String valuestring = m_Config.getString(propName, "");
        if (valuestring != null && !valuestring.trim().isEmpty()) {
            final String[] values = valuestring.split(getStringArraySeparator());
            // Arrays.asList returns a fixed-size list backed by the split array, so callers cannot
            // add to or remove from it.
            return Arrays.asList(values);
        }

        // The empty list is immutable, so callers can rely on neither returned list accepting
        // additions.
        return Collections.<String>emptyList();
    }

    /**
     * Returns a constant only when exactly one distinct constant is stored; none or several give
     * null. Duplicates collapse in the set, so "A;A" returns A.
     */
    public <T extends Enum<T>> T loadEnum(String nameprefix, String valuename, Class<T> enumclass) {
        final Set<T> enumSet = loadEnumSet(nameprefix, valuename, enumclass);
        if (enumSet.size() == 1) {
            return enumSet.iterator().next();
        }
        return null;
    }

    @Override
    public <T extends Enum<T>> Set<T> loadEnumSet(String nameprefix, String valuename, Class<T> enumclass) {
        final String propname = getPropertyName(nameprefix, valuename);
        // LinkedHashSet keeps stored order and drops duplicates. Parts are not trimmed here,
        // unlike in loadEnumElement.
        final Set<T> result = new LinkedHashSet<T>();
        final String valuestring = m_Config.getString(propname, null);
        if (valuestring != null && !valuestring.trim().isEmpty()) {
            final String[] values = valuestring.split(getStringArraySeparator());
            for (String value : values) {
                if (enumclass == Types.class) {
                    result.add(enumclass.cast(Types.valueOfFixed(value)));
                }
                else {
                    result.add(Enum.valueOf(enumclass, value));
                }
            }
        }
        return result;
    }

    @Override
    public Set<String> loadStringSet(String nameprefix, String valuename) {
        final String propname = getPropertyName(nameprefix, valuename);
        final Set<String> result = new LinkedHashSet<>();
        final String valuestring = m_Config.getString(propname, null);
        if (valuestring != null && !valuestring.trim().isEmpty()) {
            final String[] values = valuestring.split(getStringArraySeparator());
            Collections.addAll(result, values);
        }
        return result;
    }

    /**
     * With no keyname the prefix is used alone; otherwise the key is built in the same
     * "prefix.name" form as getPropertyName. Commons Configuration returns the keys that start
     * with that key.
     */
    public Iterator getKeys(String nameprefix, String keyname) {
        String key;
        if (keyname == null) {
            key = nameprefix;
        }
        else {
            key = String.format("%s.%s", nameprefix, keyname);
        }
        return m_Config.getKeys(key);
    }

    @Override
    public void loadSingleValueElement(String nameprefix, Element<ISingleValue> svEle, ValueType vt) {
        // The parsed double is passed as both the first and second constructor arguments of
        // SingleValue, together with the given value type.
        loadElement(nameprefix, svEle, s -> {
            final Double d = g_DoubleParser.parse(s);
            return new SingleValue(d, d, vt);
        });
    }

    /**
     * Shared element path. A null element, missing key or blank text does nothing, while parser
     * exceptions propagate to the caller.
     */
    private <T> void loadElement(String nameprefix, Element<T> ele, IValueParser<T> vp) {
        if (ele != null) {
            final String propname = getPropertyName(nameprefix, ele);
            String valuestring = m_Config.getString(propname, null);
            if (valuestring != null && !valuestring.trim().isEmpty()) {
                ele.setValue(vp.parse(valuestring));
            }
        }
    }

}
