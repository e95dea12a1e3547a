/*
 * Lists the devices selected in a change-devices configuration item as table rows and lets the
 * user type the serial number of the replacement device for the selected row. setConfiguration
 * must be called first: it stores the item, subscribes to its property changes and attaches the
 * serial-field listener. On a "Devices" change, updateTableData adds rows for newly selected
 * devices and drops rows for deselected ones, mirroring each step into the item. Selecting a row
 * fills the detail area, and typing in the serial field writes the text to both the item and the
 * table.
 */
package de.telranix.pasw.db.ui.desktop.common.ui.component.changedevices;

import de.telranix.pasw.configurationitems.spi.devicelist.DeviceInformationListItem;
import de.telranix.pasw.db.core.spi.configitem.IConfigurationItemChangeDevices;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * User Interface to select devices for configuration after device exchange.
 */
public class ChangeDevicesPanel extends JPanel implements PropertyChangeListener
{

	/**
	 * Model column indices in the order of ValueTableModel.columnNames; updateTableData and
	 * updateFromDocumentChange also use the literals 0 and 2 for the id and serial columns.
	 */
	private static final int COLUMN_DEVICE_ID = 0;
	private static final int COLUMN_DEVICE_DESC = 1;
	private static final int COLUMN_SERIALNUMBER = 2;
	private static final int COLUMN_NEWDEVICETYPE = 3;

	/**
	 * The only type offered for the new device; it fills the disabled combo box and the new-type
	 * cell of every added row.
	 */
	private static final String DEVICE_EXCHANGE_509_NAME = "UMG509";

	/**
	 * Set by setConfiguration, which also registers the listeners that read it.
	 */
	IConfigurationItemChangeDevices m_ConfigItem;
	/**
	 * Created in the constructor but attached to the serial field only in setConfiguration, so
	 * typing before that changes nothing in the item or table.
	 */
	private final DocumentListenerImpl m_DocumentListener;
	/**
	 * Field initializers run before the constructor body, so the model exists when initComponents
	 * installs it on the table.
	 */
	private final ValueTableModel tmChangeDevices = new ValueTableModel();

	/**
	 * Column handles fetched by index in initTable; only the id column gets a size setting there.
	 */
	TableColumn tcDeviceId;
	TableColumn tcDeviceDesc;
	TableColumn tcSerialnumber;
	TableColumn tcNewDeviceType;

	private JComboBox<String> cobDeviceType;
	private JLabel lbDeviceName;
	private JLabel lbDeviceTyp;
	private JLabel lbSerialNumber;
	private JPanel pnlDeviceInformation;
	private JScrollPane spChangeDevices;
	private JTable tblChangeDevices;
	private JTextField tfSerialNumber;

	public ChangeDevicesPanel()
	{
		initComponents();
		m_DocumentListener = new DocumentListenerImpl();
	}

	/**
	 * Sets the configuration item for the panel to work on. Will also reset/update all settings
	 * according to the new configuration item.
	 *
	 * @param ci configuration item to configure this panel of
	 */
	public void setConfiguration(IConfigurationItemChangeDevices ci)
	{
		m_ConfigItem = ci;
		setName(ci.getDisplayName());
		// Registered after m_ConfigItem is assigned, so propertyChange never runs without an item.
		m_ConfigItem.addPropertyChangeListener(this);

		// Relies on initComponents having already installed the model, so the four columns exist.
		initTable();
		lbDeviceName.setText("");
		lbSerialNumber.setText(Bundle.ChangeDevicesPanel_Label_SerialNumber());
		lbDeviceTyp.setText(Bundle.ChangeDevicesPanel_Label_DeviceType());
		tfSerialNumber.getDocument().addDocumentListener(m_DocumentListener);
		// Resets the combo box to the single fixed type and disables it, so the type is shown but
		// cannot be changed.
		cobDeviceType.removeAllItems();
		cobDeviceType.addItem(DEVICE_EXCHANGE_509_NAME);
		cobDeviceType.setEnabled(false);
	}

	/**
	 * Initializes the table columns, the selection listener and the table appearance.
	 */
	public void initTable()
	{
		// Lookup by index works because the table builds its column model from ValueTableModel's
		// four columns when the model is set.
		tcDeviceId = tblChangeDevices.getColumnModel().getColumn(COLUMN_DEVICE_ID);
		tcDeviceDesc = tblChangeDevices.getColumnModel().getColumn(COLUMN_DEVICE_DESC);
		tcSerialnumber = tblChangeDevices.getColumnModel().getColumn(COLUMN_SERIALNUMBER);
		tcNewDeviceType = tblChangeDevices.getColumnModel().getColumn(COLUMN_NEWDEVICETYPE);
		tcDeviceId.setMinWidth(20);
		tcDeviceId.setResizable(false);

		final ListSelectionModel listSelecitonModel = tblChangeDevices.getSelectionModel();
		// This listener keeps the detail area in step with the selected row.
		listSelecitonModel.addListSelectionListener(new TableListSelectionListenerImpl());

		tblChangeDevices.setShowHorizontalLines(false);
		tblChangeDevices.setGridColor(Color.LIGHT_GRAY);
		tblChangeDevices.setDragEnabled(false);
	}

