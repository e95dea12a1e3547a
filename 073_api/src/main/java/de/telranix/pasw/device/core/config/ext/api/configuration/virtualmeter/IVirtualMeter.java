package de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.ElementSelectionSourceProvider;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.value.core.api.tag.IType;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A virtual meter bundles multiple channels from one or more modules and the voltage references together to calculate e.g. L3 values
 */
public interface IVirtualMeter extends IConfigurationItem, IConfigItemDefaultSetter {

    public static final String PROPERTY_NAME = "Name";
    public static final String PROPERTY_CHANNEL_IDENTIFIER = "PhysicalChannelIdentifier";
    public static final String PROPERTY_ARON = "Aron";
    public static final String PROPERTY_VALIDATION_STATE = "ValidationState";

    /**
     * @return unique index for this V-Meter instance. Will be set by the {@link IVirtualMeterConfiguration}.
     */
    @IgnoreForElementExtractor
    int getIdx();

    /**
     * @return List of IVoltageTypes and ICurrentTypes supported for this virtual meter.
     */
    List<IType> getSupportedTypes();

    /**
     * Aron flags have their own type list, which need not match getSupportedTypes.
     */
    List<IType> getSupportedTypesForAron();

    Element<String> getName();

    /**
     * Available channelIdentifiers are set by the device. If suitable combinations of channelIdentifiers are not available for a virtual
     * meter, its config will be frozen.
     *
     * @return Set of channelIdentifier of all combinations of supported types for all connected modules
     */
    @ElementSelectionSourceProvider(key = "ChannelIdentifiers")
    Set<ChannelIdentifier> getChannelIdentifiers();

    /**
     * The device sets these identifiers. They become the choices for every getChannelIdentifier
     * element.
     */
    void setAvailableChannelIdentifiers(Set<ChannelIdentifier> channelIdentifiers);

    /**
     * One element per supported type. Its choices come from getChannelIdentifiers through the
     * shared key "ChannelIdentifiers", so both keys must stay equal.
     */
    @ElementIteratedBy(method = "getSupportedTypes")
    @ElementSelectionSource(key = "ChannelIdentifiers")
    Element<ChannelIdentifier> getChannelIdentifier(IType type);

    /**
     * This is iterated over getSupportedTypesForAron, so a type can have a channel element without
     * an Aron flag.
     */
    @ElementIteratedBy(method = "getSupportedTypesForAron")
    Element<Boolean> getAron(IType type);

    /**
     * Shows VALID, INVALID, EMPTY or CHANGED for this meter.
     */
    Element<EVirtualMeterValidationState> getDeviceValidationState();

    /**
     * Required to get correct voltage reference of voltage channels in wiring mode four wire delta <br><strong>Legacy API:</strong> The
     * two-wire and three-wire measure objects have to store only one voltage reference, which supplies the values for L1 to L3. In
     * four-wire star and three-wire star, the voltage reference is usually buffered in local variable of a measure object.<br>Via this
     * interface, the mapping with the voltage references is returned. It is either in the property or in local variable.
     *
     * @return A map with entries from a value type to the voltage types used later to link to other measure object instances.
     */
    @Deprecated(since = "117.5.0", forRemoval = true)
    @IgnoreForElementExtractor
    Map<IType, IType> getVoltageReferencesOfReferencedChannels();

}
