/*
 * Describes the virtual device type to the device framework: its names, group, creator, icons and
 * capability sets. The icons are loaded once as static ImageIcons when the class initializes, and
 * getImageUrl returns classpath paths to the same files by size. The device reports no inputs,
 * details, flags, waveform, transient, event, sequence or IO types, and it is not creatable.
 * Devices are created through one shared DeviceCreator, which yields a device only when the module
 * is licensed.
 */
package de.telranix.pasw.extdevice.virtual;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;

import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;

public class DeviceInformation implements IDeviceInformation {

    /**
     * The four file names below are used both to load the static icons and to build the paths
     * returned by getImageUrl, so a renamed file must be changed here only.
     */
    private static final String DEVICE_ICON_EXTRALARGE_NAME = "virtual_230x230.png";
    private static final String DEVICE_ICON_LARGE_NAME = "virtual_64x64.png";
    private static final String DEVICE_ICON_MEDIUM_NAME = "virtual_32x32.png";
    private static final String DEVICE_ICON_SMALL_NAME = "virtual_16x16.png";
    /**
     * Icons are loaded from the classpath under this prefix; for example, the 16x16 icon resolves
     * to de/telranix/pasw/extdevice/virtual/resources/virtual_16x16.png.
     */
    private static final String BASEPATH_ICONS = "de/telranix/pasw/extdevice/virtual/resources/";

    /**
     * Bild des Geräts in groß -
     */
    private static final ImageIcon DEVICE_IMAGE_XLARGE = loadImageIcon(DEVICE_ICON_EXTRALARGE_NAME);
    /**
     * Bild des Geräts in groß
     */
    private static final ImageIcon DEVICE_IMAGE_LARGE = loadImageIcon(DEVICE_ICON_LARGE_NAME);
    /**
     * Bild des Geräts in mittel
     */
    private static final ImageIcon DEVICE_IMAGE_MEDIUM = loadImageIcon(DEVICE_ICON_MEDIUM_NAME);
    /**
     * Bild des Geräts in klein
     */
    private static final ImageIcon DEVICE_IMAGE_SMALL = loadImageIcon(DEVICE_ICON_SMALL_NAME);

    /**
     * Enthält alle Eingänge die das Gerät liefert.
     */
    private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.noneOf(Input.class));
    /**
     * An empty immutable set, shared by every call to getIOTypes.
     */
    private static final Set<IType> IO_TYPES = Collections.emptySet();

    /**
     * Der Namen des Geräts. Wird für Geräte Identifikation benutzt.
     */
    private static final String UNIQUENAME_VIRTUALDEVICE = "Virtual Device";

    /**
     * Der interne Gerätetyp, wie ihn die Datenbank und die Device Creator Registrierung führen.
     */
    private static final String DEVICE_TYPE = "XXXVirtual";

    /**
     * One creator instance is shared by all DeviceInformation objects and returned from every call
     * to getDeviceCreator.
     */
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

    private static String getImagePath(String iconName) {
        return String.format("%s%s", BASEPATH_ICONS, iconName);
    }

    /**
     * The true flag lets ImageUtilities search for localized variants of the resource; these icons
     * load during static initialization.
     */
    private static ImageIcon loadImageIcon(String iconName) {
        return ImageUtilities.loadImageIcon(getImagePath(iconName), true);
    }

    /**
     * The result is a classpath resource path rather than a full URL; for example, MEDIUM gives
     * the path prefix followed by virtual_32x32.png.
     */
    @Override
    public Optional<String> getImageUrl(EImageSize eis) {
        String imgName;
        switch (eis) {
            case SMALL:
                imgName = DEVICE_ICON_SMALL_NAME;
                break;
            case MEDIUM:
                imgName = DEVICE_ICON_MEDIUM_NAME;
                break;
            case LARGE:
                imgName = DEVICE_ICON_LARGE_NAME;
                break;
            case EXTRA_LARGE:
                imgName = DEVICE_ICON_EXTRALARGE_NAME;
                break;
            // A size constant that is not listed leaves the name null, and Optional.ofNullable
            // turns that into an empty result.
            default:
                imgName = null;
        }
        return Optional.ofNullable(imgName).map(DeviceInformation::getImagePath);
    }

    @Override
    public <T extends IDeviceDetail> Optional<T> getDetail(Class<T> deviceDetail) {
        // No device detail types are supported, so every request returns empty.
        return Optional.empty();
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_Name_Short();
    }

    /**
     * @return the deviceTypeName intern
     */
    public static String getDeviceTypeName() {
        return UNIQUENAME_VIRTUALDEVICE;
    }

    @Override
    public String getUniqueName() {
        return DeviceInformation.UNIQUENAME_VIRTUALDEVICE;
    }

    @Override
    public String getType() {
        return DEVICE_TYPE;
    }

    @Override
    public String getGroup() {
        // The group label is read from the localized bundle under the key Devices.VirtualDevices.
        return NbBundle.getMessage(DeviceInformation.class, "Devices.VirtualDevices");
    }

    @Override
    public boolean isCreatable() {
        // This device cannot be created by the user.
        return false;
    }

    @Override
    public IDeviceCreator getDeviceCreator() {
        return DEVICE_CREATOR;
    }

    /**
     * Returns the 230x230 icon.
     */
    @Override
    public ImageIcon getLargeImage() {
        return DEVICE_IMAGE_XLARGE;
    }

    /**
     * Returns the 64x64 icon, not the 16x16 one.
     */
    @Override
    public ImageIcon getSmallImage() {
        return DEVICE_IMAGE_LARGE;
    }

    @Override
    public ImageIcon getSmallIcon() {
        return DEVICE_IMAGE_SMALL;
    }

    /**
     * Returns the 32x32 icon.
     */
    @Override
    public ImageIcon getIcon() {
        return DEVICE_IMAGE_MEDIUM;
    }

    @Override
    public Set<Input> getInputs() {
        // Returns the unmodifiable empty input set, so callers cannot add inputs to it.
        return DeviceInformation.INPUTS;
    }

    @Override
    public Set<Values> getTransientDetectionValues() {
        // This and the other capability getters below always report empty sets or false, whatever
        // argument they receive.
        return Collections.emptySet();
    }

    @Override
    public Set<Values> getWaveformRecorderValues() {
        return Collections.emptySet();
    }

    @Override
    public Set<Types> getWaveformRecorderInputs(Values value) {
        return Collections.emptySet();
    }

    @Override
    public boolean hasFlags() {
        return false;
    }

    @Override
    public Set<EventType> getEventTypes() {
        return Collections.emptySet();
    }

    @Override
    public Set<TransientType> getTransientTypes(Values value) {
        return Collections.emptySet();
    }

    @Override
    public Set<SequenceType> getSequenceTypes() {
        return Collections.emptySet();
    }

    @Override
    public Set<IType> getIOTypes() {
        return IO_TYPES;
    }
}
