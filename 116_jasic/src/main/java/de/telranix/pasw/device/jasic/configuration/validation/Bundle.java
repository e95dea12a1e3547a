/*
 * Looks up localized message texts for the validation checks through NetBeans NbBundle; each
 * static method fetches one fixed key from the resource bundle that belongs to this class's
 * package.
 */
package de.telranix.pasw.device.jasic.configuration.validation;

class Bundle
{
    static String Configuration_NoValueSpecified()
    {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Configuration.NoValueSpecified");
    }

    static String Configuration_ValueOutOfRange()
    {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Configuration.ValueOutOfRange");
    }

    static String Device_Config_InvalidValue()
    {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Device.Config.InvalidValue");
    }

    static String Device_Config_ValidSelection()
    {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Device.Config.ValidSelection");
    }

    /**
     * The private constructor keeps the class a static holder that is never instantiated.
     */
    private Bundle()
    {
    }
}
