/*
 * Returns the localized DatabaseActionResolver text from this package's message bundle.
 */
package de.telranix.pasw.db.project.impl.dataobject;

import org.openide.util.NbBundle;

class Bundle
{
    static String DatabaseActionResolver()
    {
        return NbBundle.getMessage(Bundle.class, "DatabaseActionResolver");
    }

    private Bundle()
    {
    }
}
