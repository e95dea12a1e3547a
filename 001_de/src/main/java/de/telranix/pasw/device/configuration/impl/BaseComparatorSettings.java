/*
 * Base for the settings of a single comparator. Its element getters return null and its unit
 * getters return empty strings until a subclass overrides them. getValueSubTypes() derives the
 * allowed subtypes from the current value of the value-type element. loadConfig and saveConfig
 * move twelve elements in the same order under the "Device_Comparators" section: comparator type,
 * value type, value subtype, six threshold and hysteresis doubles, and three integer timings.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.device.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.messages.Message;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public abstract class BaseComparatorSettings extends AbstractConfigurationItem implements IComparatorSettings {

    @Override
    public String getDisplayName() {
        return Bundle.Device_Comparators();
    }

    /**
     *
     * @see IComparatorSettings#getValueSubType()
     */
    @Override
    public Element<ValueSubType> getValueSubType() {
        return null;
    }

    @Override
    public Set<ValueSubType> getValueSubTypes(ValueType vtype) {
        // The empty set default means getValueSubTypes() yields no subtypes unless a subclass
        // overrides this method.
        return Collections.emptySet();
    }

    @Override
    public Set<ValueSubType> getValueSubTypes() {
        // Reads the current value of the value-type element and looks up its subtypes. This
        // requires getValueType() to be overridden with a non-null element, because the base
        // version returns null.
        return getValueSubTypes((ValueType) getValueType().getValue());
    }

    /**
     *
     * @see IComparatorSettings#getHysterese()
     */
    @Override
    public Element<Double> getHysterese() {
        // This and the other threshold and hysteresis getters are persisted as double elements by
        // loadConfig and saveConfig.
        return null;
    }

    /**
     *
     * @see IComparatorSettings#getLowerHysterese()
     */
    @Override
    public Element<Double> getLowerHysterese() {
        return null;
    }

    /**
     *
     * @see IComparatorSettings#getLowerThreshold()
     */
    @Override
    public Element<Double> getLowerThreshold() {
        return null;
    }

    /**
     *
     * @see IComparatorSettings#getThreshold()
     */
    @Override
    public Element<Double> getThreshold() {
        return null;
    }

    /**
     *
     * @see IComparatorSettings#getUpperHysterese()
     */
    @Override
    public Element<Double> getUpperHysterese() {
        return null;
    }

    /**
     *
     * @see IComparatorSettings#getUpperThreshold()
     */
    @Override
    public Element<Double> getUpperThreshold() {
        return null;
    }

    /**
     *
     * @see IComparatorSettings#getValueType()
     */
    @Override
    public Element<ValueType> getValueType() {
        // loadConfig and saveConfig persist this element with the dedicated vtype reader and
        // writer methods rather than the enum ones.
        return null;
    }

    /**
     *
     * @see IComparatorSettings#getVorlaufzeit()
     */
    @Override
    public Element<Integer> getVorlaufzeit() {
        return null;
    }

    /**
     *
     * @see IComparatorSettings#getVorlaufzeitUnit()
     */
    @Override
    public String getVorlaufzeitUnit() {
        // The unit getters in this base return an empty string instead of null.
        return ""; //NOI18N
    }

    /**
     *
     * @see IComparatorSettings#getNachlaufzeit()
     */
    @Override
    public Element<Integer> getNachlaufzeit() {
        return null;
    }

    /**
     *
     * @see IComparatorSettings#getNachlaufzeitUnit()
     */
    @Override
    public String getNachlaufzeitUnit() {
        return ""; //NOI18N
    }

    /**
     *
     * @see IComparatorSettings#getMinActTime()
     */
    @Override
    public Element<Integer> getMinActTime() {
        return null;
    }

    /**
     *
     * @see IComparatorSettings#getMinActTimeUnit()
     */
    @Override
    public String getMinActTimeUnit() {
        return ""; //NOI18N
    }

    /**
     * Shares its section key with BaseComparatorConfig_SubComparators.
     */
    private String getSaveID() {
        return "Device_Comparators"; //NOI18N
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // Comparator type and value type are read before the value subtype, in exactly the order
        // saveConfig writes them.
        reader.loadEnumElement(getSaveID(), getComparatorType(), ComparatorType.class);
        reader.loadVtypeElement(getSaveID(), getValueType());
        reader.loadEnumElement(getSaveID(), getValueSubType(), ValueSubType.class);
        reader.loadDoubleElement(getSaveID(), getThreshold());
        reader.loadDoubleElement(getSaveID(), getHysterese());
        reader.loadDoubleElement(getSaveID(), getUpperThreshold());
        reader.loadDoubleElement(getSaveID(), getUpperHysterese());
        reader.loadDoubleElement(getSaveID(), getLowerThreshold());
        reader.loadDoubleElement(getSaveID(), getLowerHysterese());
        reader.loadIntegerElement(getSaveID(), getVorlaufzeit());
        reader.loadIntegerElement(getSaveID(), getNachlaufzeit());
        reader.loadIntegerElement(getSaveID(), getMinActTime());
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        // Write order matches loadConfig element for element: the three enum-like elements, then
        // six doubles, then three integers.
        writer.saveEnumElement(getSaveID(), getComparatorType());
        writer.saveVtypeElement(getSaveID(), getValueType()); 
        writer.saveEnumElement(getSaveID(), getValueSubType());
        writer.saveDoubleElement(getSaveID(), getThreshold());
        writer.saveDoubleElement(getSaveID(), getHysterese());
        writer.saveDoubleElement(getSaveID(), getUpperThreshold());
        writer.saveDoubleElement(getSaveID(), getUpperHysterese());
        writer.saveDoubleElement(getSaveID(), getLowerThreshold());
        writer.saveDoubleElement(getSaveID(), getLowerHysterese());
        writer.saveIntegerElement(getSaveID(), getVorlaufzeit());
        writer.saveIntegerElement(getSaveID(), getNachlaufzeit());
        writer.saveIntegerElement(getSaveID(), getMinActTime());
    }

}
