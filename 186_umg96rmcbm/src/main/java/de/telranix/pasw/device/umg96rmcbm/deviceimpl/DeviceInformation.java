/*
 * Describes the UMG96RM-CBM device type for the device framework: names, group, icons, IO types
 * and a creator, with empty waveform, event, sequence and discovery data. All of it is held in
 * static final fields that are set once when the class initializes, so most getters just return a
 * shared value. Icons load from classpath resources under one base path, and getImageUrl maps an
 * EImageSize to those same resource paths. IO_TYPES is filled by a static block that runs after
 * the icon fields, because Java runs static initializers in textual order.
 */
package de.telranix.pasw.device.umg96rmcbm.deviceimpl;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.umg96rm.device.AbstractDeviceInfoUMG96RM;
import de.telranix.pasw.device.umg96rmcbm.DeviceCreator;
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider( service = IDeviceInformation.class, position = 97 )
public class DeviceInformation extends AbstractDeviceInfoUMG96RM {

    /**
     * Returned by getUniqueName, getUniqueNameStatic and
     * DevicetypeNamesConverter.getUniqueTypeName.
     */
    private static final String UNIQUENAME_UMG96RMCBM = "UMG96RM-CBM";
    /**
     * Created during class initialization before IO_TYPES is assigned; this works because
     * getIOTypes reads that field only when it is called.
     */
    private static final DeviceInformation INSTANCE = new DeviceInformation();
    private static final String DEVICE_TYPE = "JanitzaUMG96RMCBM";
    /**
     * A DeviceCreator built directly, separate from the instance the service registration creates;
     * getDeviceCreator hands out this one.
     */
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();
    
    private static final Set<IType> IO_TYPES;
    
    private static final String BASEPATH_ICONS = "de/telranix/pasw/device/umg96rmcbm/resources/";
    
    private static final String DEVICE_ICON_EXTRALARGE_NAME = "umg96rmcbm_230x230.png";
    private static final String DEVICE_ICON_LARGE_NAME      = "umg96rmcbm_64x64.png";
    private static final String DEVICE_ICON_MEDIUM_NAME     = "umg96rmcbm_32x32.png";
    private static final String DEVICE_ICON_SMALL_NAME      = "umg96rmcbm_16x16.png";

    private static final ImageIcon DEVICE_IMAGE_XLARGE = loadImageIcon(DEVICE_ICON_EXTRALARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_LARGE  = loadImageIcon(DEVICE_ICON_LARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_MEDIUM = loadImageIcon(DEVICE_ICON_MEDIUM_NAME);
    private static final ImageIcon DEVICE_IMAGE_SMALL  = loadImageIcon(DEVICE_ICON_SMALL_NAME);
    
    static {
        // Builders are built in list order and collected into a LinkedHashSet, which keeps that
        // order and drops any types that compare equal.
        final List<ITypeBuilder> l_type_builder = buildIOTypeList();
        IO_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(l_type_builder.stream()
                .map( ITypeBuilder::build)
                .collect(Collectors.toList()) ) );
    }
    /**
     * Produces 14 builders: L1 to L4, then DigitalIn indexes 1 to 4, then DigitalOut indexes 1 to
     * 6.
     */
    private static List<ITypeBuilder> buildIOTypeList() {
        final List<ITypeBuilder> iotypeList = new ArrayList<>();
        // Ioin- und out-types erstellen
        iotypeList.add(TypeBuilder.of(Type.L1));
        iotypeList.add(TypeBuilder.of(Type.L2));
        iotypeList.add(TypeBuilder.of(Type.L3));
        iotypeList.add(TypeBuilder.of(Type.L4));

        // Indexes start at 1, so the inputs are DigitalIn 1..4, not 0..3.
        for (int i = 1; i <= 4; i++) {
            iotypeList.add(TypeBuilder.of(Type.DigitalIn).index(i));
        }
        for (int i = 1; i <= 6; i++) {
            iotypeList.add(TypeBuilder.of(Type.DigitalOut).index(i));
        }
        return iotypeList;
    }
          


    public static DeviceInformation getInstance() {
        return INSTANCE;
    }

    private static String getImagePath(final String iconName) {
        // For example, "umg96rmcbm_16x16.png" becomes
        // "de/telranix/pasw/device/umg96rmcbm/resources/umg96rmcbm_16x16.png", a classpath resource
        // path.
        return String.format("%s%s", BASEPATH_ICONS, iconName);
    }

    private static ImageIcon loadImageIcon(final String iconName) {
        // The second argument asks ImageUtilities for a localized variant of the resource where
        // one exists.
        return ImageUtilities.loadImageIcon(getImagePath(iconName), true);
    }

    @Override
    public Optional<String> getImageUrl(final EImageSize eis) {
        final String imgName;
        // A null size throws NullPointerException here, because a Java switch on a null enum value
        // does so.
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
            // Any size not listed leaves imgName null, so the Optional comes back empty instead of
            // pointing at a missing file.
            default:
                // Future use for newly size
                imgName = null;
        }
        // For MEDIUM this yields
        // de/telranix/pasw/device/umg96rmcbm/resources/umg96rmcbm_32x32.png.
        return Optional.ofNullable(imgName).map(DeviceInformation::getImagePath);
    }

    @Override
    public ImageIcon getLargeImage() {
        // The 230x230 icon, loaded once at class initialization.
        return DEVICE_IMAGE_XLARGE;
    }

    @Override
    public ImageIcon getSmallImage() {
        // Returns the 64x64 icon, the same file getImageUrl gives for LARGE.
        return DEVICE_IMAGE_LARGE;
    }

    @Override
    public ImageIcon getSmallIcon() {
        return DEVICE_IMAGE_SMALL;
    }

    @Override
    public ImageIcon getIcon() {
        // The 32x32 icon, matching MEDIUM in getImageUrl.
        return DEVICE_IMAGE_MEDIUM;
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
        // Fixed type string, distinct from the unique name UMG96RM-CBM.
        return DEVICE_TYPE;
    }

    public static String getUniqueNameStatic() {
        return UNIQUENAME_UMG96RMCBM;
    }

    @Override
    public String getGroup() {
        // This is the same key as Bundle.Devices_TelranixUMG96Series, read from the same package
        // bundle.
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

    @Override
    public Set<IType> getIOTypes() {
        // IO_TYPES is already unmodifiable; the extra wrapper also keeps callers from changing the
        // shared set.
        return Collections.unmodifiableSet(IO_TYPES);
    }

    @Override
    public Set<Values> getWaveformRecorderValues() {
        // This device type reports no waveform recorder values, events, sequences or discovery
        // parser; each such getter returns an empty value.
        return Collections.emptySet();
    }

    @Override
    public Set<Types> getWaveformRecorderInputs( Values value ) {
        return Collections.emptySet();
    }

    @Override
    public Set<EventType> getEventTypes() {
        return Collections.emptySet() ;
    }

    @Override
    public Set<SequenceType> getSequenceTypes() {
        return Collections.emptySet() ;
    }

    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        return Optional.empty();
    }
}
