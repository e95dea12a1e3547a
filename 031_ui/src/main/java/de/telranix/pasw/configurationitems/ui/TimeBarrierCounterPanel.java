/*
 * Builds the Swing panel that edits a barrier-counter configuration item: a header label, a nested
 * panel for the item's barrier settings, and an integer editor for the counter. The constructor
 * only builds widgets with placeholder texts. setConfiguration then binds them to one item: it
 * points the editor at the counter element, replaces the label texts with the item's descriptions
 * and embeds a sub panel made by ConfigItemPanelFactory. The nested SubComponentFactory is
 * registered in the lookup and is the path that creates a panel and binds it in one step on the
 * event dispatch thread.
 */
package de.telranix.pasw.configurationitems.ui;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemBarrier;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemBarrierCounter;
import de.telranix.pasw.configurationui.IntegerElementEditor;
import de.telranix.pasw.configurationui.wizard.ConfigItemPanelFactory;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import org.openide.awt.Mnemonics;
import org.openide.util.lookup.ServiceProvider;

/**
 * Configuration panel for {@link IConfigurationItemBarrierCounter} config items.
 */
public class TimeBarrierCounterPanel
extends JPanel {

    /**
     * Holds the bound item; it is null from construction until setConfiguration runs.
     */
    private IConfigurationItemBarrierCounter m_ConfigItem;
    private IntegerElementEditor eeCounter;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JLabel lbCounterTopic;
    private JLabel lbPanelTopic;
    /**
     * Host for the nested barrier panel; initComponents gives it a BorderLayout so the panel added
     * at CENTER fills it, and it sits above the counter label.
     */
    private JPanel pnlSub;

    /**
     * Creates new form TimeBarrierCounterPanel
     */
    public TimeBarrierCounterPanel() {
        initComponents();
    }

    /**
     * Expects initComponents to have run, which the constructor ensures;
     * SubComponentFactory.createNew calls it once, right after construction.
     */
    protected void setConfiguration(IConfigurationItemBarrierCounter<DateScaleEnum> configItem) {
        m_ConfigItem = configItem;
        eeCounter.setElement(configItem.getCounterElement());
        // Both label texts come from description elements' getValue and overwrite the design-time
        // placeholders from initComponents.
        lbPanelTopic.setText(configItem.getConfigItemBarrierCounterDescription().getValue());
        lbCounterTopic.setText(configItem.getCounterDescription().getValue());
        // create UI for sub configuration panel
        JComponent subPanel = ConfigItemPanelFactory.createFor(configItem, IConfigurationItemBarrier.class);
        // The same item is passed with IConfigurationItemBarrier as the target type, so the
        // barrier settings are edited in this nested panel while this class handles only the
        // counter.
        pnlSub.add(subPanel, BorderLayout.CENTER);
        // The Swing component name becomes the item's display name.
        setName(configItem.getDisplayName());
    }

    @ServiceProvider(service = IConfigSubComponentFactory.class)
    public static class SubComponentFactory implements IConfigSubComponentFactory {

        @Override
        public JComponent createNew(IConfigurationItem configItem) {
            // Checked only when assertions are enabled; Swing components are meant to be built on
            // the event dispatch thread.
            assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";
            final TimeBarrierCounterPanel panel = new TimeBarrierCounterPanel();
            // Raw cast: an item that does not implement IConfigurationItemBarrierCounter throws
            // ClassCastException here.
            panel.setConfiguration((IConfigurationItemBarrierCounter) configItem);
            return panel;
        }

        @Override
        public Class<? extends IConfigurationItem> getTargetClass() {
            // The type matched against items to choose this factory.
            return IConfigurationItemBarrierCounter.class;
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // GUI-builder code: widgets are created first and wired into layouts below.
        jPanel1 = new JPanel();
        lbPanelTopic = new JLabel();
        jPanel2 = new JPanel();
        eeCounter = new IntegerElementEditor();
        lbCounterTopic = new JLabel();
        pnlSub = new JPanel();

        setLayout(new BorderLayout());

        // Placeholder text only, replaced in setConfiguration; Mnemonics treats an '&' in the text
        // as a mnemonic marker.
        Mnemonics.setLocalizedText(lbPanelTopic, "Description how to configure this config item"); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The header label stretches: default minimum, preferred width 490 and unbounded maximum.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbPanelTopic, GroupLayout.DEFAULT_SIZE, 490, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbPanelTopic)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        add(jPanel1, BorderLayout.NORTH);

        // Preferred size of 426 by 300 for the centre area that holds the sub panel and counter.
        jPanel2.setPreferredSize(new Dimension(426, 300));

        lbCounterTopic.setLabelFor(eeCounter);
        Mnemonics.setLocalizedText(lbCounterTopic, "Counter:"); // NOI18N

        pnlSub.setAlignmentX(0.0F);
        pnlSub.setAlignmentY(0.0F);
        pnlSub.setLayout(new BorderLayout());

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // pnlSub spans the full width, while the counter editor has a fixed width of 84 and is
        // followed by a gap of at least 418.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlSub, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(eeCounter, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbCounterTopic))
                .addContainerGap(418, Short.MAX_VALUE))
        );
        // Top to bottom: the sub panel at no more than its preferred height, no gap, then the
        // counter label, then the editor at a fixed height of 27.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(pnlSub, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(lbCounterTopic)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(eeCounter, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The header stays at NORTH and this centre panel takes the remaining space.
        add(jPanel2, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents
}
