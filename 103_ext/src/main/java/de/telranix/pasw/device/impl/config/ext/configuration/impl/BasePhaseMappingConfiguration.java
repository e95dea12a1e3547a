/*
 * Holds one element per voltage input naming the phase it is mapped to. Each current input gets a
 * mapping element and a Boolean inversion element. All of them are registered in this item and
 * stored under "Device_PhaseMapping". The first constructor creates the elements from the input
 * sets, and the second takes ready-made maps. Loading first reads each mapping's raw stored
 * string. Strings listed in obsoleteSerializedInputs are turned into an IType through an importer
 * found via the NetBeans Lookup, and any other string goes through the reader's normal IType load.
 * Saving writes every element through the writer's IType and Boolean methods.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPhaseMappingConfiguration;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.importer.IImportTypesToIType;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.openide.util.Lookup;

/**
 * Base implementation of {@link IPhaseMappingConfiguration}.
 *
 */
public abstract class BasePhaseMappingConfiguration extends AbstractConfigurationItem implements
        IPhaseMappingConfiguration {


    /**
     * Keyed by input; iteration goes over m_VoltageInputs and m_CurrentInputs, so an input in
     * those sets without a map entry hands null to the reader or writer.
     */
    private final Map<IType, Element<IType>>          m_Voltage;
    private final Map<IType, Element<IType>>          m_Currents;
    private final Map<IType, Element<Boolean>>        m_CurrentsInv;

    private final Set<IType>                          m_VoltageInputs;
    private final Set<IType>                          m_CurrentInputs;
    /**
     * Stored strings that take the importer path instead of the reader's IType load; matching uses
     * exact string equality.
     */
    private final Set<String> obsoleteSerializedInputs = ImmutableSet.of("L1", "L2", "L3", "L4");



    /**
     * Constructor, initializes all elements.
     *
     * @param voltageInputs the voltage inputs for the mapping
     * @param currentInputs the current inputs for the mapping
     */
    public BasePhaseMappingConfiguration(Set<IType> voltageInputs, Set<IType> currentInputs) {
        // Read-only views over the caller's sets, so later changes the caller makes to those sets
        // still show through here.
        m_VoltageInputs = Collections.unmodifiableSet(voltageInputs);
        m_CurrentInputs = Collections.unmodifiableSet(currentInputs);
        m_Voltage = new HashMap<>(5);
        m_Currents = new HashMap<>(5);
        m_CurrentsInv = new HashMap<>(5);

        for (IType input : voltageInputs) {
            // Names are built as a prefix plus input.getName(): "PhaseMappingU" for voltage,
            // "PhaseMappingI" for current and "PhaseMappingI_INV" for inversion. This keeps the
            // names distinct even if both sets contain the same input.
            Element<IType> ele = new Element<>("PhaseMappingU" + input.getName(), getPropertyChangeSupport());
            m_Voltage.put(input, ele);
            putElement(ele);
        }
        for (IType input : currentInputs) {
            Element<IType> ele = new Element<>("PhaseMappingI" + input.getName(), getPropertyChangeSupport());
            m_Currents.put(input, ele);
            putElement(ele);

            // Each current input gets an inversion flag alongside its mapping, and both report
            // through the shared property change support.
            Element<Boolean> eleInv = new Element<>("PhaseMappingI_INV" + input.getName(), getPropertyChangeSupport());
            m_CurrentsInv.put(input, eleInv);
            putElement(eleInv);
        }
    }




    /**
     * Constructor, initializes all elements.
     *
     * @param voltageInputs the voltage inputs for the mapping
     * @param currentInputs the current inputs for the mapping
     * @param voltage the elements for voltage
     * @param currents the elements for current
     * @param currentsInv the elements for inverted current
     */
    public BasePhaseMappingConfiguration(Set<IType> voltageInputs, Set<IType> currentInputs,
            Map<IType, Element<IType>> voltage, Map<IType, Element<IType>> currents,
            Map<IType, Element<Boolean>> currentsInv) {
        m_VoltageInputs = Collections.unmodifiableSet(voltageInputs);
        m_CurrentInputs = Collections.unmodifiableSet(currentInputs);

        // The given maps are kept as they are and their values are registered. Later lookups go
        // through the input sets, so the map keys need to match those sets.
        m_Voltage = voltage;
        m_Voltage.values().stream().forEach(this::putElement);
        m_Currents = currents;
        m_Currents.values().stream().forEach(this::putElement);
        m_CurrentsInv = currentsInv;
        m_CurrentsInv.values().stream().forEach(this::putElement);
    }



    @Override
    public Set<IType> getVoltageInputs() {
        return m_VoltageInputs;
    }



    @Override
    public Set<IType> getCurrentInputs() {
        return m_CurrentInputs;
    }



    @Override
    public Element<Boolean> getInvertI(IType input) {
        return m_CurrentsInv.get(input);
    }



    @Override
    public Element<IType> getMappingI(IType input) {
        return m_Currents.get(input);
    }



    @Override
    public Element<IType> getMappingU(IType input) {
        return m_Voltage.get(input);
    }



    @Override
    public String getSaveID() {
        return "Device_PhaseMapping";
    }



    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // Voltage mappings are read first; then, for each current input, the mapping is read
        // followed by its inversion flag.
        for (IType input : getVoltageInputs()) {
            loadElement(reader, m_Voltage.get(input));
        }
        for (IType input : getCurrentInputs()) {
            loadElement(reader, m_Currents.get(input));
            reader.loadBooleanElement(getSaveID(), m_CurrentsInv.get(input));
        }
    }



    private void loadElement(IConfigReader reader, Element<IType> element) {
        // The raw stored text is read only to choose how the element is loaded.
        final String serializedInput = reader.serializedStringForElement(getSaveID(), element);
        if (obsoleteSerializedInputs.contains(serializedInput)) {
            // Example: a stored "L2" is imported by name; any string outside the four listed
            // values is parsed by the reader.
            loadITypeElement(element, serializedInput);
        } else {
            reader.loadITypeElement(getSaveID(), element);
        }
    }



    private void loadITypeElement(Element<IType> element, String serializedInput) {
        // The importer is looked up on every call; if none is registered, Lookup returns null and
        // this line throws NullPointerException.
        final IType newIType = Lookup.getDefault().lookup(IImportTypesToIType.class).importByName(serializedInput);
        // The imported type is set as the element's initial value.
        element.setInitialValue(newIType);
    }



    @Override
    public void saveConfig(IConfigWriter writer) {
        // Writes the same elements in the same order that loadConfig reads them.
        for (IType input : getVoltageInputs()) {
            writer.saveITypeElement(getSaveID(), m_Voltage.get(input));
        }
        for (IType input : getCurrentInputs()) {
            writer.saveITypeElement(getSaveID(), m_Currents.get(input));
            writer.saveBooleanElement(getSaveID(), m_CurrentsInv.get(input));
        }
    }



    @Override
    public String getDisplayName() {
        return Bundle.Device_PhaseMapping();
    }

}
