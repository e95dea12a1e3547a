/*
 * Fixed description of this device type's capabilities. The display name comes from the package
 * resource bundle, and the unique name is a constant. The four images are loaded once. The input,
 * I/O and event type sets are shared unmodifiable constants. Waveform and transient queries return
 * empty sets, and both standards classes report NotSupported.
 */
package de.telranix.pasw.device.umg507;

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
 * Information about a device of type UMG507.
 */
public class DeviceInformation implements IDeviceInformation {
    
    /**
     * Loaded once when the class is initialised and shared by every instance.
     */
    private static final ImageIcon DEVICE_IMAGE = ImageUtilities.loadImageIcon("de/telranix/pasw/device/umg507/resources/umg507.png", true);
    private static final ImageIcon DEVICE_IMAGE_SMALL = ImageUtilities.loadImageIcon("de/telranix/pasw/device/umg507/resources/umg507_small.png", true);
    private static final ImageIcon DEVICE_ICON_SMALL = ImageUtilities.loadImageIcon("de/telranix/pasw/device/umg507/resources/umg507_tiny.png", true);
    private static final ImageIcon DEVICE_ICON = ImageUtilities.loadImageIcon("de/telranix/pasw/device/umg507/resources/umg507_32.png", true);
    /**
     * Holds the same three inputs as Device.INPUTS but is a separate constant, so both must change
     * together.
     */
    private final static Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3));
    /**
     * Wrapped as unmodifiable because the same set is handed to every caller of getIOTypes.
     */
    private static final Set<Types> IO_TYPES = Collections.unmodifiableSet(EnumSet.of(
            Types.DigitalOut1,
            Types.DigitalOut2,
            Types.DigitalOut3,
            Types.DigitalOut4,
            Types.DigitalOut5,
            Types.DigitalOut6,
            Types.DigitalIn1,
            Types.DigitalIn2,
            Types.DigitalIn3,
            Types.DigitalIn4,
            Types.DigitalIn5,
            Types.DigitalIn6,
            Types.AnalogueOut_Extern,
            Types.AnalogueOut_Extern1,
            Types.AnalogueIn20mA,
            Types.Temp_Extern1,
            Types.L1,
            Types.L2,
            Types.L3
    ));
    private final static Set<EventType> EVENT_TYPES = Collections.unmodifiableSet(EnumSet.of(EventType.CurrentOver, EventType.VoltageOver, EventType.VoltageUnder));

    /**
     * DevicetypeNamesConverter.getUniqueTypeName returns this same constant, so both report the
     * same name.
     */
    public static final String UNIQUENAME_UMG507 = "UMG507";
    
    
    public String getDisplayName() {
        // Looked up on every call under the key "Device.Name"; NbBundle throws
        // MissingResourceException if the key is absent.
        return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
    }

    public String getUniqueName() {
        return UNIQUENAME_UMG507;
    }

    public ImageIcon getLargeImage() {
        return DEVICE_IMAGE;
    }

    public ImageIcon getSmallImage() {
        return DEVICE_IMAGE_SMALL;
    }

    public ImageIcon getSmallIcon() {
        return DEVICE_ICON_SMALL;
    }

    public ImageIcon getIcon() {
        return DEVICE_ICON;
    }

    public Set<Input> getInputs() {
        return INPUTS;
    }

    /**
     * An empty set means no values are offered for transient detection.
     */
    public Set<Values> getTransientDetectionValues() {
        return Collections.emptySet();
    }

    public Set<Values> getWaveformRecorderValues() {
        return Collections.emptySet();
    }

    /**
     * The value argument is ignored; every value yields an empty set.
     */
    public Set<Types> getWaveformRecorderInputs(Values value) {
        return Collections.emptySet();
    }
    
    public boolean supportsEN61000_4_15(){
        return false;
    }

    public EN61000_4_7Classes getEN61000_4_7Class(){
        return EN61000_4_7Classes.NotSupported;
    }
        
    public EN61000_4_30Classes getEN61000_4_30Class(){
        return EN61000_4_30Classes.NotSupported;
    }

    public Set<EventType> getEventTypes() {
        return EVENT_TYPES;
    }

    /**
     * The value argument is ignored, so no transient types are reported for any value.
     */
    public Set<TransientType> getTransientTypes(Values value) {
        return Collections.emptySet();
    }

    public Set<SequenceType> getSequenceTypes() {
        // A new modifiable EnumSet is built on each call, unlike the shared constant sets above,
        // so a caller's changes do not reach later calls.
        return EnumSet.of(SequenceType.EffectiveValues, SequenceType.Waveform);
    }
    

    public Set<Types> getIOTypes() {
        return IO_TYPES;
    }

    /**
     * @return false
     */
    public boolean hasFlags() {
        return false;
    }
    
    
}
