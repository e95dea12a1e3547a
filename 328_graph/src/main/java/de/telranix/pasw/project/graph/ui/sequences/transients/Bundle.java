/*
 * Returns localized label texts, each method loading one fixed key from the message bundle that
 * NbBundle finds for this class's package.
 */
package de.telranix.pasw.project.graph.ui.sequences.transients;

import org.openide.util.NbBundle;

// CHECKSTYLE IGNORE JavadocPackage FOR NEXT 1 LINE
@SuppressWarnings("ClassWithoutLogger")
class Bundle
{

    static String LBL_TransientEffective()
    {
        return NbBundle.getMessage(Bundle.class, "LBL_TransientEffective");
    }

    static String LBL_TransientSequences()
    {
        return NbBundle.getMessage(Bundle.class, "LBL_TransientSequences");
    }

    private void Bundle()
    {
    }
}
