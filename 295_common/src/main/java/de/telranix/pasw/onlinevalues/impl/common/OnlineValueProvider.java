package de.telranix.pasw.onlinevalues.impl.common;

import org.netbeans.spi.project.ProjectServiceProvider;

import com.google.common.base.Predicate;
import com.google.common.base.Ticker;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalNotification;
import com.google.common.collect.Iterables;

import de.telranix.pasw.onlinevalues.core.api.AutoOnlineValueException;
import de.telranix.pasw.onlinevalues.core.api.IAutoOnlineValue;
import de.telranix.pasw.onlinevalues.core.api.IOnlineValueProvider;
import de.telranix.pasw.onlinevalues.core.api.IOnlineValueProviderDecoratorFactory;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.scheduling.ISchedulerService;
import de.telranix.pasw.tools.One2OneInstanceHelper;
import de.telranix.pasw.tools.PropertiesWrapper;
import de.telranix.pasw.value.core.api.IValue;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;

/**
 * The implementation of {@link IOnlineValueProvider} It creates from a
 * requested {@link IValue} a automatic value which represents the values online
 * in the set up device.
 *
 *
 */
public class OnlineValueProvider implements IOnlineValueProvider
{
    /**
     * Holds one provider per Project.
     */
    final static private One2OneInstanceHelper<Project, OnlineValueProvider> HELPER = new One2OneInstanceHelper<>();


    static Map<String, LoadingCache> getCaches()
    {
        // Keyed by project directory name. When two projects' directories share a name, only the
        // first cache is kept under that name. Calling getCache creates a project's cache if it does
        // not exist yet.
        Map<String, LoadingCache> collect = HELPER.getKeys().stream()
                .collect(Collectors.toMap((k) -> k.getProjectDirectory().getName(),
                                          (k) -> HELPER.get(k).getCache(),
                                          (a, b) -> a));
        return collect;
    }

    /**
     * Used to get quartz scheduler working.
     */
    public static final String JOBDATA_PROVIDER_INSTANCE = "OVP";

    public static final String JOB_TRIGGER_GROUP= "AutoValueProviderCleanupGroup";
    public static final String JOB_GROUP= "AutoValueProviderCleanupGroup";
    public static final String JOB_TRIGGER_NAME = "AutoValueProviderCleanupTrigName";
    public static final String JOB_NAME = "AutoValueProviderCleanup";

    /**
     * Key to set it within the portoject poperties
     */
    private static final String PROP_KEY_AOV_TIMEOUT = "AutoOnlineValueTimeoutSeconds";
    /**
     * X seconds after the last access AutoOnlineValue expires from timeline.
     */
    private static final int AOV_EXPIRES_IN_N_SECONDS    = 75;
    /**
     * Bounds for the timeout set within the project properties
     */
    private static final int AOV_EXPIRES_MAX_N_SECONDS   = 600; // 10 Minute
    /**
     * The configured timeout is clamped to 10..600 seconds. The default is 75.
     */
    private static final int AOV_EXPIRES_MIN_N_SECONDS   = 10;  // 10 Seconds

    /**
     * Key to set it within the portoject poperties
     */
    private static final String PROP_KEY_AOV_CACHEITEMS = "AutoOnlineValueCacheItems";
    /**
     * Amount of Items
     */
    private static final int PROP_KEY_AOV_CACHEITEMS_MAX = 1000000;
    /**
     * The configured item count is clamped to 0..1000000. The default is 10000.
     */
    private static final int PROP_KEY_AOV_CACHEITEMS_DEFAULT = 10000;


    /**
     * Make sure that the clean up job of this provider is only created once
     */
    private final AtomicBoolean m_JobCreated = new AtomicBoolean(false);
    /**
     * Numbers the job names, so providers sharing one scheduler do not clash
     */
    static private final AtomicInteger JOB_COUNTER = new AtomicInteger();

    /**
     * Project which is handled by this provider
     */
    private final Project m_Project;
    /**
     * Lock use for locking m_Cache
     */
    private final Object m_CacheLock = new Object();
    /**
     * Cache which removes the {@link AutoOnlineValue}s automatically after
     * the configured timeout since their last access. Don't keep this public!!!
     */
    private LoadingCache<IValue, IAutoOnlineValue> m_Cache;
    /**
     * Ticker used by the cache
     */
    private Ticker m_Ticker;

    /**
     * Uses the system clock. The public constructor lets the cache run on another Ticker.
     */
    protected OnlineValueProvider(Project project)
    {
        this(project, Ticker.systemTicker());
    }

