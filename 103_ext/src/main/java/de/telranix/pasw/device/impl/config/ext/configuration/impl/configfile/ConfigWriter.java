/*
 * Turns typed values and Element contents into strings and stores them in the wrapped Commons
 * Configuration object, one property per call. Each save method builds the property name through
 * the inherited getPropertyName, formats the value, then calls setProperty, which replaces any
 * value already stored under that name. Multi-part values such as ValueType, ModuleValueType and
 * the lists and sets are flattened into one string joined with the inherited array separator,
 * except saveCollection, which puts the list separator between items. Many methods skip the write
 * when the element or its value is null, leaving an existing property untouched.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.configfile;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.IValueSerializer;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.core.persistence.ITypePersistence;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.configuration.Configuration;
import org.openide.util.Lookup;

/**
 * Config file writer that contains convenience methods to write typed values to
 * the configuration.
 * 
 */
public final class ConfigWriter extends ConfigFileTools implements IConfigWriter {

    /**
     * All save methods write into this object; it is final, so it is fixed at construction, and
     * package-private, so classes in this package can reach it.
     */
    final Configuration m_Config;

    /**
     * Create a config writer object used for writing typed values to a config
     * file that is represented by an apache common config object.
     * 
     * @param config
     *            the configuration object to use
     */
    public ConfigWriter(Configuration config) {
        this.m_Config = config;
    }

    /**
     * Writes a collection held by an element as one property. A null element, null collection or
     * empty collection writes nothing, so an older value under that name stays in place. Items are
     * converted by detectConverter and joined with the list separator; two ModuleValueType items
     * give A, list separator, B, where A and B are each four tokens joined by the array separator.
     */
    public <T, C extends Collection<T>> void saveCollection(String nameprefix, Element<C> collectionElement) {
        if (collectionElement == null) {
            return;
        }
        C collection = collectionElement.getValue();
        if (collection == null || collection.isEmpty()) {
            return;
        }

        final String propname = getPropertyName(nameprefix, collectionElement.getName());
        StringBuilder sb = new StringBuilder();

        // first suppresses the separator before the first item, so the string neither starts nor
        // ends with one.
        boolean first = true;
        for (T item : collection) {
            if (!first) {
                sb.append(this.getStringListSeparator());
            }
            first = false;
            sb.append(this.detectConverter(item));
        }
        // Reached only if every item converted; an item without a converter throws before this, so
        // nothing is written.
        m_Config.setProperty(propname, sb.toString());
    }

    /**
     * Only ModuleValueType items have a string form here, built by joinValueType exactly as
     * saveModuleValueTypeElement does.
     */
    private <T> String detectConverter(T item) {
        if (item instanceof ModuleValueType) {
            ModuleValueType mvt = (ModuleValueType) item;
            return joinValueType(mvt.getModulePosition(), mvt.getMeasureGroupId(), mvt.getValueType());
        }
        // Any other item type aborts the whole saveCollection call.
        throw new UnsupportedOperationException("No converter for " + item.getClass() + " available.");
    }

    @Override
    public void saveString(String nameprefix, String valuename, String value) {
        if (value != null) {
            String propname = getPropertyName(nameprefix, valuename);
            m_Config.setProperty(propname, value);
        }
    }

    @Override
    public void saveStringElement(String nameprefix, Element<String> stringele) {
        if (stringele != null && stringele.getValue() != null) {
            String propname = getPropertyName(nameprefix, stringele);
            String valuestring = stringele.getValue();
            m_Config.setProperty(propname, valuestring);
        }
    }

    /**
     * Always writes, since an int cannot be null; %d turns 42 into "42".
     */
    @Override
    public void saveInteger(String nameprefix, String valuename, int value) {
        String propname = getPropertyName(nameprefix, valuename);
        String valuestring = String.format("%d", value);
        m_Config.setProperty(propname, valuestring);
    }

    @Override
    public void saveIntegerElement(String nameprefix, Element<Integer> intele) {
        if (intele != null && intele.getValue() != null) {
            String propname = getPropertyName(nameprefix, intele);
            String valuestring = intele.getValue().toString();
            m_Config.setProperty(propname, valuestring);
        }
    }

    @Override
    public void saveLongElement(String nameprefix, Element<Long> longele) {
        if (longele != null && longele.getValue() != null) {
            String propname = getPropertyName(nameprefix, longele);
            String valuestring = longele.getValue().toString();
            m_Config.setProperty(propname, valuestring);
        }
    }

    /**
     * Stores Double.toString of the value, e.g. 0.5 as "0.5", through the shared null-checking
     * saveElement path.
     */
    @Override
    public void saveDoubleElement(String nameprefix, Element<Double> doubleele) {
        this.saveElementToString(nameprefix, doubleele);
    }

    @Override
    public void saveBooleanElement(String nameprefix, Element<Boolean> booleanele) {
        if (booleanele != null && booleanele.getValue() != null) {
            String propname = getPropertyName(nameprefix, booleanele);
            String valuestring = booleanele.getValue().toString();
            m_Config.setProperty(propname, valuestring);
        }
    }

