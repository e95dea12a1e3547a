/*
 * Shows an indeterminate NetBeans progress handle while the session's UI is disconnected. As a
 * store listener, it compares uiConnected with the last value seen on each update. It creates a
 * handle when the UI becomes hidden and the session is alive, and finishes it when the UI returns,
 * the hive stops or run is called.
 */
package de.telranix.pasw.gema.impl.app.session;

import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.session.action.ActionType;
import de.telranix.pasw.gema.impl.app.session.bee.BeeHive;
import de.telranix.redux.java.api.IStore;
import de.telranix.redux.java.api.IStoreListener;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.progress.ProgressHandleFactory;

public class ProgressHandleIfHiddenUI implements IStoreListener, Runnable {

  private final IStore<IGemaState, ActionType> m_Store;

  

  static void start(IStore<IGemaState, ActionType> store, BeeHive beeHive, Supplier<Boolean> isAlive) {
    // The instance is not kept here; the constructor's listener and onStop registrations keep it
    // reachable.
    new ProgressHandleIfHiddenUI(store, beeHive,isAlive);
  }

  private final AtomicReference<ProgressHandle> m_ProgHandle = new AtomicReference<>();
  /**
   * Stores whether the UI was hidden last time; it starts false, so an update while connected
   * changes nothing.
   */
  private final AtomicBoolean m_LastUiState = new AtomicBoolean();

  public final Supplier<Boolean> m_IsliveSup;

  public ProgressHandleIfHiddenUI(IStore<IGemaState, ActionType> store, BeeHive beeHive, Supplier<Boolean> isAliveSup) {
    m_Store = store;
    m_Store.addListener(this);
    beeHive.onStop(this::stop);
    m_IsliveSup=isAliveSup;

  }

  @Override
  public synchronized void update() {
    boolean uiHidden = !m_Store.getState().uiConnected();
    // Succeeds only when the stored flag differs; e.g. stored false and uiHidden true sets it to
    // true and reports a change.
    boolean changed = m_LastUiState.compareAndSet(!uiHidden, uiHidden);
    if (changed) {
      if (uiHidden) {
        // If the session is no longer alive, no handle is created, but the flag has still flipped.
        if (m_IsliveSup.get()) {
          // Finishes any earlier handle before replacing it.
          stop();

          
          ProgressHandle handle = ProgressHandleFactory.createHandle(
                  Bundle.GeMaWizardDialog_Progress_Label());

          handle.start();
          handle.switchToIndeterminate();

          m_ProgHandle.set(handle);
        }

      } else {
        stop();
      }
    }
  }

  private synchronized void stop() {
    Optional.ofNullable(m_ProgHandle.get())
            .ifPresent(ph -> {
              ph.finish();
              m_ProgHandle.set(null);
            });
  }

  @Override
  public void run() {
    stop();
  }

}
