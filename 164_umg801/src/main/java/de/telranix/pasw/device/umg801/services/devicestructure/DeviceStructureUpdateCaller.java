package de.telranix.pasw.device.umg801.services.devicestructure;

import de.telranix.pasw.device.core.api.events.DeviceEvent;
import de.telranix.pasw.device.core.api.events.IEventBusProvider;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Both methods block the calling thread for up to 60 seconds.
 */
public class DeviceStructureUpdateCaller
{

    /**
     * Will perform a device structure update upon an event depending on the
     * device and block until has been updated.
     * 
     * @param deviceStructureUpdateEvent the event describing the action to
     * perform
     * @param logger the logger to use
     */
    public static void performUpdateAndWaitForCompletion(DeviceEvent deviceStructureUpdateEvent,
        final Supplier<Logger> logger)
    {
        DeviceStructureUpdateCaller.performUpdateAndWaitForCompletion(deviceStructureUpdateEvent,
            (Boolean boolValue, Throwable thrw) ->
        {
            // The throwable is checked first because boolValue is null whenever one is passed, and
            // unboxing it would throw.
            if (thrw != null)
            {
                logger.get().log(Level.WARNING, "Failure while updating device structure", thrw);
            } else if (!boolValue)
            {
                logger.get().log(Level.WARNING, "Failure while updating device structure (timed out)");
            }
        });
    }

    /**
     * Will perform a device structure update upon an event depending on the
     * device and block until has been updated.
     * 
     * @param deviceStructureUpdateEvent the event describing the action to
     * perform
     * @param resultHandler handles the result, parameters: (updated, ex)
     */
    public static void performUpdateAndWaitForCompletion(DeviceEvent deviceStructureUpdateEvent,
        BiConsumer<Boolean, Throwable> resultHandler)
    {
        final CountDownLatch waitLatch = new CountDownLatch(1);
        final CompletableFuture<Void> notificationFuture = deviceStructureUpdateEvent.getNotificationFuture();
        // On failure the handler is called here with (null, thrw), possibly on another
        // thread, and is not called again below once the latch is released.
        notificationFuture.whenComplete((Object value, Throwable thrw) ->
        {
            if (thrw != null)
            {
                Logger.getLogger(DeviceStructureUpdateCaller.class.getName()).log(Level.WARNING,
                    "performUpdateAndWaitForCompletion failed.", thrw);
                resultHandler.accept(null, thrw);
            }
            waitLatch.countDown();
        });
        // Without an event bus provider the event is never posted, so the wait normally runs the
        // full 60 seconds and the handler receives false.
        Optional.ofNullable(deviceStructureUpdateEvent.getDevice().getLookup().lookup(
            IEventBusProvider.class)).ifPresent((IEventBusProvider evtBusProvider) ->
        {
            evtBusProvider.post(deviceStructureUpdateEvent);
        });

        try
        {
            // wait at most 60 seconds; false is passed on when timed out
            boolean updated = waitLatch.await(60L, TimeUnit.SECONDS);
            if (!notificationFuture.isCompletedExceptionally())
            {
                resultHandler.accept(updated, null);
            }
        } catch (InterruptedException ex)
        {
            // The value is null here; the interrupt status cleared when await threw is set
            // again.
            Thread.currentThread().interrupt();
            resultHandler.accept(null, ex);
        }
    }

}
