package de.telranix.pasw.application.device;

import de.telranix.pasw.device.services.IOnlineDataService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class handles the updates for online data services.<br>
 * The manager is a singleton class.<br>
 * 
 * @see {@link IOnlineDataService}
 */
public class OnlineDataServiceManager
{
	private static final Log LOG = LogFactory.getLog(OnlineDataServiceManager.class);

	private static final OnlineDataServiceManager SINGELTON = new OnlineDataServiceManager();

	/**
	 * Up to 10 threads are shared by the updaters of all registered services.
	 */
	private final ScheduledExecutorService m_ExecutorService = Executors.newScheduledThreadPool(10);

	/**
	 * Guarded by this, and keyed by the service's equals and hashCode.
	 */
	private final Map<IOnlineDataService, FutureServiceRef> m_ServiceMap = new HashMap<IOnlineDataService, FutureServiceRef>();

	private OnlineDataServiceManager()
	{
	}

	/**
	 * @return the singleton instance of the Manager.
	 */
	public static OnlineDataServiceManager getOnlineDataServiceManager()
	{
		return SINGELTON;
	}

	/**
	 * Registers an online service.<br>
	 * If this method has already been called on the given service it will increment an
	 * internal counter.<br>
	 * To unregister a service use {@link #unregisterOnlineDataService(IOnlineDataService)}<br>
	 * The method will only start a new {@link OnlineDataServiceUpdater} if there
	 * is no future in our internal map or the existing one is done
	 * 
	 * @param service
	 * @see {@link #unregisterOnlineDataService(IOnlineDataService)}
	 * @see {@link IOnlineDataService#getPreferredUpdateInterval()}
	 */
	public void registerOnlineDataService(IOnlineDataService service)
	{
		synchronized (this)
		{
			FutureServiceRef futureRef = m_ServiceMap.get(service);
			// A done future (cancelled, or ended by an error the updater does not catch) is
			// replaced with a new updater. Otherwise the running updater is shared.
			if (futureRef == null || futureRef.getFuture().isDone())
			{
				OnlineDataServiceUpdater updater = new OnlineDataServiceUpdater(service);
				// A random first delay spreads the start times. For example, an interval of 1000
				// ms starts somewhere between 0 and 999 ms.
				ScheduledFuture<?> future = m_ExecutorService.scheduleWithFixedDelay(updater, (long) (Math.random() * service.getPreferredUpdateInterval()),
				        service.getPreferredUpdateInterval(), TimeUnit.MILLISECONDS);

				futureRef = new FutureServiceRef(future);
				m_ServiceMap.put(service, futureRef);
			}
			// Every register call counts once, including the one that created the entry.
			futureRef.addReference();
		}
	}

	/**
	 * Unregisters an online service.<br>
	 * The internal counter will be decremented.
	 * When it reaches 0 the {@link OnlineDataServiceUpdater} will be cancelled and the service
	 * will be removed from the internal map.
	 * 
	 * @param service
	 * @see {@link #registerOnlineDataService(IOnlineDataService)}
	 */
	public void unregisterOnlineDataService(IOnlineDataService service)
	{
		synchronized (this)
		{
			FutureServiceRef futureRef = m_ServiceMap.get(service);
			if (futureRef != null)
			{
				futureRef.removeReference();
				// The entry stays in the map until the count reaches zero. Unregistering an
				// unknown service is ignored.
				if (futureRef.getRefCounter() == 0)
				{
					m_ServiceMap.remove(service);
				}
			}
		}
	}

	/**
	 * Holds a future instance and a reference counter in one object.
	 */
	private static final class FutureServiceRef
	{
		/**
		 * Not synchronized itself; the manager's lock guards every access.
		 */
		private int m_RefCounter = 0;

		private final Future<?> m_Future;

		public FutureServiceRef(Future<?> future)
		{
			this.m_Future = future;
		}

		public int getRefCounter()
		{
			return m_RefCounter;
		}

		public void addReference()
		{
			m_RefCounter++;
		}

		public void removeReference()
		{
			m_RefCounter--;
			if (m_RefCounter == 0)
			{
				// cancel(false) lets an update that is already running finish.
				m_Future.cancel(false);
			}
		}

		public Future<?> getFuture()
		{
			return m_Future;
		}
	}

	/**
	 * Calls updateValues on the {@link IOnlineDataService} <br>
	 * assigned in the constructor.
	 * <p>
	 * Catches and logs every exception!
	 * 
	 * @see IOnlineDataService
	 */
	private static final class OnlineDataServiceUpdater implements Runnable
	{
		private final IOnlineDataService m_OnlineService;

		private long m_LastTime = 0;

		public OnlineDataServiceUpdater(IOnlineDataService onlineService)
		{
			this.m_OnlineService = onlineService;
		}

		/**
		 * Catches and logs every exception!<br>
		 * Checks the last time updateValues was called in order to prevent multiple
		 * updates at the same time.
		 * 
		 * @see #m_LastTime
		 */
		@Override
		public void run()
		{
			try
			{
				long currentTimeMillis = System.currentTimeMillis();
				// skip if the last update is more recent than the interval (20ms tolerance)
				if (currentTimeMillis - m_LastTime + 20 < m_OnlineService.getPreferredUpdateInterval())
				{
					return;
				}

				m_LastTime = currentTimeMillis;
				m_OnlineService.updateValues();
			}
			catch (Exception e)
			{
				// The timestamp also advances on failure, so the next attempt waits a full
				// interval as well.
				m_LastTime = System.currentTimeMillis();
				LOG.warn("UpdateValues failed", e);
			}
		}
	}
}
