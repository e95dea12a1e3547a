/*
 * Describes this device type to the framework: its names, group, icons, I/O channel types,
 * waveform recorder values and inputs, event and sequence types, and the creator and discovery
 * parser to use. All data sits in static final fields built once at class initialisation, so every
 * instance answers the same, whether it is the ServiceProvider registration, getInstance() or
 * Device's own copy. Icon names become classpath paths through getImagePath, and the four icons
 * are loaded eagerly from those paths. Set getters hand out unmodifiable views.
 */
package de.telranix.pasw.device.umg96rme.deviceimpl;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.umg96rm.device.AbstractDeviceInfoUMG96RM;
import de.telranix.pasw.device.umg96rme.DeviceCreator;
import de.telranix.pasw.device.umg96rme.response.DiscoveryPortResponseParser;
import de.telranix.pasw.value.core.api.builder.ITypeBuilder;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.SequenceType;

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
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDeviceInformation.class)
public class DeviceInformation extends AbstractDeviceInfoUMG96RM {

    /**
     * Returned by getUniqueNameStatic, which both getUniqueName and DevicetypeNamesConverter use,
     * so the two cannot drift apart.
     */
    private static final String UNIQUENAME_UMG96RME = "UMG96RM-E";
    /**
     * Created before the fields below are initialised; this class's constructor body is empty and
     * the getters read the statics only when called, so the early creation does not matter.
     */
    private static final DeviceInformation INSTANCE = new DeviceInformation();
    private static final String DEVICE_TYPE = "JanitzaUMG96RME";
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

    @SuppressWarnings("deprecation")
    private static final Set<IType> IO_TYPES;

    static {
        // Each builder is turned into an IType, so the sixteen builders from buildIOTypeList give
        // up to sixteen types.
        final var itypes = buildIOTypeList()
                .stream()
                .map(ITypeBuilder::build)
                .collect(Collectors.toList());

        // LinkedHashSet keeps the order of buildIOTypeList and drops any built types that compare
        // equal.
        final var iotypes = new LinkedHashSet<>(itypes);
        IO_TYPES = Collections.unmodifiableSet(iotypes);
    }
    private static final Set<Values> WAVEFORM_VALUES = Collections.unmodifiableSet(EnumSet.of(Values.U_Effective,
            Values.I_Effective));
    private static final Set<SequenceType> SEQUENCETYPES = Collections.unmodifiableSet(EnumSet.of(SequenceType.EffectiveValues));
    private static final Set<EventType> EVENTTYPES;

    static {
        final var evtTypes = EnumSet.noneOf(EventType.class);
        evtTypes.add(EventType.VoltageOver);
        evtTypes.add(EventType.VoltageUnder);
        evtTypes.add(EventType.CurrentOver);
        EVENTTYPES = Collections.unmodifiableSet(evtTypes);
    }

    private static final String BASEPATH_ICONS = "de/telranix/pasw/device/umg96rme/resources/";
    private static final String DEVICE_ICON_EXTRALARGE_NAME = "umg96rme_230x230.png";
    private static final String DEVICE_ICON_LARGE_NAME = "umg96rme_64x64.png";
    private static final String DEVICE_ICON_MEDIUM_NAME = "umg96rme_32x32.png";
    private static final String DEVICE_ICON_SMALL_NAME = "umg96rme_16x16.png";

    /**
     * Builds sixteen builders in a fixed order: six channels L1 to L6, temperature inputs 1 and 2,
     * digital inputs 3 to 5 and digital outputs 1 to 5.
     */
    private static List<ITypeBuilder> buildIOTypeList() {
        final var iotypeList = new ArrayList<ITypeBuilder>();

        // Die verschiedenen Kanäle
        iotypeList.add(TypeBuilder.of(Type.L1));
        iotypeList.add(TypeBuilder.of(Type.L2));
        iotypeList.add(TypeBuilder.of(Type.L3));
        iotypeList.add(TypeBuilder.of(Type.L4));
        iotypeList.add(TypeBuilder.of(Type.L5));
        iotypeList.add(TypeBuilder.of(Type.L6));

        // Zwei Temperatur-Eingänge 
        iotypeList.add(TypeBuilder.of(Type.Temperature).index(1));
        iotypeList.add(TypeBuilder.of(Type.Temperature).index(2));
        
        // Drei Digitale Eingänge
        for (var i = 3; i <= 5; i++) {
            iotypeList.add(TypeBuilder.of(Type.DigitalIn).index(i));
        }
        // Fünf Digitale Ausgänge
        for (var i = 1; i <= 5; i++) {
            iotypeList.add(TypeBuilder.of(Type.DigitalOut).index(i));
        }
        
        
        return iotypeList;
    }

