/*
 * Describes the Prodata device's fixed capabilities to the rest of the program: its names, four
 * images, the inputs it records, the event kinds it reports and its I/O channels. All sets are
 * built once in static initialisers, wrapped read-only and returned as the same shared instances
 * on every call. Features the device lacks are reported as empty sets, false or NotSupported. The
 * methods taking a Values argument ignore it.
 */
package de.telranix.pasw.device.prodata;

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

public class DeviceInformation implements IDeviceInformation {

    /**
     * Images come from the module's classpath resources; the true flag lets ImageUtilities pick a
     * locale-specific variant if one exists.
     */
    private static final ImageIcon DEVICE_IMAGE = ImageUtilities.loadImageIcon(
            "de/telranix/pasw/device/prodata/resources/prodata.png", true);

    private static final ImageIcon DEVICE_IMAGE_SMALL = ImageUtilities.loadImageIcon(
            "de/telranix/pasw/device/prodata/resources/prodata_small.png", true);

    private static final ImageIcon DEVICE_ICON_SMALL = ImageUtilities.loadImageIcon(
            "de/telranix/pasw/device/prodata/resources/prodata_tiny.png", true);

    private static final ImageIcon DEVICE_ICON = ImageUtilities.loadImageIcon(
            "de/telranix/pasw/device/prodata/resources/prodata_32.png", true);

    /**
     * Six event kinds: power failure and recovery, plus activation and deactivation of digital
     * inputs and of comparator outputs.
     */
    private static final Set<EventType> EVENT_TYPES = Collections.unmodifiableSet(EnumSet.of(
            EventType.PowerFailure, EventType.PowerRecovery, EventType.DigitalInputActivated,
            EventType.DigitalInputDeactivated, EventType.ComparatorOutputActivated, EventType.ComparatorOutputDeactivated));

    /**
     * Eighteen I/O types: inputs 01 to 16, one external temperature input and one 20 mA analogue
     * input.
     */
    private static final Set<Types> IO_TYPES = Collections.unmodifiableSet(EnumSet.of(Types.Input01, Types.Input02,
            Types.Input03, Types.Input04, Types.Input05, Types.Input06, Types.Input07, Types.Input08, Types.Input09,
            Types.Input10, Types.Input11, Types.Input12, Types.Input13, Types.Input14, Types.Input15, Types.Input16,
            Types.Temp_Extern1, Types.AnalogueIn20mA));

    /** unique name of the device */
    public static final String UNIQUENAME_PRODATA = "ProData";

    /**
     * Built in the static block below because it combines a single constant with ranges of enum
     * constants.
     */
    private static final Set<Input> INPUTS;

    static {
        //define one set with all necessary inputs of the prodata
        final Set<Input> inputs = EnumSet.of(Input.Overall);
        // EnumSet.range is inclusive at both ends and follows the enum's declaration order, so
        // every constant declared between the two endpoints is included.
        inputs.addAll(EnumSet.range(Input.DigitalIn1, Input.DigitalIn16));
        // The same rule applies here: any constant declared between ComparatorOutput1 and
        // ComparatorOutput128 also becomes an input.
        inputs.addAll(EnumSet.range(Input.ComparatorOutput1, Input.ComparatorOutput128));

        // Wrapped read-only because getInputs hands this one instance to every caller.
        INPUTS = Collections.unmodifiableSet(inputs);
    }

    @Override
    public String getDisplayName() {
        // The display name is read from the package's resource bundle under key "Device.Name", so
        // it can be localised; NbBundle throws MissingResourceException if the key is absent.
        return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
    }

    @Override
    public String getUniqueName() {
        // Same value as the unique type name given by DevicetypeNamesConverter.
        return DeviceInformation.UNIQUENAME_PRODATA;
    }

    @Override
    public ImageIcon getLargeImage() {
        return DeviceInformation.DEVICE_IMAGE;
    }

    @Override
    public ImageIcon getSmallImage() {
        return DeviceInformation.DEVICE_IMAGE_SMALL;
    }

    @Override
    public ImageIcon getSmallIcon() {
        return DeviceInformation.DEVICE_ICON_SMALL;
    }

    @Override
    public ImageIcon getIcon() {
        return DeviceInformation.DEVICE_ICON;
    }

    @Override
    public Set<Input> getInputs() {
        return DeviceInformation.INPUTS;
    }

    @Override
    public Set<Values> getTransientDetectionValues() {
        // No transient detection or waveform recording: these getters return empty sets whatever
        // argument is passed.
        return Collections.<Values>emptySet();
    }

    @Override
    public Set<Values> getWaveformRecorderValues() {
        return Collections.<Values>emptySet();
    }

    @Override
    public Set<Types> getWaveformRecorderInputs(final Values value) {
        return Collections.<Types>emptySet();
    }

    @Override
    public boolean supportsEN61000_4_15() {
        // EN 61000-4-15 is unsupported, and both class getters below return NotSupported.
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
        return DeviceInformation.EVENT_TYPES;
    }

    @Override
    public Set<TransientType> getTransientTypes(final Values value) {
        return Collections.<TransientType>emptySet();
    }

    @Override
    public Set<SequenceType> getSequenceTypes() {
        return Collections.<SequenceType>emptySet();
    }

    @Override
    public Set<Types> getIOTypes() {
        return DeviceInformation.IO_TYPES;
    }

    @Override
    public boolean hasFlags() {
        // Reports flag support, unlike the other feature getters, which all report absence.
        return true;
    }
}
