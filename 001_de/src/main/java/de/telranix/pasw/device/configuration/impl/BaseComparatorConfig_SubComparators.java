/*
 * Base for comparator configurations that are split into sub-comparators. The per-comparator
 * getters return null here and are meant to be overridden. The lifecycle methods (commit, reset,
 * resetToDefaults, initWithDefaults, hasChanged, assign) first run the superclass version. They
 * then walk every type from getComparators() and every SubComparator from getSubComparators(type),
 * forwarding the call to that sub-comparator's settings object. loadConfig and saveConfig walk the
 * same nesting under the "Device_Comparators" section. For each type they handle the
 * sub-comparator settings first, then the type's result operation, invert flag, lead time and
 * minimum activation time, in the same order on both sides.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.configuration.comparatorconfig.ResultOperationType;
import de.telranix.pasw.device.configuration.comparatorconfig.SubComparator;
import de.telranix.pasw.device.messages.Message;

import java.util.List;
import java.util.Set;

public abstract class BaseComparatorConfig_SubComparators extends AbstractConfigurationItem implements IComparatorConfiguration_SubComparators {

    @Override
    public String getDisplayName() {
        return Bundle.Device_Comparators();
    }

    /**
     *
     * @see IComparatorConfiguration#getResultOperationTypes(de.telranix.pasw.device.Types)
     */
    @Override
    public Set<ResultOperationType> getResultOperationTypes(Types comparator) {
        // Returns null in this base; a subclass that offers result operations for a comparator
        // type overrides this.
        return null;
    }

    /**
     *
     * @see IComparatorConfiguration#getResultOperationType(de.telranix.pasw.device.Types)
     */
    @Override
    public Element<ResultOperationType> getResultOperationType(Types comparator) {
        // loadConfig and saveConfig hand this element directly to the reader and writer, so what
        // an override returns decides what is stored for the comparator's result operation.
        return null;
    }

    /**
     *
     * @see IComparatorConfiguration#getResultInvert(de.telranix.pasw.device.Types)
     */
    @Override
    public Element<Boolean> getResultInvert(Types comparator) {
        // Like getResultOperationType, this element is passed straight to the reader and writer
        // for each comparator type.
        return null;
    }

    /**
     *
     * @see IComparatorConfiguration#getSpecialHint(de.telranix.pasw.device.Types)
     */
    @Override
    public String getSpecialHint(Types type) {
        return null;
    }

    /**
     *
     * @see IComparatorConfiguration#getLeadTime(de.telranix.pasw.device.Types)
     */
    @Override
    public Element<Integer> getLeadTime(Types type) {
        // Persisted per comparator type by loadConfig and saveConfig as an integer element.
        return null;
    }

    /**
     *
     * @see IComparatorConfiguration#getLeadTimeUnit(de.telranix.pasw.device.Types)
     */
    @Override
    public String getLeadTimeUnit(Types type) {
        return null;
    }

    /**
     *
     * @see IComparatorConfiguration#getMinActTime(de.telranix.pasw.device.Types)
     */
    @Override
    public Element<Integer> getMinActTime(Types type) {
        // Persisted per comparator type by loadConfig and saveConfig, after the lead time.
        return null;
    }

    /**
     *
     * @see IComparatorConfiguration#getMinActTimeUnit(de.telranix.pasw.device.Types)
     */
    @Override
    public String getMinActTimeUnit(Types type) {
        return null;
    }

    /**
     *
     * @see IConfigurationItem#commit()
     */
    @Override
    public void commit() {
        // After the superclass commit, the loop extends the commit to the settings object of every
        // sub-comparator of every comparator type.
        super.commit();
        for (Types type : getComparators()) {
            for (SubComparator subcomp : getSubComparators(type)) {
                getSubComparatorSettings(subcomp).commit();
            }
        }
    }

    /**
     *
     * @see IConfigurationItem#reset()
     */
    @Override
    public void reset() {
        super.reset();
        for (Types type : getComparators()) {
            for (SubComparator subcomp : getSubComparators(type)) {
                getSubComparatorSettings(subcomp).reset();
            }
        }
    }

    /**
     *
     * @see IConfigurationItem#resetToDefaults()
     */
    @Override
    public void resetToDefaults() {
        super.resetToDefaults();
        for (Types type : getComparators()) {
            for (SubComparator subcomp : getSubComparators(type)) {
                getSubComparatorSettings(subcomp).resetToDefaults();
            }
        }
    }

    /**
     *
     * @see IConfigurationItem#initWithDefaults()
     */
    @Override
    public void initWithDefaults() {
        super.initWithDefaults();
        for (Types type : getComparators()) {
            for (SubComparator subcomp : getSubComparators(type)) {
                getSubComparatorSettings(subcomp).initWithDefaults();
            }
        }
    }

    /**
     *
     * @see IConfigurationItem#hasChanged()
     */
    @Override
    public boolean hasChanged() {
        boolean result = super.hasChanged();
        for (Types type : getComparators()) {
            for (SubComparator subcomp : getSubComparators(type)) {
                // The non-short-circuit |= makes every settings object report. For example, if the
                // item itself is unchanged and only the second of three sub-comparators changed,
                // the result becomes true.
                result |= getSubComparatorSettings(subcomp).hasChanged();
            }
        }
        return result;
    }

    /**
     *
     * @see IConfigurationItem#validate(IConfigurationItem)
     */
    @Override
    public boolean validate(IConfigurationItem confItem) {
        // A wrong item type is rejected with an IllegalArgumentException rather than a false
        // result.
        if (!(confItem instanceof IComparatorConfiguration_SubComparators)) {
            throw new IllegalArgumentException(String.format("Must be of Type '%s'", IComparatorConfiguration_SubComparators.class.getName())); // NOI18N
        }
        IComparatorConfiguration_SubComparators compconfig = (IComparatorConfiguration_SubComparators) confItem;
        boolean result = true;
        // Iterates the comparators and sub-comparators of the passed item, not of this one. The &=
        // keeps evaluating every settings object, and a single false makes the whole result false.
        for (Types type : compconfig.getComparators()) {
            for (SubComparator subcomp : compconfig.getSubComparators(type)) {
                IComparatorSettings settings = compconfig.getSubComparatorSettings(subcomp);
                result &= settings.validate(settings);
            }
        }
        return result;
    }

    /**
     * @see IConfigurationItem#assign(IConfigurationItem)
     */
    @Override
    public void assign(IConfigurationItem item) {
        super.assign(item);
        // Settings are copied only when the source is also this base type, and only for pairs
        // present on both sides. If this item has types A and B and the other has B and C, only
        // B's matching sub-comparators are assigned.
        if (item instanceof BaseComparatorConfig_SubComparators) {
            BaseComparatorConfig_SubComparators otherItem = (BaseComparatorConfig_SubComparators) item;
            for (Types type : getComparators()) {
                if (otherItem.getComparators().contains(type)) {
                    for (SubComparator subcomp : getSubComparators(type)) {
                        if (otherItem.getSubComparators(type).contains(subcomp)) {
                            getSubComparatorSettings(subcomp).assign(otherItem.getSubComparatorSettings(subcomp));
                        }
                    }
                }
            }
        }
    }

    /**
     * The same section key is used by BaseComparatorSettings, so sub-comparator settings and
     * type-level elements share one section.
     */
    private String getSaveID() {
        return "Device_Comparators"; //NOI18N
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // For each type, the sub-comparator settings are loaded first and the type's own four
        // elements afterwards, matching the order in saveConfig.
        for (Types type : getComparators()) {
            for (SubComparator subcomp : getSubComparators(type)) {
                getSubComparatorSettings(subcomp).loadConfig(reader, errList);
            }
            reader.loadEnumElement(getSaveID(), getResultOperationType(type), ResultOperationType.class);
            reader.loadBooleanElement(getSaveID(), getResultInvert(type));
            reader.loadIntegerElement(getSaveID(), getLeadTime(type));
            reader.loadIntegerElement(getSaveID(), getMinActTime(type));
        }
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        // Mirrors loadConfig: nested settings first, then result operation, invert flag, lead time
        // and minimum activation time.
        for (Types type : getComparators()) {
            for (SubComparator subcomp : getSubComparators(type)) {
                getSubComparatorSettings(subcomp).saveConfig(writer);
            }
            writer.saveEnumElement(getSaveID(), getResultOperationType(type));
            writer.saveBooleanElement(getSaveID(), getResultInvert(type));
            writer.saveIntegerElement(getSaveID(), getLeadTime(type));
            writer.saveIntegerElement(getSaveID(), getMinActTime(type));
        }
    }

}
