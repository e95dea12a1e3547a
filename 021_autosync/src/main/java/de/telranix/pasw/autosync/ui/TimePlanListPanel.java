/*
 * Shows the schedules of a TimePlanConfig in a list and lets the user add, change or delete them
 * through a modal TelranixDialog. The panel is itself shown in a dialog through ITelranixPanel,
 * whose OK action saves the schedules. setTimePlanConfig must be called before any button is used,
 * because every handler and updateModel read the config. Add and delete rebuild the list model
 * from the config, and the list selection turns the Change and Delete buttons on or off.
 */
package de.telranix.pasw.autosync.ui;

import de.telranix.pasw.autosync.tools.ResourceTool;
import de.telranix.pasw.autosync.tools.TimePlanConfig;
import de.telranix.pasw.autosync.xml.Schedule;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.TelranixDialog;

import java.io.IOException;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel for appointments
 */
public class TimePlanListPanel extends javax.swing.JPanel implements ITelranixPanel {
	
	/**
	 * The save action of the dialog
	 */
	private final SaveAction m_SaveAktion = new SaveAction();

	/**
	 * Null until setTimePlanConfig is called, so updateModel or any button handler run before then
	 * throws a NullPointerException.
	 */
	private TimePlanConfig m_TimePlanConfig = null;
	
	private final JButton btnAddTimePlan = new JButton();
	private final JButton btnChangeTimePlan = new JButton();
	private final JButton btnDeleteTimePlan = new JButton();
	private final JPanel jPanel1 = new JPanel();
	private final JScrollPane jScrollPane1 = new JScrollPane();
	/**
	 * Holds the Schedule objects in the order of getSchedules(), so a selected list index is used
	 * directly as the schedule index in the config.
	 */
	private final JList lstTimePlan = new JList();

	/**
	 * Constructor
	 */
	public TimePlanListPanel() {
		super();
		initComponents();
		
		lstTimePlan.setCellRenderer(new TimePlanCellRenderer());
		
		// Both buttons stay off until a row is selected, because they act on the selected index.
		btnChangeTimePlan.setEnabled(false);
		btnDeleteTimePlan.setEnabled(false);
		
		// Replaces the English placeholder texts set in initComponents with the localized resource
		// strings.
		updateLanguage();
	}
	
