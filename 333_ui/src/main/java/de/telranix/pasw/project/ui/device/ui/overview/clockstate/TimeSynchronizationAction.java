/*
 * Each activation creates a fresh time-setting ClockStateWorker, so an earlier run is never
 * reused. The label comes from the package Bundle, and the three callbacks are passed through to
 * every worker unchanged.
 */
package de.telranix.pasw.project.ui.device.ui.overview.clockstate;

import de.telranix.pasw.device.core.api.IDevice;

import java.awt.event.ActionEvent;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.swing.AbstractAction;
import javax.swing.SwingWorker;

/**
 * <P>
 * Set the device-clock to the current PC time.
 * <P>
 * After the clock is set, the device time is read again.
 */
public class TimeSynchronizationAction extends AbstractAction {
   private final IDevice m_Device;
   private final Consumer<SwingWorker<?, ?>> m_DoBeforeExecution;
   private final BiConsumer<SwingWorker<?, ?>, Long> m_CallAfterExecution;
   private final BiConsumer<SwingWorker<?, ?>, String> m_ExceptionHandler;

   public TimeSynchronizationAction(
           IDevice device,
           Consumer<SwingWorker<?, ?>> doBeforeExecution,
           BiConsumer<SwingWorker<?, ?>, Long> callAfterExecution,
           BiConsumer<SwingWorker<?, ?>, String> exceptionHandler) {
      super(Bundle.DeviceOverview_DeviceClockInformation_TimeSynchronization());
      m_Device = device;
      m_DoBeforeExecution = doBeforeExecution;
      m_CallAfterExecution = callAfterExecution;
      m_ExceptionHandler = exceptionHandler;
   }

   @Override
   public void actionPerformed(ActionEvent evt) {
      final ClockStateWorker worker = ClockStateWorker.withTimeSet(m_Device, m_CallAfterExecution, m_ExceptionHandler);
      // The before-callback receives the worker before execute starts it. This lets the caller
      // register it as current, or cancel an older worker, before any result can arrive in done.
      m_DoBeforeExecution.accept(worker);
      worker.execute();
   }

}
