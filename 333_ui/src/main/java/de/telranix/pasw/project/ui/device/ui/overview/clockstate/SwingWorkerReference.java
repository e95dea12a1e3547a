package de.telranix.pasw.project.ui.device.ui.overview.clockstate;

import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingWorker;

/**
 * Holds at most one current worker. Callbacks check against it so results from stale or cancelled
 * workers do not reach the GUI.
 */
public class SwingWorkerReference {
   private final AtomicReference<SwingWorker<?, ?>> m_CurrWorker = new AtomicReference<>();

   /**
    * Check the given SwingWorker if it is the current one and if it is not cancelled
    * <P>
    * If the same worker is not current, then they were finished and/or another
    * worker is actual now.
    * If the actual worker was cancelled, then we may use the functional result,
    * but the worker will not change something in GUI.
    *
    * @param worker Current worker or not
    * @return True if the given worker is actual and not cancelled
    */
   public boolean isActualWorkerAndNotCancelled(SwingWorker<?, ?> worker) {
      return worker == m_CurrWorker.get() && !worker.isCancelled();
   }

   /**
    * Replaces the reference without cancelling the old worker; call cancelPreviousWorker first to
    * stop it.
    */
   public void setWorker(SwingWorker<?, ?> newWorker) {
      m_CurrWorker.set(newWorker);
   }

   public void clearWorker() {
      m_CurrWorker.set(null);
   }

   /**
    * If data from previous execution are outdated or the execution thread is
    * no more needed, then the previous worker is cancelled without
    * interrupting its thread.
    */
   public void cancelPreviousWorker() {
      // Read once, so a concurrent clearWorker between the null check and cancel cannot cause a
      // null call.
      final SwingWorker<?, ?> currWorker = m_CurrWorker.get();
      if (currWorker != null) {
         currWorker.cancel(false);
      }
   }

}
