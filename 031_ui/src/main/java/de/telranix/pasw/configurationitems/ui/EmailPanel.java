/*
 * Edits the e-mail recipients of a configuration item in a Swing panel. The nested factory is
 * registered as an IConfigSubComponentFactory service for items of type IConfigurationItemEmail.
 * It builds the panel on the event dispatch thread, casts the item and passes it to
 * setConfiguration. That method binds the recipients element to the text editor and uses the
 * item's display name as the component name. The constructor's initComponents call must come
 * before setConfiguration, because setConfiguration uses the editor field that initComponents
 * creates.
 */
package de.telranix.pasw.configurationitems.ui;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemEmail;
import de.telranix.pasw.configurationui.TextElementEditor;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

import org.openide.util.NbBundle;
import org.openide.util.lookup.ServiceProvider;

/**
 * A GUI component to edit e-mail recipients
 */
public class EmailPanel extends javax.swing.JPanel {
    private IConfigurationItemEmail m_ConfigItem;

    /**
     * Constructor
     */
    public EmailPanel() {
        // Creates the label, editor and hint fields. Before this runs, eeRecipients is null, so
        // setConfiguration would fail.
        initComponents();
    }
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        lblRecipients = new JLabel();
        eeRecipients = new TextElementEditor();
        lbRecipientsHint = new JLabel();

        org.openide.awt.Mnemonics.setLocalizedText(lblRecipients, NbBundle.getMessage(EmailPanel.class, "EmailPanel.lblRecipients.text")); // NOI18N

        // Font style 2 is Font.ITALIC, so the hint is drawn in italic at 15 points.
        lbRecipientsHint.setFont(new java.awt.Font("Ubuntu", 2, 15)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(lbRecipientsHint, NbBundle.getMessage(EmailPanel.class, "EmailPanel.lbRecipientsHint.text")); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the three components share one column that stretches to the panel width
        // between the container gaps. The editor asks for a preferred width of 575.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(eeRecipients, javax.swing.GroupLayout.DEFAULT_SIZE, 575, Short.MAX_VALUE)
                        .addComponent(lblRecipients, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lbRecipientsHint, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        // Vertically, the order is label, editor at its preferred height, then hint. The trailing
        // gap is at least 87 and grows without limit, so extra height collects below the hint and
        // the components stay at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(lblRecipients)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(eeRecipients, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(lbRecipientsHint)
                    .addContainerGap(87, Short.MAX_VALUE))
        );
    }// </editor-fold>

    /**
     * Binds the editor to the item's recipients element, so edits go to that element rather than
     * to a copy held by the panel. The panel's component name comes from the item's display name.
     */
    private void setConfiguration(IConfigurationItemEmail configItem) {
        m_ConfigItem = configItem;
        eeRecipients.setElement(configItem.getRecipients());
        setName(configItem.getDisplayName());
    }

    @SuppressWarnings({"rawtypes", "ClassWithoutLogger"})
	@ServiceProvider(service = IConfigSubComponentFactory.class)
	public static class SubComponentFactory implements IConfigSubComponentFactory {

        @Override
        public JComponent createNew(IConfigurationItem configItem) {
            // The assertion is only checked when the JVM runs with assertions enabled. Without
            // them, a call from another thread goes on unchecked.
            assert java.awt.EventQueue.isDispatchThread() : "must be run in EDT";
            EmailPanel recipientPanel = new EmailPanel();

            // The cast throws ClassCastException for any other item type. getTargetClass names the
            // type this factory is meant to receive.
            IConfigurationItemEmail emailCfgItem = (IConfigurationItemEmail) configItem;
            recipientPanel.setConfiguration(emailCfgItem);
            return recipientPanel;
        }

        @Override
        public Class<? extends IConfigurationItem> getTargetClass() {
            // This is the item type the factory declares it can build panels for.
            return IConfigurationItemEmail.class;
        }
    }

    // Variables declaration - do not modify
    private TextElementEditor eeRecipients;
    private JLabel lblRecipients;
    private JLabel lbRecipientsHint;
    // End of variables declaration
}
