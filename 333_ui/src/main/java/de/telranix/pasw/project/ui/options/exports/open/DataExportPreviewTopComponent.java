/*
 * Shows a data export file inside an embedded web view, docked in the editor area and never
 * persisted. A caller sets the export path first. Opening the window, or calling refreshContent,
 * then builds an embed instance for that path through the IWebEmbed service and adds its Swing
 * wrapper at the center. Closing or refreshing removes that wrapper and disposes the instance, so
 * each open holds exactly one live embed.
 */
package de.telranix.pasw.project.ui.options.exports.open;

import de.telranix.pasw.webembed.core.webembed.api.IWebEmbed;
import de.telranix.pasw.webembed.core.webembed.api.IWebEmbedInstance;
import de.telranix.pasw.webembed.core.webembed.api.WebEmbedParams;

import java.awt.BorderLayout;
import java.util.Properties;

import javax.swing.JComponent;

import org.openide.awt.ActionID;
import org.openide.util.Lookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.windows.TopComponent;

/**
 * Top component which displays content of data exports.
 *
 */
@TopComponent.Description(
        preferredID = DataExportPreviewTopComponent.PREFERRED_ID,
        persistenceType = TopComponent.PERSISTENCE_NEVER
)
@TopComponent.Registration(mode = "editor", openAtStartup = false)
@ActionID(category = "Window", id = "de.telranix.pasw.project.ui.options.exports.open.DataExportPreviewTopComponent")
@TopComponent.OpenActionRegistration(
        displayName = "#CTL_OpenDataExportPreviewTopComponent",
        preferredID = DataExportPreviewTopComponent.PREFERRED_ID)
public class DataExportPreviewTopComponent extends TopComponent
{

    /**
     * The annotations and preferredID() share this id, so the window system always finds this
     * component under one name.
     */
    static final String PREFERRED_ID = "DataExportPreviewTopComponent";

    /**
     * Replaced on each embedContent call and disposed in clear().
     */
    private IWebEmbedInstance m_WebEmbedInstance;

    /**
     * clear() removes this reference, so it must always be the wrapper that is currently added to
     * the window.
     */
    private JComponent m_JxBrowserComponent;

    /**
     * Read on every embedContent call, so set it before the window opens or is refreshed.
     */
    private String m_DataExportPath;

    public DataExportPreviewTopComponent()
    {
        // BorderLayout lets the embedded view fill the whole window from the CENTER slot.
        setLayout(new BorderLayout());
        setName(Bundle.CTL_DataExportPreviewTopComponent());
        setToolTipText(Bundle.HINT_DataExportPreviewTopComponent());
    }

    @Override
    protected String preferredID()
    {
        return PREFERRED_ID;
    }

    public void setDataExportPath(final String filePath)
    {
        m_DataExportPath = filePath;
    }

    @Override
    protected void componentOpened()
    {
        super.componentOpened();

        embedContent();
    }

    public void refreshContent()
    {
        // Clearing first removes and disposes the old embed before a new one is added. It also
        // requires that an embed already exists from an earlier open.
        clear();

        embedContent();
    }

    private void embedContent()
    {
        // The service is looked up from the global lookup on each embed.
        final IWebEmbed embed = Lookup.getDefault().lookup(IWebEmbed.class);
        // The builder takes the stored path, an empty page and a fresh InstanceContent for every
        // new instance.
        m_WebEmbedInstance = embed.create(WebEmbedParams.builder()
                                                        .path(m_DataExportPath)
                                                        .page("")
                                                        .instanceContent(new InstanceContent())
                                                        .build());

        m_JxBrowserComponent = embed.wrapSwing(m_WebEmbedInstance);

        add(m_JxBrowserComponent, BorderLayout.CENTER);
    }

    @Override
    protected void componentClosed()
    {
        super.componentClosed();

        clear();
    }

    private void clear()
    {
        // Detach the wrapper from the window before disposing the instance behind it.
        remove(m_JxBrowserComponent);

        m_WebEmbedInstance.dispose();
    }

    /**
     * replaces writeExternal
     */
    void writeProperties(final Properties p)
    {
        // Only a version marker is written, with no path or view state.
        p.setProperty("version", "1.0");
    }

    /**
     * replaces readExternal
     */
    void readProperties(final java.util.Properties p)
    {
        p.getProperty("version");
    }

}
