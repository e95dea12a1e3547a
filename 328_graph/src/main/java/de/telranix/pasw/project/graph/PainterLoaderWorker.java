/*
 * Runs one IPainterLoader on a SwingWorker background thread, which is how loaders are meant to be
 * started instead of calling run directly.
 */
package de.telranix.pasw.project.graph;

import javax.swing.SwingWorker;

/**
 * Definiert einen Swingworker um Painter zu Laden
 */
public class PainterLoaderWorker extends SwingWorker<Void, Void> {
    private final IPainterLoader m_Loader;
    public PainterLoaderWorker(IPainterLoader loader){
        m_Loader = loader;
    }

    @Override
    protected Void doInBackground() throws Exception {
        m_Loader.run();
        return null;
    }
}
