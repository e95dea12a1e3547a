/*
 * Wraps a ConfigWriter, prepends a fixed prefix to every name the caller passes, and hands the
 * call on, so the same write code can target different sections of one configuration. The prefix
 * is joined by plain string concatenation to nameprefix, or to propName in saveStringList, before
 * the wrapped writer builds the full property name; the value name itself is never changed.
 * Formatting, null handling and separators all come from the wrapped writer.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.configfile;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Config file writer decorator, that is able to preceed a given String to all
 * written included keys with a given prefix. This is especially useful
 * when writing to open a certain TreeNode section in a given config file 
 * and write there the keys and values.
 *  
 */
public class ConfigWriterDecorator implements IConfigWriter {

    /**
     * Glued in front of each nameprefix with +, so any separator between the two must already be
     * part of it; prefix "node." and nameprefix "a" give "node.a". A null prefix would become the
     * text "null".
     */
    private final String m_Prefix;
    private final ConfigWriter m_ConfigWriter;
    
    /**
     * Both values are fixed for the life of the decorator; several decorators can wrap one
     * ConfigWriter with different prefixes.
     */
    public ConfigWriterDecorator(ConfigWriter configWriter, final String prefix) {
        this.m_ConfigWriter = configWriter;
        this.m_Prefix = prefix;
    }

    public <T, C extends Collection<T>> void saveCollection(String nameprefix, Element<C> collectionElement) {
        m_ConfigWriter.saveCollection(m_Prefix + nameprefix, collectionElement);
    }

    @Override
    public void saveString(String nameprefix, String valuename, String value) {
        m_ConfigWriter.saveString(m_Prefix + nameprefix, valuename, value);
    }

    @Override
    public void saveStringElement(String nameprefix, Element<String> stringele) {
        m_ConfigWriter.saveStringElement(m_Prefix + nameprefix, stringele);
    }

    @Override
    public void saveInteger(String nameprefix, String valuename, int value) {
        m_ConfigWriter.saveInteger(m_Prefix + nameprefix, valuename, value);
    }

    @Override
    public void saveIntegerElement(String nameprefix, Element<Integer> intele) {
        m_ConfigWriter.saveIntegerElement(m_Prefix + nameprefix, intele);
    }

    @Override
    public void saveLongElement(String nameprefix, Element<Long> longele) {
        m_ConfigWriter.saveLongElement(m_Prefix + nameprefix, longele);
    }

    @Override
    public void saveDoubleElement(String nameprefix, Element<Double> doubleele) {
        m_ConfigWriter.saveDoubleElement(m_Prefix + nameprefix, doubleele);
    }

    @Override
    public void saveSingleValueElement(String nameprefix, Element<ISingleValue> svEle) {
        m_ConfigWriter.saveSingleValueElement(m_Prefix + nameprefix, svEle);
    }

    public void saveValues(String nameprefix, String valuename, Values values) {
        m_ConfigWriter.saveValues(m_Prefix + nameprefix, valuename, values);
    }

    @Override
    public void saveBoolean(String nameprefix, String valuename, boolean value) {
        m_ConfigWriter.saveBoolean(m_Prefix + nameprefix, valuename, value);
    }

    @Override
    public void saveBooleanElement(final String nameprefix, final Element<Boolean> booleanele) {
        m_ConfigWriter.saveBooleanElement(m_Prefix + nameprefix, booleanele);
    }

    @Override
    public <T extends Enum<T>> void saveEnumElement(String nameprefix, Element<T> enumele) {
        m_ConfigWriter.saveEnumElement(m_Prefix + nameprefix, enumele);
    }

    @Override
    public <I extends IElementContentDisplayer> void saveValuesFromInterfaceElement(String nameprefix, Element<I> iele) {
        m_ConfigWriter.saveValuesFromInterfaceElement(m_Prefix + nameprefix, iele);
    }

    @Override
    public void saveVtype(String nameprefix, String valuename, ValueType vtype) {
        m_ConfigWriter.saveVtype(m_Prefix + nameprefix, valuename, vtype);
    }

    @Override
    public void saveVtypeElement(String nameprefix, Element<ValueType> vtypeele) {
        m_ConfigWriter.saveVtypeElement(m_Prefix + nameprefix, vtypeele);
    }

    /**
     * Write a list of ValueTypes to the given prefix and key.
     * 
     * @param nameprefix
     * @param valuename
     * @param vtypelist
     */
    public void saveVtypeList(String nameprefix, String valuename, List<ValueType> vtypelist) {
        // Calls the writer's serializer and saveString directly with the prefixed name, giving the
        // same stored text as the writer's own saveVtypeList.
        m_ConfigWriter.saveString(m_Prefix + nameprefix, valuename, m_ConfigWriter.serializedVTypeList(vtypelist));
    }

    @Override
    public void saveModuleValueTypeElement(String nameprefix, Element<ModuleValueType> vtypeele) {
        m_ConfigWriter.saveModuleValueTypeElement(m_Prefix + nameprefix, vtypeele);
    }

    /**
     * The prefix goes straight onto the full property name here, since the wrapped saveStringList
     * uses propName without getPropertyName.
     */
    public void saveStringList(String propName, List<String> list) {
        m_ConfigWriter.saveStringList(m_Prefix + propName, list);
    }

    @Override
    public void saveITypeElement(final String namePrefix, final Element<IType> iType) {
        // Serializes through the wrapped writer and stores under the prefixed name; as there, a
        // null IType is stored as "null" rather than skipped.
        m_ConfigWriter.saveString(m_Prefix + namePrefix, iType.getName(), m_ConfigWriter.serializedIType(iType));
    }

    /**
     * Write a enumset of the enum values to the given prefix and key.
     * 
     * @param <T>
     * @param nameprefix
     * @param valuename
     * @param value
     */
    public <T extends Enum<T>> void saveEnum(String nameprefix, String valuename, T value) {
        // Builds the one-element EnumSet here and delegates to saveEnumSet, so a null value fails
        // in EnumSet.of before anything is written.
        m_ConfigWriter.saveEnumSet(m_Prefix + nameprefix, valuename, EnumSet.of(value));
    }

    @Override
    public <T extends Enum<T>> void saveEnumSet(String nameprefix, String valuename, Set<T> valueset) {
        m_ConfigWriter.saveEnumSet(m_Prefix + nameprefix, valuename, valueset);
    }

    @Override
    public void saveStringSet(final String nameprefix, final String valuename, final Set<String> valueset) {
        m_ConfigWriter.saveStringSet(m_Prefix + nameprefix, valuename, valueset);
    }

    /**
     * Separators are taken from the wrapped writer, so text written through the decorator uses the
     * same format as text written directly.
     */
    @Override
    public String getStringListSeparator() {
        return m_ConfigWriter.getStringListSeparator();
    }

    @Override
    public String getStringArraySeparator() {
        return m_ConfigWriter.getStringArraySeparator();
    }

}
