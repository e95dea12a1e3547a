/*
 * Builds a Swing panel with two tabs: the first edits the simple barrier config and the second the
 * advanced timerange config, each built by ConfigItemPanelFactory. The tab shown at start follows
 * the current deletion mode. Switching tabs writes the mode back into the shared Element, so the
 * selected tab decides which config counts.
 */
package de.telranix.pasw.db.ui.desktop.common.ui.editor;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.IConfigSubItemTimerange;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemBarrier;
import de.telranix.pasw.configurationui.wizard.ConfigItemPanelFactory;
import de.telranix.pasw.db.core.spi.configitem.DeletionMode;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;

/**
 * This simple panel implements a JTabbedPane for <i>simple</i> 
 * and <i>advanced</i> timerange selection.<br>
 * <br>
 * The simple time range selection is implemented via the 
 * <code>IConfigurationItemBarrier&lt;DateScaleEnum&gt;</code><br>
 * The advanved time range selection uses 
 * <code>IConfigSubItemTimerange</code>
 */
public class TimeRangeDeletionPanel extends JPanel
{
    //=== DATA
    private final IConfigSubItemTimerange m_ConfigAdvanced;
    private final IConfigurationItemBarrier<DateScaleEnum> m_ConfigSimple;
    private final Element<DeletionMode> m_DeletionMode;
    /**
     * Created in initComponents, which has to run before addComponents adds tabs to it.
     */
    private JTabbedPane tabContainer;

    //=== PUBLIC
    public TimeRangeDeletionPanel(IConfigurationItemBarrier<DateScaleEnum> configSimple,
            IConfigSubItemTimerange configAdvanced, Element<DeletionMode> deletionMode)
    {
        this.m_ConfigSimple = configSimple;
        this.m_ConfigAdvanced = configAdvanced;
        this.m_DeletionMode = deletionMode;
        // Order matters here, because addComponents calls addTab on tabContainer, which
        // initComponents creates.
        initComponents();
        addComponents();
    }	

    //=== PRIVATE
    private void addComponents()
    {
        JComponent simpleComponent = ConfigItemPanelFactory.createFor(m_ConfigSimple);
        tabContainer.addTab(Bundle.Tab_SimpleTimerange(), simpleComponent);
        JComponent advancedComponent = ConfigItemPanelFactory.createFor(m_ConfigAdvanced);
        tabContainer.addTab(Bundle.Tab_AdvancedTimerange(), advancedComponent);
        // A mode other than Simple, including null, opens on the advanced tab. Selecting before
        // the listener is added keeps this initial selection from writing the mode back.
        tabContainer.setSelectedComponent(m_DeletionMode.getValue() == DeletionMode.Simple 
                ? simpleComponent 
                : advancedComponent);
        tabContainer.addChangeListener((ChangeEvent e) ->
        {
            if (e.getSource() instanceof JTabbedPane)
            {
                JTabbedPane pane = (JTabbedPane)e.getSource();
                // Index 0 is the simple tab because it is added first. Any other index, for
                // example 1, sets Advanced, so reordering the addTab calls would invert this
                // mapping.
                if (pane.getSelectedIndex() == 0)
                    m_DeletionMode.setValue(DeletionMode.Simple);
                else
                    m_DeletionMode.setValue(DeletionMode.Advanced);
            }
        });
    }
    
    /**
     * Init the containers components
     */
    private void initComponents()
    {
        tabContainer = new JTabbedPane();
        // With BorderLayout.CENTER the tabbed pane fills the whole panel.
        this.setLayout(new BorderLayout());
        this.add(tabContainer, BorderLayout.CENTER);
    }
}