	/**
	 * Sets the scheduler config
	 * @param timePlanConfig
	 */
	public void setTimePlanConfig(TimePlanConfig timePlanConfig){
		m_TimePlanConfig = timePlanConfig;
		// Fills the list at once so it shows the schedules of the new config.
		updateModel();
	}

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		lstTimePlan.addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent evt) {
				lstTimePlanValueChanged(evt);
			}
		});
		jScrollPane1.setViewportView(lstTimePlan);

		btnAddTimePlan.setText("Add");
		btnAddTimePlan.setHorizontalAlignment(SwingConstants.LEFT);
		btnAddTimePlan.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnAddTimePlanActionPerformed(evt);
			}
		});

		btnChangeTimePlan.setText("Change");
		btnChangeTimePlan.setHorizontalAlignment(SwingConstants.LEFT);
		btnChangeTimePlan.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnChangeTimePlanActionPerformed(evt);
			}
		});

		btnDeleteTimePlan.setText("Delete");
		btnDeleteTimePlan.setHorizontalAlignment(SwingConstants.LEFT);
		btnDeleteTimePlan.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnDeleteTimePlanActionPerformed(evt);
			}
		});

		final GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(
			jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
					.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
						.addComponent(btnDeleteTimePlan, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 55, Short.MAX_VALUE)
						.addComponent(btnChangeTimePlan, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(btnAddTimePlan, GroupLayout.DEFAULT_SIZE, 55, Short.MAX_VALUE))
					.addContainerGap())
		);
		jPanel1Layout.setVerticalGroup(
			jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(jPanel1Layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(btnAddTimePlan)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(btnChangeTimePlan)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(btnDeleteTimePlan)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		final GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
					.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 114, Short.MAX_VALUE)
		);
	}

	
	private void lstTimePlanValueChanged(ListSelectionEvent evt){
		// getSelectedIndex returns -1 when nothing is selected, so both buttons turn off when the
		// selection is cleared, for example when updateModel sets a new model.
		btnChangeTimePlan.setEnabled(lstTimePlan.getSelectedIndex() >= 0);
		btnDeleteTimePlan.setEnabled(lstTimePlan.getSelectedIndex() >= 0);
	}
	
	/**
	 * Click for new appointment
	 * @param evt
	 */
	private void btnAddTimePlanActionPerformed(java.awt.event.ActionEvent evt) {
		TimePlanConfigPanel timePlanConfigPanel = new TimePlanConfigPanel(m_TimePlanConfig);
		// The dialog is modal, so setVisible blocks until it closes, and updateModel then picks up
		// any schedule the config panel added.
		new TelranixDialog(null, true, timePlanConfigPanel).setVisible(true);
		updateModel();
	}
	
	/**
	 * Change appointment
	 * @param evt
	 */
	private void btnChangeTimePlanActionPerformed(java.awt.event.ActionEvent evt) {
		if(lstTimePlan.getSelectedIndex() >= 0){
			TimePlanConfigPanel timePlanConfigPanel = new TimePlanConfigPanel(m_TimePlanConfig);
			// The list index matches the config index because updateModel adds the schedules in
			// array order.
			timePlanConfigPanel.loadScheduler(lstTimePlan.getSelectedIndex());
			new TelranixDialog(null, true, timePlanConfigPanel).setVisible(true);
		}
	}
	
	/**
	 * Delete appointment
	 * @param evt
	 */
	private void btnDeleteTimePlanActionPerformed(java.awt.event.ActionEvent evt) {
		int index = lstTimePlan.getSelectedIndex();
		if(index >= 0){
			// The resource text is a format pattern with the schedule name filled in. A return of
			// 0 (YES_OPTION) means the user chose Yes; No, Cancel or closing the window leaves the
			// config unchanged.
			if(0 == JOptionPane.showConfirmDialog(this, String.format(ResourceTool.getResource("TimePlanListPanel.AskDelete"), m_TimePlanConfig.getSchedules()[index].getName()))){
				m_TimePlanConfig.removeSchedule(index);
				// The list is rebuilt after the removal so that its indices line up with the
				// shortened schedule array again.
				updateModel();
			}
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.telranix.pasw.ui.ITelranixPanel#updateLanguage()
	 */
	public void updateLanguage() {
		btnAddTimePlan.setText(ResourceTool.getResource("TimePlanListPanel.Add"));
		btnChangeTimePlan.setText(ResourceTool.getResource("TimePlanListPanel.Change"));
		btnDeleteTimePlan.setText(ResourceTool.getResource("TimePlanListPanel.Delete"));
		m_SaveAktion.updateLanguage();
	}

	/*
	 * (non-Javadoc)
	 * @see de.telranix.pasw.ui.ITelranixPanel#getTitle()
	 */
	public String getTitle() {
		return ResourceTool.getResource("AutoSync.TimePlanList");
	}

	/*
	 * (non-Javadoc)
	 * @see de.telranix.pasw.ui.ITelranixPanel#getOKAction()
	 */
	public DialogAction getOKAction() {
		return m_SaveAktion;
	}

	/**
	 * Keine Cancel Action vorhanden
	 * @see de.telranix.pasw.ui.ITelranixPanel#getCancelAction()
	 */
	public DialogAction getCancelAction() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see de.telranix.pasw.ui.ITelranixPanel#getHelpID()
	 */
	public String getHelpID() {
		return null;
	}
	
	/**
	 * Get data from config and model
	 */
	private void updateModel(){
		DefaultListModel model = new DefaultListModel();
		// A new model is built each time from the config array, in its order, which keeps list
		// index and schedule index equal.
		for(Schedule schedule : m_TimePlanConfig.getSchedules()){
			model.addElement(schedule);
		}
		lstTimePlan.setModel(model);
	}
	
	/**
	 * Save Action
	 */
	private class SaveAction extends DialogAction {

		public void run() {
			try {
				// On success the dialog closes with true. On an IOException it closes with false
				// and only then shows the exception message in a confirm dialog, so edits that
				// were not saved stay only in the in-memory config.
				m_TimePlanConfig.saveSchedules();
				closeDialog(true);
			} catch (IOException e) {
				closeDialog(false);
				e.printStackTrace();
				JOptionPane.showConfirmDialog(TimePlanListPanel.this, e.getLocalizedMessage());
			}
		}

		public void updateLanguage() {
		}
	}
}
