/*
 * Base window that hosts the web time-management page for one project inside the IDE. The
 * constructor fixes the window's lookup to the project. It then asks the default IWebEmbed service
 * for an embedded instance serving time-management.html under /desktophtml, with an optional hash
 * fragment chosen by the subclass, and places the wrapped Swing view in the centre. Closing the
 * window disposes that embedded instance, so a closed component holds no live page.
 */
package de.telranix.pasw.tm.ui.desktop.common.components;

import de.telranix.pasw.webembed.core.webembed.api.IWebEmbed;
import de.telranix.pasw.webembed.core.webembed.api.IWebEmbedInstance;
import de.telranix.pasw.webembed.core.webembed.api.WebEmbedParams;

import java.awt.BorderLayout;
import java.util.Properties;

import javax.swing.GroupLayout;
import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.Lookups;
import org.openide.windows.TopComponent;

public abstract class AbstractTimeManagementTopComponent extends TopComponent {

    private static final String WEB_PATH = "/desktophtml";
    private static final String WEB_BASE_PAGE = "time-management.html";
    private final Project m_Project;
    public final IWebEmbedInstance m_WebEmbedInstance;

    public AbstractTimeManagementTopComponent (Project project, String hash) {
        assert project != null;
        m_Project = project;
        initComponents();
        associateLookup (Lookups.fixed (m_Project));
        // A separate content carries the project to the embedded page; it is independent of the
        // fixed lookup associated just above.
        InstanceContent instanceContent = new InstanceContent();
        instanceContent.add (m_Project);
        IWebEmbed embed = Lookup.getDefault().lookup (IWebEmbed.class);
        m_WebEmbedInstance = embed.create (
                WebEmbedParams.builder()
                        .path (WEB_PATH)
                        .page (getPage (hash))
                        .instanceContent (instanceContent)
                        .build());
        // Replaces the GroupLayout set in initComponents, so the embedded view fills the
        // component.
        setLayout (new BorderLayout());
        add (embed.wrapSwing (m_WebEmbedInstance), BorderLayout.CENTER);
    }

    private String getPage (String hash) {
        // For example, hash gve-time-management-points gives
        // time-management.html#gve-time-management-points, while null gives time-management.html
        // alone.
        return WEB_BASE_PAGE + (hash == null ? "" : "#" + hash);
    }

    @Override
    public void open() {
        // Opening must happen on the Swing event thread; this is checked only when assertions are
        // enabled.
        assert SwingUtilities.isEventDispatchThread() : "EDT needed";
        super.open();
    }

    @Override
    protected void componentActivated() {
        super.componentActivated();
    }

    @Override
    protected void componentClosed() {
        super.componentClosed();
        m_WebEmbedInstance.dispose();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        GroupLayout layout = new GroupLayout (this);
        this.setLayout (layout);
        layout.setHorizontalGroup (
                layout.createParallelGroup (GroupLayout.Alignment.LEADING)
                        .addGap (0, 400, Short.MAX_VALUE));
        layout.setVerticalGroup (
                layout.createParallelGroup (GroupLayout.Alignment.LEADING)
                        .addGap (0, 300, Short.MAX_VALUE));
    }// </editor-fold>//GEN-END:initComponents

    void writeProperties (Properties p) {
        p.setProperty ("version", "1.0");
    }

    void readProperties (Properties p) {
        p.getProperty ("version");
    }
}
