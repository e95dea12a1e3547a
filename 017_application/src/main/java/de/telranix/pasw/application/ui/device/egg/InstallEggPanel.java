/*
 * Lets the user pick an egg file, lists the project's devices that accept it, and installs it into
 * chosen Jasic slots on the selected devices. Picking a file runs checkEggFile, which fills the
 * device table and takes the egg's name, Jasic count and description from the first device that
 * accepts it. Selecting a device row, or loading its program names, queues a JasicListUpdater that
 * rebuilds the slot list from the per-device name cache or from the device's program count. The OK
 * action checks both selections and submits one background install per selected device, all
 * sharing m_EggFile and the chosen slot indices.
 */
package de.telranix.pasw.application.ui.device.egg;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.ConnectionStateCellRenderer;
import de.telranix.pasw.application.ui.device.DeviceTableModel;
import de.telranix.pasw.application.ui.device.DeviceTypeCellRenderer;
import de.telranix.pasw.application.ui.device.LastSyncedCellRenderer;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.device.services.IBasicService;
import de.telranix.pasw.device.services.IEggService;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InstallEggPanel extends JPanel implements ITelranixPanel
{
	private static final Log LOG = LogFactory.getLog(InstallEggPanel.class);

	/**
	 * Key in the user configuration that holds the folder of the last approved egg file, so the
	 * chooser reopens there.
	 */
	private final static String EGG_LAST_DIR = "InstallEggPanel.LastDir";
	
	private final Project m_Project;
	private final OpenEggFileAction m_OpenAction = new OpenEggFileAction();
	private final LoadJasicNamesAction m_LoadJasicNamesAction = new LoadJasicNamesAction();
	private final OKAction m_OKAction = new OKAction();
	
	/**
	 * Stays null until the user approves a file; every acceptEgg call in this panel passes it.
	 */
	private File m_EggFile = null;
	/**
	 * Number of Jasics the current egg needs, set only by setupEggInformation; 0 until some device
	 * accepts a file, and unchanged when a later file is accepted by no device.
	 */
	private int m_JasicCount = 0;

	/**
	 * Program names per device id, filled only by LoadJasicNamesAction, which replaces an entry on
	 * reload; a null name marks a free slot, an empty one a used slot without a name.
	 */
	private final HashMap<Integer, List<String>> m_JasicNamesCache = new HashMap<Integer, List<String>>();
	
	/** Creates new form InstallEggPanel */
	public InstallEggPanel(final Project project)
	{
		m_Project = project;
		
		initComponents();

		// JTable picks these renderers by column class, so DeviceTableModel columns of these types
		// show device type, connection state and last sync time.
		tblDevices.setDefaultRenderer(IDeviceInformation.class, new DeviceTypeCellRenderer());
		tblDevices.setDefaultRenderer(ConnectionState.class, new ConnectionStateCellRenderer());
		tblDevices.setDefaultRenderer(Date.class, new LastSyncedCellRenderer());

		//
		// Add a selection listener
		//
		tblDevices.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			@Override
			public void valueChanged(ListSelectionEvent event)
			{
				// The load button is enabled only once the selection has settled on exactly one
				// row; with several rows the list still shows the slots of the first selected row.
				boolean enable = !event.getValueIsAdjusting() && tblDevices.getSelectedRowCount() == 1;
				// Deferring the update lets the table finish its selection change first; the Jasic
				// count passed is the one current when the event fired.
				SwingUtilities.invokeLater(new JasicListUpdater(enable,m_JasicCount));
			}
		});

		// Actions are installed before updateLanguage so the localized load-button text set there
		// is not overwritten by the action's name.
		btnOpenEgg.setAction(m_OpenAction);
		btnLoadJasicNames.setAction(m_LoadJasicNamesAction);
		
		updateLanguage();
	}


	/**
	 * Rebuilds the device table for m_EggFile: each non-deleted project device is asked whether it
	 * accepts the file, and the egg details come from the first one that does. With no accepting
	 * device the table becomes empty and the labels keep their earlier values.
	 */
	private void checkEggFile()
	{
		
		boolean first = true;
		List<DeviceInformation> foundDevices = new ArrayList<DeviceInformation>();

		//
		// Check each device if it is capable of running the egg file.
		// Add it to the list if it is.
		//
		for (DeviceInformation devInfo : m_Project.getDeviceList())
		{
			// Deleted devices are skipped without contacting them, because of the short-circuit.
			if (devInfo.isDeleted() == false && checkFileOnDevice(devInfo))
			{
				foundDevices.add(devInfo);
				// Only the first accepting device fills in the egg details; later ones are just
				// listed.
				if (first == true)
				{
					setupEggInformation(devInfo);
					first = false;
				}
			}
		}

		DeviceTableModel eggTableModel = new DeviceTableModel(foundDevices);
		tblDevices.setModel(eggTableModel);
	}


	/**
	 * Returns true only when the device offers an IEggService and that service accepts m_EggFile;
	 * a device without the service, or a read error, yields false.
	 */
	private boolean checkFileOnDevice(DeviceInformation devInfo)
	{
		boolean rc = false;
		
		final IDevice device = de.telranix.pasw.application.device.CoreDevice.of(devInfo);
		if (device.hasService(IEggService.class))
		{
			final IEggService eggService = device.getService(IEggService.class);
			try
			{
				rc = eggService.acceptEgg(m_EggFile);
			}
			catch (IOException e)
			{
				LOG.error("Error checking egg file", e);
				rc = false;
			}
			finally
			{
				// Closing in finally releases the service after a refusal, an acceptance or an
				// IOException alike.
				eggService.closeService();
			}
		}
		return rc;
	}


	
	
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		lbEggFile = new javax.swing.JLabel();
		tfEggFile = new javax.swing.JTextField();
		btnOpenEgg = new javax.swing.JButton();
		lbEggName = new javax.swing.JLabel();
		lbEggNameData = new javax.swing.JLabel();
		lbDesc = new javax.swing.JLabel();
		lbNrOfJasics = new javax.swing.JLabel();
		lbNrOfJasicsData = new javax.swing.JLabel();
		lbSelectedJasics = new javax.swing.JLabel();
		// The scroll panes are locals because only the layout below needs them.
		JScrollPane scrollJasics = new javax.swing.JScrollPane();
		lstSelectedJasics = new javax.swing.JList();
		lbDevices = new javax.swing.JLabel();
		JScrollPane scrollDevices = new javax.swing.JScrollPane();
		tblDevices = new javax.swing.JTable();
		JScrollPane scrollDesc = new javax.swing.JScrollPane();
		txtDescData = new javax.swing.JEditorPane();
		btnLoadJasicNames = new javax.swing.JButton();

		lbEggFile.setLabelFor(tfEggFile);
		lbEggFile.setText("File"); // NOI18N

		tfEggFile.setEditable(false);

		btnOpenEgg.setText("..."); // NOI18N

		lbEggName.setLabelFor(lbEggNameData);
		lbEggName.setText("Name"); // NOI18N

		lbEggNameData.setText("Name"); // NOI18N

		lbDesc.setLabelFor(txtDescData);
		lbDesc.setText("Descrition"); // NOI18N

		lbNrOfJasics.setLabelFor(lbNrOfJasicsData);
		lbNrOfJasics.setText("Nr of Jasics"); // NOI18N

		// Placeholder texts; updateLanguage replaces the labels and setupEggInformation the
		// values.
		lbNrOfJasicsData.setText("1"); // NOI18N

		lbSelectedJasics.setLabelFor(lstSelectedJasics);
		lbSelectedJasics.setText("Select Jasics"); // NOI18N

		scrollJasics.setViewportView(lstSelectedJasics);

		lbDevices.setText("Devices"); // NOI18N

		// Empty model with no columns until checkEggFile installs a DeviceTableModel.
		tblDevices.setModel(new javax.swing.table.DefaultTableModel(
			new Object [][] {

			},
			new String [] {

			}
		));
		tblDevices.setRowHeight(32);
		scrollDevices.setViewportView(tblDevices);

		// HTML content type, so the description from the egg service is rendered as markup.
		txtDescData.setContentType("text/html"); // NOI18N
		txtDescData.setEditable(false);
		scrollDesc.setViewportView(txtDescData);

		btnLoadJasicNames.setText("LoadJasicNames"); // NOI18N

		// Horizontally, a label column and a value column sit side by side, and the device label
		// and table span the full width below them.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addGroup(layout.createSequentialGroup()
						.addComponent(scrollDevices, javax.swing.GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
						.addGap(13, 13, 13))
					.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
							.addComponent(lbEggFile)
							.addComponent(lbEggName)
							.addComponent(lbDesc)
							.addComponent(lbNrOfJasics)
							.addComponent(lbSelectedJasics)
							.addComponent(btnLoadJasicNames))
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
							.addGroup(layout.createSequentialGroup()
								.addComponent(tfEggFile, javax.swing.GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE)
								.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(btnOpenEgg)
								.addContainerGap())
							.addComponent(lbEggNameData, javax.swing.GroupLayout.DEFAULT_SIZE, 272, Short.MAX_VALUE)
							.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
								.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
									.addComponent(scrollJasics, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 262, Short.MAX_VALUE)
									.addComponent(lbNrOfJasicsData, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 262, Short.MAX_VALUE)
									.addComponent(scrollDesc, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 262, Short.MAX_VALUE))
								.addContainerGap())))
					.addGroup(layout.createSequentialGroup()
						.addComponent(lbDevices, javax.swing.GroupLayout.DEFAULT_SIZE, 379, Short.MAX_VALUE)
						.addContainerGap())))
		);
		// Vertically the rows run file, name, description, Jasic count, slot list with load
		// button, then the device table, which takes any extra height.
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(lbEggFile)
					.addComponent(btnOpenEgg)
					.addComponent(tfEggFile, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(lbEggName)
					.addComponent(lbEggNameData))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(lbDesc)
					.addComponent(scrollDesc, javax.swing.GroupLayout.PREFERRED_SIZE, 74, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(lbNrOfJasics)
					.addComponent(lbNrOfJasicsData))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addGroup(layout.createSequentialGroup()
						.addComponent(lbSelectedJasics)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(btnLoadJasicNames))
					.addComponent(scrollJasics, javax.swing.GroupLayout.PREFERRED_SIZE, 82, javax.swing.GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(lbDevices)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(scrollDevices, javax.swing.GroupLayout.DEFAULT_SIZE, 171, Short.MAX_VALUE)
				.addContainerGap())
		);
	}// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton btnLoadJasicNames;
	private javax.swing.JButton btnOpenEgg;
	private javax.swing.JLabel lbDesc;
	private javax.swing.JLabel lbDevices;
	private javax.swing.JLabel lbEggFile;
	private javax.swing.JLabel lbEggName;
	private javax.swing.JLabel lbEggNameData;
	private javax.swing.JLabel lbNrOfJasics;
	private javax.swing.JLabel lbNrOfJasicsData;
	private javax.swing.JLabel lbSelectedJasics;
	private javax.swing.JList lstSelectedJasics;
	private javax.swing.JTable tblDevices;
	private javax.swing.JTextField tfEggFile;
	private javax.swing.JEditorPane txtDescData;
	// End of variables declaration//GEN-END:variables

	@Override
	public void updateLanguage()
	{
		// The open action always names itself "...", and the load action's name is overridden just
		// below by the button text.
		m_OpenAction.updateLanguage();
		lbDesc.setText(ResourceTool.getResource("InstallEggPanel.Description")); //$NON-NLS-1$
		lbDevices.setText(ResourceTool.getResource("InstallEggPanel.Devices")); //$NON-NLS-1$
		lbEggFile.setText(ResourceTool.getResource("InstallEggPanel.EggFile")); //$NON-NLS-1$
		lbEggName.setText(ResourceTool.getResource("InstallEggPanel.EggName")); //$NON-NLS-1$
		lbNrOfJasics.setText(ResourceTool.getResource("InstallEggPanel.NrOfJasics")); //$NON-NLS-1$
		lbSelectedJasics.setText(ResourceTool.getResource("InstallEggPanel.SelectedJasics")); //$NON-NLS-1$
		btnLoadJasicNames.setText(ResourceTool.getResource("InstallEggPanel.LoadJasicNames")); //$NON-NLS-1$
	}


	@Override
	public String getTitle()
	{
		return ResourceTool.getResource("InstallEggPanel.Title"); //$NON-NLS-1$
	}


	@Override
	public DialogAction getOKAction()
	{
		return m_OKAction;
	}


	public DialogAction getCancelAction()
	{
		return null;
	}


	public String getHelpID()
	{
		return null;
	}


	/**
	 * Called only for a device that already passed checkFileOnDevice, so the egg service exists;
	 * fills name, Jasic count and description, then queues a list update with the load button
	 * disabled.
	 */
	private void setupEggInformation(DeviceInformation devInfo) throws IllegalStateException
	{
		final IDevice device = de.telranix.pasw.application.device.CoreDevice.of(devInfo);
		final IEggService eggService = device.getService(IEggService.class);
		final IBasicService basicService = device.getService(IBasicService.class);
		try
		{
			// The file is handed to this new service instance before its name, count and
			// description are read from it.
			eggService.acceptEgg(m_EggFile);

			// Name and description are always read in German, whatever language updateLanguage
			// applied.
			lbEggNameData.setText(eggService.getName(Locale.GERMAN));
			lbNrOfJasicsData.setText(Integer.toString(eggService.getJasicsCount()));
			m_JasicCount = eggService.getJasicsCount();

			txtDescData.setText(eggService.getDescription(Locale.GERMAN));

			SwingUtilities.invokeLater(new JasicListUpdater(false,m_JasicCount));

		}
		catch (IOException e)
		{
			// Leave the egg information as it is
		}
		finally
		{
			basicService.closeService();
			eggService.closeService();
		}
	}

