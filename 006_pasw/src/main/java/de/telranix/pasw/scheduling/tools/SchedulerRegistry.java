package de.telranix.pasw.scheduling.tools;

import java.util.Collection;
import java.util.Properties;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.impl.SchedulerRepository;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Creates the named Quartz schedulers of the program (in-memory job store) and lists all
 * schedulers created so far.
 */
public final class SchedulerRegistry {

    /**
     * Thread count of a scheduler created without an explicit count.
     */
    public static final int DEFAULT_THREAD_COUNT = 10;

    private SchedulerRegistry() {
    }

    public static Scheduler createScheduler(String name) throws SchedulerException {
        return createScheduler(name, DEFAULT_THREAD_COUNT);
    }

    /**
     * Returns the scheduler of that name; a scheduler of that name that is still running is
     * returned as it is.
     */
    public static Scheduler createScheduler(String name, int threadCount) throws SchedulerException {
        Properties props = new Properties();
        props.setProperty(StdSchedulerFactory.PROP_SCHED_INSTANCE_NAME, name);
        props.setProperty(StdSchedulerFactory.PROP_THREAD_POOL_CLASS, "org.quartz.simpl.SimpleThreadPool");
        props.setProperty("org.quartz.threadPool.threadCount", String.valueOf(threadCount));
        props.setProperty("org.quartz.threadPool.threadNamePrefix", name + "_Worker");
        props.setProperty(StdSchedulerFactory.PROP_JOB_STORE_CLASS, "org.quartz.simpl.RAMJobStore");
        return new StdSchedulerFactory(props).getScheduler();
    }

    public static Collection<Scheduler> getAllSchedulers() {
        return SchedulerRepository.getInstance().lookupAll();
    }
}
