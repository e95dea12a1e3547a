// Stand-in for the TeamDev JxBrowser 7.x API (vendor SDK, on no registry): no Chromium, plain Java only.
package com.teamdev.jxbrowser.browser;

import com.teamdev.jxbrowser.devtools.DevTools;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.event.Observer;
import com.teamdev.jxbrowser.event.Subscription;
import com.teamdev.jxbrowser.frame.Frame;
import com.teamdev.jxbrowser.navigation.Navigation;

import java.util.Optional;

/**
 * A browser of an engine. This stand-in renders nothing and runs no scripts: it records
 * navigation, has no frames, and never calls the callbacks or observers it is given.
 */
public class Browser implements AutoCloseable {

    private final BrowserSettings m_Settings = new BrowserSettings();
    private final Navigation m_Navigation = new Navigation();
    private final DevTools m_DevTools = new DevTools();

    public Browser(Engine engine) {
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
    }

    public <E> Subscription on(Class<E> eventClass, Observer<E> observer) {
        return () -> { };
    }

    @Override
    public void close() {
    }
}
