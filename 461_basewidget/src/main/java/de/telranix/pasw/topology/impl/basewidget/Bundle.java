/*
 * Looks up localized palette strings by key through NbBundle, which resolves them against the
 * Bundle resource files of this package. Each static method wraps one fixed key, and the private
 * constructor keeps the class from being instantiated.
 */
package de.telranix.pasw.topology.impl.basewidget;

import org.openide.util.NbBundle;

/**
 * <p>
 * Bundle constants.
 * </p>
 */
class Bundle {

    static String Device_Description() {
        return NbBundle.getMessage(Bundle.class, "Device.Description");
    }

    static String Device_Title() {
        return NbBundle.getMessage(Bundle.class, "Device.Title");
    }

    static String Link_Description() {
        return NbBundle.getMessage(Bundle.class, "Link.Description");
    }

    static String Link_Title() {
        return NbBundle.getMessage(Bundle.class, "Link.Title");
    }

    static String OnlineValue_Description() {
        return NbBundle.getMessage(Bundle.class, "OnlineValue.Description");
    }

    static String OnlineValue_Title() {
        return NbBundle.getMessage(Bundle.class, "OnlineValue.Title");
    }

    /**
     * Shared by the link and static text palette entries as the placeholder text of a newly
     * created item.
     */
    static String StaticTextNode_NotConfigured() {
        return NbBundle.getMessage(Bundle.class, "StaticTextNode.NotConfigured");
    }

    static String StaticText_Description() {
        return NbBundle.getMessage(Bundle.class, "StaticText.Description");
    }

    static String StaticText_Title() {
        return NbBundle.getMessage(Bundle.class, "StaticText.Title");
    }

    private Bundle() {
    }
}
