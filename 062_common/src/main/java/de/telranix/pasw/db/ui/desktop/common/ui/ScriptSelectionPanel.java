/*
 * Shows a database action script picker above a read-only pane that displays the selected script's
 * description. ScriptSubComponentFactory, registered as an IConfigSubComponentFactory service,
 * builds the panel and calls setConfiguration. That call binds the picker to the item's script
 * element and shows the initial description. Later changes to the element reach
 * PropertyChangeListenerImpl through a weak listener, which re-reads the element on the event
 * dispatch thread and refreshes the pane through showDescription.
 */
package de.telranix.pasw.db.ui.desktop.common.ui;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.db.core.api.scripting.IDatabaseActionScriptConfigurationItem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.openide.util.WeakListeners;
import org.openide.util.lookup.ServiceProvider;

public final class ScriptSelectionPanel extends javax.swing.JPanel {

    /**
     * Script element bound in setConfiguration; the listener reads its current value on every
     * change.
     */
    private Element<IDatabaseActionScriptConfigurationItem.ScriptElement> m_ScriptElement;
    /**
     * Kept in a field because the WeakListeners wrapper holds it only weakly; this strong
     * reference keeps it alive while the panel is reachable.
     */
    private final PropertyChangeListenerImpl m_PropertyChangeListenerImpl = new PropertyChangeListenerImpl();

    public ScriptSelectionPanel() {
        initComponents();
        // The description pane is display only; its text changes only when the selected script
        // changes.
        jTextPane1.setEditable(false);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        cbScript = new de.telranix.pasw.configurationui.SetElementEditor();
        lbScript = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jTextPane1 = new javax.swing.JTextPane();

        setMaximumSize(new java.awt.Dimension(1024, 768));
        setMinimumSize(new java.awt.Dimension(236, 51));
        setName("Form"); // NOI18N

        cbScript.setMaximumSize(new java.awt.Dimension(300, 27));
        cbScript.setMinimumSize(new java.awt.Dimension(40, 27));
        cbScript.setName("cbScript"); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(lbScript, org.openide.util.NbBundle.getMessage(ScriptSelectionPanel.class, "ScriptSelectionPanel.lbScript.text")); // NOI18N
        lbScript.setName("lbScript"); // NOI18N

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        // HTML is only the initial content type; showDescription chooses the type again on every
        // update.
        jTextPane1.setContentType("text/html");
        jTextPane1.setName("jTextPane1"); // NOI18N
        jScrollPane2.setViewportView(jTextPane1);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane2)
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
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.DEFAULT_SIZE, 152, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void setConfiguration(IDatabaseActionScriptConfigurationItem configItem) {
        m_ScriptElement = configItem.getScript();
        // The weak wrapper lets the element drop this listener once the panel and its listener are
        // garbage collected, so the element does not keep a discarded panel alive.
        m_ScriptElement.addPropertyChangeListener(WeakListeners.propertyChange(
                m_PropertyChangeListenerImpl,
                m_ScriptElement));
        // The editor gets the current script element together with the collection of available
        // scripts.
        cbScript.setElement(m_ScriptElement, configItem.getScripts());
        // With no script selected, the pane stays empty until the first change event arrives.
        if (m_ScriptElement.getValue() != null) {
            showDescription(m_ScriptElement.getValue().getDescription());
        }
        setName(configItem.getDisplayName());
    }

    /**
     * A description starting with "<html>" is rendered as HTML, anything else as plain text, so
     * markup characters show literally. The type is chosen again on every update.
     */
    private void showDescription(final String description) {
        // The description must not be null, since startsWith is called on it directly.
        jTextPane1.setContentType(description.startsWith("<html>") ? "text/html" : "text/plain");
        jTextPane1.setText(description);
    }

    @ServiceProvider(service = IConfigSubComponentFactory.class)
    public static class ScriptSubComponentFactory implements IConfigSubComponentFactory {

        @Override
        public JComponent createNew(IConfigurationItem configItem) {
            final ScriptSelectionPanel panel = new ScriptSelectionPanel();
            // The cast throws ClassCastException for items other than
            // IDatabaseActionScriptConfigurationItem, the type getTargetClass returns for this
            // factory.
            panel.setConfiguration((IDatabaseActionScriptConfigurationItem) configItem);
            return panel;
        }

        @Override
        public Class<? extends IConfigurationItem> getTargetClass() {
            return IDatabaseActionScriptConfigurationItem.class;
        }
    }

    /**
     * Ignores the event's contents and property name; any change from the script element triggers
     * a refresh from the element's current value.
     */
    private class PropertyChangeListenerImpl implements PropertyChangeListener {

        public PropertyChangeListenerImpl() {
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // must be run in EDT
            SwingUtilities.invokeLater(() -> {
                // The value is read when the queued task runs, not taken from the event, so
                // several quick changes all display the latest selection. A null selection clears
                // the pane with an empty string.
                final IDatabaseActionScriptConfigurationItem.ScriptElement script = m_ScriptElement.getValue();
                showDescription(script == null ? "" : script.getDescription());
            });
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private de.telranix.pasw.configurationui.SetElementEditor cbScript;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTextPane jTextPane1;
    private javax.swing.JLabel lbScript;
    // End of variables declaration//GEN-END:variables
}
