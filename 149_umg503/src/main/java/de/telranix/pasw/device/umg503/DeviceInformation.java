/*
 * Holds the static description of the UMG503: its icons, names, group, measured inputs and IO
 * types, and which features it lacks. It is registered as an IDeviceInformation service. All sets
 * are built once in static initializers and returned as unmodifiable shared instances. Each
 * feature-specific query (transients, waveforms, events, sequences, discovery) answers empty. The
 * only optional detail it provides is a norm classification.
 */
package de.telranix.pasw.device.umg503;

import de.telranix.pasw.device.core.api.EImageSize;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceDetail;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.umg503.valuetools.LegacyConvert;
import de.telranix.pasw.value.core.api.tag.IType;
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
    
    private static final String BASEPATH_ICONS = "de/telranix/pasw/device/umg503/resources/";
    private static final String DEVICE_ICON_EXTRALARGE_NAME = "umg503_233x233.png";
    private static final String DEVICE_ICON_LARGE_NAME = "umg503_64x64.png";
    private static final String DEVICE_ICON_MEDIUM_NAME = "umg503_32x32.png";
    private static final String DEVICE_ICON_SMALL_NAME = "umg503_16x16.png";
    /**
     * These static fields are initialized in textual order, and they rely on BASEPATH_ICONS being
     * a compile-time constant, which is already resolved when loadImageIcon runs during class
     * initialization.
     */
    private static final ImageIcon DEVICE_IMAGE_XLARGE = loadImageIcon(DEVICE_ICON_EXTRALARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_LARGE = loadImageIcon(DEVICE_ICON_LARGE_NAME);
    private static final ImageIcon DEVICE_IMAGE_MEDIUM = loadImageIcon(DEVICE_ICON_MEDIUM_NAME);
    private static final ImageIcon DEVICE_IMAGE_SMALL = loadImageIcon(DEVICE_ICON_SMALL_NAME);
   
    private static final Set<IType> IO_TYPES; 
    static  {
        // The legacy enum constants are converted one by one. Any constant that LegacyConvert
        // cannot map is logged at SEVERE and dropped by the null filter, so a missing mapping
        // shrinks the set instead of failing class loading.
        List<IType> ioTypeList = 
        EnumSet.of(
                Types.L1, 
                Types.L2, 
                Types.L3, 
                Types.DigitalIn1, 
                Types.DigitalIn2, 
                Types.DigitalIn3, 
                Types.AnalogueOut_Extern1, 
                Types.AnalogueOut_Extern2, 
                Types.AnalogueOut_Extern3, 
                Types.AnalogueOut_Extern4, 
                Types.AnalogueOut_Extern5, 
                Types.AnalogueOut_Extern6, 
                Types.AnalogueOut_Intern)
            .stream()
            .map(type -> {
                IType iType = LegacyConvert.legacyToIType(type);
                if (null == iType) {
                    Logger.getLogger(DeviceInformation.class.getName()).log(Level.SEVERE, "IType not found for Type {0}", type.name());
                }
                return iType;
            })
            .filter(Objects::nonNull)
            .collect(Collectors.toList());
        // EnumSet streams in declaration order and LinkedHashSet keeps that order, so callers
        // iterate IO types as L1, L2, L3, digital inputs, then analogue outputs.
        IO_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(ioTypeList));
        
    }
  
    

    
    
    
    
    private static final String UNIQUENAME_UMG503 = "UMG503";
    private static final Set<Input> INPUTS;
    static {
        Set<Input> myset2 = EnumSet.of(Input.Overall);
        // EnumSet.range is inclusive and takes every constant declared from L1 through L3, not
        // just those two ends.
        myset2.addAll(EnumSet.range(Input.L1, Input.L3));
        myset2.addAll(EnumSet.of(Input.RelayOut1a, Input.RelayOut1b, Input.RelayOut1c, Input.RelayOut2a,
                Input.RelayOut2b, Input.RelayOut2c));
        myset2.add(Input.AuxInput);
        myset2.add(Input.Tariff1);
        myset2.add(Input.Tariff2);
        // The EnumSet is wrapped instead of copied, and no other code touches myset2, so the set
        // cannot change after this line.
        INPUTS = Collections.unmodifiableSet(myset2);
    }
    
    private static final String DEVICE_TYPE = "JanitzaUMG503";
    
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();
    
    /**
     * For example, "umg503_16x16.png" becomes
     * "de/telranix/pasw/device/umg503/resources/umg503_16x16.png".
     */
    private static String getImagePath(String iconName) {
        return String.format("%s%s", BASEPATH_ICONS, iconName);
    }
    
    
    private static ImageIcon loadImageIcon(String iconName) {
        // The true flag asks NetBeans ImageUtilities to look for localized variants of the
        // resource.
        return ImageUtilities.loadImageIcon(getImagePath(iconName), true);
    }
    
    @Override
    public Optional<String> getImageUrl(EImageSize eis) {
        // For example, MEDIUM selects "umg503_32x32.png", which becomes the resource path
        // "de/telranix/pasw/device/umg503/resources/umg503_32x32.png". Any size not listed here
        // gives null, and that becomes Optional.empty below.
        String imgName = switch (eis) {            
            case SMALL -> 
                DEVICE_ICON_SMALL_NAME;
            case MEDIUM -> 
                DEVICE_ICON_MEDIUM_NAME;
            case LARGE -> 
                DEVICE_ICON_LARGE_NAME;
            case EXTRA_LARGE -> 
                DEVICE_ICON_EXTRALARGE_NAME;
            default -> 
                null;
        };
        
        return Optional.ofNullable(imgName).map(DeviceInformation::getImagePath);
    }
    

    @Override
    public String getDisplayName() {
        // The text comes from the "Device.Name" key in the resource bundle of this class's
        // package.
        return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
    }
    
    @Override
    public String getUniqueName() {
        // Delegates to the static accessor so that code without an instance, such as
        // DevicetypeNamesConverter, gets the same unique name.
        return getUniqueNameStatic();
    }

    @Override
    public String getType() {
        return DEVICE_TYPE;
    }

    public static String getUniqueNameStatic() {
        return UNIQUENAME_UMG503;
    }

    @Override
    public String getGroup() {
        return NbBundle.getMessage(DeviceInformation.class, "Devices.TelranixUMG500Series");
    }

    @Override
    public boolean isCreatable() {
        return false; //Modbus Geraet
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
        // Returns the 64x64 image, while getLargeImage returns the 233x233 one.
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
        return INPUTS;
    }

    @Override
    public Set<Values> getTransientDetectionValues() {
        // This and the following empty sets declare that the device offers no transient detection,
        // waveform recording, events or sequences. Each is the shared immutable empty set.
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
        return IO_TYPES;
    }

    @Override
    public boolean hasFlags() {
        return true;
    }

    @Override
    public <T extends IDeviceDetail> Optional<T> getDetail(Class<T> deviceDetail) {
        Optional<T> opt ;
        // The test passes when the requested class is IDeviceNormDetail itself or one of its
        // supertypes. A new DeviceNormDetail is created on each call, and the cast to T is
        // unchecked. Any other request yields empty.
        if (deviceDetail.isAssignableFrom(IDeviceNormDetail.class)) {
            opt= Optional.of((T) new DeviceNormDetail());
        }
        else {
            opt = Optional.empty();
        }
        return opt;
    }

    @Override
    public Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        return Optional.empty();
    }


}
