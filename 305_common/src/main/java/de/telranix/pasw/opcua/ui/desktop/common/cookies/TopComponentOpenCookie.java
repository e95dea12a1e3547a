/*
 * Opens the OPC UA window and makes it active. open() calls getTopComponent(), which first uses
 * findTopComponent() to look for an OpcUaTopComponent among the opened windows and creates a new
 * one only if none is found.
 */
package de.telranix.pasw.opcua.ui.desktop.common.cookies;

import de.telranix.pasw.opcua.ui.desktop.common.components.OpcUaTopComponent;

import java.util.Set;

import org.openide.cookies.OpenCookie;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Cookie to open the OPC UA top component.
 *
 */
public class TopComponentOpenCookie implements OpenCookie {

    /**
     * Returns the first opened OpcUaTopComponent the set iteration yields, or null when none is
     * open.
     */
    private TopComponent findTopComponent() {
        Set<TopComponent> openTopComponents
                = WindowManager.getDefault().getRegistry().getOpened();
        for (TopComponent tc : openTopComponents) {
            if (tc instanceof OpcUaTopComponent) {
                return tc;
            }
        }
        return null;
    }

    private TopComponent getTopComponent() {
        TopComponent tc = findTopComponent();
        // Creating a window only when none is open keeps repeated open calls from stacking
        // duplicate OPC UA windows.
        if (tc == null) {
            tc = new OpcUaTopComponent();
        }
        return tc;
    }

    @Override
    public void open() {
        final TopComponent tc = getTopComponent();
        if (tc != null) {
            tc.open();
            tc.requestActive();
        }
    }
}
