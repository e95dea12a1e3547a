/*
 * Shows a device's minimum and maximum values in a table and offers a button that resets them on
 * the device. Loading and resetting run in SwingWorkers, and each worker fetches its own
 * IMinMaxService for m_Device. That means setDevice must be called before either can run. A
 * finished reset worker starts a fresh load through updateTable, and each load replaces the table
 * model in done() on the event thread.
 */
package de.telranix.pasw.application.ui.device.minmax;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.services.IMinMaxService;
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
import javax.swing.table.TableModel;

public class MinMaxValuePanel extends JPanel implements ITelranixPanel
{
	/**
	 * Set by setDevice; both workers read it on their background threads to obtain a service.
	 */
	private DeviceInformation m_Device = null;

	public MinMaxValuePanel()
	{
		initComponents();
		// Hidden until a load starts; UpdateTableWorker shows it again.
		pbProgress.setVisible(false);
		updateLanguage();
	}


	public void setDevice(DeviceInformation device) throws IOException
	{
		m_Device = device;

		updateTable();
	}



	private JButton btnResetMinMax;

	private JProgressBar pbProgress;

	private JTable tblMinMax;


	private void initComponents()
	{
		JScrollPane scrlMinMax = new JScrollPane();
		tblMinMax = new JTable();
		btnResetMinMax = new JButton();
		pbProgress = new JProgressBar();

		// Placeholder model with four empty rows; the first completed load replaces it.
		tblMinMax.setModel(new DefaultTableModel(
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
		scrlMinMax.setViewportView(tblMinMax);

		// Placeholder text; updateLanguage installs an action whose name replaces it.
		btnResetMinMax.setText("jButton1");

		pbProgress.setIndeterminate(true);
		pbProgress.setStringPainted(true);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(scrlMinMax, GroupLayout.DEFAULT_SIZE, 395, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(pbProgress, 0, 0, Short.MAX_VALUE)
								.addComponent(btnResetMinMax, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addContainerGap())
				);

		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(scrlMinMax, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE)
								.addGroup(layout.createSequentialGroup()
										.addComponent(btnResetMinMax)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(pbProgress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
										.addContainerGap())
				);
	}


	@Override
	public void updateLanguage()
	{
		// A new action is built on each call so its name is read again from the resources for the
		// current language.
		btnResetMinMax.setAction(new ResetMinMax());
		pbProgress.setString(ResourceTool.getResource("MinMaxValuePanel.Loading"));
	}


	@Override
	public String getTitle()
	{
		return ResourceTool.getResource("MinMaxValuePanel.Title");
	}


	@Override
	public DialogAction getOKAction()
	{
		return null;
	}


	public DialogAction getCancelAction()
	{
		return REMOVE_BUTTON_ACTION;
	}


	public String getHelpID()
	{
		return null;
	}


	private void updateTable() throws IOException
	{
		// Each call starts an independent worker, and whichever finishes last sets the table
		// model.
		new UpdateTableWorker().execute();
	}


	private class ResetMinMax extends TelranixAction
	{
		public ResetMinMax()
		{
			updateLanguage();
		}


		@Override
		public void updateLanguage()
		{
			setName(ResourceTool.getResource("MinMaxValuePanel.ResetMinMax"));
		}


		@Override
		public void run()
		{
			new ResetMinMaxWorker().execute();
		}
	}


	private class ResetMinMaxWorker extends SwingWorker<Void, Object>
	{
		@Override
		protected Void doInBackground() throws Exception
		{
			// If obtaining the service throws, there is nothing to close; done() still runs and
			// reloads the table.
			IMinMaxService minMaxService = de.telranix.pasw.application.device.CoreDevice.of(m_Device).getService(IMinMaxService.class);
			try
			{ 
				// Interrupt and I/O failures are only printed and the worker completes normally,
				// so done() reloads the table after a failed reset as well.
				minMaxService.resetMinMaxOnDevice();

				// wait a second before reloading the table
				Thread.sleep(1000);
			}
			catch (InterruptedException e1)
			{
				// TODO Error message for the user
				e1.printStackTrace();
			}
			catch (IOException e)
			{
				// TODO Error message for the user
				e.printStackTrace();
			}
			finally
			{
				minMaxService.closeService();
			}

			return null;
		}


		@Override
		protected void done()
		{
			// Runs on the event thread, so the new load worker is created there and can show the
			// progress bar.
			try
			{
				updateTable();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}


	private class UpdateTableWorker extends SwingWorker<MinMaxModel, Object>
	{
		public UpdateTableWorker()
		{
			// Runs in the constructor on the creating thread, so the bar appears before the
			// background work begins.
			pbProgress.setVisible(true);
		}


		@Override
		protected MinMaxModel doInBackground() throws Exception
		{
			IMinMaxService minMaxService = de.telranix.pasw.application.device.CoreDevice.of(m_Device).getService(IMinMaxService.class);
			MinMaxModel minMaxModel = null;
			try 
			{
				// The service must load before MinMaxModel reads from it, and the model is built
				// while the service is still open because it is closed right after.
				minMaxService.load();

				minMaxModel = new MinMaxModel(minMaxService);
			}
			finally
			{
				minMaxService.closeService();

			}
			return minMaxModel;
		}


		@Override
		protected void done()
		{
			pbProgress.setVisible(false);

			try
			{
				// get() rethrows a failure from doInBackground as an ExecutionException, handled
				// below.
				TableModel model = get();
				tblMinMax.setModel(model);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				// JTable rejects a null model, so clear it with an empty one
				tblMinMax.setModel(new DefaultTableModel());
			}
		}
	}
}
