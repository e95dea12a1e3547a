/*
 * Creates one analog output settings object per supported output type, which for this device is
 * only AnalogueOut_Intern1, and looks them up by type. setDefaults writes the default values of
 * each element again, with the start and end defaults both at 0 and the range at 4–20 mA.
 */
package de.telranix.pasw.device.umg801.configuration.output.analog;

import de.telranix.pasw.device.core.config.ext.api.configuration.AnalogOutputRange;
import de.telranix.pasw.device.core.config.ext.api.configuration.IModuleSupportingAnalogOutputSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseModuleSupportingAnalogOutputsConfiguration;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class AnalogOutputsConfiguration extends BaseModuleSupportingAnalogOutputsConfiguration
        implements IConfigItemDefaultSetter {

    private static final Set<Types> ANALOGOUTPUTS = Collections.unmodifiableSet(
        EnumSet.of(Types.AnalogueOut_Intern1)
    );

    private final Map<Types, IModuleSupportingAnalogOutputSettings> m_AnalogOutSettings;

    public AnalogOutputsConfiguration() {
        // Each type in the set becomes a key whose value is new AnalogOutputSettings(type), built
        // through the constructor reference.
        this.m_AnalogOutSettings = getOutputs()
                .stream()
                .collect(Collectors.toMap(Function.identity(), AnalogOutputSettings::new));
    }

    public Set<Types> getOutputs() {
        return ANALOGOUTPUTS;
    }

    public IModuleSupportingAnalogOutputSettings getAnalogueOutputSettings(Types output) {
        // Returns null for any type outside getOutputs(), since only those keys are in the map.
        return this.m_AnalogOutSettings.get(output);
    }

    @Override
    public void setDefaults() {
        // Covers only types from getOutputs(), so every lookup hits a map entry.
        for (Types type : getOutputs()) {
            final IModuleSupportingAnalogOutputSettings analogueoutsettings
                    = this.m_AnalogOutSettings.get(type);
            analogueoutsettings.getAnalogOutEnabled().setDefaultValue(false);
            analogueoutsettings.getModuleValueType().setDefaultValue(null);
            analogueoutsettings.getValueSubType().setDefaultValue(null);
            analogueoutsettings.getStartSingleValue().setDefaultValue(new SingleValue(0d, null));
            analogueoutsettings.getEndSingleValue().setDefaultValue(new SingleValue(0d, null));
            analogueoutsettings.getOutputRange().setDefaultValue(AnalogOutputRange.RANGE_4_20mA);
        }

    }

    public String getSaveID() {
        return "Device_AnalogOutput";
    }
}
