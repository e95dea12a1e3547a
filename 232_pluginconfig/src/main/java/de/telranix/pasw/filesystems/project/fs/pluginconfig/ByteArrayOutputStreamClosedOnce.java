package de.telranix.pasw.filesystems.project.fs.pluginconfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ByteArrayOutputStreamClosedOnce extends ByteArrayOutputStream {
    private final AtomicBoolean m_Closed = new AtomicBoolean(false);

    // Called only on the first close(), before the stream itself is closed.
    abstract void closeOnce() throws IOException;

    @Override
    public final void close() throws IOException {
        // Only the first close(), even under concurrent calls, runs closeOnce(); if that throws,
        // no later call retries it.
        if (m_Closed.compareAndSet(false, true)) {
            closeOnce();
            super.close();
        }
    }
}
