/*
 * Adds name and description checks to the base identity and serves the identity itself as the
 * IIdentity configuration item. validate hands each string to the inherited checkStringElement,
 * together with its 255 limit, a short localized message and a restriction message that has the
 * limit formatted into it.
 */
package de.telranix.pasw.device.procont.configuration.identity;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseIdentity;

public class Identity extends BaseIdentity implements IConfigItemFactory< IIdentity > {

    private static final int MAXLENGTH_DEVICENAME = 255;
    private static final int MAXLENGTH_DEVICEDESCRIPTION = 255;

    private final IDevice m_Device;

    public Identity(IDevice device) {
        super(device);
        m_Device = device;
    }

    @Override
    public Class< IIdentity > getConfigClass() {
        return IIdentity.class;
    }

    @Override
    public IIdentity getItem() {
        // The factory hands back this same object rather than a new one, so changes made through
        // the item change this identity.
        return this;
    }

    @Override
    public boolean validate() {
        boolean result;
        // String.format puts MAXLENGTH_DEVICENAME into the localized restriction text, so the
        // limit shown to the user always matches the one that is checked.
        result = checkStringElement(getName(), MAXLENGTH_DEVICENAME, Bundle.Configuration_Identity_NameTooLong(),
                                    String.format(Bundle.Configuration_Identity_DevNameRstrctns(), MAXLENGTH_DEVICENAME));
        // The non-short-circuit &= still checks the description when the name has already failed,
        // and validate returns true only if both checks pass.
        result &= checkStringElement(getDescription(), MAXLENGTH_DEVICEDESCRIPTION,
                                     Bundle.Configuration_Identity_DescriptionTooLong(),
                                     String.format(Bundle.Configuration_Identity_DevDescrRstrctns(),
                                                   MAXLENGTH_DEVICEDESCRIPTION));
        return result;
    }

}
