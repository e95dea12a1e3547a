/*
 * Swing panel that gives each recording type of the device's recording configuration its own tab,
 * each holding a SingleRecording4Panel. setConfiguration rebuilds all tabs from scratch, and
 * updateLanguage forwards to every tab panel.
 */
package de.telranix.pasw.application.ui.device.configuration;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IRecordingConfiguration4;
import de.telranix.pasw.ui.DialogAction;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;

/**
 * Configuration panel that shows one recording tab per recording type.
 */
public class RecordingConfiguration4Panel extends JPanel implements IConfigurationSubPanel
{
    /**
     * Kept so that addRecordingPanel can pass the whole configuration to each tab; it must be
     * assigned before the loop that builds the tabs.
     */
    private IConfiguration                  m_Configuration;
    private IRecordingConfiguration4        m_RecordingConfig = null;
    /**
     * One tab panel per recording type, used to forward language updates. It is cleared together
     * with the tab pane so that both stay in step.
     */
    private final Map<Types, SingleRecording4Panel> m_PanelMap = new HashMap<Types, SingleRecording4Panel>();

    /** Creates new form RecordingConfiguration4Panel */
    public RecordingConfiguration4Panel()
    {
        initComponents();
    }

    /**
     * @inheritDoc
     */
    @Override
    public void setConfiguration(IConfiguration config)
    {
        // Clearing tabs and map first means a repeated call replaces the tabs instead of adding
        // duplicates; a configuration without the recording item leaves the pane empty.
        this.inlineTabPane1.removeAll();
        m_PanelMap.clear();
        m_Configuration = config;

        if ( config.hasConfigurationItem(IRecordingConfiguration4.class))
        {
            // read the running configuration of the device
            m_RecordingConfig = (IRecordingConfiguration4)config.getConfigurationItem(IRecordingConfiguration4.class);
            // add one panel per recording type
            for ( Types type : (Set<Types>) (Set) m_RecordingConfig.getTypes() )
            {
                // The raw set from getTypes is cast to Set<Types> unchecked, and tabs are added in
                // that set's iteration order.
                addRecordingPanel(type);
            }
        }

        updateLanguage();
    }

    private void addRecordingPanel(Types type)
    {
        // The type is set before the configuration, and the tab title is the short resource text
        // for that type.
        SingleRecording4Panel panel = new SingleRecording4Panel();

        // set type and the configuration
        panel.setType(type);
        panel.setConfiguration(m_Configuration);

        m_PanelMap.put(type,panel);
        panel.setVisible(true);

        this.inlineTabPane1.add(panel,ResourceTool.getResourceShort(type));
    }

    /**
     * @inheritDoc
     */
    @Override
    public void updateLanguage()
    {
        // With no recording item the map is empty and nothing happens. Tab titles are not
        // refreshed here; only the panels inside the tabs are.
        for ( SingleRecording4Panel panel : m_PanelMap.values() )
        {
            panel.updateLanguage();
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public String getTitle()
    {
        return ResourceTool.getResource("RecordingConfig4Panel.Title");
    }

    /**
     * @inheritDoc
     */
    @Override
    public DialogAction getOKAction()
    {
        return null;
    }

    public DialogAction getCancelAction()
    {
        return null;
    }

    // the help ID
    public String getHelpID()
    {
        return "PASW.Config.Recordings4";
    }

    // Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
    private InlineTabPane inlineTabPane1;
    // Ende der Variablendeklaration//GEN-END:variables

private void initComponents()//GEN-BEGIN:initComponents
{
    inlineTabPane1 = new InlineTabPane();

    setLayout(new BorderLayout());

    add(inlineTabPane1, BorderLayout.CENTER);

}//GEN-END:initComponents

}
