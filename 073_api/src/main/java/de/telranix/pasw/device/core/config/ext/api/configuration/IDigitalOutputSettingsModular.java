package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.ElementSelectionSourceProvider;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorOutSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.IDigitalOutputType;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.IRcmOutSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0OutConfiguration.IS0OutSettingsModular;

import java.util.Set;

/**
 *
 * A variation of the {@link IDigitalOutputsConfiguration2} for the {@link de.telranix.pasw.device.core.api.DeviceProductId#BAM_1_11 BAM 1.11 } and
 * other devices that don't offer the full range of output types of the regular
 * {@link IDigitalOutputsConfiguration2} types.
 */
public interface IDigitalOutputSettingsModular extends IConfigurationItem {

    /**
     * Selectable output types come from getSelectableOutputTypes and may be a subset of
     * IDigitalOutputType, so only values from that set should be written to the output type
     * element.
     */
    String PROPERTY_DIGITALOUTPUTTYPE = "OutputType";
    /**
     * The polarity element is bound by the POLARITY_VALUES key that
     * getSelectableOutputPolarityTypes provides, not by method name; renaming the key on one side
     * only breaks that link.
     */
    String PROPERTY_DIGITALOUTPOLARITY = "Polarity";
    /**
     * The output name is a free string element with no selection source.
     */
    String PROPERTY_OUTPUT_NAME = "OutputName";

    /**
     * get the digital output types actually offered as selectable by this modular DigitalOutputsConfiguration.
     * <p>
     * NOTE That this is the exception! Normally we expect the {@link #getOutputType()} selectable objects to
     * equal the digital output types enum.
     * <p>
     * However, for very restricted devices with limited capabilities (yet configurable by ConfigPASW)
     * but software that is likely to be shared with other devices who may use the full range of types,
     * there will be the case that an extra enum {@link IDigitalOutputType} extension is supplied by
     * the DeviceLicensing of that Device (via "createDigitalOutputTypes") which only offers the
     * types relevant for that device i.e. the full expected set defined in IDigitalOutputType may not be offered. 
     *
     * @return set of digita output types
     * @see #getOutputType()
     */
    Set<IDigitalOutputType> getSelectableOutputTypes();

    /**
     * get or set the digital output type as offered by "getSelectableOutputTypes"
     *
     * @return element for output type
     */
    @ElementSelectionSource(method = "getSelectableOutputTypes")
    Element<IDigitalOutputType> getOutputType();

    /**
     * get the polarity types that should be selectable per output type
     *
     * @return set of DigitalOutputPolarity
     */
    @ElementSelectionSourceProvider(key = "POLARITY_VALUES")
    Set<DigitalOutputPolarity> getSelectableOutputPolarityTypes();

    /**
     * get or set the polariy type as offered by "getSelectableOutputPolarityTypes"
     *
     * @return element for output polarity
     */
    @ElementSelectionSource(key = "POLARITY_VALUES")
    Element<DigitalOutputPolarity> getOutputPolarity();
    
    /**
     * get or set de output name ans supplied by this modular DigitalOutputsConfiguration.
     * 
     * @return element for setting the name of the ouput
     */
    Element<String> getOutputName();

    /**
     * provide S0 settings for this digital output
     *
     * @return S0 settings for this modular digital output settings
     */
    IS0OutSettingsModular getS0OutSettings();

    /**
     * get the comparision settings for the digital output
     * <p>
     * Note that normally a comparator is expected to be a partial implementation
     * of {@link IDigitalOutputsConfiguration2} - but as for other details,
     * we cant guarantuee ;)
     *
     * @return comparator setting for the output
     */
    IComparatorOutSettings getComparatorOutSettings();

    /**
     * provide RCM settings for this digital output type
     * <p>
     * Note that while it is normal to expect this to be a partial implementation of
     * {@link IDigitalOutputsConfiguration2} - there is no real guarantuee. 
     *
     * @return current transformer ratio supervision information
     */
    IRcmOutSettings getRcmOutSettings();

    /**
     * set the properties of this modular digital output to their defaults,
     * if need be because the user changed the output channel in the output selection box.
     * <p>
     * Note the perhaps abnoxious duty to reset up to three supported digital output types.
     * 
     */
    void setDefaults();
    
}
