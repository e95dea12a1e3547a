/*
 * Shows a filtered, sortable table of devices in a dialog and reports which ones the user picked.
 * setDeviceList copies the matching records into a fresh DeviceTableModel with a
 * PASWTableRowSorter. Any filter must therefore be set before that call, and later changes to the
 * source list do not show up. getSelectedDevices maps sorted view rows back to model rows and
 * reads the hidden record column. The OK action closes the dialog with true only when at least one
 * row is selected.
 */
package de.telranix.pasw.application.ui.device;

import de.telranix.pasw.application.device.DeviceList;
import de.telranix.pasw.application.device.IDeviceFilter;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class DevicesSelectionPanel extends JPanel implements ITelranixPanel {
	
	private final ClosingAction m_ClosingAction = new ClosingAction();
	private IDeviceFilter m_Filter = null;
	
	/**
	 * Creates new form DevicesSelectionPanel
	 */
	public DevicesSelectionPanel() {
		
		initComponents();
		// Renderers are keyed by the column classes DeviceTableModel reports for columns 0, 4 and
		// 1.
		tblDevices.setDefaultRenderer(ConnectionState.class, new ConnectionStateCellRenderer());
		tblDevices.setDefaultRenderer(Date.class, new LastSyncedCellRenderer());
		tblDevices.setDefaultRenderer(IDeviceInformation.class, new DeviceTypeCellRenderer());
	}
	
	public void setDeviceFilter(IDeviceFilter filter) {
		
		m_Filter = filter;
	}
	
	public void setSingleSelection(boolean singleSelection) {
		
		// This can be called before or after setDeviceList, since replacing the table model leaves
		// the selection model in place.
		tblDevices.setSelectionMode(singleSelection ? ListSelectionModel.SINGLE_SELECTION : ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	}
	
	public void setDeviceList(DeviceList deviceList) {
		
		List<DeviceInformation> filtered = new ArrayList<>();
		for (DeviceInformation deviceInformation : deviceList) {
			// With no filter every record is kept; the filter sees a CoreDevice wrapper, not the
			// raw record.
			if (m_Filter == null || m_Filter.accept(de.telranix.pasw.application.device.CoreDevice.of(deviceInformation))) {
				filtered.add(deviceInformation);
			}
		}
		
		// The list-based constructor registers no listeners, so this model is a snapshot of the
		// filtered records.
		DeviceTableModel tableModel = new DeviceTableModel(filtered);
		tblDevices.setModel(tableModel);
		PASWTableRowSorter<DeviceTableModel> tableRowSorter = new PASWTableRowSorter<>(tableModel);
		tblDevices.setRowSorter(tableRowSorter);
	}
	
	public DeviceInformation[] getSelectedDevices() {
		int[] indices = tblDevices.getSelectedRows();
		DeviceInformation[] devices = new DeviceInformation[indices.length];
		TableModel tableModel = tblDevices.getModel();
		for (int i = 0; i < indices.length; i++) {
			// Sorting reorders view rows, so each index is converted to a model row before
			// reading. Column getColumnCount(), i.e. 5, returns the DeviceInformation itself.
			devices[i] = (DeviceInformation) tableModel.getValueAt(tblDevices.convertRowIndexToModel(indices[i]), tableModel.getColumnCount());
		}
		return devices;
	}
	
	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		
		JScrollPane jScrollPane1 = new JScrollPane();
		tblDevices = new JTable();
		
		setLayout(new BorderLayout());
		
		// This placeholder four-by-four model stays in place until setDeviceList replaces it.
		tblDevices.setModel(
				new DefaultTableModel(new Object[][] { { null, null, null, null }, { null, null, null, null }, { null, null, null, null }, { null, null, null, null } }, new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
		tblDevices.setRowHeight(32);
		jScrollPane1.setViewportView(tblDevices);
		
		add(jScrollPane1, BorderLayout.CENTER);
	}
	
	private JTable tblDevices;

	@Override
	public void updateLanguage() {

	}
	
	@Override
	public String getTitle() {
		return ResourceTool.getResource("DeviceSelectionPanel.Title");
	}

	@Override
	public DialogAction getOKAction() {
		return m_ClosingAction;
	}

	public DialogAction getCancelAction() {
		return null;
	}

	public String getHelpID() {
		return null;
	}

	private class ClosingAction extends DialogAction {

		public ClosingAction() {
			updateLanguage();
		}

		public void run() {
			// With nothing selected, an error message is shown and the dialog is still closed,
			// reporting false.
			if ( tblDevices.getSelectedRowCount()==0){
				JOptionPane.showMessageDialog(DevicesSelectionPanel.this, ResourceTool.getResource("DeviceSelectPanel.SelectDevice"),ResourceTool.getResource("PASW.Error"), JOptionPane.ERROR_MESSAGE);
				closeDialog(false);
			}else{

			closeDialog(true);
			}
		}

		@Override
		public void updateLanguage() {
			putValue(NAME, ResourceTool.getResource("PASW.OK"));
		}
	}

}
