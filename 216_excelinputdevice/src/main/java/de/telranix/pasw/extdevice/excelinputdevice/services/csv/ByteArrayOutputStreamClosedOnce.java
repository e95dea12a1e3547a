package de.telranix.pasw.extdevice.excelinputdevice.services.csv;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ByteArrayOutputStreamClosedOnce extends ByteArrayOutputStream {
    private final AtomicBoolean m_Closed = new AtomicBoolean(false);

    /**
     * Will be called only once on {@link #close()} if
     * {@link ByteArrayOutputStream} was not closed already
     */
    public abstract void closeOnce() throws IOException;

    @Override
    public final void close() throws IOException {
        // The flag is set before closeOnce runs, so repeated or concurrent close calls do nothing,
        // and a closeOnce that throws is never retried.
        if (m_Closed.compareAndSet(false, true)) {
            closeOnce();
            super.close();
        }
    }

}