    /**
     * Constructor with a custom ticker
     *
     * @param project
     * @param t
     */
    public OnlineValueProvider(Project project, Ticker t)
    {
        m_Ticker = t;
        m_Project = project;
    }


    /**
     * Helper method with make sure that the JOB_NAME Job is running
     */
    private void makeSureCleanupJobIsRunning()
    {
        // Each provider schedules its own cleanup job, bound to this provider and following its
        // project's timeout.
        if (m_JobCreated.compareAndSet(false, true))
        {
            try
            {
                ISchedulerService schedServ = m_Project.getLookup().lookup(ISchedulerService.class);
                int timeOutSeconds = getTimeOutSeconds(m_Project);
                int doubleFreqSeconds;
                // The job runs at half the timeout. For example, 75 s gives 37 s (integer
                // division), which is 37000 ms.
                if (timeOutSeconds > 2)
                {
                    doubleFreqSeconds = timeOutSeconds / 2;
                } else
                {
                    doubleFreqSeconds = timeOutSeconds;
                }

                String jobSuffix = "-" + JOB_COUNTER.incrementAndGet();
                Trigger trigger = TriggerBuilder.newTrigger()
                        .withIdentity(JOB_TRIGGER_NAME + jobSuffix, JOB_TRIGGER_GROUP)
                        .withSchedule(SimpleScheduleBuilder.simpleSchedule()
                                .withIntervalInMilliseconds(doubleFreqSeconds * 1000)
                                .repeatForever())
                        .startNow()
                        .build();

                JobDetail jobDetail = JobBuilder.newJob(AutoValueProviderCleanupJob.class)
                        .withIdentity(JOB_NAME + jobSuffix, JOB_GROUP)
                        .build();
                // Transfer provider into job
                jobDetail.getJobDataMap().put(JOBDATA_PROVIDER_INSTANCE, this);
                schedServ.getScheduler().scheduleJob(jobDetail, trigger);
            } catch (Exception e)
            {
                // Clearing the flag lets the next getValue try to schedule the job again.
                Logger.getLogger(OnlineValueProvider.class.getName()).log(Level.INFO, "Clean Up Quart job creation failed", e);
                // Try it again -
                m_JobCreated.set(false);
            }
        }
    }

    /**
     * Runs the pending maintenance of the AutoOnlineValue cache
     */
    public void cleanUp()
    {
        // Guava expires entries only while the cache is used. Calling this periodically makes idle
        // values expire and reach the removal listener.
        getCache().cleanUp();
    }


