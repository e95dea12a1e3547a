/*
 * Holds one boolean auto-reset flag for each of the two inputs, Input01 and Input02. The
 * constructor creates a named element per input, registers it with the base item and keeps it in
 * an EnumMap. setDefaults, validate, loadConfig and saveConfig each walk the same TYPES set and
 * act on those elements. The class also serves as its own config-item factory, returning itself
 * and the interface it is registered under.
 */
package de.telranix.pasw.device.rcm202ab.configuration;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAutoResetRcmAlarmWarningValuesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Configuration of auto reset for RCM Alarm / Warning values for RCM 202 A and B
 */
public class AutoResetRcmAlarmWarningValuesConfiguration extends AbstractConfigurationItem implements IAutoResetRcmAlarmWarningValuesConfiguration, IConfigItemDefaultSetter, IConfigItemFactory<IAutoResetRcmAlarmWarningValuesConfiguration> {

    /**
     * Immutable after class initialisation; ImmutableSet keeps the iteration order the HashSet had
     * when copied, and the save and load loops follow that order.
     */
    static final Set<Types> TYPES;

    static {
        Set<Types> types = new HashSet<>();

        types.add(Types.Input01);
        types.add(Types.Input02);

        TYPES = ImmutableSet.copyOf(types);
    }

    /**
     * Keyed by input; a type outside TYPES has no entry, so getAutoResetIsEnabled returns null for
     * it.
     */
    private final Map<Types, Element<Boolean>> m_AutoResetEnabledValues = new EnumMap<>(Types.class);

    public AutoResetRcmAlarmWarningValuesConfiguration() {
        this.getTypes().stream().forEach((type) -> {
            // The name gets the input's name appended, for example AUTO_RESET_ENABLEDInput01, so
            // each input has a distinct element.
            Element<Boolean> ele = new Element<>("AUTO_RESET_ENABLED" + type.name());
            putElement(ele);
            m_AutoResetEnabledValues.put(type, ele);
        });
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_Configuration_Auto_Reset_Alarm_Warning_Values();
    }

    @Override
    public Set<Types> getTypes() {
        return TYPES;
    }

    @Override
    public boolean validate() {
        boolean result = true;

        for (Types type : getTypes()) {
            // Stops checking once a missing element is found; the result is true only if every
            // input has an element, which the constructor provides for each type in TYPES.
            result = result && (this.getAutoResetIsEnabled(type) != null);
        }

        return result;
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        this.getTypes().stream().forEach((Types type) -> {
            // Both inputs are written under the same save ID, one after another in TYPES order,
            // and loadConfig walks TYPES in that same order.
            writer.saveBooleanElement(getSaveID(), this.getAutoResetIsEnabled(type));
        });
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        this.getTypes().stream().forEach((Types type) -> {
            reader.loadBooleanElement(getSaveID(), this.getAutoResetIsEnabled(type));
        });
    }

    @Override
    public Element<Boolean> getAutoResetIsEnabled(Types type) {
        return m_AutoResetEnabledValues.get(type);
    }

    @Override
    public void setDefaults() {
        this.getTypes().stream().forEach((Types type) -> {
            // Auto reset defaults to off for every input.
            this.getAutoResetIsEnabled(type).setDefaultValue(false);
        });

    }

    @Override
    public Class<IAutoResetRcmAlarmWarningValuesConfiguration> getConfigClass() {
        return IAutoResetRcmAlarmWarningValuesConfiguration.class;
    }

    @Override
    public IAutoResetRcmAlarmWarningValuesConfiguration getItem() {
        // Returns itself, so the factory and the configuration item are the same object.
        return this;
    }

    @Override
    public String getSaveID() {
        return "Device_ResetAlarmWarningValues";
    }

}
