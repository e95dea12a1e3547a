package de.telranix.pasw.device.counterecs1;

import de.telranix.pasw.device.EN61000_4_30Classes;
import de.telranix.pasw.device.EN61000_4_7Classes;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.values.EventType;
import de.telranix.pasw.device.values.SequenceType;
import de.telranix.pasw.device.values.TransientType;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;

/**
 * Device information with static entries.
 */
public class DeviceInformation implements IDeviceInformation {

    /**
     * Device icon 230x230.
     */
    private static final ImageIcon DEVICE_IMAGE = ImageUtilities.loadImageIcon("de/telranix/pasw/device/counterecs1/resources/ECS1-80_230x230.gif", true);
    /**
     * Small device icon 64x64.
     */
    private static final ImageIcon DEVICE_IMAGE_SMALL = ImageUtilities.loadImageIcon("de/telranix/pasw/device/counterecs1/resources/ECS1-80_64x64.gif", true);
    /**
     * Small Icon 16x16 for the device.
     */
    private static final ImageIcon DEVICE_ICON_SMALL = ImageUtilities.loadImageIcon("de/telranix/pasw/device/counterecs1/resources/ECS1-80_16x16.gif", true);
    /**
     * Icon 32x32 for the device.
     */
    private static final ImageIcon DEVICE_ICON = ImageUtilities.loadImageIcon("de/telranix/pasw/device/counterecs1/resources/ECS1-80_32x32.gif", true);
    /**
     * List of {@link Input counter inputs}.
     */
    private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1));
    /**
     * List of {@link Types IO types}.
     */
    private static final Set<Types> IO_TYPES = Collections.unmodifiableSet(EnumSet.of(Types.L1));
    /**
     * Unique name as it is written to a data base.
     */
    private static final String UNIQUENAME_ECS1 = "Counter ECS1";

    /**
     * Standard.
     */
    public DeviceInformation () {
    }

    public String getDisplayName () {
        // Localized name read from the bundle key "Device.Name"; it is for display only and not
        // stored.
        return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
    }

    /**
     * Unique name for the ECS1-Counter, as it should be stored in databases.
     *
     * @return The static name of the counter.
     */
    @Override
    public String getUniqueName () {
        // Delegates to the static name so that the instance and DevicetypeNamesConverter always
        // yield the same string. Changing it breaks the match with names already stored in
        // databases.
        return getStaticUniqueName();
    }

    /**
     * Unique name for the ECS1-Counter, as it should be stored in databases.
     *
     * @return The static name of the counter.
     */
    public static String getStaticUniqueName () {
        return UNIQUENAME_ECS1;
    }

    @Override
    public ImageIcon getLargeImage () {
        return DEVICE_IMAGE;
    }

    @Override
    public ImageIcon getSmallImage () {
        return DEVICE_IMAGE_SMALL;
    }

    @Override
    public ImageIcon getSmallIcon () {
        return DEVICE_ICON_SMALL;
    }

    @Override
    public ImageIcon getIcon () {
        return DEVICE_ICON;
    }

    @Override
    public Set<Input> getInputs () {
        // Unmodifiable set with L1 as the only input, matching IO_TYPES.
        return INPUTS;
    }

    @Override
    public Set<Values> getTransientDetectionValues () {
        // No transient detection values; the returned empty set is immutable.
        return Collections.emptySet();
    }

    @Override
    public Set<Values> getWaveformRecorderValues () {
        // No waveform recorder, so the result is empty for every value passed in.
        return Collections.emptySet();
    }

    @Override
    public Set<Types> getWaveformRecorderInputs (final Values value) {
        return Collections.emptySet();
    }

    @Override
    public boolean supportsEN61000_4_15 () {
        return false;
    }

    @Override
    public EN61000_4_7Classes getEN61000_4_7Class () {
        return EN61000_4_7Classes.NotSupported;
    }

    @Override
    public EN61000_4_30Classes getEN61000_4_30Class () {
        return EN61000_4_30Classes.NotSupported;
    }

    @Override
    public Set<EventType> getEventTypes () {
        // No event, transient or sequence types are reported for this counter.
        return Collections.<EventType>emptySet();
    }

    @Override
    public Set<TransientType> getTransientTypes (final Values value) {
        return Collections.emptySet();
    }

    @Override
    public Set<SequenceType> getSequenceTypes () {
        return Collections.<SequenceType>emptySet();
    }

    @Override
    public Set<Types> getIOTypes () {
        return IO_TYPES;
    }

    @Override
    public boolean hasFlags () {
        // The counter reports no flags.
        return false;
    }
}
