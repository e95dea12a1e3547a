/*
 * Holds the digital output configuration for outputs DigitalOut1 through DigitalOut4. It creates
 * one DigitalOutputSettings per output at construction and looks them up by type. It also serves
 * as its own config item, returning itself from getItem. It keeps the module value types offered
 * for S0 outputs and fires an "updateForDeco" event whenever that list is replaced.
 */
package de.telranix.pasw.device.umg801.configuration.output.digital;

import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputSettingsModular;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfigurationModular;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.dynamic.IDynamicGroupComparatorConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroup;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseDigitalOutputsConfigurationModular;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class DigitalOutputsConfiguration extends BaseDigitalOutputsConfigurationModular implements IConfigItemDefaultSetter, IConfigItemFactory<IDigitalOutputsConfigurationModular> {

    /**
     * EnumSet.range includes both ends and every constant declared between them, in declaration
     * order.
     */
    private static final Set<Types> DIGITALOUTPUTS = Collections.unmodifiableSet(EnumSet.range(Types.DigitalOut1, Types.DigitalOut4));

    private final Map<Types, IDigitalOutputSettingsModular> m_DigitalOutSettings = new HashMap<>();

    private List<ModuleValueType> m_ModuleValueTypes = new ArrayList<>();

    public DigitalOutputsConfiguration(final IDynamicGroupComparatorConfig comparatorConfig, final Collection<IMeasurementGroup> measurementGroups) {
        // All outputs share the same comparator config and measurement groups.
        getOutputs().forEach(type
                -> m_DigitalOutSettings.put(type, new DigitalOutputSettings(type, comparatorConfig, measurementGroups)));
    }

    public DigitalOutputsConfiguration() {
        // A null comparator config and an empty group list give each output only the S0 type.
        this(null, Collections.emptyList());
    }

    @Override
    public final Set<Types> getOutputs() {
        return DIGITALOUTPUTS;
    }

    @Override
    public IDigitalOutputSettingsModular getDigitalOutputSettings(Types output) {
        // Returns null for any type outside the four outputs.
        return m_DigitalOutSettings.get(output);
    }

    @Override
    public void setDefaults() {
        // Runs in EnumSet order, DigitalOut1 first.
        getOutputs().stream()
                .map(m_DigitalOutSettings::get).forEachOrdered(IDigitalOutputSettingsModular::setDefaults);
    }

    public Class<IDigitalOutputsConfigurationModular> getConfigClass() {
        return IDigitalOutputsConfigurationModular.class;
    }

    @Override
    public IDigitalOutputsConfigurationModular getItem() {
        return this;
    }

    public void setS0OutModuleValueTypes(List<ModuleValueType> moduleValueTypes) {
        // The unmodifiable wrapper is a view, so later changes by the caller to the passed list
        // still show through. A null argument throws NullPointerException.
        this.m_ModuleValueTypes = Collections.unmodifiableList(moduleValueTypes);
        // PropertyChangeSupport fires even when the old and new values are both null, so listeners
        // are notified on every call.
        getPropertyChangeSupport().firePropertyChange("updateForDeco", null, null);
    }

    public Set<ModuleValueType> getS0OutSelectableModuleValueTypes() {
        // The TreeSet sorts by the natural order of ModuleValueType and drops duplicates; each
        // call builds a fresh copy.
        return Collections.unmodifiableSet(new TreeSet<>(m_ModuleValueTypes));
    }
}
