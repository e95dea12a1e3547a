/*
 * Hands out one AutoOnlineValue per IValue for a project and keeps them in a lazily built Guava
 * LoadingCache whose entries expire after a configurable idle time. getValue first makes sure a
 * repeating Quartz job is scheduled; that job calls cleanUp, so expired entries are evicted even
 * when the cache sees no traffic. The removal listener closes each evicted value on a project
 * executor, which releases its online data service registration.
 */
package de.telranix.pasw.autoonlinevalue.impl;

import org.netbeans.spi.project.ProjectServiceProvider;

import com.google.common.base.Ticker;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalNotification;

import de.telranix.pasw.autoonlinevalue.AutoOnlineValueException;
import de.telranix.pasw.autoonlinevalue.IAutoOnlineValue;
import de.telranix.pasw.autoonlinevalue.IOnlineValueProvider;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.scheduling.ISchedulerService;
import de.telranix.pasw.tools.One2OneInstanceHelper;
import de.telranix.pasw.tools.PropertiesWrapper;
import de.telranix.pasw.value.core.api.IValue;

import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;

public class OnlineValueProvider
	implements IOnlineValueProvider {

	private final static One2OneInstanceHelper<Project, OnlineValueProvider> HELPER;
	public final static String JOBDATA_PROVIDER_INSTANCE = "OVP";
	public static final String JOB_TRIGGER_GROUP = "AutoValueProviderCleanupGroup";
	public static final String JOB_GROUP = "AutoValueProviderCleanupGroup";
	public static final String JOB_TRIGGER_NAME = "AutoValueProviderCleanupTrigName";
	public static final String JOB_NAME = "AutoValueProviderCleanup";
	private static final String PROP_KEY_AOV_TIMEOUT = "AutoOnlineValueTimeoutSeconds";
	/**
	 * Idle timeout in seconds. Each project can override it with the AutoOnlineValueTimeoutSeconds
	 * property, and the result is clamped to the min and max below.
	 */
	private static final int AOV_EXPIRES_IN_N_SECONDS = 75;
	private static final int AOV_EXPIRES_MAX_N_SECONDS = 60 * 10;
	private static final int AOV_EXPIRES_MIN_N_SECONDS = 10;

	/**
	 * Per provider, so each provider schedules its own cleanup job at most once. The job is
	 * bound to this provider instance.
	 */
	private final AtomicBoolean m_JobCreated = new AtomicBoolean(false);
	/**
	 * Static, so trigger and job names stay unique across every provider sharing a scheduler, for
	 * example AutoValueProviderCleanup-1 and -2. Quartz rejects a second job with an existing key.
	 */
	private static final AtomicInteger m_JobCounter = new AtomicInteger();

	private final Project m_Project;
	private final Object m_CacheLock;
	private LoadingCache<IValue, AutoOnlineValue> m_Cache;
	private Ticker m_Ticker;

	static {
		HELPER = new One2OneInstanceHelper<>();
	}

	protected OnlineValueProvider(Project project) {
		this(project, Ticker.systemTicker());
	}

	protected OnlineValueProvider(Project project, Ticker t) {
		m_CacheLock = new Object();
		m_Ticker = t;
		m_Project = project;
	}

	private void makeSureCleanupJobIsRunning() {
		// compareAndSet lets only one caller schedule the job. A failure resets the flag so a
		// later getValue tries again.
		if (m_JobCreated.compareAndSet(false, true)) {
			try {
				ISchedulerService schedServ = m_Project.getLookup().lookup(ISchedulerService.class);
				int timeOutSeconds = getTimeOutSeconds(m_Project);
				int doubleFreqSeconds;
				// Cleanup runs at half the timeout, so expired entries are evicted no more than
				// about half a timeout late. For example, 75 s gives 37 s by integer division,
				// which is 37000 ms.
				if (timeOutSeconds > 2) {
					doubleFreqSeconds = timeOutSeconds / 2;
				} else {
					doubleFreqSeconds = timeOutSeconds;
				}
				String jobSuffix = "-" + m_JobCounter.incrementAndGet();
				Trigger trigger = TriggerBuilder.newTrigger()
					.withIdentity(JOB_TRIGGER_NAME + jobSuffix, JOB_TRIGGER_GROUP)
					.withSchedule(SimpleScheduleBuilder.simpleSchedule()
						.withIntervalInMilliseconds(doubleFreqSeconds * 1000)
						.repeatForever())
					.startNow()
					.build();
				JobDetail jobDetail = JobBuilder.newJob(AutoValueProviderCleanupJob.class).withIdentity(JOB_NAME + jobSuffix, JOB_GROUP).build();
				// The cleanup job reads this instance back under JOBDATA_PROVIDER_INSTANCE.
				jobDetail.getJobDataMap().put(JOBDATA_PROVIDER_INSTANCE, this);
				schedServ.getScheduler().scheduleJob(jobDetail, trigger);
			} catch (Exception e) {
				Logger.getLogger(OnlineValueProvider.class.getName()).log(Level.INFO, "Clean Up Quart job creation failed", e);
				m_JobCreated.set(false); // retry on next call
			}

		}
	}

	/**
	 * Guava evicts expired entries only as a side effect of cache activity. cleanUp forces pending
	 * expirations and their removal notifications.
	 */
	public void cleanUp() {
		getCache().cleanUp();

	}

	@ProjectServiceProvider(service = {IOnlineValueProvider.class}, projectType = "de-telranix-pasw-project-GridVisProject")
	public static OnlineValueProvider oneInstancePerProject(Project project) {
		// Registered as the IOnlineValueProvider project service. HELPER is given the project and
		// a supplier that builds a provider bound to it.
		return HELPER.get(project, () -> new OnlineValueProvider(project));
	}

	@Override
	public IAutoOnlineValue getValue(final IValue val) throws AutoOnlineValueException {
		makeSureCleanupJobIsRunning();
		try {
			// Loads this key's AutoOnlineValue or returns the cached one, refreshing its access
			// time. Checked loader exceptions arrive as ExecutionException and are wrapped with an
			// empty message; Guava wraps unchecked ones in UncheckedExecutionException, which
			// passes through.
			return getCache().get(val);
		} catch (ExecutionException ex) {
			throw new AutoOnlineValueException("", ex);
		}
	}

	/**
	 * Built once, under m_CacheLock, on first use, so the timeout and executor are read from the
	 * project at that moment and later property changes do not affect it. At most 10000 values are
	 * kept, and the injected Ticker is the clock for access expiry.
	 */
	protected LoadingCache<IValue, AutoOnlineValue> getCache() {
		synchronized (m_CacheLock) {
			if (m_Cache == null) {
				m_Cache = CacheBuilder.newBuilder()
					.ticker(m_Ticker)
					.maximumSize(10000L)
					.expireAfterAccess(getTimeOutSeconds(m_Project), TimeUnit.SECONDS)
					.removalListener(new RemovalListenerImpl(getCleanUpPool(m_Project)))
					.build(new CacheLoaderImpl());
			}
			return m_Cache;
		}
	}

	/**
	 * Clamps the configured seconds to 10..600: 5 becomes 10, 1000 becomes 600, and an unset
	 * property gives 75. Any result other than 75 is logged.
	 */
	private static int getTimeOutSeconds(Project project) {
		PropertiesWrapper lookup = project.getLookup().lookup(PropertiesWrapper.class);
		int expiresUser = lookup.getProperties().getInt(PROP_KEY_AOV_TIMEOUT, OnlineValueProvider.AOV_EXPIRES_IN_N_SECONDS);
		int expiresClean = Math.max(Math.min(expiresUser, OnlineValueProvider.AOV_EXPIRES_MAX_N_SECONDS), OnlineValueProvider.AOV_EXPIRES_MIN_N_SECONDS);
		if (expiresClean != AOV_EXPIRES_IN_N_SECONDS) {
			Logger.getLogger(OnlineValueProvider.class.getName()).log(Level.INFO, "Auto Online Timeout set to {0}s Project: {1}", new Object[]{expiresClean, project.getProjectDirectory().getName()});
		}
		return expiresClean;
	}

	/**
	 * Supplies the executor that the removal listener uses to close evicted values outside the
	 * cache operation that evicted them.
	 */
	private IProjectExecutorService getCleanUpPool(Project project) {
		Lookup p = project.getLookup();
		IProjectExecutorPool pool = p.lookup(IProjectExecutorPool.class);
		IProjectExecutorService ret = pool.getExecutor(null);
		assert ret != null : "Need executor for maintance";
		return ret;
	}

	private static class CacheLoaderImpl extends CacheLoader<IValue, AutoOnlineValue> {

		public CacheLoaderImpl() {
		}

		@Override
		public AutoOnlineValue load(IValue key) throws Exception {
			Logger lgr = Logger.getLogger(OnlineValueProvider.RemovalListenerImpl.class.getName());
			if (lgr.isLoggable(Level.FINE)) {
				lgr.log(Level.FINE, "Created {0} at {1}", new Object[]{String.valueOf(key), new Date().toGMTString()});
			}
			return new AutoOnlineValue(key);
		}
	}

	private static class RemovalListenerImpl
		implements RemovalListener<IValue, AutoOnlineValue> {

		private IProjectExecutorService m_Executor;

		public RemovalListenerImpl(IProjectExecutorService executor) {
			m_Executor = executor;
		}

		@Override
		public void onRemoval(RemovalNotification<IValue, AutoOnlineValue> notification) {
			Logger lgr = Logger.getLogger(OnlineValueProvider.RemovalListenerImpl.class.getName());
			if (lgr.isLoggable(Level.FINE)) {
				lgr.log(Level.FINE, "Removed {0} Cause:{1} at {2}", new Object[]{String.valueOf(notification.getKey()), notification.getCause().name(), new Date().toGMTString()});
			}
			AutoOnlineValue value = notification.getValue();
			if (value != null) {
				m_Executor.submit(() -> {
					value.close();
					return null;
				});
			}
		}

	}
}