/**
 * Hilfsklasse für ein Runnable, um die Liste der Jasic-Slots zu updaten
 *
 */
	class JasicListUpdater implements Runnable {

        /**
         * Passed in at creation time rather than read from the button when the task runs.
         */
        private boolean m_enableLoadButton = false;
        /**
         * Upper limit on how many free slots get preselected.
         */
        private int m_NumberOfJasic=0;

        public JasicListUpdater(boolean enableLoadButton, int numberOfJasic)
		{
            m_enableLoadButton  = enableLoadButton;
            m_NumberOfJasic = numberOfJasic;
        }


        @Override
        public void run()
		{
            btnLoadJasicNames.setEnabled(m_enableLoadButton);
			TableModel tblMdl = tblDevices.getModel();
			// Guards against no selection and against a selected index left over from a model with
			// fewer rows.
			if (tblDevices.getSelectedRow() != -1 && tblDevices.getSelectedRow() < tblMdl.getRowCount())
			{
				// Holen des Devices, welches gerade selektiert ist
				DeviceInformation dvi = (DeviceInformation) tblMdl.getValueAt(tblDevices.getSelectedRow(), tblMdl.getColumnCount()); // cast to DeviceInformation
				List<Integer> slotNumberWithFreeJasicSlot = new ArrayList<Integer>();
				// Both texts are fetched once because the loop below uses them for every slot.
				String strFreeSlot = ResourceTool.getResource("ProgrammingPanel.FreeJasicSlot"); //Wird hier in einer Schleife arbeiten daher vorher die Resource abholen
				String strNameUnknownSlot = ResourceTool.getResource("ProgrammingPanel.UsedJasicSlot"); //Wird hier in einer Schleife arbeiten daher vorher die Resource abholen

				// Cached names give a labelled list with preselected free slots; otherwise only
				// placeholders are shown.
				if (m_JasicNamesCache.containsKey(dvi.getDeviceId()))
				{
					DefaultListModel dlm = new DefaultListModel();
					int iCounter = 1;
					for (String strName : m_JasicNamesCache.get(dvi.getDeviceId()))
					{
						// Example: names ["A", null, "", null, null] give entries ("A"), (free),
						// (used), (free), (free); with m_NumberOfJasic 2 only indices 1 and 3 are
						// collected.
						String strToAdd = "";
						if (strName != null)
							if (strName.length() != 0)
								strToAdd = '"' + strName + '"';
							else
								strToAdd = strNameUnknownSlot;
						else
						{
							strToAdd = strFreeSlot;
							if(slotNumberWithFreeJasicSlot.size() < m_NumberOfJasic)
							{
								// iCounter counts from 1 for display, so minus one gives the list
								// index.
								slotNumberWithFreeJasicSlot.add(iCounter-1);
							}
						}
						/*
						 * In der folgenden Zeile wird die Resource "ProgrammingPanel.ProgramName"
						 * vor den Rückgabewert von der Applikation hinzugefügt
						 */
						dlm.addElement(String.format("%s %d (%s)",ResourceTool.getResource("ProgrammingPanel.ProgramName"),iCounter,strToAdd));
						iCounter++;
					}
					lstSelectedJasics.setModel(dlm);
				}
				else
				{
					// Get the number of programs and fill the list with (empty)
					DefaultListModel dlm = new DefaultListModel();
					// Without cached names the device is queried for its maximum program count on
					// the event thread.
					IDevice physicalDevice = de.telranix.pasw.application.device.CoreDevice.of(dvi);
					IBasicService basicService = physicalDevice.getService(IBasicService.class);
					int iNrOfPgms = basicService.getMaxProgrammsCount();
					basicService.closeService();
					for (int i = 0; i < iNrOfPgms; i++)
					{
						// Placeholders carry empty quotes, and no index is collected, so nothing
						// gets preselected.
						dlm.addElement(ResourceTool.getResource("ProgrammingPanel.ProgramName") + " " + (i + 1) + " (\"\")");
					}
					lstSelectedJasics.setModel(dlm);
				}

				//Die ersten freien Slots auswählen
				int[] iarFirstFreeSlota = new int[slotNumberWithFreeJasicSlot.size()];
				for (int i = 0; i < slotNumberWithFreeJasicSlot.size(); i++)
				{
					iarFirstFreeSlota[i] = slotNumberWithFreeJasicSlot.get(i);
				}
				// setSelectedIndices clears the old selection first, so every update replaces the
				// slot selection, and an empty array leaves none.
				lstSelectedJasics.setSelectedIndices(iarFirstFreeSlota);
			}
            else
            {
                // Reached when the selection was cleared before this deferred task ran.
                LOG.trace(String.format("selected row error, getSelectedRow: %1d, model.getRowCount():%2d", tblDevices.getSelectedRow(),tblMdl.getRowCount()));
            }
		}
	}


	/**
	 * Validates the selected slots and devices, then submits one install per selected device and
	 * closes the dialog without waiting for the installs.
	 */
	private class OKAction extends DialogAction
	{

		@Override
		public void updateLanguage()
		{
		}


		public void run()
		{
			int[] selectedRows = tblDevices.getSelectedRows();
			TableModel tblMdl = tblDevices.getModel();
			int[] selectedJasicIndicies = lstSelectedJasics.getSelectedIndices();

			// Example: an egg needing 3 Jasics with 2 slots selected shows the error; while
			// m_JasicCount is 0 this check passes with any selection, even none.
			if (m_JasicCount > selectedJasicIndicies.length)
			{
				String strMsg = String.format(ResourceTool.getResource("InstallEggPanel.NotEnoughJasics"), m_JasicCount);
				String strTitle = ResourceTool.getResource("PASW.Error");
				JOptionPane.showMessageDialog(InstallEggPanel.this, strMsg, strTitle, JOptionPane.ERROR_MESSAGE);
				// Both error paths close the dialog with false instead of returning to the panel.
				closeDialog(false);
				return;
			}

			if (selectedRows.length < 1)
			{
				String strMsg = String.format(ResourceTool.getResource("PASW.NoDeviceSelected"), m_JasicCount);
				String strTitle = ResourceTool.getResource("PASW.Error");
				JOptionPane.showMessageDialog(InstallEggPanel.this, strMsg, strTitle, JOptionPane.ERROR_MESSAGE);
				closeDialog(false);
				return;
			}
			// One list is built here and shared by every install runnable below; nothing changes
			// it afterwards.
			List<Integer> jasics = new ArrayList<Integer>(selectedJasicIndicies.length);
			for (int selectedJasicIndex : selectedJasicIndicies)
				jasics.add(selectedJasicIndex);

			for (int iRow : selectedRows)
			{
				// Device and IDevice are fixed per row now, so each runnable keeps its own device.
				final DeviceInformation devInfo = (DeviceInformation) tblMdl.getValueAt(iRow, tblMdl.getColumnCount()); // cast to DeviceInformation
				final IDevice dev = de.telranix.pasw.application.device.CoreDevice.of(devInfo);
				Runnable oneInstall = new Runnable()
				{
					@Override
					public void run()
					{
						// Workload 4 matches the four steps below, each advancing the work done by
						// one.
						Task task = new Task("Install egg", null); //$NON-NLS-1$
						task.setSource(devInfo.getDisplayName());
						task.setWorkload(4);
						m_Project.submitTask(task);
						IEggService eggService = dev.getService(IEggService.class);
						try
						{
							// Order per device: slot indices, accept the file, slot indices again,
							// then install.
							eggService.setJasicTasks(jasics);
							task.setWorkDone(1);
							eggService.acceptEgg(m_EggFile);
							task.setWorkDone(2);
							eggService.setJasicTasks(jasics); // do it again!
							task.setWorkDone(3);
							eggService.install();
							task.setWorkDone(4);
						}
						catch (IOException e)
						{

							LOG.error("", e);
						}
						finally
						{
							// Forcing the work done to the workload marks the task complete even
							// after an IOException stopped it part way.
							task.setWorkDone(task.getWorkload());
							eggService.closeService();
						}
					}
				};

				// Installs run on the project's device executor, so several devices may install
				// concurrently and OK returns at once.
				m_Project.getExecutorServiceDevice().submit(oneInstall);
			}

			// Reached as soon as all installs are submitted, before any of them finishes.
			closeDialog(true);
		}

	}

	/**
	 * Reads the program names of the single selected device into m_JasicNamesCache and queues a
	 * list rebuild that shows them with free slots preselected.
	 */
	private class LoadJasicNamesAction extends TelranixAction
	{

		public LoadJasicNamesAction()
		{
			updateLanguage();
		}


		@Override
		public void updateLanguage()
		{
			setName("..."); //$NON-NLS-1$
		}


		@Override
		public void run()
		{
			TableModel tblMdl = tblDevices.getModel();

			if (tblDevices.getSelectedRow() != -1 && tblDevices.getSelectedRow() < tblMdl.getRowCount())
			{
				DeviceInformation dvi = (DeviceInformation) tblMdl.getValueAt(tblDevices.getSelectedRow(), tblMdl.getColumnCount()); // cast to DeviceInformation
				IDevice device = de.telranix.pasw.application.device.CoreDevice.of(dvi);
				IBasicService basicService = (IBasicService) device.getService(IBasicService.class);
				try
				{
					List<String> pgmNames = basicService.getProgramms();
					// Replaces any earlier names for this device, so a reload shows the device's
					// current slots.
					m_JasicNamesCache.put(dvi.getDeviceId(), pgmNames);
					// Passes true because the action is only enabled with a single row selected.
					SwingUtilities.invokeLater(new JasicListUpdater(true,m_JasicCount));
				}
				catch (IOException ex2)
				{
					String msg = ResourceTool.getResource("InstallEggPanel.LoadJasicNamesError"); //$NON-NLS-1$
					String title = ResourceTool.getResource("PASW.Error"); //$NON-NLS-1$
					JOptionPane.showMessageDialog(InstallEggPanel.this, msg, title, JOptionPane.ERROR_MESSAGE);
					LOG.error("Error reading jasic name list", ex2); //$NON-NLS-1$
				}
				// Reached after a successful read and after an IOException alike, so the service
				// is closed in both cases.
				basicService.closeService();
			}
            else
            {
                LOG.trace(String.format("selected row error, getSelectedRow: %1d, model.getRowCount():%2d", tblDevices.getSelectedRow(),tblMdl.getRowCount()));
            }
		}
	}

	/**
	 * Shows a file chooser filtered to .egg files, remembers the chosen folder, and re-checks all
	 * devices against the new file.
	 */
	private class OpenEggFileAction extends TelranixAction
	{
		public OpenEggFileAction()
		{
			updateLanguage();
		}


		@Override
		public void updateLanguage()
		{
			setName("..."); //$NON-NLS-1$
		}


		@Override
		public void run()
		{
			String lastDir = Global.getUserConfiguration().getString(EGG_LAST_DIR, ""); //$NON-NLS-1$
			JFileChooser chooser = new JFileChooser(lastDir);
			String filterText = ResourceTool.getResource("Egg.Eggfile"); //$NON-NLS-1$
			chooser.addChoosableFileFilter(new FileNameExtensionFilter(filterText, "egg")); //$NON-NLS-1$
			if (chooser.showOpenDialog(InstallEggPanel.this) == JFileChooser.APPROVE_OPTION)
			{
				// Remember the directory
				Global.getUserConfiguration().setProperty(EGG_LAST_DIR, chooser.getCurrentDirectory().getAbsolutePath());

				try
				{
					m_EggFile = chooser.getSelectedFile();
					// If getCanonicalPath throws, m_EggFile already points to the new file but
					// checkEggFile is skipped, so the table and details still show the previous
					// egg.
					tfEggFile.setText(m_EggFile.getCanonicalPath());
					checkEggFile();
				}
				catch (IOException e)
				{
					LOG.error(e.getLocalizedMessage(), e);
				}
			}
		}
	}
}
