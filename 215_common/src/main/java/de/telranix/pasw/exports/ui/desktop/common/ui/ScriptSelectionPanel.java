/*
 * Builds a panel where the user picks one script of a configuration item and reads that script's
 * description underneath. The nested factory is registered as an IConfigSubComponentFactory
 * service; for IScriptConfigurationItem items it creates the panel and calls setConfiguration.
 * That call hands the item's script element and its scripts, sorted by display name, to the editor
 * and fills in the description. A listener on the same element then refreshes the description on
 * the Swing event thread after each property change.
 */
package de.telranix.pasw.exports.ui.desktop.common.ui;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.scripting.gridvis.script.api.configitems.IScriptConfigurationItem;
import de.telranix.pasw.scripting.gridvis.script.api.configitems.IScriptConfigurationItem.GridVisScriptElement;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.openide.util.WeakListeners;
import org.openide.util.lookup.ServiceProvider;

public final class ScriptSelectionPanel extends JPanel {

    /**
     * Set by setConfiguration; its value is the selected script and may be null when none is
     * selected.
     */
    private Element<IScriptConfigurationItem.GridVisScriptElement> m_GridVisScriptElement;

    /**
     * The wrapper from WeakListeners holds this listener only weakly, so this field is the strong
     * reference that keeps it alive as long as the panel lives; without it, description updates
     * could stop after a garbage collection.
     */
    private final PropertyChangeListenerImpl m_PropertyChangeListenerImpl = new PropertyChangeListenerImpl();

    /**
     * Creates new panel for selecting a script
     */
    public ScriptSelectionPanel() {
        initComponents();
        taScriptDescription.setEditable(false);
    }

    /**
     * Generated layout: the label and the editor share the top row on a common baseline, the
     * scroll pane sits below indented by 12 pixels, and both take up extra width while the scroll
     * pane also takes extra height.
     */
    private void initComponents() {
        cbScript = new de.telranix.pasw.configurationui.SetElementEditor();
        lbScript = new javax.swing.JLabel();
        javax.swing.JScrollPane jScrollPane1 = new javax.swing.JScrollPane();
        taScriptDescription = new javax.swing.JTextArea();

        setMaximumSize(new java.awt.Dimension(1024, 768));
        setMinimumSize(new java.awt.Dimension(236, 51));
        setName("Form"); // NOI18N

        cbScript.setMaximumSize(new java.awt.Dimension(300, 27));
        cbScript.setMinimumSize(new java.awt.Dimension(40, 27));
        cbScript.setName("cbScript"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(lbScript, org.openide.util.NbBundle.getMessage(ScriptSelectionPanel.class, "ScriptSelectionPanel.lbScript.text")); // NOI18N
        lbScript.setName("lbScript"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        taScriptDescription.setColumns(20);
        taScriptDescription.setLineWrap(true);
        taScriptDescription.setRows(5);
        taScriptDescription.setWrapStyleWord(true);
        taScriptDescription.setName("taScriptDescription"); // NOI18N
        jScrollPane1.setViewportView(taScriptDescription);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addComponent(jScrollPane1))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbScript)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cbScript, javax.swing.GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cbScript, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lbScript))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 143, Short.MAX_VALUE)
                .addGap(27, 27, 27))
        );
    }

    /**
     * Expects a non-null item whose getScript returns a non-null element. The listener is attached
     * before the editor is filled, so every later change to the element refreshes the description.
     */
    private void setConfiguration(IScriptConfigurationItem configItem) {
        m_GridVisScriptElement = configItem.getScript();
        m_GridVisScriptElement.addPropertyChangeListener(
                WeakListeners.propertyChange(m_PropertyChangeListenerImpl, m_GridVisScriptElement));

        List<GridVisScriptElement> scriptListSorted = ScriptSetSorter.createdSortedScriptList(configItem.getScripts());
        // The LinkedHashSet lets the editor receive a Set that still iterates in display-name
        // order; scripts with equal names keep their order from the source set because List.sort
        // is stable.
        Set<GridVisScriptElement> scriptSetSorted = new LinkedHashSet<>(scriptListSorted);
        cbScript.setElement(m_GridVisScriptElement, scriptSetSorted);
        // A null value means no script is selected; the description is then left empty.
        if (m_GridVisScriptElement.getValue() != null) {
            showScriptDescriptionText();
        }

        setName(configItem.getDisplayName());

    }

    /**
     * With no selected script the text is emptied. Any html tags are stripped because the text
     * area shows plain text, so "<html>Daily</html>" is shown as "Daily".
     */
    private void showScriptDescriptionText() {
        // Only the exact lowercase tags are removed, so "<HTML>x" or inner tags such as "<b>" stay
        // in the text; a selected script's description must not be null.
        GridVisScriptElement script = m_GridVisScriptElement.getValue();
        String descriptionTxt = script == null ? "" : script.getDescription();
        String description = descriptionTxt.replace("<html>", "").replace("</html>", "");
        taScriptDescription.setText(description);
    }

    /**
     * Found through the lookup of IConfigSubComponentFactory services; createNew casts the item,
     * so an item that is not an IScriptConfigurationItem ends in a ClassCastException.
     */
    @ServiceProvider(service = IConfigSubComponentFactory.class)
    public static class ScriptSubComponentFactory implements IConfigSubComponentFactory {

        @Override
        public JComponent createNew(IConfigurationItem configItem) {
            ScriptSelectionPanel panel = new ScriptSelectionPanel();
            panel.setConfiguration((IScriptConfigurationItem) configItem);
            return panel;
        }

        @Override
        public Class<? extends IConfigurationItem> getTargetClass() {
            return IScriptConfigurationItem.class;
        }

    }

    /**
     * Ignores which property changed and redraws from the element's current value, queued onto the
     * Swing event thread because the event may come from any thread.
     */
    private class PropertyChangeListenerImpl implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            SwingUtilities.invokeLater(ScriptSelectionPanel.this::showScriptDescriptionText);
        }

    }


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private de.telranix.pasw.configurationui.SetElementEditor cbScript;
    private javax.swing.JLabel lbScript;
    private javax.swing.JTextArea taScriptDescription;
    // End of variables declaration//GEN-END:variables
}
