/*
 * Supplies the localized strings for the bounds editor panels and dialogs, each method reading one
 * key from this package's NetBeans resource bundle. The private constructor keeps the class from
 * being instantiated.
 */
package de.telranix.pasw.topology.ui.desktop.imagewidget.editor;

import org.openide.util.NbBundle;

class Bundle
{

    static String From()
    {
        return NbBundle.getMessage(Bundle.class, "From");
    }

    static String To()
    {
        return NbBundle.getMessage(Bundle.class, "To");
    }

    static String DeleteIcon()
    {
        return NbBundle.getMessage(Bundle.class, "DeleteIcon");
    }

    static String BoundsConfiguration()
    {
        return NbBundle.getMessage(Bundle.class, "BoundsConfiguration");
    }

    /**
     * Error text shown in the dialog's notification line when the lower bound is greater than the
     * upper bound.
     */
    static String ToLessThanFrom()
    {
        return NbBundle.getMessage(Bundle.class, "ToLessThanFrom");
    }

    static String EmptyFieldHint()
    {
        return NbBundle.getMessage(Bundle.class, "EmptyFieldHint");
    }

    static String BoundsInsertRequest()
    {
        return NbBundle.getMessage(Bundle.class, "BoundsInsertRequest");
    }

    private Bundle()
    {
    }

}
