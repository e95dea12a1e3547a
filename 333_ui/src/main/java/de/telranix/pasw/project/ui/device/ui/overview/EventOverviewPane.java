/*
 * Shows the device's event counts as three links (today, since yesterday, last seven days), plus
 * an RCM reset button when the device offers matching reset items. A FetchEventsWorker counts the
 * events in the background and collects the RCM reset items, then rebuilds the pane's children on
 * the event thread. The worker runs once on construction and again whenever the device's storage
 * service is invalidated. Clicking a link fetches that window's events again and opens them in a
 * new graph browser.
 */
package de.telranix.pasw.project.ui.device.ui.overview;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.IServiceListener;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItemSubGroup;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.graph.IBrowser;
import de.telranix.pasw.graph.IGraphService;
import de.telranix.pasw.project.devices.DeviceDataObject;
import de.telranix.pasw.project.devices.cookies.IResetValuesOnDeviceCookie;
import de.telranix.pasw.project.ui.tools.ResourceTool;
import de.telranix.pasw.value.core.measure.api.EventType;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXTaskPane;
import org.netbeans.api.project.Project;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * Stellt die Events des angezeigten Geräts dar.
 *
 */
public class EventOverviewPane extends JXTaskPane
{

	private final DeviceDataObject m_Data;

	/**
	 * Erzeugt eine neue Instanz und initialisiert sie.
	 */
	public EventOverviewPane(final DeviceDataObject data)
	{
		super();
		m_Data = data;
		FetchEventsWorker worker = new FetchEventsWorker(data);
		worker.execute();

		DeviceInformation devInfo = data.getLookup().lookup(DeviceInformation.class);
		IDevice dev = devInfo.getDevice();
		dev.addServiceListener(IStorageService.class, new MyIServiceListener());
	}

	/**
	 * Holds one time window and its summed event count. Start and end are in the units of nowtime
	 * in doInBackground (milliseconds times 1,000,000).
	 */
	private static class EventInfo
	{

		private final long m_Start;

		private final long m_End;

		private int        m_Counter = 0;

		private EventInfo(final long start, final long end)
		{
			m_Start = start;
			m_End = end;
		}

		private long getStart()
		{
			return m_Start;
		}

		private long getEnd()
		{
			return m_End;
		}

		private void incrementCounter(final int incr)
		{
			m_Counter += incr;
		}

		private int getCounter()
		{
			return m_Counter;
		}
	}

	private class MyIServiceListener implements IServiceListener
	{

		@Override
		public void serviceCreated(final IService servcie)
		{
			// Intentionally left blank
		}

		/**
		 * Starts a new worker instead of reusing one, because a SwingWorker executes only once;
		 * its done() then replaces the previous links.
		 */
		@Override
		public void serviceInvalidated(final IService servcie)
		{
			FetchEventsWorker worker = new FetchEventsWorker(m_Data);
			worker.execute();
		}
	}

	private final class FetchEventsWorker extends SwingWorker<List<EventInfo>, EventInfo>
	{
		/**
		 * Written by checkForRCM in the background and read in done() on the event thread; null
		 * means no reset service was found.
		 */
		private final AtomicReference<Set<IResetItem>> m_ResetItems = new AtomicReference<>(null);

		private final DeviceInformation                m_DevInfo;

		private FetchEventsWorker(final DeviceDataObject data)
		{
			super();
			m_DevInfo = data.getLookup().lookup(DeviceInformation.class);
		}

		@Override
		protected List<EventInfo> doInBackground() throws Exception
		{
			List<EventInfo> result = new ArrayList<>();
			IValueFetcher valueFetcher = m_DevInfo.getValueFetcher();

			DateScaleEnum dse = DateScaleEnum.Day;
			// Scales the current time in milliseconds by 1,000,000 before rounding it to day
			// bounds, e.g. 1,500 ms becomes 1,500,000,000.
			long nowtime = System.currentTimeMillis() * 1000000;
			long startOfToday = DateScaleEnum.roundDown(dse, nowtime);
			long endOfToday = DateScaleEnum.roundUp(dse, nowtime);
			IDevice device = m_DevInfo.getDevice();
			List<EventType> eventTypes = listEventTypes(device);
			// The offsets pair by index with the three labels in done(). Every window ends at
			// endOfToday, so the counts are cumulative: the 7-day count includes the 1-day count.
			int[] days = { 0, 1, 7 };
			for (int dayDiff : days)
			{
				long startDay = dse.getNextValue(startOfToday, -dayDiff);
				EventInfo info = new EventInfo(startDay, endOfToday);
				for (EventType eventType : eventTypes)
				{
					// The window's count is the sum over all of the device's event types, and it
					// stays 0 when there are none.
					info.incrementCounter(valueFetcher.countEvents(eventType, startDay, endOfToday));
				}

				publish(info);
				result.add(info);
			}
			
			// Runs after the counts, so once get() returns in done(), both the counts and the
			// reset items are available.
			checkForRCM();

			return result;
		}

