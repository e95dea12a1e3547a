package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITemplateVersionConfig;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFile;

import java.util.List;

/**
 * Configuration item holding the template version of a device.<br>
 * The value is kept as a double and written to the device configuration as a float.
 */
public class TemplateVersionConfig extends AbstractConfigurationItem implements IConfigItemJasicDevice, IConfigDeviceFile, ITemplateVersionConfig {
    private static final String INTERNAL_NAME = "Device_TemplateVersionConfig";
    private static final String CONFIG_TEMPLATE_VERSION = "_template_version";
    private final Element<Double> m_TemplateVersion = new Element<>("PROPERTY_TEMPLATE_VERSION", getPropertyChangeSupport());


    public TemplateVersionConfig() {
        // The default of 0.0 is set before the element is registered.
        setDefaults();
        putElement(m_TemplateVersion);
    }

    @Override
    public String getSaveID() {
        return INTERNAL_NAME;
    }

    @Override
    public String getDisplayName() {
        return Bundle.TemplateVersionConfig_DisplayName();
    }

    /**
     * Validation only needs to check whether the value is a real negative value and whether the value is in between the possible range of a java Float.
     *
     * @return true if valid otherwise false.
     */
    @Override
    public boolean validate() {
        // NaN fails every comparison, so it gets past both range checks and is caught by the NaN
        // check further down. -0.0 counts as non-negative.
        if (m_TemplateVersion.getValue() != null && 0 > m_TemplateVersion.getValue()) {
            m_TemplateVersion.setFailure(true, Bundle.TemplateVersionConfig_ErrorMessageNoNegativeValuesAllowed());
            return false;
        }
        //Checks whether the cast to float results in -&infin; or &infin;, witch can happen if the value is outside the java float range.
        if (m_TemplateVersion.getValue() != null && Float.MAX_VALUE < m_TemplateVersion.getValue()) {
            m_TemplateVersion.setFailure(true, Bundle.TemplateVersionConfig_ErrorMessageValueOutsideOfLegalRange(m_TemplateVersion.getValue()));
            return false;
        }
        // A null value returns null here and fails this check.
        Float templateVersion = getTemplateVersionConvertedToFloat();
        if (templateVersion == null || Float.isNaN(templateVersion) || Float.isInfinite(templateVersion)) {
            m_TemplateVersion.setFailure(true, Bundle.TemplateVersionConfig_ErrorMessageValueOutsideOfLegalRange(templateVersion));
            return false;
        }
        m_TemplateVersion.resetFailure();
        return true;
    }

    @Override
    public void saveConfig(IConfigWriter configWriter) {
        configWriter.saveDoubleElement(INTERNAL_NAME, m_TemplateVersion);
    }

    @Override
    public void loadConfig(IConfigReader configReader, List<Message> messageList) {
        configReader.loadDoubleElement(INTERNAL_NAME, m_TemplateVersion);
    }

    /**
     * Sets the default values for the configuration parameter
     */
    @Override
    public void setDefaults() {
        m_TemplateVersion.setDefaultValue(0.0);
    }


    // ------------- IConfigDeviceFile ------------------------------------------------------------------------

    @Override
    public void loadDeviceConfig(IConfigurationTextInput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver, List<String> errMessages) {
        Double initialValue = configText.findLastDouble(CONFIG_TEMPLATE_VERSION);
        m_TemplateVersion.setInitialValue(initialValue);

    }

    @Override
    public void saveDeviceConfig(IConfigurationTextOutput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver) {
        // The double is written as a float, so precision is lost. For example, 1.1 is written as
        // the nearest float, about 1.10000002.
        configText.setFloatEntry(CONFIG_TEMPLATE_VERSION, m_TemplateVersion.getValue());
    }

    /**
     * represents the method that should be used to indirectly call {@link Element#getValue()} of the template version
     * 
     * @return the correct value as float.
     */
    @Override
    public Float getTemplateVersionConvertedToFloat() {
        if (m_TemplateVersion.getValue() == null) {
            return null;
        }
        // This converts with the same narrowing that is used when writing to the device file.
        return m_TemplateVersion.getValue().floatValue();
    }

    /**
     * To support validations done directly in the GUI-View, the element needs to be accessible.
     * Make sure, that the information hiding is only violated solely for such checks!
     * That way the element only can be modifyied by the {@link TemplateVersionConfig TemplateVersionConfig} itself.
     *
     * @return the unvalidated value of the template version
     */
    @Override
    public Element<Double> getTemplateVersionAsUnvalidatedDoubleElement() {
        return m_TemplateVersion;
    }
}