    @Override
    public void saveBoolean(String nameprefix, String valuename, boolean value) {
        String propname = getPropertyName(nameprefix, valuename);
        String valuestring = Boolean.toString(value);
        m_Config.setProperty(propname, valuestring);
    }

    @Override
    public <T extends Enum<T>> void saveEnumElement(String nameprefix, Element<T> enumele) {
        if (enumele != null && enumele.getValue() != null) {
            String propname = getPropertyName(nameprefix, enumele);
            String valuestring = enumele.getValue().name();
            m_Config.setProperty(propname, valuestring);
        }
    }

    /**
     * Stores the object's ID string rather than the object; saveString then drops the write if
     * that ID is null.
     */
    @Override
    public <I extends IElementContentDisplayer> void saveValuesFromInterfaceElement(String nameprefix, Element<I> iele) {
        if (iele != null && iele.getValue() != null) {
            this.saveString(nameprefix, iele.getName(), iele.getValue().getIDString());
        }
    }

    /**
     * Stores only values.name(); a null values writes nothing.
     */
    public void saveValues(String nameprefix, String valuename, Values values) {
        if (values != null) {
            String propname = getPropertyName(nameprefix, valuename);
            m_Config.setProperty(propname, values.name());
        }
    }

    /**
     * Encodes a ValueType as two tokens, value name then type name, joined by the array separator;
     * saveVtypeElement uses the same format.
     */
    @Override
    public void saveVtype(String nameprefix, String valuename, ValueType vtype) {
        if (vtype != null) {
            String propname = getPropertyName(nameprefix, valuename);
            String valuestring = String.format("%s%s%s", vtype.getValue().name(), this.getStringArraySeparator(), vtype
                    .getType().name());
            m_Config.setProperty(propname, valuestring);
        }
    }

    @Override
    public void saveVtypeElement(String nameprefix, Element<ValueType> vtypeele) {
        if (vtypeele != null && vtypeele.getValue() != null) {
            String propname = getPropertyName(nameprefix, vtypeele);
            ValueType vtype = vtypeele.getValue();
            String valuestring = String.format("%s%s%s", vtype.getValue().name(), this.getStringArraySeparator(), vtype
                    .getType().name());
            m_Config.setProperty(propname, valuestring);
        }
    }

    /**
     * Write a list of ValueTypes to the given prefix and key.
     * 
     * @param nameprefix
     *            the nameprefix
     * @param valuename
     *            the key
     * @param vtypelist
     *            the values
     */
    public void saveVtypeList(String nameprefix, String valuename, List<ValueType> vtypelist) {
        this.saveString(nameprefix, valuename, this.serializedVTypeList(vtypelist));
    }

    /**
     * Flattens the list into pairs: two entries give V1, T1, V2, T2 joined by the array separator,
     * so tokens belong together two at a time. An empty list yields an empty string, which
     * saveVtypeList still writes because it is not null.
     */
    String serializedVTypeList(List<ValueType> vtypelist) {
        StringBuilder sbuild = new StringBuilder();
        boolean first = true;
        for (ValueType valueType : vtypelist) {
            if (!first) {
                sbuild.append(this.getStringArraySeparator());
            }
            first = false;
            sbuild.append(valueType.getValue().name());
            sbuild.append(this.getStringArraySeparator());
            sbuild.append(valueType.getType().name());
        }
        return sbuild.toString();
    }

    /**
     * Builds the four-token form for ModuleValueType: module position, measure group id, value
     * name, type name. For position 2 and group 5 the result is 2, separator, 5, separator, then
     * the two ValueType tokens.
     */
    private String joinValueType(Integer moduleId, Integer measureGroupId, ValueType vtype) {
        List<String> components = new ArrayList<String>();
        components.add(moduleId.toString());
        components.add(measureGroupId.toString());
        components.add(vtype.getValue().name());
        components.add(vtype.getType().name());
        return String.join(this.getStringArraySeparator(), components);
    }

    @Override
    public void saveModuleValueTypeElement(String nameprefix, Element<ModuleValueType> vtypeele) {
        if (vtypeele != null && vtypeele.getValue() != null) {
            String propname = getPropertyName(nameprefix, vtypeele);
            ModuleValueType mVt = vtypeele.getValue();
            String valueString = joinValueType(mVt.getModulePosition(), mVt.getMeasureGroupId(), mVt.getValueType());
            m_Config.setProperty(propname, valueString);
        }
    }

    /**
     * Uses the same four-token layout as joinValueType for each entry, and also joins entries with
     * the array separator, so the result is one flat sequence read four tokens at a time.
     */
    String serializedModuleValueTypeList(List<ModuleValueType> vtypelist) {
        StringBuilder sbuild = new StringBuilder();
        boolean first = true;
        for (ModuleValueType moduleValueType : vtypelist) {
            if (!first) {
                sbuild.append(this.getStringArraySeparator());
            }
            first = false;
            int moduleId = moduleValueType.getModulePosition();
            int measureGroupId = moduleValueType.getMeasureGroupId();
            ValueType vt = moduleValueType.getValueType();
            List<String> components = new ArrayList<String>();
            components.add(Integer.toString(moduleId));
            components.add(Integer.toString(measureGroupId));
            components.add(vt.getValue().name());
            components.add(vt.getType().name());
            String valueString = String.join(this.getStringArraySeparator(), components);
            sbuild.append(valueString);
        }
        return sbuild.toString();
    }

