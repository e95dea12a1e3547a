/*
 * Supplies the fixed capability description of the UMG96RM. It covers images, inputs, waveform
 * recorder values and channels, event, sequence and IO types, and a firmware threshold. Every set
 * and image is built once in the static initializer, and the sets are wrapped as unmodifiable, so
 * all instances share the same read-only state. Only getWaveformRecorderInputs derives a result
 * per call, from the requested value.
 */
package de.telranix.pasw.device.umg96rm;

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
import org.openide.util.NbBundle.Messages;

/**
 * Device Information class that provides specific Data for the UMG96RM.
 *
 */
public class DeviceInformation implements IDeviceInformation {

    /**
     * The ImageIcon resource for the device picture, default size
     */
    private static final ImageIcon DEVICE_IMAGE;
    /**
     * The ImageIcon resource for the device picture, small size
     */
    private static final ImageIcon DEVICE_IMAGE_SMALL;
    /**
     * The ImageIcon resource for the device icon, small size
     */
    private static final ImageIcon DEVICE_ICON_SMALL;
    /**
     * The ImageIcon resource for the device icon, default size
     */
    private static final ImageIcon DEVICE_ICON;
    /**
     * The set of inputs that the device supports
     */
    private static final Set<Input> INPUTS;
    /**
     * Values the waveform recorder accepts; getWaveformRecorderInputs checks this set first, so a
     * value missing here yields no channels.
     */
    private static final Set<Values> WAVEFORM_VALUES;
    private static final Set<SequenceType> SEQUENCETYPES;
    /**
     * Returned by getUniqueName as a fixed identifier, unlike the display name, which comes from
     * the resource bundle.
     */
    public static final String UNIQUENAME_UMG96RM = "UMG96RM";
    private static final Set<Types> IO_TYPES;
    private static final Set<EventType> EVENTTYPES;

    static {
        // The second argument true asks ImageUtilities for a localized lookup, so locale-specific
        // variants of each png are used when present.
        DEVICE_IMAGE = ImageUtilities.loadImageIcon("de/telranix/pasw/device/umg96rm/resources/umg96rm.png", true);
        DEVICE_IMAGE_SMALL = ImageUtilities.loadImageIcon("de/telranix/pasw/device/umg96rm/resources/umg96rm_small.png", true);
        DEVICE_ICON_SMALL = ImageUtilities.loadImageIcon("de/telranix/pasw/device/umg96rm/resources/umg96rm_tiny.png", true);
        DEVICE_ICON = ImageUtilities.loadImageIcon("de/telranix/pasw/device/umg96rm/resources/umg96rm_32.png", true);
        INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3));
        WAVEFORM_VALUES = Collections.unmodifiableSet(EnumSet.of(Values.U_Effective, Values.I_Effective));
        SEQUENCETYPES = Collections.unmodifiableSet(EnumSet.of(SequenceType.EffectiveValues));

        // Six line channels L1 to L6, five digital inputs and six digital outputs; EnumSet
        // iterates in enum declaration order, whatever the insertion order.
        final Set<Types> iotypes = EnumSet.noneOf(Types.class);
        iotypes.add(Types.L1);
        iotypes.add(Types.L2);
        iotypes.add(Types.L3);
        iotypes.add(Types.L4);
        iotypes.add(Types.L5);
        iotypes.add(Types.L6);
        iotypes.add(Types.DigitalIn1);
        iotypes.add(Types.DigitalIn2);
        iotypes.add(Types.DigitalIn3);
        iotypes.add(Types.DigitalIn4);
        iotypes.add(Types.DigitalIn5);
        iotypes.add(Types.DigitalOut1);
        iotypes.add(Types.DigitalOut2);
        iotypes.add(Types.DigitalOut3);
        iotypes.add(Types.DigitalOut4);
        iotypes.add(Types.DigitalOut5);
        iotypes.add(Types.DigitalOut6);
        IO_TYPES = Collections.unmodifiableSet(iotypes);

        // Only overvoltage, undervoltage and overcurrent events are offered; transient types stay
        // empty (see getTransientTypes).
        final Set<EventType> evtTypes = EnumSet.noneOf(EventType.class);
        evtTypes.add(EventType.VoltageOver);
        evtTypes.add(EventType.VoltageUnder);
        evtTypes.add(EventType.CurrentOver);
        EVENTTYPES = Collections.unmodifiableSet(evtTypes);
    }

    @Messages({"Device.Name=UMG96RM"})
    @Override
    public String getDisplayName() {
        return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
    }

    @Override
    public String getUniqueName() {
        return UNIQUENAME_UMG96RM;
    }

    @Override
    public ImageIcon getLargeImage() {
        return DEVICE_IMAGE;
    }

    @Override
    public ImageIcon getSmallImage() {
        return DEVICE_IMAGE_SMALL;
    }

    @Override
    public ImageIcon getSmallIcon() {
        return DEVICE_ICON_SMALL;
    }

    @Override
    public ImageIcon getIcon() {
        return DEVICE_ICON;
    }

    @Override
    public Set<Input> getInputs() {
        return INPUTS;
    }

    @Override
    public Set<Values> getTransientDetectionValues() {
        // Transient detection is not supported, so no values are offered for it.
        return Collections.emptySet();
    }

    @Override
    public Set<Values> getWaveformRecorderValues() {
        return WAVEFORM_VALUES;
    }

    @Override
    public Set<Types> getWaveformRecorderInputs(Values value) {
        Set<Types> result;
        // Example: U_Effective gives L1 to L3, while I_Effective gives L1 to L6, three more
        // channels. Any other value, null included, falls through to an empty set rather than
        // null.
        if (WAVEFORM_VALUES.contains(value) && Values.U_Effective.equals(value)) {
            result = EnumSet.of(Types.L1, Types.L2, Types.L3);
        } else if (WAVEFORM_VALUES.contains(value) && Values.I_Effective.equals(value)) {
            result = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.L5, Types.L6);
        } else {
            result = null;
        }
        // A new set is built on each call and wrapped, so callers cannot alter it.
        return (result == null) ? Collections.emptySet() : Collections.unmodifiableSet(result);
    }

    @Override
    public boolean supportsEN61000_4_15() {
        // Together with the NotSupported results of the next two methods, the device claims no
        // conformance to these EN 61000 parts.
        return false;
    }

    @Override
    public EN61000_4_7Classes getEN61000_4_7Class() {
        return EN61000_4_7Classes.NotSupported;
    }

    @Override
    public EN61000_4_30Classes getEN61000_4_30Class() {
        return EN61000_4_30Classes.NotSupported;
    }

    @Override
    public Set<EventType> getEventTypes() {
        return Collections.unmodifiableSet(EVENTTYPES);
    }

    @Override
    public Set<TransientType> getTransientTypes(Values value) {
        return Collections.emptySet();
    }

    @Override
    public Set<SequenceType> getSequenceTypes() {
        return Collections.unmodifiableSet(SEQUENCETYPES);
    }

    @Override
    public Set<Types> getIOTypes() {
        return Collections.unmodifiableSet(IO_TYPES);
    }

    @Override
    public boolean checkFirmware(int firmwareRev) {
        // Revisions from 22 upward pass, so 21 fails and 22 passes; the threshold must stay in
        // step with the text returned by getRequiredFirmware.
        return firmwareRev > 21;
    }

    @Override
    public String getRequiredFirmware() {
        return ">= 22";
    }

    @Override
    public boolean hasFlags() {
        // Always false for this device.
        return false;
    }
}
