/*
 * Publishes the static facts about the ProData2 device type: its names, group, icons, creator,
 * inputs, IO types and optional details. Icons and sets are built once when the class loads and
 * are then shared by all callers. The static block derives the IO types from the S0 inputs and
 * adds a temperature type and the digital outputs. Display texts are read from the resource bundle
 * at call time. The unique name is also exposed statically, so DevicetypeNamesConverter can use it
 * without an instance.
 */
package de.telranix.pasw.device.prodata2;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.prodata2.response.DiscoveryPortResponseParser;
import de.telranix.pasw.device.prodata2.s0declarations.S0InputTools;
import de.telranix.pasw.device.prodata2.valuetools.LegacyConvert;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;
import org.openide.util.NbBundle;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDeviceInformation.class)
public class DeviceInformation implements IDeviceInformation {

    private static final String BASEPATH_ICONS = "de/telranix/pasw/device/prodata2/resources/";
    private static final String DEVICE_ICON_EXTRALARGE_NAME = "ProData2_230x230.png";
    private static final String DEVICE_ICON_LARGE_NAME = "ProData2_64x64.png";
    private static final String DEVICE_ICON_MEDIUM_NAME = "ProData2_32x32.png";
    private static final String DEVICE_ICON_SMALL_NAME = "ProData2_16x16.png";

    /**
     * The icons load while the class initializes, from classpath resources under BASEPATH_ICONS.
     */
    private static final ImageIcon DEVICE_IMAGE_XLARGE = loadImageIcon( DEVICE_ICON_EXTRALARGE_NAME );
    private static final ImageIcon DEVICE_IMAGE_LARGE = loadImageIcon( DEVICE_ICON_LARGE_NAME );
    private static final ImageIcon DEVICE_IMAGE_MEDIUM = loadImageIcon( DEVICE_ICON_MEDIUM_NAME );
    private static final ImageIcon DEVICE_IMAGE_SMALL = loadImageIcon( DEVICE_ICON_SMALL_NAME );

    private static final Set<EventType> EVENT_TYPES = Collections.emptySet();
    private static final String UNIQUENAME_PRODATA = "ProData2"; //NOI18N
    private static final Set<IType> IO_TYPES; //S0 input, temperature and digital out types

    private static final int NR_DIGITALOUTPUTS = 3;
    private static final String DEVICE_TYPE = "JanitzaPRODATA2";

    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();

    private static final Set<Input> INPUTS; //overall and digital input types

    static {
        // build S0 input, temperature and digital out types
        final List<IType> iotypeList = EnumSet.copyOf( S0InputTools.getS0Inputs() ).stream().map( type -> {
            // Each legacy S0 input type is mapped to an IType. A type without a mapping is logged
            // as severe and then dropped by the nonNull filter, so a missing mapping shrinks the
            // set instead of failing class loading.
            final IType iType = LegacyConvert.legacyToIType( type );
            if ( iType == null ) {
                Logger.getLogger( DeviceInformation.class.getName() ).log( Level.SEVERE, "IType not found for Type {0}", type.name() );
            }
            return iType;
        } ).filter( Objects::nonNull ).collect( Collectors.toList() );
        // After the S0 inputs come one temperature type with index 1 and the digital outputs
        // indexed 1 to NR_DIGITALOUTPUTS. With 3 outputs that gives DigitalOut 1, 2 and 3.
        iotypeList.add( TypeBuilder.of( Type.Temperature ).index( 1 ).build() );
        for ( int i = 1; i <= NR_DIGITALOUTPUTS; i++ ) {
            iotypeList.add( TypeBuilder.of( Type.DigitalOut ).index( i ).build() );
        }
        // The LinkedHashSet keeps this insertion order and drops any duplicate type before the set
        // is made read-only.
        IO_TYPES = Collections.unmodifiableSet( new LinkedHashSet<>( iotypeList ) );

        Set<Input> myset = EnumSet.of( Input.Overall );
        // EnumSet.range includes both ends and follows the enum's declaration order, so every
        // Input declared from DigitalIn1 through DigitalIn15 is added next to Overall.
        myset.addAll( EnumSet.range( Input.DigitalIn1, Input.DigitalIn15 ) );
        INPUTS = Collections.unmodifiableSet( myset );
    }

