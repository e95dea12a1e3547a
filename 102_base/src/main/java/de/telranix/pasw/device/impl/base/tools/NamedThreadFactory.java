package de.telranix.pasw.device.impl.base.tools;

import de.telranix.pasw.device.core.api.IDeviceInformation;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory that names its threads with a prefix and a running number, so the threads of an
 * executor can be told apart in thread dumps and logs. The threads are daemon threads and do not keep
 * the program alive.
 */
public class NamedThreadFactory implements ThreadFactory {

    private final AtomicInteger m_ThreadNumber = new AtomicInteger(1);
    private final String m_NamePrefix;
    private final ThreadGroup m_Group;

    public NamedThreadFactory(String namePrefix) {
        m_NamePrefix = namePrefix == null ? "" : namePrefix;
        SecurityManager securityManager = System.getSecurityManager();
        m_Group = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
    }

    /**
     * Factory for the threads of one device: the prefix is followed by the device type.
     *
     * @param namePrefix prefix of the thread names
     * @param deviceInformation information of the device, may be null
     * @return the factory
     */
    public static NamedThreadFactory getForDevice(String namePrefix, IDeviceInformation deviceInformation) {
        String prefix = namePrefix == null ? "" : namePrefix;
        if (deviceInformation != null && deviceInformation.getType() != null) {
            prefix = prefix + deviceInformation.getType() + "-";
        }
        return new NamedThreadFactory(prefix);
    }

    public String getNamePrefix() {
        return m_NamePrefix;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(m_Group, runnable, m_NamePrefix + m_ThreadNumber.getAndIncrement(), 0);
        thread.setDaemon(true);
        if (thread.getPriority() != Thread.NORM_PRIORITY) {
            thread.setPriority(Thread.NORM_PRIORITY);
        }
        return thread;
    }
}
