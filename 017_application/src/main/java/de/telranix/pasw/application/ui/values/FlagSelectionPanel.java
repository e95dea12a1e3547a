/*
 * Combines a device chooser and a start/end date chooser into one dialog panel. Its OK action
 * stores the date settings, checks them, and closes the dialog with a success flag. The date panel
 * keeps its settings under the key prefix CONFIGURATION_BASENAME, and the date getters and setters
 * pass straight through to it.
 */
package de.telranix.pasw.application.ui.values;

import de.telranix.pasw.application.device.DeviceList;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.DeviceSelectionPanel;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Panel to select a device and a time span
 */
public class FlagSelectionPanel extends JPanel
        implements ITelranixPanel {

    private static final String CONFIGURATION_BASENAME = "FlagSelectionPanel.";

    /**
     * Created by field initialization before the constructor body runs. Its own constructor only
     * sets its caption, so it does not touch the child panels, which are not built yet at that
     * point.
     */
    private final ClosingAction m_ClosingAction = new ClosingAction();

    private DateSelectionPanel dateSelectionPanel1;
    private DeviceSelectionPanel pnlDevSelection;

    /**
     * initComponents must come first, because updateLanguage and the calls after it use the child
     * panels that it creates.
     */
    public FlagSelectionPanel(DeviceList deviceList) {
        initComponents();
        updateLanguage();

        pnlDevSelection.setDeviceList(deviceList);
        dateSelectionPanel1.setConfigurationBasename(CONFIGURATION_BASENAME);
    }

    /**
     * Stacks the device panel above the date panel. Both stretch horizontally from a preferred
     * width of 286, and only the date panel grows vertically, from a preferred height of 107.
     */
    private void initComponents() {

        dateSelectionPanel1 = new DateSelectionPanel();
        pnlDevSelection = new DeviceSelectionPanel();

        final GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(pnlDevSelection, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE)
                        .addComponent(dateSelectionPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 286, Short.MAX_VALUE))
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(pnlDevSelection, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(dateSelectionPanel1, GroupLayout.DEFAULT_SIZE, 107, Short.MAX_VALUE)
                    .addContainerGap())
        );
    }

    @Override
    public void updateLanguage() {
        pnlDevSelection.updateLanguage();
    }

    @Override
    public String getTitle() {
        return ResourceTool.getResource("FlagSelectionPanel.Title");
    }

    @Override
    public DialogAction getOKAction() {
        return m_ClosingAction;
    }

    /**
     * No cancel action is offered, so callers receive null; getHelpID likewise returns null.
     */
    public DialogAction getCancelAction() {
        return null;
    }

    public String getHelpID() {
        return null;
    }

    public DeviceInformation getSelectedDevice() {
        return pnlDevSelection.getSelectedDevice();
    }

    public void setStartDate(long time) {
        dateSelectionPanel1.setStartDate(time);
    }

    public long getStartDate() {
        return dateSelectionPanel1.getStartDate();
    }

    public void setEndDate(long time) {
        dateSelectionPanel1.setEndDate(time);
    }

    public long getEndDate() {
        return dateSelectionPanel1.getEndDate();
    }

    private class ClosingAction extends DialogAction {

        public ClosingAction() {
            updateLanguage();
        }

        /**
         * Saves the date settings before validating them, so rejected input is stored too. Invalid
         * input shows the date panel's error text and still closes the dialog, but with false, so
         * the caller can tell that no usable range was chosen.
         */
        public void run() {
            dateSelectionPanel1.saveConfiguration();

            if (dateSelectionPanel1.isInputValid()) {
                closeDialog(true);
            }
            else {
                String msg = dateSelectionPanel1.getErrorMessage();
                JOptionPane.showMessageDialog(FlagSelectionPanel.this, msg,
                                              ResourceTool.getResource("PASW.Error"),
                                              JOptionPane.ERROR_MESSAGE);
                closeDialog(false);
            }
        }

        @Override
        public void updateLanguage() {
            putValue(NAME, ResourceTool.getResource("PASW.OK"));
        }
    }

}