		private List<EventType> listEventTypes(final IDevice device)
		{
			IDeviceInformation devInfo = device.getDeviceInformation();
			return new ArrayList<>(devInfo.getEventTypes());
		}

		/**
		 * A missing DeviceInformation, device or IResetValuesService leaves the reference null.
		 * Otherwise only items of the RCM event subgroup are stored.
		 */
		private void checkForRCM()
		{
			IResetValuesService service = Optional
					.ofNullable(m_DevInfo)
					.map(DeviceInformation::getDevice)
					.map(d -> d.getService(IResetValuesService.class))
					.orElse(null);

			if (service != null)
			{
				Set<IResetItem> items;
				try
				{
					items = service.getResetItems();
				}
				finally
				{
					// The service is closed even if getResetItems throws; that exception then
					// fails the worker, and done() only revalidates.
					service.closeService();
				}

				Set<IResetItem> rcmItems = items
						.stream()
						.filter(resetItem -> ResetItemSubGroup.RESETITEM_EVENT_RCM.equals(resetItem.getItemSubGroup()))
						.collect(Collectors.toSet());

				m_ResetItems.set(rcmItems);
			}
			else
			{
				m_ResetItems.set(null);
			}
		}

		@Override
		protected void done()
		{
			super.done();
			try
			{
				// Clears the earlier links, so a fetch after a service invalidation replaces them
				// instead of appending.
				EventOverviewPane.this.removeAll();
				List<EventInfo> infos = get();
				int evtCounter = 0;
				// Indexed by position in the result list, which holds one entry per days offset,
				// in the same order.
				final String[] name = new String[] {
						ResourceTool.getResource("EventOverview.today"),
						ResourceTool.getResource("EventOverview.sinceYesterday"),
						ResourceTool.getResource("EventOverview.lastSevenDays")
				};

				for (final EventInfo info : infos)
				{
					Action act = new GPAction(name[evtCounter], info);
					JXHyperlink link = new JXHyperlink(act);
					EventOverviewPane.this.add(link);
					evtCounter++;
				}

				// The button appears only for a non-empty set; both null and empty yield false.
				if (Optional.ofNullable(m_ResetItems.get()).map(set -> !set.isEmpty()).orElse(false))
				{
					Action act = new ResetRcmAction(m_ResetItems.get());
					EventOverviewPane.this.add(new JSeparator(SwingConstants.HORIZONTAL));
					EventOverviewPane.this.add(new JButton(act));
				}

				EventOverviewPane.this.revalidate();
			}
			catch (InterruptedException | ExecutionException ex)
			{
				// On failure the pane stays empty, because its children were removed before get()
				// threw.
				EventOverviewPane.this.revalidate();
				Exceptions.printStackTrace(ex);
			}

		}
	}

	private final class ResetRcmAction extends AbstractAction
	{
		private final Set<IResetItem> m_RCMItems;

		private ResetRcmAction(final Set<IResetItem> rcmItems)
		{
			super(Bundle.ResetRcmAction_Label());
			m_RCMItems = rcmItems;
		}

		@Override
		public void actionPerformed(final ActionEvent evt)
		{
			IResetValuesOnDeviceCookie.IResetValuesOnDeviceService service = Lookup.getDefault().lookup(IResetValuesOnDeviceCookie.IResetValuesOnDeviceService.class);
			// The predicate m_RCMItems::contains limits the reset to the RCM items captured by the
			// fetch that created this action.
			service.resetValues(m_Data, m_RCMItems::contains);
		}
	}

	private final class GPAction extends AbstractAction
	{
		private final EventInfo m_Info;

		private GPAction(final String name, final EventInfo info)
		{
			// The label follows "%s %s: %d": the events resource, the window name, then the count.
			// For example, resources "Events" and "Today" with a count of 3 give "Events Today:
			// 3".
			super(String.format("%s %s: %d", ResourceTool.getResource("EventOverview.Events"), name, info.getCounter()));
			m_Info = info;
		}

		private List<EventType> listEventTypes(final IDevice device)
		{
			IDeviceInformation devInfo = device.getDeviceInformation();
			return new ArrayList<>(devInfo.getEventTypes());
		}

		@Override
		public void actionPerformed(final ActionEvent evt)
		{
			DeviceInformation devInfo = m_Data.getLookup().lookup(DeviceInformation.class);
			IValueFetcher valueFetcher = devInfo.getValueFetcher();
			List<EventType> eventTypes = listEventTypes(devInfo.getDevice());
			// Events are fetched again, and one list is passed for every event type; the stored
			// count only sets the list's initial capacity.
			List<Event> events = new ArrayList<>(m_Info.getCounter());
			for (EventType eventType : eventTypes)
			{
				valueFetcher.getEvents(eventType, m_Info.getStart(), m_Info.getEnd(), events);
			}

			Project project = devInfo.getDevice().getLookup().lookup(Project.class);
			IGraphService graphService = project.getLookup().lookup(IGraphService.class);
			// The browser is titled with this action's label, so it shows the count from when the
			// links were built.
			IBrowser browser = graphService.createBrowser(getValue(Action.NAME).toString());
			browser.addEvents(events);
		}
	}
}
