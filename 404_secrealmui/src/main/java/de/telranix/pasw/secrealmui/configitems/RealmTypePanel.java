/*
 * Supplies the configuration panel for choosing a realm type, with one radio editor for each type
 * the configuration item lists. The layout is built only when the item arrives, because the number
 * of rows depends on it. All editors bind to the same realm-type element and share one
 * ButtonGroup. Each editor has its own type as the value it stands for.
 */
package de.telranix.pasw.secrealmui.configitems;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationui.RadioElementEditor;
import de.telranix.pasw.security.spi.configitems.IRealmTypeConfigSubComponentFactory;
import de.telranix.pasw.security.spi.configitems.IRealmTypeConfiguration;
import de.telranix.pasw.security.spi.configitems.IRealmTypeConfiguration.RealmFactoryElement;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.openide.util.lookup.ServiceProvider;

/**
 * Shows one radio button for each realm type the configuration offers.
 */
public final class RealmTypePanel extends JPanel {

    private final JLabel lbRealmType = new JLabel();
    /**
     * Every radio editor this panel creates is given this same group.
     */
    private final ButtonGroup m_Group = new ButtonGroup();

    /**
     * Builds nothing, because the layout cannot be set up until setConfiguration knows the realm
     * types.
     */
    private RealmTypePanel() {
    }

    private void setConfiguration(IRealmTypeConfiguration configItem) {
        Mnemonics.setLocalizedText(lbRealmType, NbBundle.getMessage(RealmTypePanel.class, "RealmTypePanel.lbRealmType.text")); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // One left-aligned column that holds the label and then each editor as the loop adds it.
        GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lbRealmType);
        // This sequence grows as each editor is appended below the label.
        GroupLayout.SequentialGroup vertical = layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lbRealmType)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED);
        // With two types A and B, the vertical order is gap, label, gap, A, B, trailing gap. With
        // an empty list, only the label is shown.
        for (RealmFactoryElement realmType : configItem.getRealmTypes()) {
            RadioElementEditor<RealmFactoryElement> reeRealmType = new RadioElementEditor<>();
            // The first argument is the shared selected-type element, the second is the value this
            // button stands for, and the third is the shared group.
            reeRealmType.setElement(configItem.getRealmType(), realmType, m_Group);
            // The button text is the type element's toString.
            reeRealmType.setLabel(realmType.toString());
            horizontal.addComponent(reeRealmType, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
            vertical.addComponent(reeRealmType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
        }
        layout.setHorizontalGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(horizontal)
                .addContainerGap());
        // The open-ended last gap keeps the rows at the top when the panel is taller than they
        // need.
        layout.setVerticalGroup(vertical.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        setName(configItem.getDisplayName());
    }

    @ServiceProvider(service = IConfigSubComponentFactory.class)
    public static class SubComponentFactory implements IRealmTypeConfigSubComponentFactory {

        @Override
        public JComponent createNew(IConfigurationItem configItem) {
            // Checked only when assertions are enabled. The panel must be created on the event
            // dispatch thread.
            assert java.awt.EventQueue.isDispatchThread() : "must be run in EDT";
            RealmTypePanel panel = new RealmTypePanel();
            // An item of any other type fails here with a ClassCastException.
            panel.setConfiguration((IRealmTypeConfiguration) configItem);
            return panel;
        }

        @Override
        public Class<? extends IConfigurationItem> getTargetClass() {
            return IRealmTypeConfiguration.class;
        }
    }
}
