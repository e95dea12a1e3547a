/*
 * Exposes the Class S activation for IEC 61000-4-30 as a configuration item made of an activation
 * string and a read-only activation-state flag. Only the activation string is registered through
 * putElement, and the state element is created disabled and left unregistered. Nothing is saved or
 * loaded, validation always passes, and setDefaults resets the string to null and the state to
 * false. The static isEnabled leaves the decision to a firmware-feature check for CLASS_S_SUPPORT
 * on the given device and firmware release.
 */
package de.telranix.pasw.device.umg96pql.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFirmwareActivationConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureFWRelCheckUtils;
import de.telranix.pasw.device.umg96pql.devicefeatures.DeviceFeatures;

import java.util.List;

public class FirmwareActivationConfiguration extends AbstractConfigurationItem
        implements IFirmwareActivationConfiguration, IConfigItemDefaultSetter,
        IConfigItemFactory<IFirmwareActivationConfiguration> {

    private final Element<String> m_IEC61000_4_30_CLASS_S_Activation =
            new Element<>("IEC_61000_4_30_CLASS_S_ACTIVATION");

    /**
     * Assigned in the constructor and not passed to putElement, so it is reachable only through
     * its getter.
     */
    private final Element<Boolean> m_IEC61000_4_30_CLASS_S_ActivationState;


    public FirmwareActivationConfiguration() {

        this.putElement(this.m_IEC61000_4_30_CLASS_S_Activation);

        this.m_IEC61000_4_30_CLASS_S_ActivationState =
                new Element<>("IEC_61000_4_30_CLASS_S_ACTIVATION_STATE");
        // Disabled so the state is shown to the user but cannot be edited.
        this.m_IEC61000_4_30_CLASS_S_ActivationState.setEnabled(false);

    }


    public static boolean isEnabled(final IDevice dev, final Float fwRel) {
        // The result depends on both the device and the release; whether a null release is
        // accepted is decided inside the utility.
        return FeatureFWRelCheckUtils.isConditionMetForFeature(
                dev, DeviceFeatures.CLASS_S_SUPPORT, fwRel
        );
    }


    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public boolean validate() {
        // Always true, because the user cannot set anything here that needs checking.
        boolean result = true;
        // this item does not allow the user to configure something,
        // so the verify has no checks to do

        return result;
    }

    @Override
    public void saveConfig(final IConfigWriter cfgWriter) {
        // all elements are non-persistant, nothing to save
    }

    @Override
    public void loadConfig(final IConfigReader cfgReader, final List<Message> errs) {
        // all elements are non-persistant, nothing to load
    }

    @Override
    public void setDefaults() {
        // Clearing the activation string to null as its default leaves no activation entered.
        this.m_IEC61000_4_30_CLASS_S_Activation.setDefaultValue(null);
        this.m_IEC61000_4_30_CLASS_S_ActivationState.setDefaultValue(false);
    }

    @Override
    public String getSaveID() {
        return "DEVICE_FirmwareActivation";
    }

    @Override
    public Element<String> getIEC61000_4_30_CLASS_S_Activation() {
        return this.m_IEC61000_4_30_CLASS_S_Activation;
    }

    @Override
    public Element<Boolean> getIEC61000_4_30_CLASS_S_ActivationState() {
        return m_IEC61000_4_30_CLASS_S_ActivationState;
    }

    @Override
    public Class<IFirmwareActivationConfiguration> getConfigClass() {
        return IFirmwareActivationConfiguration.class;
    }

    @Override
    public IFirmwareActivationConfiguration getItem() {
        return this;
    }
}
