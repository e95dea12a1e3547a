/*
 * Lets the user tick which of a device's reset items to clear, then runs that reset on the device
 * in a background SwingWorker. setDevice opens an IResetValuesService, builds one checkbox action
 * for each item the service reports and installs the reset action; before that call the reset
 * button has no action. Ticking boxes updates the shared selection set. The reset action is
 * enabled only while that set is nonempty and no reset is running. Messages the service sends
 * during a reset are gathered by a collector and shown when the worker finishes, after which the
 * service is closed and reopened.
 */
package de.telranix.pasw.application.ui.device.reset;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.messages.MessagesCollector;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.services.IResetValuesService;
import de.telranix.pasw.device.services.IResetValuesService.ResetItems;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.ui.ITelranixPanel;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Dimension;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingWorker;

public class ResetPanel extends JPanel implements ITelranixPanel
{
	private DeviceInformation m_Device = null;

	/**
	 * The panel's one open service instance; it is closed before being replaced in setDevice and
	 * after every reset.
	 */
	private IResetValuesService m_Service;

	private final Map<ResetItems, ResetItemAction> m_ActionMap;

	/**
	 * Items currently ticked; written by ResetItemAction on the event thread and copied by
	 * ResetValuesWorker when a reset starts.
	 */
	private final Set<ResetItems> m_ResetItemSet;

	private ResetValuesAction m_ResetAction;

	public ResetPanel()
	{
		initComponents();

		pbProgress.setVisible(false);

		m_ActionMap = new HashMap<ResetItems, ResetItemAction>();
		m_ResetItemSet = new HashSet<ResetItems>();

		updateLanguage();
	}


	public void setDevice(DeviceInformation device) throws IOException
	{
		m_Device = device;

		// Null on the first call; otherwise the previous device's service is closed before it is
		// replaced.
		if (m_Service != null)
		{
			m_Service.closeService();
		}
		// This instance carries the reset, its messages and the listener; updateButtons lists its
		// items.
		m_Service = de.telranix.pasw.application.device.CoreDevice.of(m_Device).getService(IResetValuesService.class);

		// Old actions, checkboxes and selection are cleared before updateButtons so nothing from
		// the previous device remains.
		m_ActionMap.clear();
		pnlItemSelect.removeAll();
		m_ResetItemSet.clear();

		updateButtons();

		m_ResetAction = new ResetValuesAction();
		m_ResetAction.updateLanguage();

		// The selection was just cleared, so the reset action always starts disabled until a box
		// is ticked.
		m_ResetAction.setEnabled(!m_ResetItemSet.isEmpty());

		btnReset.setAction(m_ResetAction);
	}


	@Override
	public void updateLanguage()
	{
		String itemsTitle = ResourceTool.getResource("ResetPanel.SelectItems");

		pnlItemSelect.setBorder(BorderFactory.createTitledBorder(itemsTitle));

		for (ResetItemAction action: m_ActionMap.values())
		{
			action.updateLanguage();
		}

		// Null until setDevice has run, as in the constructor's call.
		if (m_ResetAction != null)
		{
			m_ResetAction.updateLanguage();
		}

		btnReset.setAction(m_ResetAction);

		pbProgress.setString(ResourceTool.getResource("ResetPanel.Processing"));
	}


