/*
 * Byte buffer stream whose close runs the subclass's closeOnce at most once; the flag is set
 * before closeOnce runs, so a failing closeOnce is not run again.
 */
package de.telranix.pasw.filesystems.project.fs.pluginconfig.impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ByteArrayOutputStreamClosedOnce extends ByteArrayOutputStream {

    private final AtomicBoolean m_Closed = new AtomicBoolean( false );

    abstract void closeOnce() throws IOException;

    @Override
    public final void close() throws IOException {
        if( m_Closed.compareAndSet( false, true ) ) {
            closeOnce();
            super.close();
        }
    }
}
