/*
 * Runs firmware upgrades for a list of devices on a fixed thread pool, with one queued task per
 * device submitted through a QueuingContainer. Each task builds an UpgradeRunner for its holder
 * and returns its Boolean result. When a task's future completes with an error, the holder gets
 * ERROR and a message taken from an UpgradeAbortedException in the cause chain if there is one. A
 * shared AtomicInteger counts the devices still outstanding, and the caller's completion callback
 * runs once it reaches zero.
 */
package de.telranix.pasw.graphql.service.deviceFirmwareUpgrade.upgrade;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.device.impl.base.tools.NamedThreadFactory;
import de.telranix.pasw.device.impl.service.services.impl.upgrade.UpgradeAbortedException;
import de.telranix.pasw.project.base.devicesync.DeviceForQueueHolder;
import de.telranix.pasw.project.base.devicesync.ThreadPoolProviderCommon;
import de.telranix.pasw.project.base.devicesync.ThreadPoolProviderFactoryCommon;
import de.telranix.pasw.project.base.devicesyncapi.IThreadPoolExecutorProvider;
import de.telranix.pasw.project.base.devicesyncsubmit.FutureHolder;
import de.telranix.pasw.project.base.devicesyncsubmit.QueuingContainer;
import de.telranix.pasw.project.base.linequeueing.QueueDeviceIdent;
import de.telranix.pasw.tools.executors.ExecutorTools;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DeviceUpgradeExecutor {

    private final QueuingContainer<DeviceInformation, Boolean, QueueDeviceIdent> m_Queuing;

    /**
     * The prefix carries the creation time in milliseconds, so threads from pools created at
     * different times can be told apart by name.
     */
    private static String buildThreadNamePrefix() {
        return "device-update-" + Long.toUnsignedString(System.currentTimeMillis());
    }

    public DeviceUpgradeExecutor(final boolean forceSequentialUpgrade) {
        // Core and maximum size are both 10, so at most ten upgrades run at once and further tasks
        // wait in the unbounded queue. Because core threads do not time out by default, the
        // keep-alive of 0 has no effect.
        ThreadPoolExecutor m_UpgradeExecutor = new ThreadPoolExecutor(10, 10, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), new NamedThreadFactory(buildThreadNamePrefix())) {
            @Override
            protected void afterExecute(Runnable r, Throwable t) {
                super.afterExecute(r, t);
                // log exceptions thrown by the executed tasks
                ExecutorTools.afterExecute(r, t);
            }

        };

        // The core size is lowered before the maximum size because setMaximumPoolSize rejects a
        // maximum below the current core size of 10 with IllegalArgumentException.
        if(forceSequentialUpgrade){
            m_UpgradeExecutor.setCorePoolSize(1);
            m_UpgradeExecutor.setMaximumPoolSize(1);
        }

        // The pool reaches the queuing container only through this provider and its factory.
        IThreadPoolExecutorProvider threadPoolExecutorProvider = new ThreadPoolProviderCommon(m_UpgradeExecutor);

        m_Queuing = new QueuingContainer.Builder()
                .withExecutorProviderFactory(new ThreadPoolProviderFactoryCommon(threadPoolExecutorProvider)).build();
    }

    /**
     * Every holder is marked SCHEDULED before any task is queued, so a fast task's later status
     * cannot be overwritten by SCHEDULED. With an empty list nothing is queued and the counter is
     * never decremented, so onCompletionCallBack does not run.
     */
    public void upgradeDevices(final List<DeviceInformationHolder> deviceList, File upgradeFile, Map<EUpgradeItem, Boolean> selectItem, final Runnable onCompletionCallBack) {
        deviceList.forEach(devInfo -> devInfo.setUpdateStatus(EDeviceUpgradeStatus.SCHEDULED));
        // Example: for three devices the counter starts at 3, and the third finished task brings
        // it to 0 and fires the callback.
        AtomicInteger activeUpgradeCount = new AtomicInteger(deviceList.size());
        final Runnable upgradeFinishListener = new UpgradeFinishListener(activeUpgradeCount, onCompletionCallBack);
        // All tasks share this one listener and therefore the same counter.
        deviceList.forEach(dev -> addToUpgradeQueue(dev, upgradeFile, selectItem, upgradeFinishListener));
    }
    

    private void addToUpgradeQueue(final DeviceInformationHolder devInfoHldr, File upgradeFile, Map<EUpgradeItem, Boolean> selectItem, final Runnable upgradeFinishCallback) {
        // DeviceForQueueHolder identifies the device to the queue, and the supplier runs the
        // blocking upgrade on a pool thread.
        FutureHolder<DeviceInformation, Boolean, QueueDeviceIdent> queueItem = m_Queuing.submitElement(new DeviceForQueueHolder(devInfoHldr.getDeviceInformation()), () -> runUpgrade(devInfoHldr, upgradeFile, selectItem));
        // This runs on success and on failure, so each device decrements the counter exactly once
        // even when its upgrade throws; on success the runner has already set the status.
        queueItem.getFuture().whenComplete((result, thrw) -> {
            if(thrw != null) {
                Logger.getLogger(DeviceUpgradeExecutor.class.getName()).log(Level.WARNING, "Error in Upgrade for " + devInfoHldr.getDeviceInformation().getName(), thrw);

                // This replaces any ERROR message the runner stored; here the text is the abort
                // message, or else the message of the throwable passed to this handler.
                devInfoHldr.setUpdateStatus(EDeviceUpgradeStatus.ERROR, extractUpgradeFailureMessage(thrw));
            }
            upgradeFinishCallback.run();
        });
    }

    /**
     * Follows getCause until it reaches an UpgradeAbortedException or the end of the chain. For
     * example, RuntimeException -> IOException -> UpgradeAbortedException("x") yields "x", while a
     * chain without one yields the outermost throwable's message, not the root's.
     */
    private String extractUpgradeFailureMessage(Throwable thrw) {
        Throwable cause = thrw;
        while(cause.getCause() != null && !(cause instanceof UpgradeAbortedException)) {
            cause = cause.getCause();
        }
        if (cause instanceof UpgradeAbortedException) {
            return cause.getLocalizedMessage();
        }

        return thrw.getLocalizedMessage();
    }

    
    /**
     * Blocks the pool thread for the whole upgrade; the returned Boolean becomes the queued
     * future's result.
     */
    private Boolean runUpgrade(final DeviceInformationHolder devInfo, final File upgradeFile, final Map<EUpgradeItem, Boolean> selectItem) {
        UpgradeRunner upgradeWorker = new UpgradeRunner(devInfo, upgradeFile);
        upgradeWorker.setUpgradeItems(selectItem);
        return upgradeWorker.get();
    }

    /**
     * Counts down the outstanding upgrades and runs the caller's callback on the last one.
     */
    private static class UpgradeFinishListener implements Runnable {
        private final AtomicInteger m_ActiveUpgradeCount;
        private final Runnable m_OnCompletionCallBack;

        private UpgradeFinishListener(final AtomicInteger activeUpgradeCount, final Runnable onCompletionCallBack) {
            m_ActiveUpgradeCount = activeUpgradeCount;
            m_OnCompletionCallBack = onCompletionCallBack;

        }
        @Override
        public void run(){
            // decrementAndGet is atomic, so only the call that brings the count to 0 runs the
            // callback, even when tasks finish concurrently.
            int activeCount = m_ActiveUpgradeCount.decrementAndGet();
            if(activeCount == 0){
                m_OnCompletionCallBack.run();
            }
        }
    }

}
