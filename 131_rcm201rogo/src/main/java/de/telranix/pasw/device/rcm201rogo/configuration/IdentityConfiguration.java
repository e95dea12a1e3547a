/*
 * Identity item that validates the device name and description against a limit of 255 each, using
 * error texts from Bundle. It also acts as its own factory and returns itself as the IIdentity
 * item.
 */
package de.telranix.pasw.device.rcm201rogo.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseIdentity;

public class IdentityConfiguration extends BaseIdentity implements IConfigItemDefaultSetter, IConfigItemFactory<IIdentity> {
    
    public static final int MAXLENGTH_DEVICENAME         = 255;
    public static final int MAXLENGTH_DEVICEDESCRIPTION = 255;
    
    private final IDevice m_Device;

    public IdentityConfiguration(IDevice device) {
        super(device);
        m_Device = device;
    }

    @Override
    public Class<IIdentity> getConfigClass() {
        return IIdentity.class;
    }

    @Override
    public IIdentity getItem() {
        // The factory hands out this same instance, not a copy.
        return this;
    }

    @Override
    public boolean validate() {
        // Both checks are combined with non-short-circuit &=, so the description is still checked
        // when the name fails. Each restriction text is formatted with its limit, 255.
        boolean result = checkStringElement(getName(), MAXLENGTH_DEVICENAME, 
                        Bundle.Configuration_Identity_NameTooLong(), String.format(Bundle.Configuration_Identity_DevNameRstrctns(), MAXLENGTH_DEVICENAME));
        result &= checkStringElement(getDescription(), MAXLENGTH_DEVICEDESCRIPTION,
                        Bundle.Configuration_Identity_DescriptionTooLong(), String.format(Bundle.Configuration_Identity_DevDescrRstrctns(), MAXLENGTH_DEVICEDESCRIPTION));
        return result;
    }
}
