// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.engine;

import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.engine.event.EngineClosed;
import com.teamdev.jxbrowser.event.Observer;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.net.Network;
import com.teamdev.jxbrowser.net.proxy.Proxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A browser engine. This stand-in starts no Chromium process; it keeps its
 * observers and fires {@link EngineClosed} when closed.
 */
public class Engine implements AutoCloseable {

    private final AtomicBoolean m_Closed = new AtomicBoolean();
    private final List<Registration<?>> m_Observers = new CopyOnWriteArrayList<>();
    private final Proxy m_Proxy = new Proxy();
    private final Network m_Network = new Network();

    /**
     * The options are ignored: no Chromium starts and no license is checked, unlike JxBrowser,
     * which launches Chromium with these options.
     */
    protected Engine(EngineOptions options) {
    }

    public static Engine newInstance(EngineOptions options) {
        return new Engine(options);
    }

    public <E> Subscription on(Class<E> eventClass, Observer<E> observer) {
        Registration<E> registration = new Registration<>(eventClass, observer);
        m_Observers.add(registration);
        return () -> m_Observers.remove(registration);
    }

    public Browser newBrowser() {
        // A browser is returned even after close(), whereas JxBrowser throws ObjectClosedException
        // on a closed engine.
        return new Browser(this);
    }

    public Proxy proxy() {
        return m_Proxy;
    }

    public Network network() {
        return m_Network;
    }

    public boolean isClosed() {
        return m_Closed.get();
    }

    @Override
    public void close() {
        if (m_Closed.compareAndSet(false, true)) {
            fire(new EngineClosed(this));
        }
    }

    protected void fire(Object event) {
        for (Registration<?> registration : m_Observers) {
            registration.deliver(event);
        }
    }

    private static final class Registration<E> {

        private final Class<E> m_EventClass;
        private final Observer<E> m_Observer;

        Registration(Class<E> eventClass, Observer<E> observer) {
            m_EventClass = eventClass;
            m_Observer = observer;
        }

        void deliver(Object event) {
            if (m_EventClass.isInstance(event)) {
                m_Observer.on(m_EventClass.cast(event));
            }
        }
    }
}
