/*
 * Describes one power meter model to the device framework through IDeviceInformation: fixed names,
 * a type string, a shared creator, icons, the ISO-8859-1 string charset, the three measured phase
 * inputs and a list of I/O types. All state is static and built once at class load: first the
 * constants, then the four icons, then the static block that turns the builders from
 * buildIOTypeList into IO_TYPES. The transient, waveform, event and sequence queries answer with
 * empty sets, and the only optional detail offered is a norm detail. The firmware check accepts
 * any non-negative revision.
 */
package de.telranix.pasw.device.umg96rmpn.devicedescription;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.core.service.api.services.WrongFirmwareException;
import de.telranix.pasw.device.umg96rmpn.DeviceCreator;
import de.telranix.pasw.device.umg96rmpn.response.DiscoveryPortResponseParser;
import de.telranix.pasw.value.core.api.builder.ITypeBuilder;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;

/**
 * Class provides some static basic information about device UMG96RM-PN
 */
public class DeviceInformation implements IDeviceInformation {

    /**
     * Returned by both getUniqueName and getUniqueNameStatic, so code without an instance can use
     * the same key.
     */
    private static final String UNIQUENAME_UMG96RMPN = "UMG96RM-PN"; //$NON-NLS-1$

    private static final String DEVICE_TYPE = "JanitzaUMG96RMPN"; //$NON-NLS-1$

    /**
     * One creator shared by every DeviceInformation instance; getDeviceCreator hands out this same
     * object each time.
     */
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

    /**
     * getDeviceCharset exposes this charset for encoding and decoding strings exchanged with the
     * device; Charset.forName runs once at class load.
     */
    private static final Charset DEVICE_CHARSET = Charset.forName("ISO-8859-1");
    /**
     * List of input channels
     */
    private static final Set<Input> INPUTS = Collections.unmodifiableSet(EnumSet.of(Input.L1, Input.L2, Input.L3));
    /**
     * Assigned in the static block below, which runs after the icon fields because Java runs
     * static initializers in textual order.
     */
    private static final Set<IType> IO_TYPES;

    /**
     * With the threshold at zero, checkFirmware accepts every revision from 0 upward.
     */
    private static final int FIRSTVALIDFIRMWAREREV = 0;

    /*
     *      Device Images
     */
    private static final String BASEPATH_ICONS = "de/telranix/pasw/device/umg96rmpn/resources/";

    private static final String DEVICE_ICON_EXTRALARGE_NAME = "umg96rmpn_230x230.png";

    private static final String DEVICE_ICON_LARGE_NAME = "umg96rmpn_64x64.png";

    private static final String DEVICE_ICON_MEDIUM_NAME = "umg96rmpn_32x32.png";

    private static final String DEVICE_ICON_SMALL_NAME = "umg96rmpn_16x16.png";

    /**
     * Each icon is loaded once at class load and shared; the true flag asks ImageUtilities for a
     * localized variant of the resource.
     */
    private static final ImageIcon DEVICE_IMAGE_XLARGE = loadImageIcon(DEVICE_ICON_EXTRALARGE_NAME);

    private static final ImageIcon DEVICE_IMAGE_LARGE = loadImageIcon(DEVICE_ICON_LARGE_NAME);

    private static final ImageIcon DEVICE_IMAGE_MEDIUM = loadImageIcon(DEVICE_ICON_MEDIUM_NAME);

    private static final ImageIcon DEVICE_IMAGE_SMALL = loadImageIcon(DEVICE_ICON_SMALL_NAME);

