package de.telranix.pasw.webconf.loading.core.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.events.IEventBusProvider;
import de.telranix.pasw.device.core.api.events.ModuleExchangeEvent;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.webconf.loading.errorhandler.ExceptionLaunderer;
import de.telranix.pasw.webconf.task.ITaskInfo;
import de.telranix.pasw.webconf.task.TaskInfo;
import org.openide.util.NbBundle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Executes the module swap.
 */
class ModuleSwapExecutor {

    /**
     * The default value for the timeout.
     */
    private static final int DEFAULT_TIMEOUT = 10000;
    /**
     * The element that receives the progress and result of the swap.
     */
    private final Element<ITaskInfo> m_SwapProgress;
    /**
     * The timeout of the swap.
     */
    private final int m_TimeOut;
    /**
     * The task that is used to signal progress details to the observers.
     */
    private final Task m_Task;


    // Uses DEFAULT_TIMEOUT, so the swap waits at most 10000 ms (ten seconds) for the device to
    // answer.
    ModuleSwapExecutor(final Task task, final Element<ITaskInfo> swapProgress) {
        this(swapProgress, DEFAULT_TIMEOUT, task);
    }

    ModuleSwapExecutor(final Element<ITaskInfo> swapProgress, final int timeOut, final Task task) {
        m_SwapProgress = swapProgress;
        m_TimeOut = timeOut;
        m_Task = task;
    }

    /**
     * Performs the module swap and waits for completion.
     * <p>
     * When a result arrives, the work done of the task is set to 1 and
     * the result (error message or success) is published to the swap progress.
     *
     * @param deviceEvent The {@link ModuleExchangeEvent}.
     */
    void performModuleSwapAndWaitForCompletion(final ModuleExchangeEvent deviceEvent) {
        // The handler gets null on success and a user-facing message otherwise. In both cases it
        // sets the task's work done to 1 and then publishes a final OK or ERROR task info, with
        // zero work figures.
        performModuleSwapAndWaitForCompletion(deviceEvent, (errMessage) -> {
            m_Task.setWorkDone(1);
            if (errMessage != null) {
                //Create a task info object containing the error message
                TaskInfo build = TaskInfo.builder()
                        .workDone(0)
                        .workLoad(0)
                        .name(errMessage)
                        .status(ITaskInfo.Status.ERROR)
                        .build();
                m_SwapProgress.setValue(build);
            } else {
                //Create a successful task info object
                TaskInfo build = TaskInfo.builder()
                        .workDone(0)
                        .workLoad(0)
                        .name(Bundle.ModuleSwap_Success())
                        .status(ITaskInfo.Status.OK)
                        .build();
                m_SwapProgress.setValue(build);
            }
        });
    }

    /**
     * Performs the module swap and waits for completion.
     *
     * @param deviceEvent The {@link ModuleExchangeEvent}.
     * @param resultHandler The result handler.
     */
    private void performModuleSwapAndWaitForCompletion(final ModuleExchangeEvent deviceEvent,
            final Consumer<String> resultHandler) {
        final IEventBusProvider eventBusProvider =
                deviceEvent.getDevice().getLookup().lookup(IEventBusProvider.class);
        assert eventBusProvider != null : "Can't perform! Device has no event bus provider";
        // The latch has a count of one. The completion callback releases it, so this thread waits
        // only until the notification future finishes or m_TimeOut passes.
        final CountDownLatch waitLatch = new CountDownLatch(1);
        // On failure the throwable is logged and turned into a user message. On success null is
        // passed. Either way the latch is counted down afterwards.
        deviceEvent.getNotificationFuture().whenComplete((value, thrw) -> {
            if (thrw != null) {
                Logger.getLogger(ModuleSwapExecutor.class.getName())
                        .log(Level.WARNING, "performModuleSwapAndWaitForCompletion failed.", thrw);
                resultHandler.accept(ExceptionLaunderer.getUserMessage(thrw));
            } else {
                resultHandler.accept(null);
            }
            waitLatch.countDown();
        });
        //Post the event to the event bus
        eventBusProvider.post(deviceEvent);
        try {
            // await returns false when m_TimeOut milliseconds pass without a countdown, and the
            // timeout text is then reported as an error message.
            if (!waitLatch.await(m_TimeOut, TimeUnit.MILLISECONDS)) {
                resultHandler.accept(Bundle.ModuleSwap_TimeOut());
            }
        } catch (final InterruptedException ex) {
            // Interruption is reported to the handler as a user message instead of being thrown to
            // the caller.
            resultHandler.accept(ExceptionLaunderer.getUserMessage(ex));
            Thread.currentThread().interrupt();
        }
    }

}
