/*
 * Shows a named output tab inside an IO container built from the supplied provider, with the text
 * calls writing to that tab's output writer and close shutting the tab.
 */
package de.telranix.pasw.project.jasic.ui.debuglog;

import java.io.Closeable;
import java.io.IOException;

import javax.swing.Action;

import org.openide.windows.IOContainer;
import org.openide.windows.IOProvider;
import org.openide.windows.InputOutput;

public class InOutWrapper implements Closeable {
    private static final String JASIC__DEBUG__LOG = "Jasic Debug Log";
    private final IOContainer m_IOContainer;
    private final InputOutput m_IO;

    public InOutWrapper(IOContainer.Provider ioProvider) {

        m_IOContainer = IOContainer.create(ioProvider);
        // Passing false asks the IO provider to reuse an existing tab with this name instead of
        // always opening a new one.
        m_IO = IOProvider.getDefault().getIO(JASIC__DEBUG__LOG, false, new Action[0], m_IOContainer);
    }

    @Override
    public void close() {
        m_IO.closeInputOutput();
    }

    public void clearContent() throws IOException {

        // Resetting the writer empties the visible content of the tab, and the reset can fail with
        // an IOException.
        m_IO.getOut().reset();
    }

    public void println(String msg) {
        m_IO.getOut().println(msg);
    }
    
    public void print(String msg) {
        m_IO.getOut().print(msg);
    }
}
