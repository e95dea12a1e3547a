/*
 * Supplies the configuration panel with one labelled text field, bound to the path element of a
 * realm connection configuration. Only the nested registered factory creates the panel. It casts
 * the item, binds the editor and names the panel after the item's display name.
 */
package de.telranix.pasw.secrealmui.configitems;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationui.TextElementEditor;
import de.telranix.pasw.security.spi.configitems.IRealmConnectionConfigSubComponentFactory;
import de.telranix.pasw.security.spi.configitems.IRealmJanDbConnectionConfiguration;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.openide.util.lookup.ServiceProvider;

/**
 * Asks for the folder of the project whose database holds the security realm.
 */
public final class RealmJanDbConnectionPanel extends JPanel {

    private final JLabel lbPath = new JLabel();
    private final TextElementEditor tfPath = new TextElementEditor();

    /**
     * Private, because SubComponentFactory is the only creator and it calls setConfiguration right
     * after.
     */
    private RealmJanDbConnectionPanel() {
        initComponents();
    }

    private void initComponents() {
        Mnemonics.setLocalizedText(lbPath, NbBundle.getMessage(RealmJanDbConnectionPanel.class, "RealmJanDbConnectionPanel.lbPath.text")); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // A single row: the label, a related gap, then the editor. The editor has a preferred
        // width of 400 pixels and grows with the panel.
        layout.setHorizontalGroup(
            layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(lbPath)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(tfPath, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
            .addContainerGap()
        );
        // The label and the editor share a baseline, and the editor keeps its preferred height.
        // The open-ended trailing gap takes any extra height, so the row stays at the top.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(lbPath)
                .addComponent(tfPath, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Binds the editor to the item's path element and uses the item's display name as the panel
     * name.
     */
    private void setConfiguration(IRealmJanDbConnectionConfiguration configItem) {
        tfPath.setElement(configItem.getPath());
        setName(configItem.getDisplayName());
    }

    /**
     * Registered as an IConfigSubComponentFactory. getTargetClass returns
     * IRealmJanDbConnectionConfiguration as the item type it accepts.
     */
    @ServiceProvider(service = IConfigSubComponentFactory.class)
    public static class SubComponentFactory implements IRealmConnectionConfigSubComponentFactory {

        @Override
        public JComponent createNew(IConfigurationItem configItem) {
            // Checked only when assertions are enabled. The panel must be created on the event
            // dispatch thread.
            assert java.awt.EventQueue.isDispatchThread() : "must be run in EDT";
            RealmJanDbConnectionPanel panel = new RealmJanDbConnectionPanel();
            // An item of any other type fails here with a ClassCastException.
            panel.setConfiguration((IRealmJanDbConnectionConfiguration) configItem);
            return panel;
        }

        @Override
        public Class<? extends IConfigurationItem> getTargetClass() {
            return IRealmJanDbConnectionConfiguration.class;
        }
    }
}