    private static ImageIcon loadImageIcon(String resourceName) {
        // The true argument asks ImageUtilities to look for a localized variant of the resource.
        return ImageUtilities.loadImageIcon(getImagePath(resourceName), true);
    }

    private static String getImagePath(String resourceName) {
        // Example: the 32x32 icon name gives
        // de/telranix/pasw/device/umg96rme/resources/umg96rme_32x32.png.
        return String.format("%s%s", BASEPATH_ICONS, resourceName);
    }

    /**
     * These are loaded eagerly during class initialisation; the name constants they use are
     * compile-time constants, so they are ready here.
     */
    private static final ImageIcon DEVICE_IMAGE_XLARGE = loadImageIcon(DEVICE_ICON_EXTRALARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_LARGE = loadImageIcon(DEVICE_ICON_LARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_MEDIUM = loadImageIcon(DEVICE_ICON_MEDIUM_NAME);
    private static final ImageIcon DEVICE_IMAGE_SMALL = loadImageIcon(DEVICE_ICON_SMALL_NAME);

    /**
     * ServiceProvider lookup creates the class through this public no-argument constructor.
     */
    public DeviceInformation() {
    }

    /**
     * Maps a size to its icon resource path, for example MEDIUM gives BASEPATH_ICONS plus
     * umg96rme_32x32.png. Any other constant leaves imgName null and yields Optional.empty, while
     * a null eis makes the switch throw NullPointerException.
     */
    public Optional<String> getImageUrl(EImageSize eis) {
        String imgName;
        switch (eis) {
            case SMALL: {
                imgName = DEVICE_ICON_SMALL_NAME;
                break;
            }
            case MEDIUM: {
                imgName = DEVICE_ICON_MEDIUM_NAME;
                break;
            }
            case LARGE: {
                imgName = DEVICE_ICON_LARGE_NAME;
                break;
            }
            case EXTRA_LARGE: {
                imgName = DEVICE_ICON_EXTRALARGE_NAME;
                break;
            }
            default: {
                imgName = null;
                break;
            }
        }

        return Optional.ofNullable(imgName).map(DeviceInformation::getImagePath);
    }

    public static DeviceInformation getInstance() {
        return INSTANCE;
    }

    @Override
    public ImageIcon getLargeImage() {
        return DEVICE_IMAGE_XLARGE;
    }

    /**
     * Returns the 64x64 image, while getLargeImage returns the 230x230 one.
     */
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

    @Override
    public String getDisplayName() {
        return Bundle.Device_Name();
    }

    // IDeviceInformation
    @Override
    public String getUniqueName() {
        return DeviceInformation.getUniqueNameStatic();
    }

    @Override
    public String getType() {
        return DEVICE_TYPE;
    }

    public static String getUniqueNameStatic() {
        return UNIQUENAME_UMG96RME;
    }

    @Override
    public String getGroup() {
        // Same key and same package bundle as Bundle.Devices_TelranixUMG96Series.
        return NbBundle.getMessage(DeviceInformation.class,
                "Devices.TelranixUMG96Series");
    }

    @Override
    public boolean isCreatable() {
        return true;
    }

    @Override
    public IDeviceCreator getDeviceCreator() {
        return DEVICE_CREATOR;
    }

    @Override
    public Set<IType> getIOTypes() {
        // IO_TYPES is already unmodifiable, and wrapping it again still gives callers a read-only
        // view.
        return Collections.unmodifiableSet(IO_TYPES);
    }

    @Override
    public Set<Values> getWaveformRecorderValues() {
        return WAVEFORM_VALUES;
    }

    @Override
    public Set<Types> getWaveformRecorderInputs(Values value) {
        Set<Types> result;
        // Voltage maps to the three inputs L1 to L3 and current to the six inputs L1 to L6. Any
        // other value gives an empty set, and so does null, since the contains check returns false
        // for it.
        if (WAVEFORM_VALUES.contains(value) && Values.U_Effective.equals(value)) {
            result = EnumSet.of(Types.L1, Types.L2, Types.L3);
        } else if (WAVEFORM_VALUES.contains(value) && Values.I_Effective.equals(value)) {
            result = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.L5, Types.L6);
        } else {
            result = null;
        }
        // Returns an unmodifiable view, or the shared immutable empty set when no branch matched.
        return result != null ? Collections.unmodifiableSet(result) : Collections.emptySet();
    }

    @Override
    public Set<EventType> getEventTypes() {
        return Collections.unmodifiableSet(EVENTTYPES);
    }

    @Override
    public Set<SequenceType> getSequenceTypes() {
        return Collections.unmodifiableSet(SEQUENCETYPES);
    }

    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        // Each call gets its own new parser object.
        return Optional.of(new DiscoveryPortResponseParser());
    }
}
