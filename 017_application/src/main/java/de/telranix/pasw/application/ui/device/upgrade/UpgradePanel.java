/*
 * Lets the user pick an upgrade archive, works out which devices in the device list accept it, and
 * then upgrades the selected devices in the background. Choosing a file stores it in m_UpgradeFile
 * and calls checkUpgradeFile. That asks each non-deleted device's upgrade service whether it
 * accepts the file, pools the per-device answers in an EnableMarker to set the four content
 * checkboxes, and rebuilds the table with only the accepting devices. The first accepting device
 * supplies the version, type and changelog shown. Pressing Upgrade turns each selected row into an
 * UpgradeDevice job on the project's device executor; each job gets its own service and closes it
 * when done.
 */
package de.telranix.pasw.application.ui.device.upgrade;

import de.telranix.pasw.application.device.DeviceList;
import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.messages.MessagesCollector;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.services.IUpgradeService;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdesktop.swingx.JXTable;

public class UpgradePanel extends JPanel implements ITelranixPanel, ListSelectionListener {
	private static final Log LOG = LogFactory.getLog(UpgradePanel.class);
	/**
	 * User-configuration key under which the file chooser's last directory is stored on approval
	 * and read back when the chooser next opens.
	 */
	private final static String UPGRADE_LAST_DIR = "DeviceUpgradePanel.LastDir"; // NOI18N

	private final Project m_Project;
	private final DeviceList m_DeviceList;
	/**
	 * One action instance is kept so that updateLanguage can refresh the button's label through
	 * it.
	 */
	private final OpenUpgradeFileAction m_OpenAction;

	/**
	 * Replaced on every setupTable call; the button handlers map selected view rows to indexes in
	 * whichever model is current.
	 */
	private UpgradeDeviceTableModel m_TableModel = null;

	/**
	 * Stays null until a file is approved in the chooser; while it is null, checkSelection keeps
	 * the Upgrade button disabled.
	 */
	private File m_UpgradeFile = null;

	/**
	 * Builds the form, shows the full device list before any file is chosen, then replaces the
	 * generated placeholder texts with resource strings.
	 */
	public UpgradePanel(final DeviceList deviceList, final Project project) {
		m_DeviceList = deviceList;
		m_Project = project;
		m_OpenAction = new OpenUpgradeFileAction();

		initComponents();
		// The content checkboxes stay disabled until checkUpgradeFile derives their state from an
		// accepted file.
		cbUpgradeFirmware.setEnabled(false);
		cbUpgradeHomepage.setEnabled(false);
		cbUpgradeSystemfiles.setEnabled(false);
		cbUpgradeDisplayfiles.setEnabled(false);

		setupTable(m_DeviceList);

		updateLanguage();
	}

	/**
	 * Can be called many times: from the constructor with the whole device list and after each
	 * file check with only the accepting devices.
	 */
	private void setupTable(final List<DeviceInformation> deviceInformationList) {
		m_TableModel = new UpgradeDeviceTableModel(deviceInformationList, m_Project);
		tblDevices.setModel(m_TableModel);
		// Columns 1 and 2 are capped at 100 pixels so the remaining width goes to the other
		// columns.
		tblDevices.getColumn(1).setMaxWidth(100);
		tblDevices.getColumn(2).setMaxWidth(100);
		// The listener is removed before it is added, so repeated rebuilds leave a single
		// registration and valueChanged runs once per event.
		tblDevices.getSelectionModel().removeListSelectionListener(this);
		tblDevices.getSelectionModel().addListSelectionListener(this);

		// After each rebuild the button starts disabled; valueChanged enables it again once rows
		// are selected and a file has been chosen.
		btnUpgrade.setEnabled(false);
	}

