/*
 * Lets the user pick a device, time range, event types and inputs in a modal dialog, then loads
 * the matching events on the project's UI executor and shows them in an EventListBrowserPanel.
 * LoadEventsRunner counts the events over every selected event type and input pair first, asks for
 * confirmation when there are more than 100000, then loads them into one list and sorts it by
 * time. The list is shown in a new frame that is added to the project's main frame. Counting,
 * loading and the overall run each report progress through a separate Task submitted to the
 * project.
 */
package de.telranix.pasw.application.project.actions;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.application.ui.eventlistbrowser.EventListBrowserPanel;
import de.telranix.pasw.application.ui.values.EventSelectionPanel;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.values.EventType;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.TelranixFrame;
import de.telranix.pasw.ui.actions.TelranixAction;
import de.telranix.pasw.value.impl.measure.impl.Event;

import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Shows the event list browser for further analysis.
 */
public class ShowEventListBrowser extends TelranixAction
{
	//==========================================================================
	// Variables
	private final Project m_Project;

	//==========================================================================
	// Methods
	/**
	 * Constructor
	 * 
	 * @param project Project
	 */
	public ShowEventListBrowser(final Project project)
	{
		super();

		m_Project = project;
		final URL actionMenuIcon = getClass().getResource(
				"/de/telranix/pasw/application/images/event_list.png");

		// Sets Alt+A as the keyboard mnemonic of the menu entry.
		putValue(MNEMONIC_KEY, KeyEvent.VK_A);

		updateLanguage();
		
		putValue(SMALL_ICON, new ImageIcon(actionMenuIcon));
	}

	@Override
	public void updateLanguage()
	{
		putValue(NAME, ResourceTool.getResource("EventListBrowserPanel.Title"));
	}	
	
	/**
	 * Runs the action.<br>
	 * Opens a dialog for the selection of date range, device, event types and input.
	 */
	@Override
	public void run()
	{		
		long minDate = 0L;
		long maxDate = Long.MAX_VALUE;

		// Without any device in the project the selection dialog is not opened and the action
		// ends.
		if (!m_Project.getDeviceList().isEmpty())
		{
			final EventSelectionPanel panel = new EventSelectionPanel(m_Project.getDeviceList());
			final TelranixDialog dialog = new TelranixDialog(null, true, panel);
			dialog.setVisible(true);
			if (TelranixDialog.ExitState.Ok.equals(dialog.getExitState()))
			{
				// Only the dates are copied here; device, event types and inputs are read from the
				// panel later, inside the runner.
				final long start = panel.getStartDate();
				final long end = panel.getEndDate();
				
				// Submitting to the UI executor moves counting and loading off the thread that
				// called run.
				m_Project.getExecutorServiceUI().submit(new LoadEventsRunner(start, end, panel, m_Project));
			}
		}
	}

	/**
	 * Runnable, that loads the events.
	 * 
	 * Reports the progress through tasks while the events are loading.
	 */
	private static class LoadEventsRunner implements Runnable
	{

		private final long start;
		private final EventSelectionPanel epanel;
		private final long end;
		private final Project m_Project;

		public LoadEventsRunner(long start, long end, EventSelectionPanel epanel,
								final Project project)
		{
			this.start = start;
			this.end = end;
			this.epanel = epanel;
			m_Project = project;
		}

