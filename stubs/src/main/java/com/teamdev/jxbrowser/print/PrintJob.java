// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.print;

import com.teamdev.jxbrowser.event.Observer;
import com.teamdev.jxbrowser.event.Subscription;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One print of a document. This stand-in prints nothing, so its observers are only kept.
 *
 * @param <S> the settings type
 */
public final class PrintJob<S> {

    private final S m_Settings;
    private final List<Observer<?>> m_Observers = new CopyOnWriteArrayList<>();

    PrintJob(S settings) {
        m_Settings = settings;
    }

    public S settings() {
        return m_Settings;
    }

    public <E> Subscription on(Class<E> eventClass, Observer<E> observer) {
        m_Observers.add(observer);
        return () -> m_Observers.remove(observer);
    }
}
