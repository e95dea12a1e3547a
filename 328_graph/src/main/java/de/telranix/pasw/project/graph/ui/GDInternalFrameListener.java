package de.telranix.pasw.project.graph.ui;

import de.telranix.pasw.tools.ChangeableProxyLookup;

import java.util.Collection;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.openide.cookies.CloseCookie;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Points one proxy lookup at the lookup of the internal frame the user works in. Holders of the
 * proxy see the changes without re-registering.
 */
final class GDInternalFrameListener extends InternalFrameAdapter {

    private final ChangeableProxyLookup m_ProxyLookup = new ChangeableProxyLookup();
    /**
     * Frames without their own lookup map to this empty lookup, so stale content from another
     * frame is not exposed.
     */
    private final Lookup m_EmptyLookup = Lookups.fixed();

    @Override
    public void internalFrameOpened(InternalFrameEvent evt) {
        checkLookup(evt.getInternalFrame());
    }

    @Override
    public void internalFrameActivated(InternalFrameEvent evt) {
        checkLookup(evt.getInternalFrame());
    }

    /**
     * Points the proxy lookup to the lookup of the given frame, or to an empty
     * lookup if the frame provides none.
     *
     * @param iFrame
     */
    private void checkLookup(JInternalFrame iFrame) {
        if (iFrame instanceof Lookup.Provider) {
            this.m_ProxyLookup.changeLookups(((Lookup.Provider) iFrame).getLookup());
        } else {
            this.m_ProxyLookup.changeLookups(this.m_EmptyLookup);
        }
    }

    @Override
    public void internalFrameClosing(InternalFrameEvent evt) {
        JInternalFrame iFrame = evt.getInternalFrame();
        // Only the selected frame is currently exposed through the proxy, so only its closing
        // clears it. Frames without a lookup already map to the empty lookup.
        if (iFrame.isSelected()) {
            if (iFrame instanceof Lookup.Provider) {
                this.m_ProxyLookup.changeLookups(this.m_EmptyLookup);
            }
        }
    }

    /**
     * Closes all CloseCookies found in the lookup of the closed frame.
     *
     * @param evt
     */
    @Override
    public void internalFrameClosed(InternalFrameEvent evt) {
        JInternalFrame iFrame = evt.getInternalFrame();

        // Every CloseCookie in the frame's lookup is closed, not just the first one.
        if (iFrame instanceof Lookup.Provider) {
            //select all CloseCookies and close them
            Lookup lookup = ((Lookup.Provider) iFrame).getLookup();
            Collection<? extends CloseCookie> allCCs = lookup.lookupAll(CloseCookie.class);
            for (CloseCookie ccookie : allCCs) {
                ccookie.close();
            }
        }
    }

    /**
     * Always the same proxy instance, so callers may keep the reference.
     */
    public Lookup getProxyLookup() {
        return this.m_ProxyLookup;
    }
}
