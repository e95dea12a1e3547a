/*
 * Static accessors for localized strings used by the migration warning, the premo wizard and
 * license overview actions, and the license state labels. Each one asks NbBundle for this
 * package's bundle entry whose key is the method name with underscores turned into dots.
 */
package de.telranix.pasw.project.ui.premo;

import org.openide.util.NbBundle;

class Bundle
{

    static String NeedsMigration_Title()
    {
        return NbBundle.getMessage(Bundle.class, "NeedsMigration.Title");
    }

    static String NeedsMigration_Tooltip()
    {
        return NbBundle.getMessage(Bundle.class, "NeedsMigration.Tooltip");
    }

    static String OpenPremoWizardAction_Open_Action()
    {
        return NbBundle.getMessage(Bundle.class, "OpenPremoWizardAction.Open.Action");
    }

    static String OpenPremoWizardAction_Title()
    {
        return NbBundle.getMessage(Bundle.class, "OpenPremoWizardAction.Title");
    }

    static String OpenProjectLicenseOverview_Open_Action()
    {
        return NbBundle.getMessage(Bundle.class, "OpenProjectLicenseOverview.Open.Action");
    }

    static String PremoLicenseState_Commissioning()
    {
        return NbBundle.getMessage(Bundle.class, "PremoLicenseState.Commissioning");
    }

    static String PremoLicenseState_Trial()
    {
        return NbBundle.getMessage(Bundle.class, "PremoLicenseState.Trial");
    }

    /**
     * The private constructor stops instances from being created; the class only groups static
     * lookups.
     */
    private Bundle()
    {
    }

}
