/*
 * Shows a combo box of the result channels of an ISumChannelConfig and, below it, a list editor
 * for the sources chosen for the selected channel. The instance registered through the lookup acts
 * as a factory: willCreatePanel tests for the configuration item, and createNewPanel builds a new
 * panel and hands it the configuration. setConfiguration, selectInput and setChannel share the
 * fields m_ChannelConfig, m_Channel and m_ItemSelection. All Swing work goes through runInEDT. A
 * new configuration is applied in a fixed order: closeIntern clears the old state, then the
 * channel list is filled, then the editor for the first channel is built.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.SimpleListViewElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISumChannelConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.sumchannelconfig.ISumSourceType;
import de.telranix.pasw.device.ui.configuration.typesselection.TypesWrapper;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
/**
 * The position orders this panel among the other IConfigurationSubPanel services found by the
 * lookup; the temperature monitor panel uses 6500.
 */
@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 6400)

public class SumChannelConfigPanel extends JPanel implements IConfigurationSubPanel {

    private static final long serialVersionUID = 1L;
    private static final String WARNRES_EDT = "Must be in EDT";
    /**
     * Null until setConfiguration finds an ISumChannelConfig; cobChannelActionPerformed ignores
     * combo events while it is null.
     */
    private ISumChannelConfig m_ChannelConfig = null;
    /**
     * Channel whose sources are shown now; setChannel compares against it to decide whether the
     * editor must be rebuilt.
     */
    private Types m_Channel = null;
    /**
     * Editor currently placed in pnlInner, or null when no channel is shown.
     */
    private SimpleListViewElementEditor<ISumSourceType> m_ItemSelection = null;

    public SumChannelConfigPanel() {
        initComponents();
    }