    static {
        // Each builder is built into an IType; the LinkedHashSet keeps the order of
        // buildIOTypeList and keeps only one of any types that come out equal.
        List<IType> itypes = buildIOTypeList().stream().map(ITypeBuilder::build).collect(Collectors.toList());
        IO_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(itypes));
    }

    /**
     * Builds the list of supported input and output types
     *
     * @return List of supported types
     */
    private static List<ITypeBuilder> buildIOTypeList() {
        // The 14 entries go in this order: six phase types L1 to L6, then the digital inputs, then
        // the digital outputs.
        List<ITypeBuilder> iotypeList = new ArrayList<>();
        /*
         * 3 Phases
         */
        iotypeList.add(TypeBuilder.of(Type.L1));
        iotypeList.add(TypeBuilder.of(Type.L2));
        iotypeList.add(TypeBuilder.of(Type.L3));
        iotypeList.add(TypeBuilder.of(Type.L4));
        iotypeList.add(TypeBuilder.of(Type.L5));
        iotypeList.add(TypeBuilder.of(Type.L6));
        /*
         * Digital inputs
         */
        for (int i = 3; i <= 5; i++) {
            // Adds DigitalIn with indices 3, 4 and 5 only; no inputs with index 1 or 2 are added.
            iotypeList.add(TypeBuilder.of(Type.DigitalIn).index(i));
        }
        /*
         *  Digital outputs
         */
        for (int i = 1; i <= 5; i++) {
            // Adds five digital outputs, indices 1 through 5.
            iotypeList.add(TypeBuilder.of(Type.DigitalOut).index(i));
        }
        return iotypeList;
    }

    /**
     * @param iconName
     *            name of the icon (png)
     * @return String including the icon path
     */
    private static String getImagePath(final String iconName) {
        // For example, "umg96rmpn_32x32.png" becomes
        // "de/telranix/pasw/device/umg96rmpn/resources/umg96rmpn_32x32.png", a class path resource
        // name without a leading slash.
        return String.format("%s%s", BASEPATH_ICONS, iconName);
    }

    private static ImageIcon loadImageIcon(final String iconName) {
        return ImageUtilities.loadImageIcon(getImagePath(iconName), true);
    }

    @Override
    public Optional<String> getImageUrl(EImageSize eis) {
        // The size picks a file name only, and the returned value is the class path resource name
        // from getImagePath, not an absolute URL. A size not handled below leaves imgName null, so
        // the Optional is empty; a null eis throws NullPointerException at the switch.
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
        default:
            imgName = null;
            break;
        }
        return Optional.ofNullable(imgName).map(DeviceInformation::getImagePath);
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_Name();
    }

    @Override
    public String getUniqueName() {
        return getUniqueNameStatic();
    }

    @Override
    public String getType() {
        return DEVICE_TYPE;
    }

    /**
     * Returns the "UniqueName" of the device, e.g. to map between a String and the device creator
     *
     * @return the unique name of the device
     */
    public static String getUniqueNameStatic() {
        return UNIQUENAME_UMG96RMPN;
    }

    @Override
    public String getGroup() {
        // Uses the same key as Bundle.Devices_TelranixUMG96Series, but resolves it through this
        // class.
        return NbBundle.getMessage(DeviceInformation.class, "Devices.TelranixUMG96Series");
    }

    @Override
    public boolean isCreatable() {
        return true;
    }

    @Override
    public IDeviceCreator getDeviceCreator() {
        return DEVICE_CREATOR;
    }

    /**
     * The four image getters map to the loaded icons as follows: getLargeImage gives 230x230,
     * getSmallImage 64x64, getIcon 32x32 and getSmallIcon 16x16.
     */
    @Override
    public ImageIcon getLargeImage() {
        return DEVICE_IMAGE_XLARGE;
    }

    @Override
    public ImageIcon getSmallImage() {
        return DEVICE_IMAGE_LARGE;
    }

    @Override
    public ImageIcon getSmallIcon() {
        return DEVICE_IMAGE_SMALL;
    }

    @Override
    public ImageIcon getIcon() {
        return DEVICE_IMAGE_MEDIUM;
    }

    /**
     * Returns the Charset used by device for String encoding
     *
     * @return the Charset used by device for String encoding
     */
    public static Charset getDeviceCharset() {
        return DEVICE_CHARSET;
    }

    @Override
    public Set<Input> getInputs() {
        return INPUTS;
    }

    /**
     * This getter and the five below report no transient detection, waveform recorder, event,
     * transient or sequence support; each returns an immutable empty set, whatever argument it
     * gets.
     */
    @Override
    public Set<Values> getTransientDetectionValues() {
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
        return Collections.unmodifiableSet(IO_TYPES);
    }

    /**
     * For example, revisions 0 and 42 pass, while -1 fails.
     */
    public boolean checkFirmware(int firmwareRev) {
        return firmwareRev >= FIRSTVALIDFIRMWAREREV;
    }

    /**
     * Always throws; for fwrelease 7 the exception carries "7" as the found release and ">= 0"
     * from getRequiredFirmware as the requirement.
     */
    public void generateFirmwareException(int fwrelease) throws WrongFirmwareException {
        throw new WrongFirmwareException(String.format("%d", fwrelease), getRequiredFirmware());
    }

    public String getRequiredFirmware() {
        return String.format(">= %d", FIRSTVALIDFIRMWAREREV);
    }

    @Override
    public boolean hasFlags() {
        return false;
    }

    @Override
    public <T extends IDeviceDetail> Optional<T> getDetail(Class<T> deviceDetail) {
        Optional<T> opt;
        // isAssignableFrom is true when deviceDetail is IDeviceNormDetail or one of its
        // supertypes, and such a request gets a new DeviceNormDetail. A subtype or an unrelated
        // detail type gets empty. The cast to T is unchecked.
        if (deviceDetail.isAssignableFrom(IDeviceNormDetail.class)) {
            opt = Optional.of((T) new DeviceNormDetail());
        } else {
            opt = Optional.empty();
        }
        return opt;
    }

    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        // Each call creates a new parser instance.
        return Optional.of(new DiscoveryPortResponseParser());
    }

}
