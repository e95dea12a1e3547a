/*
 * Groups the settings of the two internal analogue outputs, AnalogueOut_Intern1 and
 * AnalogueOut_Intern2. The constructor builds one AnalogueOutputSettings per output into a map.
 * setDefaults and getElements each walk the same output set and delegate to those per-output
 * objects, and getElements flattens every output's elements into one read-only list.
 */
package de.telranix.pasw.device.rcm202ab.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAnalogueOutputSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseAnalogueOutputsConfiguration;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AnalogueOutputsConfiguration extends BaseAnalogueOutputsConfiguration implements IConfigItemDefaultSetter {

    private static final Set<Types> ANALOGUE_OUTPUTS = Collections.unmodifiableSet(EnumSet.of(Types.AnalogueOut_Intern1, Types.AnalogueOut_Intern2));

    /**
     * Filled once in the constructor with an entry for exactly the types in ANALOGUE_OUTPUTS, so a
     * lookup for any other type returns null.
     */
    private final Map<Types, IAnalogueOutputSettings> m_AnalogueOutSettings = new HashMap<>();

    public AnalogueOutputsConfiguration() {
        super();
        // Iterates the fixed output set, so the map ends up with two entries.
        for (Types type : getOutputs()) {
            IAnalogueOutputSettings analogueOutImpl = new AnalogueOutputSettings(type);
            m_AnalogueOutSettings.put(type, analogueOutImpl);

        }
    }

    @Override
    public Set<Types> getOutputs() {
        return ANALOGUE_OUTPUTS;
    }

    @Override
    public IAnalogueOutputSettings getAnalogueOutputSettings(Types output) {
        return m_AnalogueOutSettings.get(output);
    }

    @Override
    public String getSaveID() {
        return "Device_AnalogOutputConfiguration";
    }

    @Override
    public void setDefaults() {
        // The cast holds because every map value is an AnalogueOutputSettings, which implements
        // IConfigItemDefaultSetter.
        getOutputs().forEach(output -> {
            ((IConfigItemDefaultSetter) this.getAnalogueOutputSettings(output)).setDefaults();
        });
    }

    @Override
    public List<Element> getElements() {
        List<Element> elementsOfAllOutputs = new ArrayList<>();

        for (Types output : getOutputs()) {
            // The cast to AbstractConfigurationItem exposes each output's registered elements,
            // which are appended in output iteration order.
            List<Element> elementsOfChannels = ((AbstractConfigurationItem) getAnalogueOutputSettings(output)).getElements();
            elementsOfAllOutputs.addAll(elementsOfChannels);
        }
        // Read-only so callers cannot add to or remove from the combined list.
        return Collections.unmodifiableList(elementsOfAllOutputs);
    }

}
