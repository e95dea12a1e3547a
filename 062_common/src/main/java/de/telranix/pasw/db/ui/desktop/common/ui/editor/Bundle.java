/*
 * Returns localized texts for this editor package, looked up by key through NbBundle relative to
 * this class; SimpleTimespan also formats its single argument into the message.
 */
package de.telranix.pasw.db.ui.desktop.common.ui.editor;

import org.openide.util.NbBundle;

class Bundle {
    static String NotConfigured() {
        return NbBundle.getMessage(Bundle.class, "NotConfigured");
    }
    static String SimpleTimespan(Object timespan) {
        return NbBundle.getMessage(Bundle.class, "SimpleTimespan", timespan);
    }
    static String Tab_AdvancedTimerange() {
        return NbBundle.getMessage(Bundle.class, "Tab.AdvancedTimerange");
    }
    static String Tab_SimpleTimerange() {
        return NbBundle.getMessage(Bundle.class, "Tab.SimpleTimerange");
    }
    private Bundle() {
    }
}
