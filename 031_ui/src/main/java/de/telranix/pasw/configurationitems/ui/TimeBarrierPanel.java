/*
 * Builds the Swing panel that edits a time barrier item: an integer factor editor beside a set
 * editor that picks a DateScaleEnum scale, under a multi-line prompt and an optional header. As in
 * the other panels here, the constructor builds placeholder widgets and setConfiguration binds
 * them to one item. The header strip is hidden when the item's header description is null or
 * empty. SubComponentFactory, registered in the lookup, creates and binds a panel for each
 * IConfigurationItemBarrier on the event dispatch thread.
 */
package de.telranix.pasw.configurationitems.ui;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemBarrier;
import de.telranix.pasw.configurationui.IntegerElementEditor;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.ui.JMultilineLabel;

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
 * Configuration panel for {@link IConfigurationItemBarrier} config items.
 */
public class TimeBarrierPanel
extends JPanel {

    /**
     * Package-private, unlike the widget fields; it holds the bound item after setConfiguration
     * and is null before.
     */
    IConfigurationItemBarrier<DateScaleEnum> m_ConfigItem;
    private IntegerElementEditor integerElementEditorFactor;
    private JPanel jPanel1;
    private JLabel lbHeader;
    private JMultilineLabel mlbDescription;
    private JPanel pnlHeader;
    private SetElementEditor setElementEditorDateScales;

    public TimeBarrierPanel() {
        initComponents();
    }

    protected void setConfiguration(IConfigurationItemBarrier<DateScaleEnum> configItem) {
        m_ConfigItem = configItem;
        integerElementEditorFactor.setElement(configItem.getFactorElement());
        // The set editor receives both the element holding the current choice and the collection
        // of allowed choices.
        setElementEditorDateScales.setElement(configItem.getElement(), configItem.getElements());
        // The item's selection request replaces the "Please choose time tolerance:" placeholder.
        mlbDescription.setText(configItem.getSelectionRequest());
        final String header = configItem.getConfigItemBarrierDescription().getValue();
        // For a null or "" header the whole NORTH strip is hidden, so no empty band shows; any
        // other text, even whitespace only, is shown in lbHeader.
        if (Strings.isNullOrEmpty(header)) {
            pnlHeader.setVisible(false);
        } else {
            lbHeader.setText(header);
        }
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
            final TimeBarrierPanel panel = new TimeBarrierPanel();
            // Raw cast to the barrier interface: other item types throw ClassCastException, and
            // the DateScaleEnum type argument is unchecked.
            panel.setConfiguration((IConfigurationItemBarrier) configItem);
            return panel;
        }

        @Override
        public Class<? extends IConfigurationItem> getTargetClass() {
            // The type matched against items to choose this factory.
            return IConfigurationItemBarrier.class;
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        integerElementEditorFactor = new IntegerElementEditor();
        setElementEditorDateScales = new SetElementEditor();
        mlbDescription = new JMultilineLabel();
        pnlHeader = new JPanel();
        lbHeader = new JLabel();

        // The preferred size of the whole panel is 150 by 63; the layouts inside can still ask for
        // more.
        setPreferredSize(new Dimension(150, 63));
        setLayout(new BorderLayout());

        // Placeholder text, replaced in setConfiguration by the item's selection request.
        mlbDescription.setText("Please choose time tolerance:"); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Row of the factor editor at a fixed width of 84, an unrelated-gap, the set editor at its
        // preferred width, then a fixed 508 gap; the description above stretches across the full
        // width.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(integerElementEditorFactor, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(setElementEditorDateScales, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(508, 508, 508))
                    .addComponent(mlbDescription, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The description comes first, then both editors on a shared baseline, with the factor
        // editor at a fixed height of 27; spare height goes to the bottom gap.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mlbDescription, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(integerElementEditorFactor, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(setElementEditorDateScales, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The editors take CENTER, and the optional header panel is added at NORTH below.
        add(jPanel1, BorderLayout.CENTER);

        // Placeholder text, replaced or hidden in setConfiguration.
        Mnemonics.setLocalizedText(lbHeader, "Header description"); // NOI18N

        GroupLayout pnlHeaderLayout = new GroupLayout(pnlHeader);
        pnlHeader.setLayout(pnlHeaderLayout);
        pnlHeaderLayout.setHorizontalGroup(
            pnlHeaderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlHeaderLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbHeader)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlHeaderLayout.setVerticalGroup(
            pnlHeaderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlHeaderLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbHeader)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        // Hiding this panel in setConfiguration removes it from the BorderLayout's NORTH space.
        add(pnlHeader, BorderLayout.NORTH);
    }// </editor-fold>//GEN-END:initComponents
}
