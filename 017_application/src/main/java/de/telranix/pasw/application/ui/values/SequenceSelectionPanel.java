/*
 * Builds a Swing panel where the user picks a device, a date range and the sequence types
 * (effective values, waveform) to fetch. Choosing a device drives the checkboxes: updatePanel
 * shows and ticks only the types that device supports. The constructor fills texts and the
 * checkbox map, hands over the device list, syncs the boxes, and then restores the type choice
 * stored in the user configuration. The OK action writes the configuration back, checks the date
 * input and closes the dialog with the result. The getters let the caller read the chosen device,
 * dates and types afterwards.
 */
package de.telranix.pasw.application.ui.values;

import de.telranix.pasw.application.device.DeviceList;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.DeviceSelectionPanel;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.values.SequenceType;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.apache.commons.configuration.Configuration;

public class SequenceSelectionPanel extends JPanel implements ITelranixPanel {

    /**
     * Prefix shared with the date panel through setConfigurationBasename, so its keys and the type
     * key sit under the same name.
     */
    private final static String CONFIGURATION_BASENAME = "SequenceSelectionPanel.";
    /**
     * Multi-valued key: saveConfiguration adds one value per ticked type, and loadConfiguration
     * reads them back as a string array.
     */
    private final static String CONFIGURATION_TYPES =
            CONFIGURATION_BASENAME + "Type";
    /**
     * Built at field initialisation, before the constructor body runs; its constructor calls
     * ClosingAction's own updateLanguage, which sets the button label.
     */
    private final ClosingAction m_ClosingAction = new ClosingAction();
    /**
     * Filled by updateLanguage, so it must run before loadConfiguration looks boxes up here;
     * repeated language updates overwrite the same two keys.
     */
    private final Map<SequenceType, JCheckBox> m_SequenceTypeCheckBoxes = new HashMap<SequenceType, JCheckBox>();
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox cbSeqTypeEffectivevalue;
    private JCheckBox cbSeqTypeWaveform;
    private DateSelectionPanel pnlDateSelection;
    private DeviceSelectionPanel pnlDevSelection;
    private JPanel pnlSequenceType;
    // End of variables declaration//GEN-END:variables

