/*
 * Supplies the configuration panel with two password fields for the admin of a new security realm.
 * Only the nested factory builds the panel. It is a registered service that casts the
 * configuration item and binds the two password editors to the item's two password elements. The
 * item's display name becomes the panel name. The layout is a grid of two columns, labels on the
 * left and editors on the right.
 */
package de.telranix.pasw.secrealmui.configitems;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationui.PasswordElementEditor;
import de.telranix.pasw.security.spi.configitems.IRealmAdminConfigSubComponentFactory;
import de.telranix.pasw.security.spi.configitems.IRealmAdminConfiguration;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.openide.util.lookup.ServiceProvider;

/**
 * Asks for the password of the administrator of a new security realm, twice.
 */
public final class RealmAdminPanel extends JPanel {

    private final JLabel lbPassword = new JLabel();
    private final JLabel lbPassword2 = new JLabel();
    /**
     * The editors are bound to configuration elements, and the panel keeps no copy of the entered
     * values.
     */
    private final PasswordElementEditor tfPassword = new PasswordElementEditor();
    private final PasswordElementEditor tfPassword2 = new PasswordElementEditor();

    /**
     * Private, so instances come only from SubComponentFactory, which always calls
     * setConfiguration right after.
     */
    private RealmAdminPanel() {
        initComponents();
    }

    private void initComponents() {
        // Mnemonics.setLocalizedText lets an ampersand in the bundle text mark the label's
        // mnemonic key instead of being shown.
        Mnemonics.setLocalizedText(lbPassword, NbBundle.getMessage(RealmAdminPanel.class, "RealmAdminPanel.lbPassword.text")); // NOI18N
        Mnemonics.setLocalizedText(lbPassword2, NbBundle.getMessage(RealmAdminPanel.class, "RealmAdminPanel.lbPassword2.text")); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Labels sit in one left-aligned column. The editors form a second column with a preferred
        // width of 300 pixels, and that column takes all extra width.
        layout.setHorizontalGroup(
            layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lbPassword)
                .addComponent(lbPassword2))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(tfPassword, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addComponent(tfPassword2, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
            .addContainerGap()
        );
        // Each label shares a baseline with its editor, and the editors keep their preferred
        // height. The open-ended last gap absorbs any extra height, so both rows stay at the top.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lbPassword)
                .addComponent(tfPassword, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lbPassword2)
                .addComponent(tfPassword2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * The first editor gets getAdminPassword and the second gets getAdminPassword2, matching the
     * order of the two labels.
     */
    private void setConfiguration(IRealmAdminConfiguration configItem) {
        tfPassword.setElement(configItem.getAdminPassword());
        tfPassword2.setElement(configItem.getAdminPassword2());
        setName(configItem.getDisplayName());
    }

    /**
     * Registered under the general IConfigSubComponentFactory service while implementing the
     * realm-admin factory interface. getTargetClass names the item type it accepts.
     */
    @ServiceProvider(service = IConfigSubComponentFactory.class)
    public static class SubComponentFactory implements IRealmAdminConfigSubComponentFactory {

        @Override
        public JComponent createNew(IConfigurationItem configItem) {
            // Checked only when assertions are enabled. Swing components are to be built on the
            // event dispatch thread.
            assert java.awt.EventQueue.isDispatchThread() : "must be run in EDT";
            RealmAdminPanel panel = new RealmAdminPanel();
            // An item of any other type fails here with a ClassCastException.
            panel.setConfiguration((IRealmAdminConfiguration) configItem);
            return panel;
        }

        @Override
        public Class<? extends IConfigurationItem> getTargetClass() {
            return IRealmAdminConfiguration.class;
        }
    }
}
