/*
 * Supplies the localized RCM and current measurement state messages by looking up fixed keys with
 * NbBundle, which reads them from the Bundle properties resources beside this class. Each accessor
 * maps to one key, so renaming a key means changing both the method and the properties entry; a
 * missing key makes the lookup throw MissingResourceException.
 */
package de.telranix.pasw.device.umg103plusbase.valuexplanation.rcm;

import org.openide.util.NbBundle;

class Bundle
{
    static String CurrentMeas_state_transformerfault_actual()
    {
        return NbBundle.getMessage(Bundle.class, "CurrentMeas.state.transformerfault.actual");
    }

    static String CurrentMeas_state_transformerfault_historic()
    {
        return NbBundle.getMessage(Bundle.class, "CurrentMeas.state.transformerfault.historic");
    }

    static String RCM_state_alarm_active()
    {
        return NbBundle.getMessage(Bundle.class, "RCM.state.alarm.active");
    }

    static String RCM_state_alarm_historic()
    {
        return NbBundle.getMessage(Bundle.class, "RCM.state.alarm.historic");
    }

    static String RCM_state_alarmlevelexceed_active()
    {
        return NbBundle.getMessage(Bundle.class, "RCM.state.alarmlevelexceed.active");
    }

    static String RCM_state_alarmlevelexceed_historic()
    {
        return NbBundle.getMessage(Bundle.class, "RCM.state.alarmlevelexceed.historic");
    }

    static String RCM_state_warning_active()
    {
        return NbBundle.getMessage(Bundle.class, "RCM.state.warning.active");
    }

    static String RCM_state_warning_historic()
    {
        return NbBundle.getMessage(Bundle.class, "RCM.state.warning.historic");
    }

    private Bundle()
    {
    }
}
