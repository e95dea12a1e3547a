/*
 * Scheduled job that resets the error counters of every online value of one device. The
 * OnlineValueConfig and DeviceInformation come from the job's parameter map under the ResetHelper
 * keys. The work runs on a single shared worker thread, so execute returns at once and resets from
 * several jobs run one after another.
 */
package de.telranix.pasw.scheduling.onlinerecording.jobs;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.impl.base.tools.NamedThreadFactory;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValue;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValueConfig;
import de.telranix.pasw.tm.core.api.scheduling.IContainer;
import de.telranix.pasw.tm.core.api.scheduling.IGridVisJob;
import de.telranix.pasw.tools.executors.ExecutorTools;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ErrorResetJob implements IGridVisJob
{

    /**
     * One thread and an unbounded queue: reset tasks never run in parallel and are never rejected.
     */
    private static final ThreadPoolExecutor SINGLE_THREAD_EXECUTOR;

    @Override
    public void execute(Map<String, Object> map, IContainer aic) {
        // Fire-and-forget: the returned future is dropped, so an exception inside the task never
        // reaches the scheduler calling execute.
        CompletableFuture.runAsync(() -> {

            // Both keys are filled by ErrorResetReloadHandler.loadResetMap; a missing entry yields
            // null and a NullPointerException on the worker.
            final OnlineValueConfig ovConf = (OnlineValueConfig) map.get(ResetHelper.RESET_MAP_KEY_OVCONF);
            final DeviceInformation devInfo = (DeviceInformation) map.get(ResetHelper.RESET_MAP_KEY_DEVINFO);

            final List<OnlineValue> ovals = ovConf.getOnlineValues( devInfo );
            ovals.stream().forEach(OnlineValue::resetErrorCounter);

        }, SINGLE_THREAD_EXECUTOR);
    }

    static
    {
        // Core and maximum size are both 1; afterExecute hands each finished task and its
        // throwable to ExecutorTools.
        SINGLE_THREAD_EXECUTOR = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("TriggerStatusMailJob-SinglePool"))
        {
            @Override
            protected void afterExecute(final Runnable r, final Throwable t)
            {
                ExecutorTools.afterExecute(r, t);
            }
        };
    }
}
