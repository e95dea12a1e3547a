/*
 * Localized texts for the overview windows: each static method returns the message stored under
 * its own name as key in this package's NbBundle resource bundle.
 */
package de.telranix.pasw.securityui.overview;

import org.openide.util.NbBundle;

class Bundle
{

    static String CTL_SecurityLogAction()
    {
        return NbBundle.getMessage(Bundle.class, "CTL_SecurityLogAction");
    }

    static String CTL_SecurityLogTopComponent()
    {
        return NbBundle.getMessage(Bundle.class, "CTL_SecurityLogTopComponent");
    }

    static String CTL_SecurityOverviewAction()
    {
        return NbBundle.getMessage(Bundle.class, "CTL_SecurityOverviewAction");
    }

    static String CTL_SecurityOverviewTopComponent()
    {
        return NbBundle.getMessage(Bundle.class, "CTL_SecurityOverviewTopComponent");
    }

    static String HINT_SecurityLogTopComponent()
    {
        return NbBundle.getMessage(Bundle.class, "HINT_SecurityLogTopComponent");
    }

    static String HINT_SecurityOverviewTopComponent()
    {
        return NbBundle.getMessage(Bundle.class, "HINT_SecurityOverviewTopComponent");
    }

    /**
     * Private constructor, so the class only serves its static lookups.
     */
    private Bundle()
    {
    }
}