	/**
	 * Returns the name of the custom panel.
	 *
	 * @return custom panel name
	 */
	@Override
	public String getName()
	{
		// Returns the localized panel name no matter what was passed to setName in
		// setConfiguration.
		return Bundle.ChangeDevicesPanel_Name();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Only the "Devices" property rebuilds the table; every other property change from the
		// item is ignored.
		if(evt.getPropertyName().equals("Devices")){
			updateTableData();
		}

	}

	/**
	 * update the table data of the panel from the configuration item
	 */
	private void updateTableData()
	{
		// adding newly selected devices
		m_ConfigItem.getSelectedDevices().getValue().forEach((DeviceInformationListItem di) -> {
			final int deviceId = di.getDeviceInformation().getDeviceId();
			final String deviceDesc = di.getDeviceInformation().getName();
			// Each device the item does not yet list gets a table row with an empty serial and the
			// fixed type, and the item gets a matching default row in the same step.
			if (!m_ConfigItem.isDeviceInList(deviceId)) {
				tmChangeDevices.addRow(new Object[]{Integer.valueOf(deviceId), deviceDesc, "", DEVICE_EXCHANGE_509_NAME});
				m_ConfigItem.addDefaultRow(di.getDeviceInformation());
			}
		});

		// removing devices that are no longer selected
		for (int iRow = 0; iRow < tblChangeDevices.getRowCount(); iRow++) {
			// Reads each row's device id back from column 0 and keeps the row only if some
			// selected device still has that id.
			final int deviceId = Integer.parseInt(tblChangeDevices.getValueAt(iRow, 0).toString());
			if (!m_ConfigItem.getSelectedDevices().getValue().stream().anyMatch((di) -> (di.getDeviceInformation().getDeviceId() == deviceId))) {
				// removeRow shifts later rows up, so iRow is stepped back to recheck the same
				// index. Example: rows with ids 1, 2, 3 and only 3 still selected; row 0 (id 1) is
				// removed, iRow returns to 0, row 0 now holds id 2 and is removed, then id 3
				// stays. deleteRow gets the same index, so the item's rows are addressed by table
				// position.
				tmChangeDevices.removeRow(iRow);
				m_ConfigItem.deleteRow(iRow);
				iRow--;
			}
		}

		// If rows remain but none is selected, the first row is selected, which fires the
		// selection listener and fills the detail area.
		if (tblChangeDevices.getRowCount() > 0 && tblChangeDevices.getSelectedRow() < 0) {
			tblChangeDevices.setRowSelectionInterval(0, 0);
		}
		// Puts keyboard focus on the serial field so the serial for the selected row can be typed
		// directly.
		tfSerialNumber.grabFocus();
	}

	/**
	 * Listener for selection in the table with selectable devices to exchange.
	 */
	private class TableListSelectionListenerImpl implements ListSelectionListener
	{

		@Override
		public void valueChanged(ListSelectionEvent e)
		{
			// Row is -1 when nothing is selected; the detail area then keeps its previous text.
			int row = tblChangeDevices.getSelectedRow();

			if (row >= 0) {
				lbDeviceName.setText(tblChangeDevices.getValueAt(row, COLUMN_DEVICE_DESC).toString());
				// setText fires document events, so updateFromDocumentChange writes the field text
				// back to the item and the table for this row; the last write is this same serial.
				tfSerialNumber.setText(tblChangeDevices.getValueAt(row, COLUMN_SERIALNUMBER).toString());
				tfSerialNumber.grabFocus();
			}
		}
	}

	/**
	 * Listener for changing text in one of the text fields.
	 */
	private class DocumentListenerImpl implements DocumentListener
	{

		/**
		 * All three notifications are handled the same way, so any text change in the field is
		 * forwarded.
		 */
		@Override
		public void insertUpdate(DocumentEvent evt)
		{
			updateFromDocumentChange(evt);
		}

		@Override
		public void removeUpdate(DocumentEvent evt)
		{
			updateFromDocumentChange(evt);
		}

		@Override
		public void changedUpdate(DocumentEvent evt)
		{
			updateFromDocumentChange(evt);
		}
	}

	/**
	 * Update state from one of the text fields
	 *
	 * @param evt document change event to react to
	 */
	private void updateFromDocumentChange(DocumentEvent evt)
	{
		int selectedRow = tblChangeDevices.getSelectedRow();
		// Acts only when a row is selected and the event comes from the serial field's document;
		// with no selection the typed text stays only in the field.
		if (selectedRow >= 0 && evt.getDocument() == tfSerialNumber.getDocument()) {
			// Takes the device id from column 0 of the selected row and stores the text under that
			// id in the item.
			int deviceId = Integer.parseInt(tblChangeDevices.getValueAt(tblChangeDevices.getSelectedRow(), 0).toString());
			m_ConfigItem.setSerialNumber(deviceId, tfSerialNumber.getText());
			// setValueAt works even though isCellEditable returns false, since that flag only
			// blocks editing through the table UI.
			tblChangeDevices.setValueAt(tfSerialNumber.getText(), selectedRow, 2);
		}
	}

