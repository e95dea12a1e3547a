// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.browser;

import com.teamdev.jxbrowser.devtools.DevTools;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.event.Observer;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.frame.Frame;
import com.teamdev.jxbrowser.navigation.Navigation;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A browser of an engine. This stand-in renders nothing and runs no scripts: it keeps its
 * settings, callbacks and observers, records navigation and has no frames.
 */
public class Browser implements AutoCloseable {

    private final Engine m_Engine;
    private final BrowserSettings m_Settings = new BrowserSettings();
    private final Navigation m_Navigation = new Navigation();
    private final DevTools m_DevTools = new DevTools();
    private final Map<Class<?>, Object> m_Callbacks = new ConcurrentHashMap<>();
    private final List<Observer<?>> m_Observers = new CopyOnWriteArrayList<>();
    private final AtomicBoolean m_Closed = new AtomicBoolean();

    public Browser(Engine engine) {
        m_Engine = engine;
    }

    public BrowserSettings settings() {
        return m_Settings;
    }

    public Navigation navigation() {
        return m_Navigation;
    }

    public DevTools devTools() {
        return m_DevTools;
    }

    /**
     * No page is rendered, so there is no main frame.
     */
    public Optional<Frame> mainFrame() {
        return Optional.empty();
    }

    public <C> void set(Class<C> callbackClass, C callback) {
        m_Callbacks.put(callbackClass, callback);
    }

    public <E> Subscription on(Class<E> eventClass, Observer<E> observer) {
        m_Observers.add(observer);
        return () -> m_Observers.remove(observer);
    }

    @Override
    public void close() {
        m_Closed.set(true);
    }
}
