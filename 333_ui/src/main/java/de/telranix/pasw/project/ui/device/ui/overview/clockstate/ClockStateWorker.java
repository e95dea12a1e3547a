/*
 * Reads the device clock on a background thread, optionally after first setting it to PC time, and
 * hands the result or an error message to callbacks in done, which SwingWorker runs on the event
 * thread. The two factories choose the mode. Each callback receives the worker itself, so a
 * receiver can check, for example with SwingWorkerReference, whether this worker is still the
 * current one.
 */
package de.telranix.pasw.project.ui.device.ui.overview.clockstate;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;

import java.io.IOException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.function.BiConsumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

public class ClockStateWorker extends SwingWorker<Long, Void> {
   private final IDevice m_Device;
   private final BiConsumer<SwingWorker<?, ?>, Long> m_CallAfterExecution;
   private final BiConsumer<SwingWorker<?, ?>, String> m_ExceptionHandler;
   private final boolean m_WithTimeSet;

   private ClockStateWorker(IDevice device,
           BiConsumer<SwingWorker<?, ?>, Long> callAfterExecution,
           BiConsumer<SwingWorker<?, ?>, String> exceptionHandler,
           boolean withTimeSet) {
      m_Device = device;
      m_CallAfterExecution = callAfterExecution;
      m_ExceptionHandler = exceptionHandler;
      m_WithTimeSet = withTimeSet;
   }

   @Override
   protected Long doInBackground() throws IOException {
      // The time is set before the read, so the returned value reflects the new clock. If setting
      // fails, the service is still closed, the read is skipped, and the IOException reaches done.
      if (m_WithTimeSet) {
         final ITimeSetService timeSetService = m_Device.getService(ITimeSetService.class);
         try {
            // Set time to PC-time without GMT correction.
            timeSetService.setTimeToPCTime(0L);
         } finally {
            timeSetService.closeService();
         }
      }
      // Read the clock again.
      return TimeGetter.getDeviceTime(m_Device);
   }

   @Override
   protected void done() {
      super.done();
      try {
         // For a cancelled worker, get() throws CancellationException. It is only logged, since a
         // cancel is routine.
         final long deviceTime = get();
         m_CallAfterExecution.accept(this, deviceTime);
      } catch (InterruptedException ex) {
         logError(ex);
         m_ExceptionHandler.accept(this, ex.getLocalizedMessage());
      } catch (ExecutionException ex) {
         logError(ex);
         // ExecutionException wraps whatever doInBackground threw, so the message of the cause is
         // reported instead of the wrapper's.
         m_ExceptionHandler.accept(this, ex.getCause().getLocalizedMessage());
      } catch (CancellationException ex) {
         logError(ex);
      } catch (Exception thrw) {
         logError(thrw);
         m_ExceptionHandler.accept(this, thrw.getLocalizedMessage());
         throw thrw;
      }
   }

   private void logError(Exception thrw) {
      // Logged at FINE, so it stays hidden under the default INFO logging level.
      Logger.getLogger(ClockStateWorker.class.getName()).log(Level.FINE, "Error loading clock state", thrw);
   }

   public static ClockStateWorker onlyTimeRead(IDevice device,
           BiConsumer<SwingWorker<?, ?>, Long> callAfterExecution,
           BiConsumer<SwingWorker<?, ?>, String> exceptionHandler) {
      return new ClockStateWorker(device, callAfterExecution, exceptionHandler, false);
   }

   public static ClockStateWorker withTimeSet(IDevice device,
           BiConsumer<SwingWorker<?, ?>, Long> callAfterExecution,
           BiConsumer<SwingWorker<?, ?>, String> exceptionHandler) {
      return new ClockStateWorker(device, callAfterExecution, exceptionHandler, true);
   }
}
