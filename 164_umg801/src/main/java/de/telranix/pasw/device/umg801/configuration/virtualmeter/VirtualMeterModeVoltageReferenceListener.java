/*
 * Enables or disables the virtual meter's voltage-reference and measurement-group input elements,
 * and sets their hint texts, according to the virtual meter mode. Each device gets one instance
 * through oneInstancePerDevice. Callers register voltage-reference configurations and
 * measurement-group lists keyed by module position, and set the virtual meter configuration. Every
 * value change event then recomputes the enabled state and hint of all registered elements.
 * Nothing happens until a configuration with a mode value is set, and clear() empties both maps
 * but keeps that configuration.
 */
package de.telranix.pasw.device.umg801.configuration.virtualmeter;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IVoltageReferenceConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.IVirtualMeterConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.tools.One2OneInstanceHelper;
import de.telranix.pasw.value.core.api.tag.IType;

import java.beans.PropertyChangeEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class VirtualMeterModeVoltageReferenceListener extends AbstractValueChangeListener {

    /**
     * Keyed by module position, so registering a second configuration for the same position
     * replaces the first; null values are tolerated because the event handler filters them out.
     */
    private final Map<Integer, IVoltageReferenceConfiguration> m_VoltageReferenceConfigurations = new HashMap<>();
    /**
     * Keyed by module position like the map above; the lists themselves are not null-checked when
     * they are streamed.
     */
    private final Map<Integer, List<IMeasurementGroup>> m_MeasurementGroupConfigurations = new HashMap<>();

    private IVirtualMeterConfiguration m_VirtualMeterConfiguration;

    private static final One2OneInstanceHelper<IDevice, VirtualMeterModeVoltageReferenceListener> HELPER = new One2OneInstanceHelper<>();

    /**
     * The private constructor is passed as the factory, so instances can only be obtained through
     * this method.
     */
    public static VirtualMeterModeVoltageReferenceListener oneInstancePerDevice(final IDevice device) {
        return HELPER.get(device, VirtualMeterModeVoltageReferenceListener::new);
    }

    private VirtualMeterModeVoltageReferenceListener() {
    }

    @Override
    public void doValueChangeEvent(final PropertyChangeEvent evt) {

        // Without a configuration or a selected mode, there is nothing to decide, so all elements
        // keep their current state.
        if ((m_VirtualMeterConfiguration == null) || (m_VirtualMeterConfiguration.getMode().getValue() == null)) {
            return;
        }

        // Automatic assignment applies when the current mode is one of the modes returned by
        // VirtualMeterConfiguration.
        final boolean voltageReferencesAssignedAutomatically = VirtualMeterConfiguration.getModesWithAutomaticVoltageReferenceAssignment()
                .contains(m_VirtualMeterConfiguration.getMode().getValue());

        // Collects one voltage-reference element per current input of every registered
        // configuration; null configurations are skipped.
        final List<Element<IType>> voltageReferenceElements = m_VoltageReferenceConfigurations.values().stream().filter(Objects::nonNull)
                .flatMap(config -> config.getCurrentInputs().stream().map(config::getVoltageReference)).toList();

        // Measurement-group elements are locked only while a mode change is pending and that mode
        // assigns references automatically; for example, an unchanged mode or a change to a manual
        // mode leaves them all enabled.
        if (m_VirtualMeterConfiguration.getMode().hasChanged()) {
            setEnabledOnAllMeasurementGroupElements(!voltageReferencesAssignedAutomatically);
        } else {
            setEnabledOnAllMeasurementGroupElements(true);
        }

        // Runs after the measurement-group pass, so any element reached by both passes ends with
        // this state, which depends only on the mode and not on whether it changed.
        voltageReferenceElements.forEach(element -> {
            element.setEnabled(!voltageReferencesAssignedAutomatically);
            element.setHintText(voltageReferencesAssignedAutomatically
                    ? Bundle.Device_Configuration_Virtual_Meter_Tooltip_Voltage_Reference_Disabled()
                    : "");
        });

    }

    /**
     * Touches six elements per input of every registered group; for example, two groups with four
     * inputs each update 48 elements. An empty hint clears the mode-change tooltip when enabling.
     */
    private void setEnabledOnAllMeasurementGroupElements(final boolean isEnabled) {
        m_MeasurementGroupConfigurations.values()
                .stream()
                .flatMap(Collection::stream)
                .flatMap(mg -> mg.inputsInOrder()
                        .stream()
                        .map(input -> List.of(mg.currentPrimary(input),
                                mg.currentSecondary(input),
                                mg.voltageReference(input),
                                mg.temperatureSensor(input),
                                mg.residualCurrentType(input),
                                mg.transformerType(input))))
                .flatMap(Collection::stream)
                .forEach(element -> {
                    element.setEnabled(isEnabled);
                    element.setHintText(
                            isEnabled ? "" : Bundle.Device_Configuration_Virtual_Meter_Tooltip_Element_Disabled_Mode_Change());
                });
    }

    public void addVoltageConnectionConfiguration(final int modulePosition,
            final IVoltageReferenceConfiguration voltageReferenceConfiguration) {
        m_VoltageReferenceConfigurations.put(modulePosition,
                voltageReferenceConfiguration);
    }

    public void addMeasurementGroupConfiguration(final int modulePosition, final List<IMeasurementGroup> measurementGroups) {
        m_MeasurementGroupConfigurations.put(modulePosition, measurementGroups);
    }

    public void setVirtualMeterConfiguration(final IVirtualMeterConfiguration virtualMeterConfiguration) {
        m_VirtualMeterConfiguration = virtualMeterConfiguration;
    }

    public void clear() {
        m_VoltageReferenceConfigurations.clear();
        m_MeasurementGroupConfigurations.clear();
    }
}
