/*
 * Owns one GEMA session: a redux-style store built over GemaReducer with a LoggerMiddleware, and a
 * BeeHive that reads state from that store and dispatches into it. The constructor wires both
 * together, seeds the store with the project list from the IGridVisAbstractionLayer service, and
 * attaches a progress indicator that shows while the UI is disconnected. Connecting and
 * disconnecting the UI are just dispatched actions, and close only disconnects, while liveness
 * comes from the BeeHive. The client-side state is kept as an opaque JSON string, and dump renders
 * the hive status, the store state and that string for debugging.
 */
package de.telranix.pasw.gema.impl.app.session;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.ImmutableGemaState;
import de.telranix.pasw.gema.impl.app.model.Mode;
import de.telranix.pasw.gema.impl.app.session.action.ActionFactoryWeb;
import de.telranix.pasw.gema.impl.app.session.action.ActionType;
import de.telranix.pasw.gema.impl.app.session.bee.BeeHive;
import de.telranix.pasw.gema.impl.app.session.reducer.GemaReducer;
import de.telranix.redux.java.api.IMiddleware;
import de.telranix.redux.java.api.IStore;
import de.telranix.redux.java.impl.LoggerMiddleware;
import de.telranix.redux.java.impl.StoreCreator;

import java.io.Closeable;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class GemaSession implements Closeable {

  private final IStore<IGemaState, ActionType> m_Store;
  private final BeeHive m_BeeHive;

  /**
   * Shared holders handed out by the getters below; nothing in this class reads or writes them, so
   * callers manage their contents.
   */
  private final AtomicReference<IGemaState> m_LastPublishedStateRef = new AtomicReference<>();
  private final AtomicReference<Object> m_LastInputObjectRef = new AtomicReference<>();
  
  /**
   * Holds the last client JSON exactly as received; it is null until saveClientState is first
   * called, which getClientState maps to an empty Optional.
   */
  private final AtomicReference<String> m_ClientStateRef = new AtomicReference<>();

  public AtomicReference<IGemaState> getLastPublishedStateRef() {
    return m_LastPublishedStateRef;
  }

  public AtomicReference<Object> getLastInputObjectRef() {
    return m_LastInputObjectRef;
  }

  /**
   * A stopped hive only logs a warning; the store is returned either way.
   */
  public IStore<IGemaState, ActionType> getStore() {
    if (!m_BeeHive.isAlive()) {
      Logger.getLogger(GemaSession.class.getName()).log(Level.WARNING, "Already stopped");
    }
    return m_Store;
  }

  public BeeHive getBeeHive() {
    return m_BeeHive;
  }

  public GemaSession() {
    ImmutableGemaState initialState = ImmutableGemaState.builder()
            .selectedProject("")
            .selectedMode(Mode.OVERVIEW)
            .build();
    // The store is built first because the BeeHive's state supplier and dispatch function are
    // bound to it on the next lines.
    m_Store = new StoreCreator().createStore(
            new GemaReducer(),
            initialState,
            () -> Arrays.<IMiddleware>asList(
                    new LoggerMiddleware()
            )
    );
    m_BeeHive = new BeeHive();
    m_BeeHive.setStateSupplier(m_Store::getState);
    m_BeeHive.setDispatchFn(m_Store::dispatch);
    m_BeeHive.start(m_Store);

    IGridVisAbstractionLayer gal = Lookup.getDefault().lookup(IGridVisAbstractionLayer.class);
    List<String> projects = gal.getProjects();
    // Seeds the state with the names of all ready projects, as the abstraction layer reports them.
    m_Store.dispatch(ActionFactoryWeb.setProjects(projects));

    // Registered last, after the initial dispatch; the helper stays reachable through the store
    // listener and hive stop callback it registers.
    ProgressHandleIfHiddenUI.start(m_Store, m_BeeHive, this::isAlive);
  }

  public boolean isAlive() {
    return m_BeeHive.isAlive();
  }

  public void uiDisconnect() {
    m_Store.dispatch(ActionFactoryWeb.setUiState(false));
  }

  /**
   * Closing only marks the UI as disconnected; nothing here stops the BeeHive.
   */
  @Override
  public void close() {
    uiDisconnect();
  }

  public void uiReconncet() {
    m_Store.dispatch(ActionFactoryWeb.setUiState(true));
  }
  
  public void saveClientState(String json) {
      m_ClientStateRef.set(json);
  }
  
  public Optional<String> getClientState() {
      return Optional.ofNullable(m_ClientStateRef.get());
  }

  /**
   * Dump the status information of this session, for debugging purposes
   */
  public String dump() {
    StringBuilder sb = new StringBuilder("[BeeHive]");
    sb.append("\nisAlive: ");
    sb.append(m_BeeHive.isAlive());
    sb.append("\nawaitWorkAvailable: ");
    sb.append(m_BeeHive.awaitWorkAvailable());
    
    sb.append("\n\n================================================");
    
    sb.append("\n\n[GemaState]\n");
    ObjectMapper objectMapper = new ObjectMapper();
    // Indentation puts each field on its own line, which keeps excludeInlineImages from matching
    // across more than one value.
    objectMapper.enable(SerializationFeature.INDENT_OUTPUT);
    objectMapper.configure(SerializationFeature.ORDER_MAP_ENTRIES_BY_KEYS, true);
    
    try {
      sb.append(excludeInlineImages(objectMapper.writeValueAsString(m_Store.getState())));
    } catch (JsonProcessingException ex) {
      Logger.getLogger(LoggerMiddleware.class.getName()).log(Level.SEVERE, "Could not convert json", ex);
      sb.append("Could not convert json for GemaState");
    }
    
    sb.append("\n\n================================================");
    
    sb.append("\n\n[Javascript State]\n");
    sb.append(excludeInlineImages(this.getClientState().orElse("N/A")));
    
    return sb.toString();
  }
  
  private static String excludeInlineImages(String src) {
    // Greedy match from "data:image" to the last double quote on the same line, since . does not
    // cross newlines; e.g. "icon" : "data:image/png;base64,AAAA" becomes "icon" : "replaced inline
    // image".
    return src.replaceAll("data:image.*\"", "replaced inline image\"");
  }
}
