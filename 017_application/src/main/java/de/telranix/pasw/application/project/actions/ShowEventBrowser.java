/*
 * Lets the user pick a device, time range, event types and inputs in a modal dialog, then loads
 * the matching events off the calling thread on the project's UI executor. LoadEventsRunner counts
 * the events over every selected event type and input pair and asks for confirmation above 100000.
 * It then loads them into one list, sorts them by time and shows them in an EventBrowserPanel
 * inside a new frame registered with the main frame. Counting, loading and the overall run each
 * report progress through their own Task submitted to the project.
 */
package de.telranix.pasw.application.project.actions;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.application.ui.eventbrowser.EventBrowserPanel;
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
 * Shows the event browser for further analysis.
 */
public class ShowEventBrowser extends TelranixAction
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
	public ShowEventBrowser(final Project project)
	{
		super();

		m_Project = project;
		final URL actionMenuIcon = getClass().getResource(
				"/de/telranix/pasw/application/images/events.png");

		// Sets Alt+A as the keyboard mnemonic of the menu entry.
		putValue(MNEMONIC_KEY, KeyEvent.VK_A);

		updateLanguage();
		
		putValue(SMALL_ICON, new ImageIcon(actionMenuIcon));
	}

	@Override
	public void updateLanguage()
	{
		putValue(NAME, ResourceTool.getResource("EventBrowserPanel.Title"));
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

		// With an empty device list no dialog opens and the action does nothing.
		if (!m_Project.getDeviceList().isEmpty())
		{
			final EventSelectionPanel panel = new EventSelectionPanel(m_Project.getDeviceList());
			final TelranixDialog dialog = new TelranixDialog(null, true, panel);
			dialog.setVisible(true);
			if (TelranixDialog.ExitState.Ok.equals(dialog.getExitState()))
			{
				// The dates are copied now, but the runner still reads the device, event types and
				// inputs from the panel when it runs.
				final long start = panel.getStartDate();
				final long end = panel.getEndDate();
				
				// Counting and loading can take long, so they run on the project's UI executor
				// instead of in this call.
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
			// The overall task uses -1 here and in the finally below, where the existing comment
			// says setWorkDone closes it.
			task.setWorkload(-1);
			try
			{
				final DeviceInformation info = epanel.getSelectedDevice();

				// With no device selected the runner only closes its task.
				if (info != null)
				{
					final IValueFetcher fetcher = info.getValueFetcher();
					final String msg = ResourceTool.getResource("ShowEventBrowser.CountingEvents");

					task.setAction(msg);
					boolean process = true;
					final int eventCount = countEvents(fetcher);

					// Above 100000 events the user must confirm. Any answer other than OK,
					// including closing the dialog, sets process to false, so nothing is loaded
					// and no message is shown.
					if (eventCount > 100000)
					{
						final String message = ResourceTool.getResource("ShowEventBrowser.ManyEvents");
						final String translated = String.format(message, eventCount);
						process = JOptionPane.OK_OPTION == JOptionPane.showConfirmDialog(null, translated);
					}

					// Three outcomes: for example 500 events load and display, 0 events show the
					// no-events message, and a declined count of 200000 ends silently.
					if (process && eventCount > 0)
					{
						final String loadMsgRaw = ResourceTool.getResource("ShowEventBrowser.LoadingEvents");
						task.setAction(String.format(loadMsgRaw, eventCount));
						// The list is presized to the counted number because loadEvents appends
						// every query result into this one list.
						final List events = new ArrayList(eventCount);
						loadEvents(fetcher, events, eventCount);

						task.setAction(ResourceTool.getResource("ShowEventBrowser.SortingEvents"));
						// Results arrive grouped per event type and input query, so sorting merges
						// them into a single time order. For example, all type A events come
						// before all type B events until this sort.
						Collections.sort(events, new Event.TimeComparator());

						// The overall task is handed to the panel, which also receives it again
						// with the events.
						final EventBrowserPanel browser = new EventBrowserPanel(m_Project, task);
						browser.setAdditionalTitle(info.getDisplayName());
						browser.setEvents(events, task);

						final TelranixFrame frame = new TelranixFrame(browser);
						final URL menuIcon = getClass().getResource(
							   "/de/telranix/pasw/application/images/events.png");
						frame.setIconImage(new ImageIcon(menuIcon).getImage());
						frame.setVisible(true);

						// Registers the frame as a sub-window of the project's main frame.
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
		 * Runs one getEvents query per selected event type and input pair, for example 2 types and
		 * 3 inputs give 6 queries. Each query appends to the shared list and reports on a task
		 * whose workload is the counted total.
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
		 * Sums countEvents over the same event type and input pairs and the same start and end
		 * that loadEvents uses. An empty type or input selection runs no query and returns 0,
		 * which leads to the no-events message.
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