    @Override
    public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config) {
        SumChannelConfigPanel panel = new SumChannelConfigPanel();
        panel.setConfiguration(config);
        return panel;
    }

    @Override
    public void reload() {
        // ignore
    }

    @Override
    public void commit() {
        // ignore
    }

    @Override
    public void close() {
        closeIntern();
    }

    /**
     * Fields are cleared first so that selection events raised while cobChannel is emptied find
     * m_ChannelConfig null and are ignored; the editor is closed and removed before the items go.
     */
    private void closeIntern() {
        m_Channel = null;
        m_ChannelConfig = null;
        closeChannelConfig();
        Runnable guiRunner = new Runnable() {
            @Override
            public void run() {
                cobChannel.removeAllItems();
            }
        };
        runInEDT(guiRunner);
    }

    @Override
    public boolean willCreatePanel(IDevice device, IConfiguration config) {
        // Only the presence of the item matters; the device is not consulted.
        return config.hasConfigurationItem(ISumChannelConfig.class);
    }

    @Override
    public void updateLanguage() {
        // nothing to do here
    }



    /**
     * Runs r at once on the event dispatch thread, otherwise queues it, so a caller on another
     * thread must not assume the work is done when this returns.
     */
    private void runInEDT(Runnable r) {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        } else {
            SwingUtilities.invokeLater(r);
        }
    }

    public void setConfiguration(IConfiguration config) {
        Runnable guiRunner = new Runnable() {
            @Override
            public void run() {
                // Because this task already runs on the EDT, the runInEDT calls inside closeIntern
                // run immediately, so the old editor and combo items are gone before the new ones
                // are added.
                closeIntern();
                // ISumChannelConfig is optional configuration item and so it can be there or not.
                if (config != null && config.hasConfigurationItem(ISumChannelConfig.class)) {
                    m_ChannelConfig = config.getConfigurationItem(ISumChannelConfig.class);
                    setConfigToGUI();
                }
            }
        };
        runInEDT(guiRunner);
    }


    /**
     * Fills cobChannel from getResultChannels in the set's iteration order and shows the first
     * channel; an empty set leaves the combo empty and closes any editor via selectInput(-1).
     */
    private void setConfigToGUI() {
        assert SwingUtilities.isEventDispatchThread() : WARNRES_EDT;
        DefaultComboBoxModel<TypesWrapper> dcbm = new DefaultComboBoxModel<>();
        Set<Types> channels = m_ChannelConfig.getResultChannels();
        for (Types channel : channels) {
            dcbm.addElement(new TypesWrapper(channel));
        }
        cobChannel.setModel(dcbm);
        if (dcbm.getSize() > 0) { // select first
            dcbm.setSelectedItem(dcbm.getElementAt(0));
            // If an action event from the combo has already shown channel 0, setChannel sees the
            // same channel with an editor present and returns early, so the editor is not built
            // twice.
            selectInput(0);
        } else {
            selectInput(-1);
        }
    }

    /**
     * Maps a combo index to its channel; -1, which getSelectedIndex reports when nothing is
     * selected, becomes null and so closes the editor.
     */
    private void selectInput(int selectedIndex) {
        TypesWrapper selectedWrapper = selectedIndex == -1 ? null : cobChannel.getItemAt(selectedIndex);
        Types channel = selectedWrapper == null ? null : selectedWrapper.getType();
        setChannel(channel);
    }

    /**
     * The editor is copied into a local set before the field is nulled because the removal may be
     * queued with invokeLater; by the time it runs, m_ItemSelection may already hold a new editor
     * that must stay.
     */
    private void closeChannelConfig() {
        if (m_ItemSelection != null) {
            final Set<JComponent> componentsToRemove = new HashSet<>(1);
            componentsToRemove.add(m_ItemSelection);
            m_ItemSelection.close();
            m_ItemSelection = null;

            Runnable r = new Runnable() {
                @Override
                public void run() {
                    for (JComponent c : componentsToRemove)
                        pnlInner.remove(c);
                }
            };
            runInEDT(r);
        }
    }

    /**
     * A different channel closes the old editor; the same channel with an editor present is a
     * no-op; the same channel without an editor, for example after closeIntern, falls through and
     * builds one.
     */
    private void setChannel(Types newChannel) {
        // unset old channel
        if (!Objects.equals(m_Channel, newChannel)) {
            closeChannelConfig();
        } else if (m_ItemSelection != null) {
            return;
        }
        m_Channel = newChannel;
        // A null channel or a missing configuration leaves the panel without an editor.
        if (m_Channel != null && m_ChannelConfig != null) {
            Runnable r = new Runnable() {
                @Override
                public void run() {

                    setChannelConfigToGUI();

                }
            };
            runInEDT(r);
        }
    }


    /**
     * Builds a new editor each time, in multi- or single-selection mode as the configuration says
     * for this channel, bound to the channel's selected-sources element with its selectable
     * sources as the choices.
     */
    private void setChannelConfigToGUI() {
        assert SwingUtilities.isEventDispatchThread() : WARNRES_EDT;
        m_ItemSelection = new SimpleListViewElementEditor();
        if (m_ChannelConfig.isMultiSelect(m_Channel)) {
            m_ItemSelection.setSelectionMode(SimpleListViewElementEditor.ESelectionMode.MULTI_SELECTION);
        } else {
            m_ItemSelection.setSelectionMode(SimpleListViewElementEditor.ESelectionMode.SINGLE_SELECTION);
        }
        m_ItemSelection.setName("pnlChannelSelect");
        @SuppressWarnings("unchecked")
        Element<Set<ISumSourceType>> selSourcesEle = m_ChannelConfig.getSelectedSources(m_Channel);
        m_ItemSelection.setConfiguration(selSourcesEle, m_ChannelConfig.getSelectableSources(m_Channel));
        // The name is suffixed with the element's name when there is one, e.g. an element named X
        // gives pnlChannelSelect_X.
        m_ItemSelection.setName(String.format("pnlChannelSelect_%s", (selSourcesEle == null) ? "" : selSourcesEle.getName()));
        pnlInner.add(m_ItemSelection, BorderLayout.CENTER);
        // Revalidation is needed because the editor is added to a container that may already be
        // displayed.
        m_ItemSelection.revalidate();

    }


    @Override
    public String getTitle() {
        return Bundle.ChannelConfiguration_Title();
    }

    public DialogAction getOKAction() {
        return null;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return "PASW.Config.ChannelConfig";
    }


    /**
     * Puts the label and combo box on one baseline row with pnlInner filling the rest; the combo
     * box may shrink to 0 and prefers 307 pixels, and pnlInner prefers a height of 252 and grows
     * with the panel.
     */
    private void initComponents() {// GEN-BEGIN:initComponents
        JLabel lbChannel = new JLabel();
        cobChannel = new JComboBox<TypesWrapper>();
        pnlInner = new JPanel();

        setName("Form"); // NOI18N

        Mnemonics.setLocalizedText(lbChannel, NbBundle.getMessage(SumChannelConfigPanel.class, "SumChannelConfigPanel.lbChannel")); // NOI18N
        lbChannel.setName("lbChannel"); // NOI18N

        cobChannel.setName("cobChannel"); // NOI18N
        cobChannel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cobChannelActionPerformed(evt);
            }
        });

        pnlInner.setName("pnlInner"); // NOI18N
        // BorderLayout lets setChannelConfigToGUI put the editor in CENTER so it fills the area.
        pnlInner.setLayout(new BorderLayout());

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pnlInner, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lbChannel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cobChannel, 0, 307, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbChannel)
                    .addComponent(cobChannel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlInner, GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Ignored until a configuration is set, which also covers events raised while closeIntern
     * empties the combo.
     */
    private void cobChannelActionPerformed(ActionEvent evt) {// GEN-FIRST:event_cobChannelActionPerformed
        if (m_ChannelConfig != null) {
            selectInput(cobChannel.getSelectedIndex());
        }
    }// GEN-LAST:event_cobChannelActionPerformed


    private javax.swing.JComboBox<TypesWrapper> cobChannel;
    private javax.swing.JPanel pnlInner;
    // End of variables declaration//GEN-END:variables
}
