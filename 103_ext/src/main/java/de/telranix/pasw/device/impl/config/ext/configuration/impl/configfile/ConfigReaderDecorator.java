package de.telranix.pasw.device.impl.config.ext.configuration.impl.configfile;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Config file reader decorator, that is able to preceed a given String to all
 * read from file included keys with a given prefix. This is especially useful
 * when working with TreeNode ids, because nameprefixes that correspond to
 * the TreeNode names are enough to help read from a specific TreeNode section
 * of the file.
 * 
 */
public class ConfigReaderDecorator implements IConfigReader {

    /**
     * Prepended to every name prefix or key before the call reaches the wrapped reader. The
     * matching ConfigWriterDecorator must use the same prefix, or values are looked up under
     * different keys.
     */
    private final String m_Prefix;
    private final ConfigReader m_ConfigReader;

    public ConfigReaderDecorator(ConfigReader configReader, final String prefix) {
        this.m_ConfigReader = configReader;
        this.m_Prefix = prefix;
    }

    public <T, C extends Collection<T>> void loadCollection(String nameprefix, Element<C> collectionElement,
            Class<T> clazz) {
        m_ConfigReader.loadCollection(m_Prefix + nameprefix, collectionElement, clazz);
    }

    @Override
    public String loadString(String key, String defaultvalue) {
        // The prefix is put in front of the whole key, not in front of a name prefix. This matches
        // ConfigWriterDecorator.saveStringList, which also prefixes the full property name.
        return m_ConfigReader.loadString(m_Prefix + key, defaultvalue);
    }

    @Override
    public String loadString(String nameprefix, String valuename, String defaultvalue) {
        // The full property name is built here, with the prefix in front, and then passed to the
        // one-key overload of the wrapped reader.
        return m_ConfigReader.loadString(m_Prefix + ConfigFileTools.getPropertyName(nameprefix, valuename), defaultvalue);
    }

    @Override
    public String[] loadStringArray(String nameprefix, String valuename, String[] defaultvalue) {
        return m_ConfigReader.loadStringArray(m_Prefix + nameprefix, valuename, defaultvalue);
    }

    @Override
    public void loadStringElement(String nameprefix, Element<String> stringele) {
        m_ConfigReader.loadStringElement(m_Prefix + nameprefix, stringele);
    }

    @Override
    public Integer loadInteger(String nameprefix, String valuename, Integer defaultvalue) {
        return m_ConfigReader.loadInteger(m_Prefix + nameprefix, valuename, defaultvalue);
    }

    @Override
    public void loadIntegerElement(String nameprefix, Element<Integer> intele) {
        m_ConfigReader.loadIntegerElement(m_Prefix + nameprefix, intele);
    }

    @Override
    public void loadLongElement(String nameprefix, Element<Long> longele) {
        m_ConfigReader.loadLongElement(m_Prefix + nameprefix, longele);
    }

    @Override
    public void loadDoubleElement(String nameprefix, Element<Double> doubleele) {
        m_ConfigReader.loadDoubleElement(m_Prefix + nameprefix, doubleele);
    }

    @Override
    public void loadSingleValueElement(String nameprefix, Element<ISingleValue> svEle, ValueType vt) {
        m_ConfigReader.loadSingleValueElement(m_Prefix + nameprefix, svEle, vt);
    }

    public Values loadValues(String nameprefix, String valuename) {
        return m_ConfigReader.loadValues(m_Prefix + nameprefix, valuename);
    }

    @Override
    public Boolean loadBoolean(String nameprefix, String valuename, Boolean defaultvalue) {
        return m_ConfigReader.loadBoolean(m_Prefix + nameprefix, valuename, defaultvalue);
    }

    @Override
    public void loadBooleanElement(String nameprefix, Element<Boolean> booleanele) {
        // Goes through this.loadBoolean so the prefix is applied only once. A null element is
        // ignored.
        if (booleanele != null) {
            Boolean booleanvalue = this.loadBoolean(nameprefix, booleanele.getName(), null);
            // If the result is null, the element keeps the value it already had.
            if (booleanvalue != null) {
                booleanele.setValue(booleanvalue);
            }
        }
    }

    @Override
    public void loadBooleanElement(String nameprefix, Element<Boolean> booleanele, Boolean defaultValue) {
        if (booleanele != null) {
            // Unlike the two-argument overload, the result is stored even when it is null.
            Boolean booleanvalue = this.loadBoolean(nameprefix, booleanele.getName(), defaultValue);
            booleanele.setValue(booleanvalue);
        }
    }

    @Override
    public void loadITypeElement(String namePrefix, Element<IType> iType) {
        // The element must not be null, because its name is read here. The stored string is the
        // comma-escaped form that ConfigWriter.serializedIType produces.
        String serializedIType = this.loadString(namePrefix, iType.getName(), "");
        m_ConfigReader.loadITypeElement(iType, serializedIType);
    }