    /**
     * Write a list of Strings to the given property name.
     * 
     * @param propName
     *            property name
     * @param list
     *            the values
     */
    public void saveStringList(String propName, List<String> list) {
        // Entries are appended unchanged with the array separator between them; an empty list
        // stores an empty string rather than skipping the write.
        StringBuilder sbuild = new StringBuilder();
        boolean first = true;
        for (String entry : list) {
            if (!first) {
                sbuild.append(this.getStringArraySeparator());
            }
            first = false;
            sbuild.append(entry);
        }

        // propName is used as given; unlike the other methods it is not passed through
        // getPropertyName.
        m_Config.setProperty(propName, sbuild.toString());
    }

    /**
     * Always writes, because serializedIType returns a string even when the element holds no
     * IType.
     */
    @Override
    public void saveITypeElement(String namePrefix, Element<IType> iTypeElement) {
        this.saveString(namePrefix, iTypeElement.getName(), this.serializedIType(iTypeElement));
    }

    /**
     * Returns the text written for an IType element: the literal "null" for a missing value,
     * otherwise the serialized form from the ITypePersistence service.
     */
    String serializedIType(Element<IType> iTypeElement) {
        IType iType = iTypeElement.getValue();

        final String serializedIType;
        if (iType == null) {
            serializedIType = "null";
        } else {
            // The serializer is looked up from the NetBeans default Lookup on each call; the
            // assert below only runs when assertions are enabled.
            ITypePersistence typePersistImpl = Lookup.getDefault().lookup(ITypePersistence.class);

            assert typePersistImpl != null : "No instance for ITypePersistence; "
                    + "if in test mode add dependency de.telranix.pasw.value.impl:common";

            // Commas are escaped afterwards because Commons Configuration by default treats a
            // comma as a list delimiter and would split the value into several.
            serializedIType = typePersistImpl.serialize(iType);
        }

        // escape commas in the serialized form
        return serializedIType.replace(",", "\\,");
    }

    /**
     * Write a enumset of the enum values to the given prefix and key.
     * 
     * @param <T>
     *            the class type of the enum
     * @param nameprefix
     *            the nameprefix
     * @param valuename
     *            the key
     * @param value
     *            the value
     */
    public <T extends Enum<T>> void saveEnum(String nameprefix, String valuename, T value) {
        // Wraps one constant in an EnumSet so it is stored exactly like a one-element set;
        // EnumSet.of rejects null with a NullPointerException.
        this.saveEnumSet(nameprefix, valuename, EnumSet.of(value));
    }

    @Override
    public <T extends Enum<T>> void saveEnumSet(String nameprefix, String valuename, Set<T> valueset) {
        // Null or empty sets write nothing, leaving any earlier value under this name.
        if (valueset == null || valueset.isEmpty()) {
            return;
        }
        String propname = getPropertyName(nameprefix, valuename);
        // Names are joined in the set's iteration order; for an EnumSet that is declaration order,
        // so {B, A} of an enum declared A, B is stored as A, separator, B.
        String saveString = valueset.stream().map(Enum::name).collect(Collectors.joining(this.getStringArraySeparator()));
        m_Config.setProperty(propname, saveString);
    }

    @Override
    public void saveStringSet(String nameprefix, String valuename, Set<String> valueset) {
        if (valueset == null || valueset.isEmpty()) {
            return;
        }
        String propname = getPropertyName(nameprefix, valuename);
        // Strings are joined in the iteration order of whatever Set implementation the caller
        // passed in.
        String saveString = valueset.stream().collect(Collectors.joining(this.getStringArraySeparator()));
        m_Config.setProperty(propname, saveString);
    }

    @Override
    public void saveSingleValueElement(String nameprefix, Element<ISingleValue> svEle) {
        // Stores the toString of the value returned by the ISingleValue, not of the ISingleValue
        // itself.
        this.saveElement(nameprefix, svEle, singleValue -> singleValue.getValue().toString());
    }

    private <T> void saveElementToString(String nameprefix, Element<T> svEle) {
        this.saveElement(nameprefix, svEle, Object::toString);
    }

    /**
     * Common path for element-based writes: skips null elements and null values, names the
     * property from the element, and lets the given IValueSerializer turn the value into the
     * stored string.
     */
    private <T> void saveElement(String nameprefix, Element<T> svEle, final IValueSerializer<T> s) {
        if (svEle != null && svEle.getValue() != null) {
            String propname = getPropertyName(nameprefix, svEle);
            m_Config.setProperty(propname, s.serialize(svEle.getValue()));
        }
    }
}