	@Override
	public String getTitle()
	{
		return ResourceTool.getResource("ResetPanel.Title");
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


	private void updateButtons()
	{
		Set<ResetItems> resetItems = m_Service.getResetItems();

		int height = 0;
		int width = 0;

		for (ResetItems items: resetItems)
		{
			// Kept in the map so updateLanguage can refresh each item's name later.
			ResetItemAction action = new ResetItemAction(items);
			m_ActionMap.put(items, action);
			action.updateLanguage();

			JCheckBox checkbox = new JCheckBox(action);
			pnlItemSelect.add(checkbox);

			// A JCheckBox built from an action follows its SELECTED_KEY; after setDevice the set
			// is empty, so every box starts unticked.
			action.putValue(Action.SELECTED_KEY, m_ResetItemSet.contains(items));

			// Heights add up because the vertical BoxLayout stacks the boxes, and the width is the
			// widest box: three boxes 20 high and 80, 120 and 95 wide give 120 by 60.
			Dimension prefSize = checkbox.getPreferredSize();
			height += prefSize.getHeight();
			width = Math.max(width, (int)prefSize.getWidth());
		}

		pnlItemSelect.setPreferredSize(new Dimension(width, height));
		pnlItemSelect.setMinimumSize(new Dimension(width, height));
		pnlItemSelect.setMaximumSize(new Dimension(width, height));

		// The checkboxes may be added after the panel is already shown, so it has to be laid out
		// and painted again.
		pnlItemSelect.revalidate();
		pnlItemSelect.repaint();
	}


	private class ResetItemAction extends TelranixAction
	{
		private final ResetItems m_ResetItem;

		public ResetItemAction(ResetItems resetItem)
		{
			m_ResetItem = resetItem;
			updateLanguage();
		}


		@Override
		public void updateLanguage()
		{
			setName(m_ResetItem.toString());
		}


		@Override
		public void run()
		{
			// SELECTED_KEY holds the checkbox's new state when this runs; a missing value counts
			// as unticked.
			if (Boolean.TRUE.equals(getValue(Action.SELECTED_KEY)))
			{
				m_ResetItemSet.add(m_ResetItem);
			}
			else
			{
				m_ResetItemSet.remove(m_ResetItem);
			}

			// The visible progress bar marks a running reset, which keeps the button disabled
			// until done().
			m_ResetAction.setEnabled(!m_ResetItemSet.isEmpty() && !pbProgress.isVisible());
		}
	}


	private class ResetValuesWorker extends SwingWorker<Void, Object>
	{
		/**
		 * Listens on m_Service for this worker's lifetime and is removed again in done().
		 */
		private final MessagesCollector m_MessageCollector;

		private final Set<ResetItems> m_Items;

		public ResetValuesWorker()
		{
			// Copied on the event thread so later checkbox changes do not reach the running reset.
			m_Items = new HashSet<ResetItems>(m_ResetItemSet);
			pbProgress.setVisible(true);
			m_ResetAction.setEnabled(false);

			m_MessageCollector = new MessagesCollector();
			// Added before execute() so that messages sent during the reset are collected.
			m_Service.addMessageListener(m_MessageCollector);
		}


		@Override
		protected Void doInBackground() throws Exception
		{
			// The service is closed in done(), after its last use; a failure here surfaces from
			// get() there.
			m_Service.resetValuesOnDevice(m_Items);
			return null;
		}


		@Override
		protected void done()
		{
			pbProgress.setVisible(false);
			m_ResetAction.setEnabled(true);

			try
			{
				get();
			}
			catch (InterruptedException e)
			{
				// Sent through the same service the collector listens on, before the finally block
				// shows the collected messages.
				String errMessage = ResourceTool.getResource("ResetPanel.ErrorInProcessing");
				Message msg = new Message(MessageType.Error, errMessage, e);
				m_Service.sendMessage(msg);
			}
			catch (ExecutionException e)
			{
				String errMessage = ResourceTool.getResource("ResetPanel.ErrorInProcessing");
				Message msg = new Message(MessageType.Error, errMessage, e);
				m_Service.sendMessage(msg);
			}
			finally
			{
				// The order matters: messages are shown first, the listener is removed before the
				// service closes, and a new service is fetched last for the next reset.
				m_MessageCollector.show();
				m_Service.removeMessageListener(m_MessageCollector);
				m_Service.closeService();
				// The next reset needs an open instance.
				m_Service = de.telranix.pasw.application.device.CoreDevice.of(m_Device).getService(IResetValuesService.class);
			}
		}
	}

	public class ResetValuesAction extends TelranixAction
	{
		public ResetValuesAction()
		{
			updateLanguage();
		}


		@Override
		public void updateLanguage()
		{
			setName(ResourceTool.getResource("ResetPanel.ResetValues"));
		}


		@Override
		public void run()
		{
			// The worker's constructor runs here on the calling thread, copying the selection and
			// showing the progress bar before the background reset starts.
			new ResetValuesWorker().execute();
		}

	}


	private JButton btnReset;

	private JProgressBar pbProgress;

	private JPanel pnlItemSelect;


	private void initComponents()
	{
		pnlItemSelect = new JPanel();
		btnReset = new JButton();
		pbProgress = new JProgressBar();

		// Placeholder title; updateLanguage sets the translated one.
		pnlItemSelect.setBorder(BorderFactory.createTitledBorder("abc"));
		pnlItemSelect.setLayout(new BoxLayout(pnlItemSelect, BoxLayout.Y_AXIS));

		// Placeholder text; the action installed in setDevice supplies the real label.
		btnReset.setText("aaaaaaaaaaaaaaaaaaaaaaaaaaaa1");

		pbProgress.setIndeterminate(true);
		pbProgress.setStringPainted(true);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(pnlItemSelect, GroupLayout.DEFAULT_SIZE, 276, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(pbProgress, GroupLayout.DEFAULT_SIZE, 140, Short.MAX_VALUE)
								.addComponent(btnReset, GroupLayout.PREFERRED_SIZE, 140, Short.MAX_VALUE))
								.addContainerGap())
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGap(14, 14, 14)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(pnlItemSelect, GroupLayout.DEFAULT_SIZE, 77, Short.MAX_VALUE)
								.addGroup(layout.createSequentialGroup()
										.addComponent(btnReset)
										.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
										.addComponent(pbProgress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
										.addContainerGap())
				);
	}
}