		@Override
		public void run()
		{
			final String key = "PASW.LoadingEvents";
			final String actionMsg = ResourceTool.getResource(key);
			final Task task = new Task(actionMsg, null);
			m_Project.submitTask(task);
			// The -1 workload pairs with setWorkDone(-1) in the finally block, which the existing
			// comment says closes the task.
			task.setWorkload(-1);
			try
			{
				final DeviceInformation info = epanel.getSelectedDevice();

				// When no device was selected the runner does nothing but close its task.
				if (info != null)
				{
					final IValueFetcher fetcher = info.getValueFetcher();
					final String msg = ResourceTool.getResource("ShowEventBrowser.CountingEvents");

					task.setAction(msg);
					boolean process = true;
					final int eventCount = countEvents(fetcher);

					// More than 100000 events need confirmation. OK continues, while any other
					// answer or closing the dialog leaves process false, so loading is skipped
					// without any message.
					if (eventCount > 100000)
					{
						final String message = ResourceTool.getResource("ShowEventBrowser.ManyEvents");
						final String translated = String.format(message, eventCount);
						process = JOptionPane.OK_OPTION == JOptionPane.showConfirmDialog(null, translated);
					}

					// For example 500 events are loaded and shown, 0 events give the no-events
					// message, and a declined count of 150000 ends with nothing shown.
					if (process && eventCount > 0)
					{
						final String loadMsgRaw = ResourceTool.getResource("ShowEventBrowser.LoadingEvents");
						task.setAction(String.format(loadMsgRaw, eventCount));
						// Presized to the count, since every query result from loadEvents is
						// appended to this single list.
						final List events = new ArrayList(eventCount);
						loadEvents(fetcher, events, eventCount);

						task.setAction(ResourceTool.getResource("ShowEventBrowser.SortingEvents"));
						// Each query appends its own block of events, so the sort is what brings
						// events of different types and inputs into one time order.
						Collections.sort(events, new Event.TimeComparator());

						// Unlike the event browser, this panel is built and filled without the
						// task, so it reports no progress of its own.
						final EventListBrowserPanel browser = new EventListBrowserPanel(m_Project);
						browser.setAdditionalTitle(info.getDisplayName());
						browser.setEvents(events);

						final TelranixFrame frame = new TelranixFrame(browser);
						final URL menuIcon = getClass().getResource(
							   "/de/telranix/pasw/application/images/event_list.png");
						frame.setIconImage(new ImageIcon(menuIcon).getImage());
						frame.setVisible(true);

						// The new frame is registered as a sub-window of the project's main frame.
						m_Project.getMainFrame().addSubWindow(frame);
					}
					else if (eventCount == 0)
					{
						JOptionPane.showMessageDialog(null, ResourceTool.getResource("PASW.NoEvents"));
					}
				}
			}
			finally
			{
				// This closes the task and sets the workload to 100%
				task.setWorkDone(-1);
			}
		}

		/**
		 * Issues one getEvents call for every selected event type and input pair, for example 3
		 * types and 2 inputs give 6 calls. All results go into the shared list, with progress on a
		 * task whose workload is the counted total.
		 */
		private void loadEvents(final IValueFetcher fetcher,
								final List<de.telranix.pasw.database.values.Event> events,
								final int count)
		{
			final String loadMsgRaw = ResourceTool.getResource("ShowEventBrowser.LoadingEvents");
			final Task task = new Task(String.format(loadMsgRaw, count), null);
			task.setWorkload(count);
			m_Project.submitTask(task);
			try
			{
				for (EventType eventType : epanel.getSelectedEventTypes())
				{
					for (Input input : epanel.getSelectedInputs())
					{
						fetcher.getEvents(ValueModelConverter.toDatabase(eventType), ValueModelConverter.toDatabase(input), start, end, events, task);
					}
				}
			}
			finally
			{
				// This closes the task and sets the workload to 100%
				task.setWorkDone(count);
			}
		}

		/**
		 * Adds up countEvents over the same type and input pairs and the same start and end as
		 * loadEvents. If no type or no input is selected, no query runs and 0 comes back, which
		 * triggers the no-events message.
		 */
		private int countEvents(final IValueFetcher fetcher)
		{
			int count = 0;
			final String countMsgRaw = ResourceTool.getResource("ShowEventBrowser.CountingEvents");
			final Task task = new Task(countMsgRaw, null);
			task.setWorkload(-1);
			m_Project.submitTask(task);
			try
			{
				for (EventType eventType : epanel.getSelectedEventTypes())
				{
					for (Input input : epanel.getSelectedInputs())
					{
						count += fetcher.countEvents(ValueModelConverter.toDatabase(eventType), ValueModelConverter.toDatabase(input), start, end);
					}
				}
			}
			finally
			{
				// This closes the task and sets the workload to 100%
				task.setWorkDone(-1);
			}
			return count;
		}
	}
}