    private static String getImagePath( final String iconName ) {
        // Example: "ProData2_16x16.png" becomes
        // "de/telranix/pasw/device/prodata2/resources/ProData2_16x16.png", a classpath resource
        // path.
        return String.format( "%s%s", BASEPATH_ICONS, iconName );
    }

    private static ImageIcon loadImageIcon( final String iconName ) {
        return ImageUtilities.loadImageIcon( getImagePath( iconName ), true );
    }

    @Override
    public Optional<String> getImageUrl( final EImageSize eis ) {
        // Maps a size to its icon name and returns the resource path, not a loaded image. For
        // MEDIUM that is the base path followed by ProData2_32x32.png. A size without a case
        // leaves the name null, and ofNullable turns that into an empty Optional.
        String imgName;
        switch ( eis ) {
            case SMALL -> imgName = DEVICE_ICON_SMALL_NAME;
            case MEDIUM -> imgName = DEVICE_ICON_MEDIUM_NAME;
            case LARGE -> imgName = DEVICE_ICON_LARGE_NAME;
            case EXTRA_LARGE -> imgName = DEVICE_ICON_EXTRALARGE_NAME;
            default -> imgName = null;
        }

        return Optional.ofNullable( imgName ).map( DeviceInformation::getImagePath );
    }

    @Override
    public String getDisplayName() {
        return NbBundle.getMessage( DeviceInformation.class, "Device.Name" );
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
     * Get the name that distincts between other devicetypes.
     *
     * @return A uniquename
     */
    public static String getUniqueNameStatic() {
        return UNIQUENAME_PRODATA;
    }

    @Override
    public String getGroup() {
        return NbBundle.getMessage( DeviceInformation.class, "Devices.TelranixCounter" );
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

    @Override
    public Set<Input> getInputs() {
        // INPUTS is already unmodifiable, so this wrap only adds another read-only view over the
        // same set.
        return Collections.unmodifiableSet( INPUTS );
    }

    @Override
    public Set<Values> getTransientDetectionValues() {
        return Collections.emptySet();
    }

    @Override
    public Set<Values> getWaveformRecorderValues() {
        return Collections.emptySet();
    }

    @Override
    public Set<Types> getWaveformRecorderInputs( Values value ) {
        return Collections.emptySet();
    }

    @Override
    public Set<EventType> getEventTypes() {
        return EVENT_TYPES;
    }

    @Override
    public Set<TransientType> getTransientTypes( Values type ) {
        return Collections.emptySet();
    }

    @Override
    public Set<SequenceType> getSequenceTypes() {
        return Collections.emptySet();
    }

    @Override
    public Set<IType> getIOTypes() {
        return Collections.unmodifiableSet( IO_TYPES );
    }

    @Override
    public boolean hasFlags() {
        return false;
    }

    @Override
    public <T extends IDeviceDetail> Optional<T> getDetail( final Class<T> deviceDetail ) {
        // isAssignableFrom is true when the requested class is IDeviceNormDetail or one of its
        // supertypes, such as IDeviceDetail. Asking for DeviceNormDetail itself therefore yields
        // empty. Each match creates a new DeviceNormDetail, and the unchecked cast holds because
        // the requested type is a supertype of it.
        Optional<T> opt;
        if ( deviceDetail.isAssignableFrom( IDeviceNormDetail.class ) ) {
            opt = Optional.of( (T) new DeviceNormDetail() );
        } else {
            opt = Optional.empty();
        }

        return opt;
    }

    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        // A new parser is created on every call.
        return Optional.of( new DiscoveryPortResponseParser() );
    }

}