    /** Creates new form SequenceSelectionPanel */
    public SequenceSelectionPanel(final DeviceList devList) {

        // The order matters: components must exist before updateLanguage fills the map.
        initComponents();

        updateLanguage();
        // Set before updatePanel, which reads the selected device from this panel.
        this.pnlDevSelection.setDeviceList(devList);
        updatePanel();
        // Runs last so stored choices override the ticks updatePanel set, while visibility stays
        // as updatePanel left it.
        loadConfiguration();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    //GEN-BEGIN:initComponents
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        pnlDateSelection = new DateSelectionPanel();
        pnlDevSelection = new DeviceSelectionPanel();
        pnlSequenceType = new JPanel();
        cbSeqTypeEffectivevalue = new JCheckBox();
        cbSeqTypeWaveform = new JCheckBox();

        pnlDevSelection.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent evt) {
                pnlDevSelectionItemStateChanged(evt);
            }
        });

        // Placeholder title; updateLanguage replaces it with the localised text.
        pnlSequenceType.setBorder(BorderFactory.createTitledBorder("SequenceType"));

        // Placeholder texts for both boxes are replaced in updateLanguage.
        cbSeqTypeEffectivevalue.setText("jCheckBox1");
        cbSeqTypeEffectivevalue.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbSeqTypeEffectivevalue.setMargin(new Insets(0, 0, 0, 0));

        cbSeqTypeWaveform.setText("jCheckBox2");
        cbSeqTypeWaveform.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbSeqTypeWaveform.setMargin(new Insets(0, 0, 0, 0));

        GroupLayout pnlSequenceTypeLayout = new GroupLayout(pnlSequenceType);
        pnlSequenceType.setLayout(pnlSequenceTypeLayout);
        pnlSequenceTypeLayout.setHorizontalGroup(
            pnlSequenceTypeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlSequenceTypeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlSequenceTypeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(cbSeqTypeEffectivevalue)
                    .addComponent(cbSeqTypeWaveform))
                .addContainerGap(361, Short.MAX_VALUE))
        );
        pnlSequenceTypeLayout.setVerticalGroup(
            pnlSequenceTypeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlSequenceTypeLayout.createSequentialGroup()
                .addComponent(cbSeqTypeEffectivevalue)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbSeqTypeWaveform))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(pnlDateSelection, GroupLayout.DEFAULT_SIZE, 456, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addComponent(pnlDevSelection, GroupLayout.PREFERRED_SIZE, 444, GroupLayout.PREFERRED_SIZE)
                .addGap(22, 22, 22))
            .addGroup(layout.createSequentialGroup()
                .addComponent(pnlSequenceType, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(pnlDevSelection, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlDateSelection, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlSequenceType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(100, Short.MAX_VALUE))
        );
    }// </editor-fold>
    //GEN-END:initComponents

    private void pnlDevSelectionItemStateChanged(ItemEvent evt) {
        // Only the SELECTED state triggers a refresh, so each device change updates the boxes for
        // the newly chosen device.
        if (ItemEvent.SELECTED == evt.getStateChange()) {
            updatePanel();
        }
    }

    public void updateLanguage() {
        pnlDevSelection.updateLanguage();
        pnlDateSelection.updateLanguage();

        String seqTypes = ResourceTool.getResource("PASW.SequenceTypes");
        pnlSequenceType.setBorder(BorderFactory.createTitledBorder(seqTypes));

        cbSeqTypeEffectivevalue.setText(ResourceTool.getResource(SequenceType.EffectiveValues));
        m_SequenceTypeCheckBoxes.put(SequenceType.EffectiveValues,
                this.cbSeqTypeEffectivevalue);

        cbSeqTypeWaveform.setText(ResourceTool.getResource(SequenceType.Waveform));
        m_SequenceTypeCheckBoxes.put(SequenceType.Waveform,
                this.cbSeqTypeWaveform);
    }

    public String getTitle() {
        return ResourceTool.getResource("SequenceSelectionPanel.Title");
    }

    public DialogAction getOKAction() {
        return m_ClosingAction;
    }

    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return null;
    }

    private void updatePanel() {
        // Both visibility and tick follow the device's supported types, so switching device
        // discards any manual ticking; a type the device lacks is hidden and unticked, and so
        // never reported by getSelectedSequenceTypes.
        final Set<SequenceType> seqTypes = de.telranix.pasw.application.device.CoreDevice.of(pnlDevSelection.getSelectedDevice()).getDeviceInformation().getSequenceTypes();

        this.cbSeqTypeEffectivevalue.setVisible(seqTypes.contains(SequenceType.EffectiveValues));
        this.cbSeqTypeEffectivevalue.setSelected(seqTypes.contains(
                SequenceType.EffectiveValues));
        this.cbSeqTypeWaveform.setVisible(seqTypes.contains(SequenceType.Waveform));
        this.cbSeqTypeWaveform.setSelected(seqTypes.contains(
                SequenceType.Waveform));
    }

    public DeviceInformation getSelectedDevice() {
        return pnlDevSelection.getSelectedDevice();
    }

    public void setStartDate(long startDate) {
        pnlDateSelection.setStartDate(startDate);
    }

    public long getStartDate() {
        return pnlDateSelection.getStartDate();
    }

    public void setEndDate(long endDate) {
        pnlDateSelection.setEndDate(endDate);
    }

    public long getEndDate() {
        return pnlDateSelection.getEndDate();
    }

    public List<SequenceType> getSelectedSequenceTypes() {
        // Capacity two, one per checkbox; the order is always effective values first, then
        // waveform, and the list is empty when nothing is ticked.
        List<SequenceType> seqTypes = new ArrayList<SequenceType>(2);
        if (this.cbSeqTypeEffectivevalue.isSelected()) {
            seqTypes.add(SequenceType.EffectiveValues);
        }
        if (this.cbSeqTypeWaveform.isSelected()) {
            seqTypes.add(SequenceType.Waveform);
        }
        return seqTypes;
    }

    public void loadConfiguration() {

        final Configuration conf = Global.getUserConfiguration();

        final Set<SequenceType> seqTypes =
                de.telranix.pasw.application.device.CoreDevice.of(pnlDevSelection.getSelectedDevice()).getDeviceInformation().getSequenceTypes();

        // Commons Configuration gives an empty array when the key is absent, which selects the
        // default branch in the loop below.
        final String[] types = conf.getStringArray(CONFIGURATION_TYPES);

        // alles auf standard
        for (SequenceType seqType : m_SequenceTypeCheckBoxes.keySet()) {
            // With nothing stored, each box is ticked only if the device supports its type. With
            // stored types, every box is cleared first and then only the stored ones that the
            // device supports are ticked.
            // For example, stored ["Waveform"] gives Effectivevalue unticked and Waveform ticked.
            m_SequenceTypeCheckBoxes.get(seqType).setSelected(
                    (0 == types.length) && seqTypes.contains(seqType));
        }

        // Each stored name is turned back into a type by valueOf, and its box is ticked only if
        // the current device supports it; types not stored stay cleared from the loop above.
        for (String sType : types) {
            SequenceType seqType =
                    SequenceType.valueOf(sType);
            m_SequenceTypeCheckBoxes.get(seqType).setSelected(seqTypes.contains(seqType));
        }

        // The date panel gets the same prefix, so its settings are kept next to the type list.
        this.pnlDateSelection.setConfigurationBasename(CONFIGURATION_BASENAME);
    }

    public void saveConfiguration() {
        // The date panel stores its own values before the type list is rewritten.
        this.pnlDateSelection.saveConfiguration();

        final Configuration conf = Global.getUserConfiguration();

        // Old values are removed first; otherwise addProperty would append to the earlier list on
        // every save. If nothing is ticked the key stays absent, so the next load sees an empty
        // array and ticks all supported types, e.g. a device with both types gets both boxes
        // ticked.
        conf.clearProperty(CONFIGURATION_TYPES);

        for (SequenceType seqType : getSelectedSequenceTypes()) {
            conf.addProperty(CONFIGURATION_TYPES, seqType.toString());
        }
    }

    /**
     * OK handler for the dialog that hosts this panel; it reaches the outer panel's fields and
     * methods directly.
     */
    private class ClosingAction extends DialogAction {

        public ClosingAction() {
            updateLanguage();
        }

        @Override
        public void run() {
            // Saving comes before validation, so the settings are written even when the date input
            // is rejected.
            saveConfiguration();
            // When validation fails, the date panel supplies the message shown in the error
            // dialog.
            if (!pnlDateSelection.isInputValid()) {
                final String error = pnlDateSelection.getErrorMessage();
                JOptionPane.showMessageDialog(SequenceSelectionPanel.this,
                        error, ResourceTool.getResource("PASW.Error"),
                        JOptionPane.ERROR_MESSAGE);
                // false reports the dialog as not confirmed after the error was shown; true below
                // reports a valid input.
                closeDialog(false);
            } else {
                closeDialog(true);
            }
        }

        @Override
        public void updateLanguage() {
            // Localised label of the OK button; also called from the constructor so the label is
            // set at creation.
            putValue(Action.NAME, ResourceTool.getResource("PASW.OK"));
        }
    }
}
