/*
 * Static accessors returning localized texts for the event browser and the event display panel.
 * Each looks up one key in this package's resource bundle through NbBundle.getMessage.
 */
package de.telranix.pasw.project.ui.device.ui.overview.events;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * The key is the method name with the underscore turned into a dot, e.g.
     * EventBrowser_EventInput reads "EventBrowser.EventInput".
     */
    static String EventBrowser_EventInput() {
        return NbBundle.getMessage(Bundle.class, "EventBrowser.EventInput");
    }

    static String EventBrowser_EventTime() {
        return NbBundle.getMessage(Bundle.class, "EventBrowser.EventTime");
    }

    static String EventBrowser_EventType() {
        return NbBundle.getMessage(Bundle.class, "EventBrowser.EventType");
    }

    static String EventDisplayPanel_EventCount() {
        return NbBundle.getMessage(Bundle.class, "EventDisplayPanel.EventCount");
    }

    static String EventDisplayPanel_Filter() {
        return NbBundle.getMessage(Bundle.class, "EventDisplayPanel.Filter");
    }

    static String EventDisplayPanel_LoadError() {
        return NbBundle.getMessage(Bundle.class, "EventDisplayPanel.LoadError");
    }

    static String EventDisplayPanel_Loading() {
        return NbBundle.getMessage(Bundle.class, "EventDisplayPanel.Loading");
    }

    static String EventDisplayPanel_Title() {
        return NbBundle.getMessage(Bundle.class, "EventDisplayPanel.Title");
    }

    private void Bundle() {
    }
}
