package de.telranix.pasw.application.ui.values;

import de.telranix.pasw.application.device.DeviceList;
import de.telranix.pasw.application.device.IDeviceFilter;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.DeviceSelectionPanel;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

/**
 * Panel to select a device
 * 
 */
public class DeviceSelectPanel extends JPanel implements ITelranixPanel {
	private DeviceSelectionPanel pnlDevSelection;

	/**
	 * Creates a panel to select a device
	 * 
	 * @param deviceList
	 *            The list of devices
	 * @param deviceFilter
	 *            display device filter
	 */
	public DeviceSelectPanel(DeviceList deviceList, IDeviceFilter deviceFilter) {
		// Components must exist before updateLanguage and setDeviceList use pnlDevSelection.
		initComponents();
		updateLanguage();

		pnlDevSelection.setDeviceList(deviceList, deviceFilter);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		pnlDevSelection = new DeviceSelectionPanel();

		GroupLayout layout = new GroupLayout(
				this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout
								.createSequentialGroup()
								.addContainerGap()
								.addComponent(
										pnlDevSelection,
										GroupLayout.DEFAULT_SIZE,
										82, Short.MAX_VALUE).addContainerGap()));
		// Fixed preferred height with a stretching gap below keeps the selection at the top when
		// the dialog grows.
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout
								.createSequentialGroup()
								.addContainerGap()
								.addComponent(
										pnlDevSelection,
										GroupLayout.PREFERRED_SIZE,
										22,
										GroupLayout.PREFERRED_SIZE)
								.addContainerGap(
										GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)));
	}

	/**
	 * Update the language of the panel
	 */
	public void updateLanguage() {
		pnlDevSelection.updateLanguage();
	}

	public String getTitle() {
		return ResourceTool.getResource("DeviceSelectionPanel.Title");
	}

	public DialogAction getOKAction() {
		// Field initializers run before the constructor body, so this action already exists when
		// the dialog asks for it.
		return m_ClosingAction;
	}

	public DialogAction getCancelAction() {
		return null;
	}

	public String getHelpID() {
		return null;
	}

	/**
	 * Get the selected device information
	 */
	public DeviceInformation getSelectedDevice() {
		return pnlDevSelection.getSelectedDevice();
	}

	// Closing dialog action
	private final ClosingAction m_ClosingAction = new ClosingAction();

	/**
	 * Closes the dialog with the return value true
	 * 
	 */
	private class ClosingAction extends DialogAction {
		public ClosingAction() {
			// Called here so the button text is set as soon as the action is created.
			updateLanguage();
		}

		public void run() {
			// Passes true to closeDialog, the result used by the OK button.
			closeDialog(true);
		}

		public void updateLanguage() {
			putValue(NAME,
					ResourceTool.getResource("PASW.OK"));
		}
	}
}
