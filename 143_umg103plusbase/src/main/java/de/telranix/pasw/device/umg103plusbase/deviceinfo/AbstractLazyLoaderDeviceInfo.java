package de.telranix.pasw.device.umg103plusbase.deviceinfo;

import java.io.IOException;

/**
 * Loads a device information once, on the first {@link #get()}, and keeps it until
 * {@link #invalidate()}.
 *
 * @param <T> type of the device information
 */
public abstract class AbstractLazyLoaderDeviceInfo<T> {

    /**
     * Volatile for the double-checked locking in get().
     */
    private volatile T m_Object;

    /**
     * @return the loaded information
     * @throws IOException if the information could not be loaded; the next call tries again
     */
    public T get() throws IOException {
        T result = m_Object;
        if (result == null) {
            synchronized (this) {
                result = m_Object;
                if (result == null) {
                    result = initialize();
                    m_Object = result;
                }
            }
        }
        return result;
    }

    /**
     * @return the newly loaded information
     * @throws IOException if the information could not be loaded
     */
    protected abstract T initialize() throws IOException;

    /**
     * Makes the next {@link #get()} load the information again.
     */
    public void invalidate() {
        synchronized (this) {
            m_Object = null;
        }
    }
}
