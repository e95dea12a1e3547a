/*
 * Shows the event browser web page inside a NetBeans editor-mode window that is reached from the
 * Window menu and never persisted across sessions. Opening is guarded: open checks the READ
 * permission first and only then lets the platform open the window. Each time the window opens,
 * componentOpened builds a fresh web embed instance and adds its Swing wrapper. componentClosed
 * removes that wrapper and disposes the instance, so the two must run as a pair.
 */
package de.telranix.pasw.project.ui.eventbrowser;

import de.telranix.pasw.energy.security.eventbrowser.EventBrowserPermission;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.webembed.core.webembed.api.IWebEmbed;
import de.telranix.pasw.webembed.core.webembed.api.IWebEmbedInstance;
import de.telranix.pasw.webembed.core.webembed.api.WebEmbedParams;

import java.awt.BorderLayout;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.util.Lookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.windows.TopComponent;

/**
 * Top component which displays EventBrowser web app.
 */
@TopComponent.Description(
        preferredID = EventBrowserTopComponent.PREFERRED_ID,
        iconBase = "de/telranix/pasw/project/ui/eventbrowser/icon_eventbrowser.png",
        persistenceType = TopComponent.PERSISTENCE_NEVER)
@TopComponent.Registration(mode = "editor", openAtStartup = false)
@ActionID(category = "Window", id = "de.telranix.pasw.project.ui.eventbrowser.EventBrowserTopComponent")
@ActionReference(path = "Menu/Window", position = 310)
@TopComponent.OpenActionRegistration(
        displayName = "#CTL_OpenEventBrowserTopComponent",
        preferredID = EventBrowserTopComponent.PREFERRED_ID)
public class EventBrowserTopComponent extends TopComponent {

    /**
     * Web path and start page handed to the web embed service each time the window opens.
     */
    private static final String WEB_PATH = "/tebrowser";
    private static final String WEB_BASE_PAGE = "index.html";

    /**
     * Shared by the annotations and preferredID so the registered window and the open action refer
     * to the same component.
     */
    static final String PREFERRED_ID = "EventBrowserTopComponent";

    private IWebEmbedInstance m_WebEmbedInstance;

    private JComponent m_JxBrowserComponent;

    /**
     * BorderLayout is set here so that componentOpened can place the browser component in the
     * CENTER region.
     */
    public EventBrowserTopComponent() {
        setLayout(new BorderLayout());
        setName(Bundle.CTL_EventBrowserTopComponent());
        setToolTipText(Bundle.HINT_EventBrowserTopComponent());
    }

    @Override
    protected String preferredID() {
        return PREFERRED_ID;
    }

    @Override
    public void open() {
        // If the permission check throws, super.open is skipped and the window stays closed; the
        // exception is only logged.
        try {
            assert SwingUtilities.isEventDispatchThread() : "EDT needed";
            checkPermission();
            super.open();
        } catch (AuthorizationException ex) {
            // Some privileges missing
            SecurityUtils.getFailsafeLog().log(ex);

        }
    }

    private void checkPermission() throws AuthorizationException {
        SecurityUtils.getSubject().checkPermission(EventBrowserPermission.READ);
    }

    @Override
    protected void componentOpened() {
        super.componentOpened();
        // The service comes from the default Lookup, and each new instance gets its own fresh
        // InstanceContent.
        IWebEmbed webEmbed = Lookup.getDefault().lookup(IWebEmbed.class);
        m_WebEmbedInstance = webEmbed.create(WebEmbedParams.builder()
            .path(WEB_PATH)
            .page(WEB_BASE_PAGE)
            .instanceContent(new InstanceContent())
            .build());
        m_JxBrowserComponent = webEmbed.wrapSwing(m_WebEmbedInstance);
        add(m_JxBrowserComponent, BorderLayout.CENTER);
    }

    @Override
    protected void componentClosed() {
        super.componentClosed();
        remove(m_JxBrowserComponent);
        m_WebEmbedInstance.dispose();
    }

    void writeProperties(Properties p) {
        p.setProperty("version", "1.0");
    }

    void readProperties(Properties p) {
        p.getProperty("version");
    }
}
