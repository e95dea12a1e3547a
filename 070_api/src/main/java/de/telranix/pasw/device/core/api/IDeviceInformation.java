package de.telranix.pasw.device.core.api;

import de.telranix.pasw.device.core.api.devicescan.response.IDiscoveryPortResponseParser;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.util.Optional;
import java.util.Set;

import javax.swing.ImageIcon;

/**
 * Describes a device type, not a single device. Instances come from getDeviceCreator. Use
 * getUniqueName, not the translated display name, as a key.
 */
public interface IDeviceInformation {

    /**
     * Return the type name for this device. This is the exact and internal 
     * name, which is used to distinguish devices.
     *
     * @return Type (internal name) of the device.
     */
    public String getUniqueName();

    /**
     * Return the type of this device.
     *
     * @return The device type.
     */
    public String getType();

    /**
     * Return the readable type name for this device.<br/>
     * This value should not be used as hash key or for comparison purposes, 
     * because it might be translated. Instead, use the internal name, returned
     * by {@link #getUniqueName() }.
     *
     * @return Translated display-name of the device.
     */
    public String getDisplayName();

    /**
     * Group that device is associated with.
     *
     * @return The name of the group this device is associated with.
     */
    public String getGroup();
    
    /**
     * Checks whether this type of device can be created automatically
     * using the 'New' menu-entry.
     * 
     * @return True, if this device should be present in the 'New' menu, false
     * if not.
     */
    public boolean isCreatable();

    /**
     * Creator for this device. Concrete device instances will be created
     * through the creator.
     *
     * @return a device creator.
     */
    public IDeviceCreator getDeviceCreator();

    /**
     * <p>Image information for a device by size.</p>
     *
     * @param size The requested image size.
     * @return Returns an URL as String which points to a size specific image
     * path.
     *
     */
    public Optional<String> getImageUrl(EImageSize size);

    /**
     * Large image of type {@link ImageIcon}.
     *
     * @return The icon representation to use for long dialog images
     * representing this device type.
     */
    public ImageIcon getLargeImage();

    /**
     * Small image of type {@link ImageIcon}.
     *
     * @return The icon representation to use for small dialog images
     * representing this device type.
     */
    public ImageIcon getSmallImage();

    /**
     * Icon representation of the {@link IDeviceInformation}.
     *
     * @return The icon representation to use for this device type.
     */
    public ImageIcon getIcon();

    /**
     * Small icon representation of the {@link IDeviceInformation}.
     *
     * @return The icon representation to use for this device type.
     */
    public ImageIcon getSmallIcon();
    
    /**
     * <p>Folder icon representation of the {@link IDeviceInformation}.</p>
     *
     * <p>By default this is the icon from the {@link #getSmallIcon} method.</p>
     *
     * @return The folder icon.
     */
    public default ImageIcon getSmallFolderIcon(){
        // Reuses the small icon by default. Override this to give folders a distinct icon.
        return getSmallIcon();
    }

    /**
     * Lists all user-programmable inputs.
     *
     * @return The available user inputs.
     */
    public Set<Input> getInputs();

    /**
     * Creates a new set of supported {@link TransientType}s.
     *
     * @param values Set of available values for this device.
     * @return An empty set if no transients are supported.
     */
    public Set<TransientType> getTransientTypes(Values values);

    /**
     * Provides a list with available {@link Values Value} objects for user and defined
     * device specific transients detection routines.
     *
     * @return An empty set if no usable transient detection methods are available.
     */
    public Set<Values> getTransientDetectionValues();

    /**
     * Provides a list of {@link Values Value} objects which can be used as <b>Values</b>
     * to produce waveform projections.
     *
     * @return An empty set if no useable waveform projection objects are available.
     */
    public Set<Values> getWaveformRecorderValues();

    /**
     * Provides a list of {@link Types Input} objects which can be used as
     * <b>Inputs</b> to produce waveform projections.
     *
     * @return An empty set if no useable waveform projection objects are available.
     */
    public Set<Types> getWaveformRecorderInputs(Values values);

    /**
     * Provides a list of the supported {@link EventType EventTypes} as a Set.
     *
     * @return An empty set if EventTypes are not useable for this device.
     */
    public Set<EventType> getEventTypes();

    /**
     * Provides a list of the supported {@link SequenceType SequenceTypes} as a Set.
     *
     * @return An empty set if SequenceTypes are not useable for this device.
     */
    public Set<SequenceType> getSequenceTypes();

    /**
     * Provides a list of the supported {@link IType IOTypes} as a Set.
     *
     * @return An empty set if IOTypes are not useable with this device.
     */
    public Set<IType> getIOTypes();

    /**
     * Has no default, so every implementation must answer this.
     */
    public boolean hasFlags();

    /**
     * Returns an optional DeviceDetail, if this device provides one.
     *
     * @param <T>
     * @param detailClass the class that is queried
     * @return the DeviceDetail instance, if this device provides (has)  that detail.
     */
    public <T extends IDeviceDetail> Optional<T> getDetail(Class<T> detailClass);

    /**
     * Get the DiscoveryPortResponseParser for this device.
     *
     * @return The DiscoveryPortResponseParser, if it exists for this device; empty unless a device
     * overrides this.
     */
    public default Optional<IDiscoveryPortResponseParser> getDiscoveryPortResponseParser() {
        return Optional.empty();
    }

    /**
     * Specifies whether this device supports SoftwareReboots.
     *
     * @return True if the device supports SoftwareReboot.
     */
    public default boolean supportsSoftwareReboot() {
        // False by default, so a device supports software reboot only if its implementation
        // overrides this.
        return false;
    }
    
    /**
     * Gets the article number of this device.
     * 
     * @return The article number as string.
     */
    public default String getArticleNumber() {
        // Defaults to an empty string rather than null, so callers always get a string even
        // without an article number.
        return "";
    }
}
