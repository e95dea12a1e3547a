/*
 * Exposes the voltage reference setting of every input in a fixed set of measurement groups as one
 * configuration item. The constructor indexes each group's inputs into an input-to-group map and
 * registers each input's voltage reference element with the base item. Lookups, defaults and
 * validation are then passed on to the group that owns the input. An optional listener can be
 * attached to every reference element so that virtual meter checks run when a reference changes.
 */
package de.telranix.pasw.device.umg801.configuration.voltageReference;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IVoltageReferenceConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.MeasurementGroupConstants;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.umg801.configuration.virtualmeter.VirtualMeterVoltageReferenceValidationListener;
import de.telranix.pasw.value.core.api.tag.IType;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VoltageReferenceConfiguration  extends AbstractConfigurationItem implements IVoltageReferenceConfiguration {

    /**
     * Input-to-group index built once in the constructor; its key set is the set of current
     * inputs.
     */
    private final Map<IType, IMeasurementGroup> m_MeasurementGroupsForInput;
    private final List<IMeasurementGroup> m_MeasurementGroups;

    /**
     * Copies the groups, so later changes to the caller's collection do not affect this item.
     */
    public VoltageReferenceConfiguration(Collection<IMeasurementGroup> measurementGroups){
        super();
        m_MeasurementGroups = ImmutableList.copyOf(measurementGroups);
        m_MeasurementGroupsForInput = measurementGroupsForInput(measurementGroups);

        m_MeasurementGroupsForInput.forEach( (input, group) -> this.putElement(group.voltageReference(input)));
    }

    /**
     * Runs the single-argument constructor first, then registers the listener on each current
     * input's reference element so it receives property changes.
     */
    public VoltageReferenceConfiguration(Collection<IMeasurementGroup> measurementGroups, VirtualMeterVoltageReferenceValidationListener virtualMeterVoltageReferenceListener) {
        this(measurementGroups);

        this.getCurrentInputs().forEach( input -> {
            final Element<IType> voltageReference = this.getVoltageReference(input);
            voltageReference.addPropertyChangeListener(virtualMeterVoltageReferenceListener);
        });
    }

    @Override
    public Set<IType> getCurrentInputs() {
        return m_MeasurementGroupsForInput.keySet();
    }

    @Override
    public Element<IType> getVoltageReference(IType input) {
        // The input must be one of getCurrentInputs(); the element comes from the group that owns
        // that input.
        return m_MeasurementGroupsForInput.get(input).voltageReference(input);
    }

    public List<IType> getPossibleVoltageReferences() {
        return MeasurementGroupConstants.voltageReferences();
    }

    public String getDisplayName() {
        return Bundle.VoltageReferenceConfiguration_Name();
    }

    public String getSaveID() {
        return "Device_VoltageReferenceConfiguration";
    }

    public void setDefaults() {
        m_MeasurementGroups.forEach(IMeasurementGroup::setDefaultVoltageReferences);
    }

    @Override
    public boolean validate() {
        // Every group's validateVoltageReferences runs, because reduce consumes the whole stream.
        // The result is true only if all groups return true, and it is true when there are no
        // groups.
        return m_MeasurementGroups.stream()
            .map(IMeasurementGroup::validateVoltageReferences)
            .reduce(true, (a, b) -> a && b);
    }

    public void saveConfig(IConfigWriter writer) {

    }

    public void loadConfig(IConfigReader reader, List<Message> errList) {

    }

    /**
     * If two groups list the same input, the group visited last wins, because put overwrites the
     * earlier mapping.
     */
    private ImmutableMap<IType, IMeasurementGroup> measurementGroupsForInput(Collection<IMeasurementGroup> measurementGroups) {
        Map<IType, IMeasurementGroup> groupsForInput = new HashMap<>();
        measurementGroups.forEach(group -> group.inputsInOrder().forEach(input -> groupsForInput.put(input, group)));
        return ImmutableMap.copyOf(groupsForInput);
    }
}
