/*
 * After every value change, copies into each virtual meter the voltage reference that the
 * registered voltage-reference configurations hold for its referenced channels, then validates the
 * virtual meter configuration. Each device has a single instance obtained through
 * oneInstancePerDevice. Until setVirtualMeterConfiguration has been called, events are ignored.
 * Configurations are looked up by the module position carried in each channel identifier. clear()
 * drops only those configurations and keeps the virtual meter configuration.
 */
package de.telranix.pasw.device.umg801.configuration.virtualmeter;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IVoltageReferenceConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.ChannelIdentifier;
import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.IVirtualMeterConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.tools.One2OneInstanceHelper;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.importer.IImportTypesToIType;

import java.beans.PropertyChangeEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Synchronizes the voltage references of the referenced Input of each vm with the voltage reference associations of the voltage reference configuration of the respective Module/Measurement Group.
 * Also, calls validation on the VM configuration, to keep the warnings/errors shown in the config tree / error panel up to date.
 */
public class VirtualMeterVoltageReferenceValidationListener extends AbstractValueChangeListener {

    private static final IType L4 = TypeBuilder.of(Type.L4).build();

    /**
     * Keyed by module position, matching ChannelIdentifier.modulePosition(); a later put for the
     * same position replaces the earlier entry.
     */
    private final Map<Integer, IVoltageReferenceConfiguration> m_VoltageReferenceConfigurations = new HashMap<>();
    private IVirtualMeterConfiguration m_VirtualMeterConfiguration;

    private static final One2OneInstanceHelper<IDevice, VirtualMeterVoltageReferenceValidationListener> HELPER = new One2OneInstanceHelper<>();

    public static VirtualMeterVoltageReferenceValidationListener oneInstancePerDevice(final IDevice device) {
        return HELPER.get(device, VirtualMeterVoltageReferenceValidationListener::new);
    }

    private VirtualMeterVoltageReferenceValidationListener() {
    }

    @Override
    public void doValueChangeEvent(final PropertyChangeEvent evt) {

        // Ignores events that arrive before the configuration is set.
        if (m_VirtualMeterConfiguration == null) {
            return;
        }

        // set the current voltage reference on each referenced channel
        for (int i = 0; i < m_VirtualMeterConfiguration.getVirtualMeterCount(); i++) {
            // The cast requires the configuration to hand out the concrete VirtualMeter class,
            // which offers the setter used below.
            final VirtualMeter virtualMeter = (VirtualMeter) m_VirtualMeterConfiguration.getVirtualMeter(i);
            for (final IType t : virtualMeter.getSupportedTypes()) {
                final Element<ChannelIdentifier> referencedChannel = virtualMeter.getChannelIdentifier(t);
                if (referencedChannel.getValue() == null) {
                    // An unassigned channel gets null, so a reference left over from an earlier
                    // assignment is not kept.
                    virtualMeter.setVoltageReferenceOfReferencedChannel(t, null);
                } else {
                    virtualMeter.setVoltageReferenceOfReferencedChannel(t, getVoltageReference(referencedChannel.getValue()));
                }
            }
        }

        // Validation runs only after every meter has been updated, so its warnings and errors
        // reflect the new references.
        m_VirtualMeterConfiguration.validate();
    }

    /**
     * Maps the channel's legacy Types name to an IType, then reads that input's reference from the
     * configuration of the channel's module. Returns null when the module is not registered or the
     * configuration has no reference element for the input.
     */
    private IType getVoltageReference(final ChannelIdentifier channelIdentifier) {
        final int modulePosition = channelIdentifier.modulePosition();
        final IVoltageReferenceConfiguration voltageReferenceConfiguration = m_VoltageReferenceConfigurations.get(modulePosition);
        if (voltageReferenceConfiguration == null) {
            return null;
        }
        final Types input = channelIdentifier.channel();
        // Requires an IImportTypesToIType implementation in the default Lookup; it is fetched
        // again on each call.
        final IImportTypesToIType typesToITypeConverter = Lookup.getDefault().lookup(IImportTypesToIType.class);
        final IType inputIType = typesToITypeConverter.importByName(input.name());
        final Element<IType> reference = voltageReferenceConfiguration.getVoltageReference(inputIType);
        return Optional.ofNullable(reference).map(Element::getValue).orElse(null);
    }

    public void addVoltageConnectionConfiguration(final int modulePosition,
            final IVoltageReferenceConfiguration voltageReferenceConfiguration) {
        m_VoltageReferenceConfigurations.put(modulePosition,
                voltageReferenceConfiguration);
    }

    public void setVirtualMeterConfiguration(final IVirtualMeterConfiguration virtualMeterConfiguration) {
        m_VirtualMeterConfiguration = virtualMeterConfiguration;
    }

    /**
     * The virtual meter configuration stays set, so later events still run but find no module
     * configurations and assign null references.
     */
    public void clear() {
        m_VoltageReferenceConfigurations.clear();
    }
}