    @ProjectServiceProvider(service = {IOnlineValueProvider.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static IOnlineValueProvider oneInstancePerProject(Project project)
    {
        IOnlineValueProviderDecoratorFactory onlineValueProviderDecoratorFactory = Lookup.getDefault().lookup(IOnlineValueProviderDecoratorFactory.class);
        // The provider is shared per project. When a decorator factory is present, each call
        // passes that shared provider to create.
        IOnlineValueProvider onlineValueProvider = HELPER.get(project, () -> new OnlineValueProvider(project));

        if (onlineValueProviderDecoratorFactory != null)
        {
            onlineValueProvider = onlineValueProviderDecoratorFactory.create(onlineValueProvider, project);
        }
        return onlineValueProvider;
    }


    @Override
    public IAutoOnlineValue getValue(IValue val) throws AutoOnlineValueException
    {
        // Every request makes sure the cleanup job is scheduled.
        makeSureCleanupJobIsRunning();
        try
        {
            return getCache().get(val);
        } catch (ExecutionException ex)
        {
            // Checked exceptions from the loader arrive wrapped in ExecutionException. Unchecked
            // ones surface from Guava as UncheckedExecutionException and are not caught here.
            throw new AutoOnlineValueException("", ex);
        }
    }


    protected LoadingCache<IValue, IAutoOnlineValue> getCache()
    {
        LoadingCache<IValue, IAutoOnlineValue> ret;
        synchronized (m_CacheLock)
        {
            // Built lazily under the lock. Size and timeout are read from the project properties
            // only at this moment, so later property changes do not affect an existing cache.
            if (m_Cache == null)
            {
                this.m_Cache = CacheBuilder.newBuilder().ticker(m_Ticker).recordStats().maximumSize(getMaximumSize(m_Project))
                        .expireAfterAccess(getTimeOutSeconds(m_Project), TimeUnit.SECONDS)
                        .removalListener(new RemovalListenerImpl(getDefaultPool(m_Project)))
                        .build(new CacheLoaderImpl(getDefaultPool(m_Project)));
            }
            ret = m_Cache;
        }
        return ret;
    }

    /**
     * @param project Project
     * @return Amount of cache items
     */
    private static int getMaximumSize(Project project)
    {
        PropertiesWrapper lookup = project.getLookup().lookup(PropertiesWrapper.class);
        int expiresUser = lookup.getProperties().getInt(PROP_KEY_AOV_CACHEITEMS, PROP_KEY_AOV_CACHEITEMS_DEFAULT);
        // A negative setting becomes 0, and Guava then evicts each entry right after it is loaded.
        int expiresClean = Math.max(Math.min(expiresUser, PROP_KEY_AOV_CACHEITEMS_MAX), 0);
        // Logs only when the value differs from the default.
        if (expiresClean != PROP_KEY_AOV_CACHEITEMS_DEFAULT)
        {
            Logger.getLogger(OnlineValueProvider.class.getName()).log(Level.INFO, "Auto Online CacheItems set to {0} Project: {1}",
                                                                      new Object[]
                                                                      {
                                                                          expiresClean, project.getProjectDirectory().getName()
                                                                      });
        }
        return expiresClean;
    }

    private static int getTimeOutSeconds(Project project)
    {
        // Make sure only sane
        PropertiesWrapper lookup = project.getLookup().lookup(PropertiesWrapper.class);
        int expiresUser = lookup.getProperties().getInt(PROP_KEY_AOV_TIMEOUT, AOV_EXPIRES_IN_N_SECONDS);
        // For example, 5 becomes 10 and 3600 becomes 600.
        int expiresClean = Math.max(Math.min(expiresUser, AOV_EXPIRES_MAX_N_SECONDS), AOV_EXPIRES_MIN_N_SECONDS);
        if (expiresClean != AOV_EXPIRES_IN_N_SECONDS)
        {
            Logger.getLogger(OnlineValueProvider.class.getName()).log(Level.INFO, "Auto Online Timeout set to {0}s Project: {1}",
                                                                      new Object[]
                                                                      {
                                                                          expiresClean, project.getProjectDirectory().getName()
                                                                      });
        }
        return expiresClean;
    }

    private static IProjectExecutorService getDefaultPool(Project project)
    {
        Lookup p = project.getLookup();
        IProjectExecutorPool pool = p.lookup(IProjectExecutorPool.class);
        // The null argument selects the default pool, which the assert expects to exist.
        IProjectExecutorService ret = pool.getExecutor(null);
        assert ret != null : "Need executor from default pool";
        return ret;
    }

    /**
     * @param toWaitFor
     * @param timeoutMS
     * @param timelinessMS Acceptable timeliness in MS for requested values
     */
    public void waitFor(List<IAutoOnlineValue> toWaitFor, long timeoutMS, int timelinessMS)
    {
        long requestStartTimeNS = System.nanoTime();
        // A value counts only if it was updated within timelinessMS before the call started; for
        // example, 500 ms means 500000000 ns earlier. Last-updated timestamps are compared on the
        // System.nanoTime scale.
        long leastTimestampToConsider = requestStartTimeNS - timelinessMS * 1000000L;
        ValueIsUpToDateEnough valueIsUseable = new ValueIsUpToDateEnough(leastTimestampToConsider);
        int runCount = 0;

        Logger logger = Logger.getLogger(OnlineValueProvider.class.getName()); // NOI18N
        boolean everyValueIsReady, weStillHaveTimeLeft;
        long durationMS;
        do
        {
            // The first pass checks without sleeping.
            if (runCount != 0)
            {
                try
                {
                    // An interrupt is logged and kept, and waiting stops at once.
                    Thread.sleep(50);
                } catch (InterruptedException ex)
                {
                    logger.log(Level.INFO, "Interupt", ex);
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            everyValueIsReady = Iterables.all(toWaitFor,
                                              valueIsUseable); // $NON-NLS-N$//$NON-NLS-N$//$NON-NLS-N$//$NON-NLS-N$//$NON-NLS-N$//$NON-NLS-N$//$NON-NLS-N$//$NON-NLS-N$
            {
                // The elapsed time is truncated to whole milliseconds.
                durationMS = (long) ((System.nanoTime() - requestStartTimeNS) / 1e6);
                weStillHaveTimeLeft = durationMS < timeoutMS;
                runCount++;
            }
        } while (!everyValueIsReady && weStillHaveTimeLeft);
        // Logged only when FINE is enabled for this logger.
        if (logger.isLoggable(Level.FINE))
        {
            logger.log(Level.INFO, "Wait for Online Values stopped cause: everyValueIsReady={0} weStillHaveTimeLeft={1} duration={2} ms",
                       new Object[]
                       {
                           everyValueIsReady, weStillHaveTimeLeft, durationMS
                       }); // $NON-NLS-N$//$NON-NLS-N$//$NON-NLS-N$//$NON-NLS-N$//$NON-NLS-N$//$NON-NLS-N$//$NON-NLS-N$//$NON-NLS-N$
        }
    }


    /**
     * Checks that the following two conditions are satisfied: - The
     * AutoOnlineValue isn't {@code State#UNKOWN}. - The AutoOnlineValue "Last
     * Updated" timestamp is more recent than "least timestamp to consider".
     */
    private static class ValueIsUpToDateEnough implements Predicate<IAutoOnlineValue>
    {
        private final long m_LeastTimestampToConsider;

        public ValueIsUpToDateEnough(long leastTimestampToConsider)
        {
            m_LeastTimestampToConsider = leastTimestampToConsider;
        }

        @Override
        public boolean apply(IAutoOnlineValue aov)
        {
            boolean valueIsDecided = aov.getState() != IAutoOnlineValue.State.UNKOWN;
            // The timestamp must not be older than the start of the request minus the allowed
            // timeliness.
            boolean isTimeliness = aov.getLastUpdatedTimestamp() >= m_LeastTimestampToConsider; // Validate timeliness

            return valueIsDecided && isTimeliness;
        }
    }


    /**
     * Loader used by the cache. It returns an {@link AutoOnlineValueCosPhi}
     * for cosphi related values and an {@link AutoOnlineValue} otherwise.
     */
    private static class CacheLoaderImpl extends CacheLoader<IValue, IAutoOnlineValue>
    {
        public IProjectExecutorService m_InitPool;

        public CacheLoaderImpl()
        {
        }

        private CacheLoaderImpl(IProjectExecutorService initPool)
        {
            m_InitPool = initPool;
        }


        @Override
        public IAutoOnlineValue load(IValue key) throws Exception
        {
            return getAutoOnlineValueFor(key, m_InitPool::execute);
        }
    }

    /**
     * Keys with a cos-phi name get an AutoOnlineValueCosPhi. executeContext decides where the
     * value's work runs.
     */
    protected static IAutoOnlineValue getAutoOnlineValueFor(IValue key, Consumer<Runnable> executeContext) throws
            Exception
    {
        Logger logger = Logger.getLogger(RemovalListenerImpl.class.getName()); // NOI18N
        if (logger.isLoggable(Level.FINE))
        {
            logger.log(Level.FINE, "Created {0} at {1}", new Object[]
                       {
                           String.valueOf(key), new Date().toGMTString()
                       }); // $NON-NLS-N$//$NON-NLS-N$//$NON-NLS-N$//$NON-NLS-N$//$NON-NLS-N$//$NON-NLS-N$//$NON-NLS-N$//$NON-NLS-N$
        }
        IAutoOnlineValue ret;
        if (CosPhiManager.isCosPhiRelatedType(key))
        {
            ret = new AutoOnlineValueCosPhi(key, executeContext);
        } else
        {
            ret = new AutoOnlineValue(key, executeContext);
        }
        return ret;
    }

    /**
     * Closes removed AutoOnlineValues on the executor
     */
    private static class RemovalListenerImpl implements RemovalListener<IValue, IAutoOnlineValue>
    {
        private final IProjectExecutorService m_Executor;

        /**
         * @param p executor used to close removed values
         */
        public RemovalListenerImpl(IProjectExecutorService p)
        {
            m_Executor = p;
        }

        @Override
        public void onRemoval(RemovalNotification<IValue, IAutoOnlineValue> notification)
        {
            Logger logger = Logger.getLogger(RemovalListenerImpl.class.getName()); // NOI18N
            if (logger.isLoggable(Level.FINE))
            {
                logger.log(Level.FINE, "Removed {0} Cause:{1} at {2}", //NOI18N
                           new Object[]
                           {
                               String.valueOf(notification.getKey()), notification.getCause().name(), new Date().toGMTString()
                           }); // NOI18N//$NON-NLS-N$//$NON-NLS-N$//$NON-NLS-N$//$NON-NLS-N$//$NON-NLS-N$//$NON-NLS-N$//$NON-NLS-N$
            }


            // close is submitted to the executor so that removal, which runs on the thread
            // touching the cache, does not wait for it. Every cached value must be an
            // AbstractAutoOnlineValue for the cast to succeed.
            final IAutoOnlineValue value = notification.getValue();
            if (null != value)
            {
                m_Executor.submit(() ->
                {
                    ((AbstractAutoOnlineValue) value).close();
                    return null;
                });
            }
        }
    }
}
