/*
 * Builds the Swing panel that edits a title-and-description configuration item: a single-line
 * editor for the title and a multi-line editor for the description, with label texts read from the
 * package resource bundle. The constructor builds the layout. The private setConfiguration binds
 * both editors to the item's elements and is reached only through the nested SubComponentFactory,
 * which is registered in the lookup and creates each panel on the event dispatch thread.
 */
package de.telranix.pasw.configurationitems.ui;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemTitleAndDescription;
import de.telranix.pasw.configurationui.MultiLineTextElementEditor;
import de.telranix.pasw.configurationui.TextElementEditor;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.openide.util.lookup.ServiceProvider;

/**
 * Configuration panel for setting {@link IConfigurationItemTitleAndDescription} config items.
 */
public class TitleAndDescriptionPanel extends JPanel {
    /**
     * Package-private reference to the bound item; null until setConfiguration runs.
     */
    IConfigurationItemTitleAndDescription m_ConfigItem;
    private JLabel lbDescription;
    private JLabel lbTitle;
    private MultiLineTextElementEditor multiLineTextElementEditor;
    private TextElementEditor textElementEditor;

    /**
     * Creates new form TitleAndDescriptionPanel
     */
    public TitleAndDescriptionPanel() {
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        textElementEditor = new TextElementEditor();
        multiLineTextElementEditor = new MultiLineTextElementEditor();
        lbTitle = new JLabel();
        lbDescription = new JLabel();

        // The editor's own label is blanked because lbTitle stands beside it as its caption.
        textElementEditor.setLabel("");

        // NbBundle reads these keys from the Bundle resource of this class's package; a missing
        // key throws MissingResourceException when the panel is built.
        Mnemonics.setLocalizedText(lbTitle, NbBundle.getMessage(TitleAndDescriptionPanel.class, "TitleAndDescriptionPanel.lbTitle.text")); // NOI18N
        Mnemonics.setLocalizedText(lbDescription, NbBundle.getMessage(TitleAndDescriptionPanel.class, "TitleAndDescriptionPanel.lbDescription.text")); // NOI18N

        // Unlike the barrier panels, the GroupLayout is set on this panel itself, with no inner
        // panels.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Columns: the title label and title editor share a row, with the editor stretching, then
        // the description label, then the multi-line editor at full width with a preferred width
        // of 371.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbTitle)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(textElementEditor, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(lbDescription)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(multiLineTextElementEditor, GroupLayout.DEFAULT_SIZE, 371, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Top to bottom: the title row aligned on baseline, an unrelated-gap, the description
        // label, then the multi-line editor at its preferred height, with spare space at the
        // bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(textElementEditor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbTitle))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lbDescription)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(multiLineTextElementEditor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Private, so only the nested factory can bind an item; each editor is pointed at the matching
     * element of the item.
     */
    private void setConfiguration(IConfigurationItemTitleAndDescription configItem) {
        m_ConfigItem = configItem;
        textElementEditor.setElement(configItem.getTitle());
        multiLineTextElementEditor.setElement(configItem.getDescription());
        setName(configItem.getDisplayName());
    }

    @ServiceProvider(service = IConfigSubComponentFactory.class)
    public static class SubComponentFactory implements IConfigSubComponentFactory {

        @Override
        public JComponent createNew(IConfigurationItem configItem) {
            // Checked only when assertions are enabled; Swing components are meant to be built on
            // the event dispatch thread.
            assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";
            final TitleAndDescriptionPanel panel = new TitleAndDescriptionPanel();
            // Raw cast: an item that is not an IConfigurationItemTitleAndDescription throws
            // ClassCastException here.
            panel.setConfiguration((IConfigurationItemTitleAndDescription) configItem);
            return panel;
        }

        @Override
        public Class<? extends IConfigurationItem> getTargetClass() {
            return IConfigurationItemTitleAndDescription.class;
        }

    }

}
