/*
 * Swing panel that shows the simple and advanced timerange configs as two tabs and keeps the
 * period mode element in step with the selected tab. The constructor stores the three items,
 * creates the tab container and then fills it with panels that ConfigItemPanelFactory creates for
 * the passed configs.
 */
package de.telranix.pasw.db.ui.desktop.common.ui.editor;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.spi.IConfigSubItemTimerange;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemBarrier;
import de.telranix.pasw.configurationui.wizard.ConfigItemPanelFactory;
import de.telranix.pasw.db.core.spi.enums.Period;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;

public class PropertyEditorPeriodPanel extends JPanel {
    private final IConfigSubItemTimerange m_ConfigAdvanced;
    private final IConfigurationItemBarrier<DateScaleEnum> m_ConfigSimple;
    private final Element<Period> m_DeletionMode;
    private JTabbedPane tabContainer;

    public PropertyEditorPeriodPanel(IConfigurationItemBarrier<DateScaleEnum> config, IConfigSubItemTimerange configAdvanced, Element<Period> deletionMode) {
        this.m_ConfigSimple = config;
        this.m_ConfigAdvanced = configAdvanced;
        this.m_DeletionMode = deletionMode;
        initComponents();
        addComponents();
    }

    /**
     * Tab order matters: the listener maps index 0 to Simple and every other index to Advanced, so
     * the simple tab must be added first.
     */
    private void addComponents() {
        final JComponent simpleComponent = ConfigItemPanelFactory.createFor(m_ConfigSimple);
        tabContainer.addTab(Bundle.Tab_SimpleTimerange(), simpleComponent);
        final JComponent advancedComponent = ConfigItemPanelFactory.createFor(m_ConfigAdvanced);
        tabContainer.addTab(Bundle.Tab_AdvancedTimerange(), advancedComponent);
        tabContainer.addChangeListener((ChangeEvent e) -> {
            if (e.getSource() instanceof JTabbedPane) {
                final JTabbedPane pane = (JTabbedPane) e.getSource();
                if (pane.getSelectedIndex() == 0) {
                    m_DeletionMode.setValue(Period.Simple);
                } else {
                    m_DeletionMode.setValue(Period.Advanced);
                }
            }
        });
        // Runs after the listener is attached. Simple reselects the first tab, which is already
        // selected and so fires no change. Advanced or null switches to tab 1, which fires the
        // listener and stores Advanced. Example: a null mode becomes Advanced as soon as the panel
        // is created.
        tabContainer.setSelectedComponent(m_DeletionMode.getValue() == Period.Simple
                                          ? simpleComponent
                                          : advancedComponent);
    }

    /**
     * Only places the tab container in the BorderLayout center; addComponents adds the tabs
     * afterwards and depends on tabContainer being set here.
     */
    @SuppressWarnings("unchecked")               // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        tabContainer = new JTabbedPane();

        this.setLayout(new java.awt.BorderLayout());

        this.add(tabContainer, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents
}
