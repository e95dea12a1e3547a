/*
 * Validates the name and description held by BaseIdentity against a limit of 255 characters each.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.device.core.api.IDevice;

//~--- classes ----------------------------------------------------------------

public class IdentityConfiguration
    extends
    BaseIdentity
    {
    private static final int MAXLENGTH_DEVICENAME        = 255;
    private static final int MAXLENGTH_DEVICEDESCRIPTION = 255;

    //~--- constructors -------------------------------------------------------

    public IdentityConfiguration(final IDevice device)
        {
        super(device);
        }

    //~--- methods ------------------------------------------------------------

    @Override
    public boolean validate()
        {
        // The restriction text is a format pattern that receives the limit, 255.
        boolean result = checkStringElement(getName(), MAXLENGTH_DEVICENAME, Bundle.Configuration_Identity_NameTooLong(),
                                            String.format(Bundle.Configuration_Identity_DevNameRstrctns(), MAXLENGTH_DEVICENAME));

        // The non-short-circuit &= still runs the description check after the name has failed, so
        // both elements are checked in one pass.
        result &= checkStringElement(getDescription(), MAXLENGTH_DEVICEDESCRIPTION, Bundle.Configuration_Identity_DescriptionTooLong(),
                                     String.format(Bundle.Configuration_Identity_DevDescrRstrctns(), MAXLENGTH_DEVICEDESCRIPTION));
        return (result);
        }
    }
