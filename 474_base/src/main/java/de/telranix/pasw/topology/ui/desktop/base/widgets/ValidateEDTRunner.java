package de.telranix.pasw.topology.ui.desktop.base.widgets;

import javax.swing.SwingUtilities;

import org.netbeans.api.visual.widget.Scene;

/**
 * Validates a scene in the event dispatch thread, rescheduling itself there if needed.
 */
public class ValidateEDTRunner implements Runnable {

    private final Scene m_Scene;

    public ValidateEDTRunner(Scene scene) {
        m_Scene = scene;
    }

    @Override
    public void run() {
        // Off the EDT the same runner is queued, so validate always runs on the EDT.
        if (SwingUtilities.isEventDispatchThread()) {
            m_Scene.validate();
        }
        else {
            SwingUtilities.invokeLater(this);
        }
    }

}