	private void checkUpgradeFile() {
		// Collects the devices that accept the current file; this list becomes the new table
		// contents.
		List<DeviceInformation> lastSelection = new ArrayList<DeviceInformation>(m_DeviceList.size());
		
		// With no file, no device is checked, the list stays empty and the table is rebuilt with
		// no rows; the checkboxes keep their previous state.
		if (m_UpgradeFile != null) {
			// A single marker is shared across all devices, so a checkbox ends up enabled or
			// ticked if any accepting device reports it that way.
			EnableMarker em = new EnableMarker();

			/**
			 * Liste aller Geräte, die für das Upgrade freigegeben sind (unabhängig von angehakten Einzelposten!)
			 */
			
			for (DeviceInformation dc : m_DeviceList) {
				// Deleted devices are never offered for the upgrade.
				if(!dc.isDeleted()){
					if (checkFileOnDevice(dc, em)) {
						lastSelection.add(dc);
					}
				}
			}

			// A getter returns null when no device accepted the file, and Boolean.TRUE.equals
			// turns that null into false, leaving the checkbox disabled and unticked.
			Boolean b = em.getEnabled(EnableMarker.SelectItem.FIRMWARE);
			cbUpgradeFirmware.setEnabled(Boolean.TRUE.equals(b));

			b = em.getSelected(EnableMarker.SelectItem.FIRMWARE);
			cbUpgradeFirmware.setSelected(Boolean.TRUE.equals(b));

			b = em.getEnabled(EnableMarker.SelectItem.HOMEPAGE);
			cbUpgradeHomepage.setEnabled(Boolean.TRUE.equals(b));

			b = em.getSelected(EnableMarker.SelectItem.HOMEPAGE);
			cbUpgradeHomepage.setSelected(Boolean.TRUE.equals(b));

			b = em.getEnabled(EnableMarker.SelectItem.SYSTEMFILE);
			cbUpgradeSystemfiles.setEnabled(Boolean.TRUE.equals(b));

			b = em.getSelected(EnableMarker.SelectItem.SYSTEMFILE);
			cbUpgradeSystemfiles.setSelected(Boolean.TRUE.equals(b));

			b = em.getEnabled(EnableMarker.SelectItem.DISPLAYFILE);
			cbUpgradeDisplayfiles.setEnabled(Boolean.TRUE.equals(b));

			b = em.getSelected(EnableMarker.SelectItem.DISPLAYFILE);
			cbUpgradeDisplayfiles.setSelected(Boolean.TRUE.equals(b));
		}
		
		if(!lastSelection.isEmpty()){
			// Resource für den Upgradetest
			DeviceInformation dc = lastSelection.get(0);
			IDevice device = dc.getDevice();

			// No null check is needed here, because checkFileOnDevice accepts a device only when
			// it returned a non-null service.
			IUpgradeService service = (IUpgradeService) device.getService(IUpgradeService.class);
			try {
				service.setUpgradeFile(m_UpgradeFile);
				lbFirmwareVersionData.setText(service.getVersionInformation());
				lbFirmwareTypeData.setText(device.getDeviceInformation().getType());

				// The changelog is requested in the JVM's default locale.
				final Locale preferredLocale = Locale.getDefault();
				txtChangeLog.setText(service.getChangelog(preferredLocale));
				// Moves the caret to the start so the text area shows the top of the changelog
				// rather than its end.
				txtChangeLog.setCaretPosition(0);
			} catch (IOException e) {
				// On failure the labels and changelog keep whatever text they held before.
				LOG.error("Konnte Upgradedatei nicht öffnen", e);
			}finally{
				// Closed in finally so the service opened for this read is released even when
				// reading the file fails.
				service.closeService();
			}
		}
		
		// Tabelle neu aufsetzen
		setupTable(lastSelection);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        lbUpgradeFile = new JLabel();
        tfUpgradeFile = new JTextField();
        btnUpgradeFile = new JButton();
        lbFirmwareType = new JLabel();
        lbFirmwareTypeData = new JLabel();
        tabUpgrade = new JTabbedPane();
        JPanel pnTable = new JPanel();
        JPanel pnButtons = new JPanel();
        btnUpgrade = new JButton();
        btnSelectAll = new JButton();
        btnRefresh = new JButton();
        JScrollPane jScrollPane1 = new JScrollPane();
        tblDevices = new JXTable();
        JScrollPane jScrollPane2 = new JScrollPane();
        txtChangeLog = new JTextArea();
        lbFirmwareVersion = new JLabel();
        lbFirmwareVersionData = new JLabel();
        cbUpgradeFirmware = new JCheckBox();
        cbUpgradeHomepage = new JCheckBox();
        cbUpgradeSystemfiles = new JCheckBox();
        cbUpgradeDisplayfiles = new JCheckBox();

        // The jLabel1 and button texts set here are placeholders; updateLanguage overwrites them
        // right after construction.
        lbUpgradeFile.setText("jLabel1");

        // The button takes its text and click behavior from OpenUpgradeFileAction instead of a
        // listener.
        btnUpgradeFile.setAction(m_OpenAction);

        lbFirmwareType.setText("jLabel1");

        btnUpgrade.setText("btnUpgrade");
        btnUpgrade.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                btnUpgradeActionPerformed(evt);
            }
        });

        btnSelectAll.setText("btnSelectAll");
        btnSelectAll.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                btnSelectAllActionPerformed(evt);
            }
        });

        btnRefresh.setText("btnRefresh");
        btnRefresh.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent evt) {
                btnRefreshActionPerformed(evt);
            }
        });

        GroupLayout pnButtonsLayout = new GroupLayout(pnButtons);
        pnButtons.setLayout(pnButtonsLayout);
        pnButtonsLayout.setHorizontalGroup(
            pnButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnButtonsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btnSelectAll, GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE)
                    .addComponent(btnUpgrade, GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE)
                    .addComponent(btnRefresh, GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnButtonsLayout.setVerticalGroup(
            pnButtonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnButtonsLayout.createSequentialGroup()
                .addComponent(btnUpgrade)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSelectAll)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnRefresh)
                .addContainerGap(225, Short.MAX_VALUE))
        );

        // Placeholder model only; the constructor's setupTable call replaces it with an
        // UpgradeDeviceTableModel.
        tblDevices.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane1.setViewportView(tblDevices);

        GroupLayout pnTableLayout = new GroupLayout(pnTable);
        pnTable.setLayout(pnTableLayout);
        pnTableLayout.setHorizontalGroup(
            pnTableLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnTableLayout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 627, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnButtons, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        pnTableLayout.setVerticalGroup(
            pnTableLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)
            .addComponent(pnButtons, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // The device table is added first and becomes tab index 0, and the changelog becomes index
        // 1; updateLanguage sets the titles by these indexes.
        tabUpgrade.addTab("tab2", pnTable);

        txtChangeLog.setColumns(20);
        txtChangeLog.setRows(5);
        jScrollPane2.setViewportView(txtChangeLog);

        tabUpgrade.addTab("tab1", jScrollPane2);

        lbFirmwareVersion.setText("jLabel1");

        cbUpgradeFirmware.setText("Upgrade firmware");
        cbUpgradeFirmware.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbUpgradeFirmware.setMargin(new Insets(0, 0, 0, 0));

        cbUpgradeHomepage.setText("Upgrade Homepage");
        cbUpgradeHomepage.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbUpgradeHomepage.setMargin(new Insets(0, 0, 0, 0));

        cbUpgradeSystemfiles.setText("Upgrade Systemfiles");
        cbUpgradeSystemfiles.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbUpgradeSystemfiles.setMargin(new Insets(0, 0, 0, 0));

        cbUpgradeDisplayfiles.setText("Upgrade Displayfiles");
        cbUpgradeDisplayfiles.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbUpgradeDisplayfiles.setMargin(new Insets(0, 0, 0, 0));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(cbUpgradeHomepage, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 785, Short.MAX_VALUE)
                    .addComponent(tabUpgrade, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 785, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lbUpgradeFile)
                            .addComponent(lbFirmwareType)
                            .addComponent(lbFirmwareVersion))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lbFirmwareVersionData, GroupLayout.DEFAULT_SIZE, 682, Short.MAX_VALUE)
                            .addComponent(lbFirmwareTypeData, GroupLayout.DEFAULT_SIZE, 682, Short.MAX_VALUE)
                            .addComponent(tfUpgradeFile, GroupLayout.DEFAULT_SIZE, 682, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnUpgradeFile))
                    .addComponent(cbUpgradeFirmware, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 785, Short.MAX_VALUE)
                    .addComponent(cbUpgradeSystemfiles, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 785, Short.MAX_VALUE)
                    .addComponent(cbUpgradeDisplayfiles, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 785, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertical order is file row, type, version, then the firmware, systemfiles, homepage and
        // displayfiles checkboxes, with the tabs filling the remaining height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lbUpgradeFile)
                        .addComponent(tfUpgradeFile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(btnUpgradeFile))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbFirmwareType)
                    .addComponent(lbFirmwareTypeData))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lbFirmwareVersion)
                    .addComponent(lbFirmwareVersionData))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbUpgradeFirmware)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbUpgradeSystemfiles)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbUpgradeHomepage)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbUpgradeDisplayfiles)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tabUpgrade, GroupLayout.DEFAULT_SIZE, 339, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Refreshes the data of each selected device in the current table model.
     */
    private void btnRefreshActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnRefreshActionPerformed
		final int[] selectedRows = tblDevices.getSelectedRows();
		for (int row : selectedRows) {
			// Despite its name, viewRow holds the model index; the conversion is needed because
			// the table's view order can differ from the model's row order.
			int viewRow = tblDevices.convertRowIndexToModel(row);
			m_TableModel.refreshData(viewRow);
		}
    }//GEN-LAST:event_btnRefreshActionPerformed

    private void btnSelectAllActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSelectAllActionPerformed
		tblDevices.selectAll();
    }//GEN-LAST:event_btnSelectAllActionPerformed

    /**
     * Starts one background upgrade job per selected device, using the checkbox states at the
     * moment of the click.
     */
    private void btnUpgradeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnUpgradeActionPerformed
		// With nothing selected an error dialog is shown; the loop below then runs over an empty
		// array and submits nothing.
		if (tblDevices.getSelectedRowCount() == 0) {
			final String resource = ResourceTool.getResource("PASW.Error"); // NOI18N
			JOptionPane.showMessageDialog(this, ResourceTool.getResource("UpgradePanel.NoDeviceSelected"), resource, // NOI18N
					JOptionPane.ERROR_MESSAGE);

		}
		final int[] selectedRows = tblDevices.getSelectedRows();
		for (int row : selectedRows) {
			int viewRow = tblDevices.convertRowIndexToModel(row);
			// The converted model index picks the device, so the right device is upgraded even
			// when the view order differs from the model.
			DeviceInformation deviceContainer = m_TableModel.getDeviceInformation(viewRow);
			IDevice device = deviceContainer.getDevice();

			// Each job gets its own service instance, which the job closes when it finishes.
			IUpgradeService service = (IUpgradeService) device.getService(IUpgradeService.class);
			// Devices that return no upgrade service are skipped without any message.
			if (service != null) {
				try {
					// The checkbox values are copied into the job now, so later clicks on the
					// checkboxes do not affect jobs already submitted.
					UpgradeDevice updateDevice = new UpgradeDevice(deviceContainer, service, m_UpgradeFile);
					updateDevice.setUpgradeFirmware(cbUpgradeFirmware.isSelected());
					updateDevice.setUpgradeHomepage(cbUpgradeHomepage.isSelected());
					updateDevice.setUpgradeSystemfiles(cbUpgradeSystemfiles.isSelected());
					updateDevice.setUpgradeDisplayfiles(cbUpgradeDisplayfiles.isSelected());
					// The job runs on the project's device executor, not on the Swing event
					// thread, so the dialog stays responsive during the upgrade.
					m_Project.getExecutorServiceDevice().submit(updateDevice);
				} catch (RuntimeException e) {
					service.closeService();
					throw e;
				}
			}
		}
    }//GEN-LAST:event_btnUpgradeActionPerformed

	@Override
	public void updateLanguage() {
		lbUpgradeFile.setText(ResourceTool.getResource("UpgradePanel.Upgradefile")); // NOI18N
		// Tab indexes 1 and 0 depend on the order in which initComponents added the tabs.
		tabUpgrade.setTitleAt(1, ResourceTool.getResource("UpgradePanel.ChangeLog")); // NOI18N
		tabUpgrade.setTitleAt(0, ResourceTool.getResource("UpgradePanel.DeviceOverview")); // NOI18N
		lbFirmwareVersion.setText(ResourceTool.getResource("UpgradePanel.FirmwareVersion")); // NOI18N
		lbFirmwareType.setText(ResourceTool.getResource("UpgradePanel.FirmwareType")); // NOI18N
		btnSelectAll.setText(ResourceTool.getResource("UpgradePanel.SelectAll")); // NOI18N
		btnUpgrade.setText(ResourceTool.getResource("UpgradePanel.Upgrade")); // NOI18N
		btnRefresh.setText(ResourceTool.getResource("UpgradePanel.RefreshFirmwareVersion")); // NOI18N

		cbUpgradeFirmware.setText(ResourceTool.getResource("UpgradePanel.UpgradeFirmware")); // NOI18N
		cbUpgradeHomepage.setText(ResourceTool.getResource("UpgradePanel.UpgradeHomepage")); // NOI18N
		cbUpgradeSystemfiles.setText(ResourceTool.getResource("UpgradePanel.UpgradeSystemfiles")); // NOI18N
		cbUpgradeDisplayfiles.setText(ResourceTool.getResource("UpgradePanel.UpgradeDisplayfiles")); // NOI18N

		// Passes the language update on to the file action as well.
		m_OpenAction.updateLanguage();
	}

	@Override
	public String getTitle() {
		return ResourceTool.getResource("UpgradePanel.Title"); // NOI18N
	}

	@Override
	public DialogAction getOKAction() {
		return null;
	}

	public DialogAction getCancelAction() {
		return null;
	}

	/**
	 * Fixed help key for this panel.
	 */
	public String getHelpID() {
		return "device.upgrade"; // NOI18N
	}
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnRefresh;
    private JButton btnSelectAll;
    private JButton btnUpgrade;
    private JButton btnUpgradeFile;
    private JCheckBox cbUpgradeFirmware;
    private JCheckBox cbUpgradeHomepage;
    private JCheckBox cbUpgradeSystemfiles;
    private JCheckBox cbUpgradeDisplayfiles;
    private JLabel lbFirmwareType;
    private JLabel lbFirmwareTypeData;
    private JLabel lbFirmwareVersion;
    private JLabel lbFirmwareVersionData;
    private JLabel lbUpgradeFile;
    private JTabbedPane tabUpgrade;
    private JXTable tblDevices;
    private JTextField tfUpgradeFile;
    private JTextArea txtChangeLog;
    // End of variables declaration//GEN-END:variables

	private boolean checkFileOnDevice(final DeviceInformation dc, final EnableMarker em) {
		// Starts false, so a device with no service, or one whose check throws IOException, counts
		// as not accepting.
		boolean upgradeAccepted = false;
		IDevice device = dc.getDevice();
		IUpgradeService service = (IUpgradeService) device.getService(IUpgradeService.class);

		try {
			if (service != null) {
				try {
					// Because upgradeAccepted is still false at this point, the |= simply takes
					// the result of acceptsUpgrade.
					upgradeAccepted |= service.acceptsUpgrade(m_UpgradeFile);
				} catch (IOException e) {
					LOG.error("Fehler beim Laden des Upgrades", e);
				}
			}

			// Only reached with a non-null service, since acceptance can only become true inside
			// the null check.
			if (upgradeAccepted) {
				// Firmware kann enthalten sein, ist es aber nicht zwingend
				em.setEnabled(EnableMarker.SelectItem.FIRMWARE, service.containsUpgrade());
				em.setSelected(EnableMarker.SelectItem.FIRMWARE, service.containsUpgrade());

				// Homepage kann enthalten sein, ist es aber nicht zwingend
				boolean containsHomepage = service.containsHomepage() && service.supportsHomepageUpgrade();
				em.setEnabled(EnableMarker.SelectItem.HOMEPAGE, containsHomepage);
				em.setSelected(EnableMarker.SelectItem.HOMEPAGE, service.containsHomepage());

				// Systemfiles kann enthalten sein, ist es aber nicht zwingend
				boolean containsSystemfiles = service.containsSystemfiles() && service.supportsSystemfilesUpgrade();
				em.setEnabled(EnableMarker.SelectItem.SYSTEMFILE, containsSystemfiles);
				em.setSelected(EnableMarker.SelectItem.SYSTEMFILE, service.containsSystemfiles());

				// Displayfiles kann enthalten sein, ist es aber nicht zwingend
				boolean containsDisplayfiles = service.containsDisplayfiles() && service.supportsDisplayfilesUpgrade();
				em.setEnabled(EnableMarker.SelectItem.DISPLAYFILE, containsDisplayfiles);
				// Displayfiles werden nie vorausgewählt
				em.setSelected(EnableMarker.SelectItem.DISPLAYFILE, false);
			} 
		}finally{
			// The service is closed whether or not the file was accepted and even after an
			// IOException, so no service stays open after the check.
			if(service != null){
				service.closeService();
			}
		}
		return upgradeAccepted;
	}

	/**
	 * Runs on every selection change in the table and re-evaluates the Upgrade button.
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		checkSelection();
	}

	private void checkSelection() {
		// The button is enabled only when at least one row is selected and a file has been chosen;
		// for example, after selectAll with no file chosen it stays disabled.
		if ((tblDevices.getSelectedRows().length == 0) || (m_UpgradeFile == null)) {
			btnUpgrade.setEnabled(false);
		} else {
			btnUpgrade.setEnabled(true);
		}
	}

	/**
	 * Pools per-device results for the four content items. The first value set for an item is
	 * stored as given, and later values are ORed in: devices reporting firmware false, true and
	 * false yield true in any order. Items that are never set read as null.
	 */
	private static class EnableMarker {
		private final Map<SelectItem, Boolean> m_EnabledMap = new HashMap<SelectItem, Boolean>();
		private final Map<SelectItem, Boolean> m_SelectedMap = new HashMap<SelectItem, Boolean>();

		public enum SelectItem {
			FIRMWARE, HOMEPAGE, SYSTEMFILE, DISPLAYFILE
		}

		public EnableMarker() {
			// nop
		}

		/**
		 * The enabled and selected maps are pooled independently of each other.
		 */
		public void setEnabled(final SelectItem item, final boolean value) {
			Boolean current = m_EnabledMap.get(item);
			Boolean newValue;
			if (current == null) {
				newValue = Boolean.valueOf(value);
			} else {
				newValue = current.booleanValue() || value;
			}
			m_EnabledMap.put(item, newValue);
		}

		public Boolean getEnabled(final SelectItem item) {
			return m_EnabledMap.get(item);
		}

		public void setSelected(final SelectItem item, final boolean value) {
			Boolean current = m_SelectedMap.get(item);
			Boolean newValue;
			if (current == null) {
				newValue = Boolean.valueOf(value);
			} else {
				newValue = current.booleanValue() || value;
			}
			m_SelectedMap.put(item, newValue);
		}

		public Boolean getSelected(final SelectItem item) {
			return m_SelectedMap.get(item);
		}
	}

	/**
	 * Inner class so that it can write the chosen file into the panel and rerun the panel's
	 * checks.
	 */
	private class OpenUpgradeFileAction extends TelranixAction {

		public OpenUpgradeFileAction() {
			updateLanguage();
		}

		@Override
		public void updateLanguage() {
			// The button name is the fixed text "..." and is not taken from resources.
			putValue(AbstractAction.NAME, "..."); // NOI18N
		}

		@Override
		public void run() {
			final Configuration userConfig = Global.getUserConfiguration();
			// Falls back to an empty string when no directory has been stored yet.
			final String lastDir = userConfig.getString(UPGRADE_LAST_DIR, ""); // NOI18N

			final JFileChooser fileChooser = new JFileChooser(lastDir);
			final String resource = ResourceTool.getResource("UpgradePanel.Upgradefile"); // NOI18N
			// The filter's description reuses the localized "upgrade file" label and matches the
			// zip extension.
			fileChooser.addChoosableFileFilter(new FileNameExtensionFilter(resource, "zip")); // NOI18N

			int option = fileChooser.showOpenDialog(UpgradePanel.this);
			if (option == JFileChooser.APPROVE_OPTION) {

				// The directory is remembered only when the dialog is approved; cancelling leaves
				// the stored value unchanged.
				userConfig.setProperty(UPGRADE_LAST_DIR, fileChooser.getCurrentDirectory().getAbsolutePath());

				try {
					// The file is assigned before its canonical path is resolved, so if
					// getCanonicalPath throws, m_UpgradeFile is already set but the checks below
					// do not run.
					m_UpgradeFile = fileChooser.getSelectedFile();
					tfUpgradeFile.setText(m_UpgradeFile.getCanonicalPath());

					// The order matters: checkUpgradeFile rebuilds the table and disables the
					// button, then checkSelection re-evaluates it against the new file.
					checkUpgradeFile();
					checkSelection();
				} catch (IOException e) {
					LOG.error(e.getLocalizedMessage(), e);
				}
			}
		}
	}

	/**
	 * Upgrade job for a single device. It owns the service it is given and closes it in every
	 * outcome. The defaults below apply only if the setters are not called; the panel always calls
	 * all four.
	 */
	private static class UpgradeDevice implements Runnable {

		private final DeviceInformation m_DevCont;
		private final IUpgradeService m_UpgradeService;
		private final File m_UpgradeFile;

		private boolean m_UpgradeFirmware = true;
		private boolean m_UpgradeHomepage = true;
		private boolean m_UpgradeSystemFiles = true;
		private boolean m_UpgradeDisplayFiles = false;

		public UpgradeDevice(final DeviceInformation devCont, final IUpgradeService upgradeService,
				final File upgradeFile) {
			m_DevCont = devCont;
			m_UpgradeService = upgradeService;
			m_UpgradeFile = upgradeFile;
		}

		public void setUpgradeFirmware(boolean b) {
			m_UpgradeFirmware = b;
		}

		public void setUpgradeHomepage(boolean b) {
			m_UpgradeHomepage = b;
		}

		public void setUpgradeSystemfiles(boolean b) {
			m_UpgradeSystemFiles = b;
		}

		public void setUpgradeDisplayfiles(boolean b) {
			m_UpgradeDisplayFiles = b;
		}

		@Override
		public void run() {
			try {
				// The file is set on this job's own service, because the service used during the
				// check has already been closed.
				m_UpgradeService.setUpgradeFile(m_UpgradeFile);

				// The chosen parts are passed to the service through its isUpdate methods before
				// upgrade is called.
				m_UpgradeService.isUpdateFirmware(m_UpgradeFirmware);
				m_UpgradeService.isUpdateSystemfiles(m_UpgradeSystemFiles);
				m_UpgradeService.isUpdateDisplayfiles(m_UpgradeDisplayFiles);
				// The homepage flag is passed only to devices that support a homepage upgrade; for
				// the others the service is left at its own default.
				if (m_UpgradeService.supportsHomepageUpgrade()) {
					m_UpgradeService.isUpdateHomepage(m_UpgradeHomepage);
				}

				// Collects the service's messages under the device's display name for the duration
				// of the upgrade.
				MessagesCollector collector = new MessagesCollector(m_DevCont.getDisplayName());
				m_UpgradeService.addMessageListener(collector);
				try {
					m_UpgradeService.upgrade();
					// The collected messages are shown only after upgrade returns normally; if it
					// throws, the catch block below reports the error instead.
					collector.show(); 
				} finally {
					// The listener is detached in finally so the collector is removed even when
					// the upgrade throws.
					m_UpgradeService.removeMessageListener(collector);
				}
			} catch (Exception e) {
				LOG.error("Upgrade fehlgeschlagen", e);
				final String resource = ResourceTool.getResource("PASW.Error");
				final String failedString = ResourceTool.getResource("UpgradePanel.Failed");
				final String message = e.getLocalizedMessage();
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						JOptionPane.showMessageDialog(null, failedString + "\n" + message, resource,
								JOptionPane.ERROR_MESSAGE);
					}
				});
			} finally {
				// Closes the service on success and on failure alike, which ends this job's
				// ownership of it.
				m_UpgradeService.closeService();
			}
		}
	}
}