	/**
	 * Model to handle elements in the table with selectable Devices.
	 */
	private class ValueTableModel extends DefaultTableModel
	{

		/**
		 * DefaultTableModel sizes each added row to getColumnCount, so every row holds four cells
		 * in the order of the COLUMN_ constants.
		 */
		private final String[] columnNames
				= {
					Bundle.ChangeDevicesPanel_Column_DeviceId(),
					Bundle.ChangeDevicesPanel_Column_Devicedescription(),
					Bundle.ChangeDevicesPanel_Column_Serialnumber(),
					Bundle.ChangeDevicesPanel_Column_NewDeviceType()
				};

		public ValueTableModel()
		{
		}

		@Override
		public int getColumnCount()
		{
			return columnNames.length;
		}

		@Override
		public String getColumnName(int column)
		{
			return columnNames[column];
		}

		@Override
		public boolean isCellEditable(int row, int column)
		{
			// No cell can be edited in the table; serial numbers are entered only through
			// tfSerialNumber.
			return false;
		}
	}

	/**
	 * Builds and lays out the table and the detail area. The label texts set here are
	 * placeholders: setConfiguration clears the name label and sets the serial and type labels
	 * from the bundle.
	 */
	private void initComponents()
	{
		spChangeDevices = new JScrollPane();
		tblChangeDevices = new JTable();
		pnlDeviceInformation = new JPanel();
		lbDeviceName = new JLabel();
		lbSerialNumber = new JLabel();
		tfSerialNumber = new JTextField();
		lbDeviceTyp = new JLabel();
		cobDeviceType = new JComboBox<>();

		// The scroll pane, labels, panel and combo box are made non-focusable, so keyboard focus
		// skips them.
		spChangeDevices.setFocusTraversalKeysEnabled(false);
		spChangeDevices.setFocusable(false);

		// Installing the model here makes the table create its four columns, which initTable looks
		// up by index.
		tblChangeDevices.setModel(tmChangeDevices);
		tblChangeDevices.setName("tblChangeDevices"); // NOI18N
		// With reordering off, view column indices stay equal to model indices, which the
		// getValueAt calls with the COLUMN_ constants rely on.
		tblChangeDevices.getTableHeader().setReorderingAllowed(false);
		spChangeDevices.setViewportView(tblChangeDevices);
		tblChangeDevices.getAccessibleContext().setAccessibleName("tblChangeDevices"); // NOI18N

		pnlDeviceInformation.setFocusable(false);

		lbDeviceName.setText("Device Name"); // NOI18N
		lbDeviceName.setFocusable(false);

		lbSerialNumber.setText("Serial number of the new measuring device"); // NOI18N
		lbSerialNumber.setFocusable(false);

		lbDeviceTyp.setText("Device type of the new measuring device"); // NOI18N
		lbDeviceTyp.setFocusable(false);

		cobDeviceType.setFocusTraversalKeysEnabled(false);
		cobDeviceType.setFocusable(false);

		// Stacks name, serial label, serial field, type label and combo box vertically in the
		// detail area.
		GroupLayout pnlDeviceInformationLayout = new GroupLayout(pnlDeviceInformation);
		pnlDeviceInformation.setLayout(pnlDeviceInformationLayout);
		pnlDeviceInformationLayout.setHorizontalGroup(
			pnlDeviceInformationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(pnlDeviceInformationLayout.createSequentialGroup()
					.addGap(17, 17, 17)
					.addGroup(pnlDeviceInformationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(lbSerialNumber, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(pnlDeviceInformationLayout.createSequentialGroup()
							.addGroup(pnlDeviceInformationLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
								.addComponent(tfSerialNumber, GroupLayout.Alignment.LEADING)
								.addComponent(cobDeviceType, GroupLayout.Alignment.LEADING, 0, 252, Short.MAX_VALUE)
								.addComponent(lbDeviceTyp, GroupLayout.Alignment.LEADING)
								.addComponent(lbDeviceName, GroupLayout.Alignment.LEADING))
							.addGap(0, 0, Short.MAX_VALUE)))
					.addContainerGap())
		);
		pnlDeviceInformationLayout.setVerticalGroup(
			pnlDeviceInformationLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(pnlDeviceInformationLayout.createSequentialGroup()
					.addGap(5, 5, 5)
					.addComponent(lbDeviceName)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(lbSerialNumber)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(tfSerialNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
					.addComponent(lbDeviceTyp, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(cobDeviceType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(23, Short.MAX_VALUE))
		);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
						.addComponent(pnlDeviceInformation, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(spChangeDevices, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 646, Short.MAX_VALUE))
					.addGap(0, 10, Short.MAX_VALUE))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addComponent(spChangeDevices, GroupLayout.PREFERRED_SIZE, 208, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(pnlDeviceInformation, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		);
	}
}
