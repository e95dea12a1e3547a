/*
 * Shows a device's min/max readings in a table and lets the user reset them on the device.
 * setDevice stores the device and starts UpdateTableWorker, which loads the min/max service off
 * the event thread and builds a MinMaxModel. While it runs a progress bar is shown, and on
 * completion the model goes to the table. The reset button's action starts ResetMinMaxWorker,
 * which resets the values on the device, waits a second, then starts a fresh table load. Each
 * worker opens its own service from the stored device and closes it afterwards, so setDevice must
 * be called before either runs.
 */
package de.telranix.pasw.project.ui.device.ui.deviceinfo.minmax;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.service.api.services.IMinMaxService;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.io.IOException;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import org.openide.util.Exceptions;

public final class MinMaxValuePanel extends JPanel implements ITelranixPanel {

	/**
	 * Null until setDevice. Both workers dereference it on their background thread.
	 */
	private DeviceInformation m_Device = null;

	public MinMaxValuePanel() {
		initComponents();

		// Hidden until a table load starts. initComponents must run first so that the bar exists.
		pbProgress.setVisible(false);

		updateLanguage();
	}

	public void setDevice(DeviceInformation deviceInfo) throws IOException {
		m_Device = deviceInfo;

		updateTable();
	}

	public void updateLanguage() {
		// A new action is built on each call, so its name is read from the current resources.
		btnResetMinMax.setAction(new ResetMinMax());

		pbProgress.setString(ResourceTool.getResource("MinMaxValuePanel.Loading"));
	}

	@Override
	public String getTitle() {
		return ResourceTool.getResource("MinMaxValuePanel.Title");
	}

	public DialogAction getOKAction() {
		return null;
	}

	public DialogAction getCancelAction() {
		return ITelranixPanel.REMOVE_BUTTON_ACTION;
	}

	public String getHelpID() {
		return null;
	}

	private void updateTable() throws IOException {
		UpdateTableWorker worker = new UpdateTableWorker();
		worker.execute();
	}

	private final class ResetMinMax extends TelranixAction {

		public ResetMinMax() {
			updateLanguage();
		}

		public void updateLanguage() {
			setName(ResourceTool.getResource("MinMaxValuePanel.ResetMinMax"));
		}

		public void run() {
			ResetMinMaxWorker worker = new ResetMinMaxWorker();
			worker.execute();
		}
	}

	private class UpdateTableWorker extends SwingWorker<MinMaxModel, Object> {

		public UpdateTableWorker() {
			// The constructor runs on the calling thread, so the progress bar appears before the
			// background work starts; done hides it again.
			pbProgress.setVisible(true);
		}

		@Override
		protected MinMaxModel doInBackground() throws Exception {
			final IMinMaxService service = m_Device.getDevice().getService(IMinMaxService.class);

			MinMaxModel result = null;

			try {
				// The service is loaded before the model is built because the model's constructor
				// reads it directly. The finally closes the service even when loading or building
				// fails.
				service.load();
				result = new MinMaxModel(service);
			} finally {
				service.closeService();
			}

			return result;
		}

		@Override
		protected void done() {
			pbProgress.setVisible(false);

			try {
				// get rethrows any failure from doInBackground. In that case the trace is logged
				// and an empty model replaces the old one, so stale readings are not left showing.
				tblMinMax.setModel(get());
			} catch (Exception ex) {
				Exceptions.printStackTrace(ex);
				tblMinMax.setModel(new DefaultTableModel());
			}
		}
	}

	private class ResetMinMaxWorker extends SwingWorker<Void, Object> {

		@Override
		protected Void doInBackground() throws Exception {
			final IMinMaxService service = m_Device.getDevice().getService(IMinMaxService.class);

			try {
				// The one-second pause comes before the reload that done starts. An interrupted
				// sleep or an IOException is only logged, and the service is closed either way.
				service.resetMinMaxOnDevice();

				Thread.sleep(1000);

			} catch (InterruptedException ex) {
				Exceptions.printStackTrace(ex);
			} catch (IOException ex) {
				Exceptions.printStackTrace(ex);
			} finally {
				service.closeService();
			}

			return null;
		}

		@Override
		protected void done() {
			try {
				// The table is reloaded whatever the reset outcome, so it shows what the device
				// reports after the attempt.
				updateTable();
			} catch (IOException ex) {
				Exceptions.printStackTrace(ex);
			}
		}
	}

	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated
	// Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		JScrollPane jScrollPane1 = new JScrollPane();
		tblMinMax = new JTable();
		btnResetMinMax = new JButton();
		pbProgress = new JProgressBar();

		setName("Form"); // NOI18N

		jScrollPane1.setName("jScrollPane1"); // NOI18N

		// Placeholder model with dummy titles, replaced when a load completes.
		tblMinMax.setModel(
				new DefaultTableModel(new Object[][] { { null, null, null, null },
						{ null, null, null, null }, { null, null, null, null }, { null, null, null, null } },
						new String[] { "Title 1", "Title 2", "Title 3", "Title 4" }));
		tblMinMax.setName("tblMinMax"); // NOI18N
		jScrollPane1.setViewportView(tblMinMax);

		btnResetMinMax.setText("jButton1"); // NOI18N
		btnResetMinMax.setName("btnResetMinMax"); // NOI18N

		pbProgress.setIndeterminate(true);
		pbProgress.setName("pbProgress"); // NOI18N
		pbProgress.setStringPainted(true);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap()
						.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 395, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
								layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(pbProgress,
										0, 0, Short.MAX_VALUE).addComponent(
										btnResetMinMax, GroupLayout.DEFAULT_SIZE,
										GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout
				.createSequentialGroup().addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE)
						.addGroup(
								layout.createSequentialGroup().addComponent(btnResetMinMax)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(pbProgress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
												GroupLayout.PREFERRED_SIZE)))
				.addContainerGap()));
	}// </editor-fold>//GEN-END:initComponents

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton btnResetMinMax;
	private javax.swing.JProgressBar pbProgress;
	private javax.swing.JTable tblMinMax;
	// End of variables declaration//GEN-END:variables
}
