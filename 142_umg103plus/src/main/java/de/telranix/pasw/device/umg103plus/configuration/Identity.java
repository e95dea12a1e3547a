/*
 * Adds configuration defaults, commit handling and length validation for the device name and
 * description on top of BaseIdentity. Defaults come from the device's identity service when the
 * device provides one. After each commit, the committed values become the new defaults. validate
 * checks both strings against a 255-character limit and sets or clears each element's failure
 * text.
 */
package de.telranix.pasw.device.umg103plus.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.api.services.IIdentityService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseIdentity;
import de.telranix.pasw.device.umg103plus.configuration.declaration.IConfigItemDefaultSetter;
import de.telranix.pasw.device.umg103plus.configuration.declaration.IConfigItemFactory;

/**
 * Additional to Deviceidentity there can also exist an Identity implementation for only configuration.
 */
public class Identity extends BaseIdentity
        implements
        IConfigItemDefaultSetter,
        IConfigItemFactory<IIdentity> {

    private static final int MAXLENGTH_DEVICENAME = 255;
    private static final int MAXLENGTH_DEVICEDESCRIPTION = 255;

    private final IDevice m_Device;

    public Identity(IDevice device) {
        super(device);
        m_Device = device;
    }

    @Override
    public Class<IIdentity> getConfigClass() {
        return IIdentity.class;
    }

    @Override
    public IIdentity getItem() {
        return this;
    }

    @Override
    public void setDefaults() {
        // If the device has no identity service, the defaults are left unchanged.
        IIdentityService idSrvc = m_Device.getService(IIdentityService.class);
        if (idSrvc != null) {
            try {
                getName().setDefaultValue(idSrvc.getName());
                getDescription().setDefaultValue(idSrvc.getDescription());
            } finally {
                // The service is closed in finally, so it is released even if reading the name or
                // description throws.
                idSrvc.closeService();
            }
        }
    }
    
    @Override
    public void commit() {
        // The base commit runs first, then the current name and description become the defaults,
        // so each later default matches the last committed value.
        super.commit();
        setValueAsDefault(getName());
        setValueAsDefault(getDescription());
    }
    
    private void setValueAsDefault(Element<String> ele) {
        ele.setDefaultValue(ele.getValue());
    }
    
    @Override
    public boolean validate() {
        final IConfigurationItem confItem = this;
        if (!(confItem instanceof IIdentity)) {
            throw new IllegalArgumentException(String.format("Must be of Type '%s'!", IIdentity.class.getName()));
        }
        IIdentity identity = (IIdentity) confItem;
        boolean result;
        // The two checks are combined with &=, so the description is still checked and marked even
        // when the name fails.
        result = checkStringElement(identity.getName(), MAXLENGTH_DEVICENAME, Bundle.Configuration_Identity_NameTooLong(), String.format(Bundle.Configuration_Identity_DevNameRstrctns(), MAXLENGTH_DEVICENAME));
        result &= checkStringElement(identity.getDescription(), MAXLENGTH_DEVICEDESCRIPTION, Bundle.Configuration_Identity_DescriptionTooLong(), String.format(Bundle.Configuration_Identity_DevDescrRstrctns(), MAXLENGTH_DEVICEDESCRIPTION));
        return result;
    }

    protected boolean checkStringElement(Element<String> ele, int maxlength, String toolongResString, String restrctnsResString) {
        boolean result;
        // A null value counts as valid, and any earlier failure mark on the element is cleared.
        if (ele.getValue() == null) {
            ele.resetFailure();
            result = true;
        } else if (ele.getValue().length() > maxlength) {
            result = false;
            StringBuilder errText = new StringBuilder(toolongResString);
            errText.append(" (");
            errText.append(restrctnsResString);
            errText.append(")");
            ele.setFailure(true, errText.toString());
        } else {
            ele.resetFailure();
            result = true;
        }
        return result;
    }
}