    @Override
    public String serializedStringForElement(String namePrefix, Element element) {
        // Uses this.loadString so the prefix is applied. The empty string is the result when
        // nothing else is found.
        return this.loadString(namePrefix, element.getName(), "");
    }

    @Override
    public <T extends Enum<T>> void loadEnumElement(String nameprefix, Element<T> enumele, Class<T> enumclass) {
        m_ConfigReader.loadEnumElement(m_Prefix + nameprefix, enumele, enumclass);
    }

    @Override
    public <I extends IElementContentDisplayer> void loadValuesFromInterfaceElement(String nameprefix, Element<I> iele,
            Set<I> interfaceObjects) {
        m_ConfigReader.loadValuesFromInterfaceElement(m_Prefix + nameprefix, iele, interfaceObjects);
    }

    @Override
    public ValueType loadVtype(String nameprefix, String valuename) {
        return m_ConfigReader.loadVtype(m_Prefix + nameprefix, valuename);
    }

    @Override
    public void loadVtypeElement(String nameprefix, Element<ValueType> vtypele) {
        if (vtypele != null) {
            // Same pattern as loadBooleanElement: the prefix is applied once, and a null result
            // leaves the element unchanged.
            ValueType vtype = this.loadVtype(nameprefix, vtypele.getName());
            if (vtype != null) {
                vtypele.setValue(vtype);
            }
        }
    }

    /**
     * Read a list of ValueTypes from the given prefix and key.
     * 
     * @param nameprefix
     *            the nameprefix
     * @param valuename
     *            the key
     * @return the stored ValueTypes or null, when not found
     */
    public List<ValueType> loadVtypeList(String nameprefix, String valuename) {
        // A null default is passed on. The stored string is the flat value/type sequence written
        // by ConfigWriter.serializedVTypeList.
        return m_ConfigReader.toVTypeList(this.loadString(nameprefix, valuename, null));
    }

    @Override
    public ModuleValueType loadModuleValueType(String nameprefix, String valuename) {
        return m_ConfigReader.loadModuleValueType(m_Prefix + nameprefix, valuename);
    }

    @Override
    public void loadModuleValueTypeElement(String nameprefix, Element<ModuleValueType> vtypele) {
        if (vtypele != null) {
            ModuleValueType mVt = this.loadModuleValueType(nameprefix, vtypele.getName());
            if (mVt != null) {
                vtypele.setValue(mVt);
            }
        }
    }

    /**
     * Read a list of {@link ModuleValueType}s from the given prefix and key.
     * 
     * @param nameprefix
     * @param valuename
     * @return List of ModuleValueType or null
     */
    public List<ModuleValueType> loadModuleValueTypeList(String nameprefix, String valuename) {
        // Reads the flat sequence of four-part entries (module position, measure group, value,
        // type) written by ConfigWriter.
        return m_ConfigReader.toModuleValueTypeList(this.loadString(nameprefix, valuename, null));
    }

    public List<String> loadStringList(String propName) {
        return m_ConfigReader.loadStringList(m_Prefix + propName);
    }

    /**
     * Read an enum of the given enum class type from the given prefix and key.
     * 
     * @param <T>
     *            the class type of the enum
     * @param nameprefix
     *            the nameprefix
     * @param valuename
     *            the key
     * @param enumclass
     *            the class type of the enum
     * @return the enum or null
     */
    public <T extends Enum<T>> T loadEnum(String nameprefix, String valuename, Class<T> enumclass) {
        // Single enums are stored as one-element sets (see ConfigWriter.saveEnum), so they are
        // read back as a set.
        Set<T> enumSet = this.loadEnumSet(nameprefix, valuename, enumclass);
        // Only a set with exactly one entry yields a value. Both an empty set and a set with
        // several entries return null.
        if (enumSet.size() == 1) {
            return enumSet.iterator().next();
        }
        return null;
    }

    @Override
    public <T extends Enum<T>> Set<T> loadEnumSet(String nameprefix, String valuename, Class<T> enumclass) {
        return m_ConfigReader.loadEnumSet(m_Prefix + nameprefix, valuename, enumclass);
    }

    @Override
    public Set<String> loadStringSet(String nameprefix, String valuename) {
        return m_ConfigReader.loadStringSet(m_Prefix + nameprefix, valuename);
    }

    /**
     * Get an valueseqiterator for parsing the values under a certain deep under
     * a key.
     * 
     * @param nameprefix
     * @param keyname
     * @return the iterator
     */
    public Iterator getKeys(String nameprefix, String keyname) {
        return m_ConfigReader.getKeys(m_Prefix + nameprefix, keyname);
    }

    @Override
    public String getStringListSeparator() {
        return m_ConfigReader.getStringListSeparator();
    }

    @Override
    public String getStringArraySeparator() {
        return m_ConfigReader.getStringArraySeparator();
    }

}
