package de.telranix.pasw.project.ui.device.ui.overview;

import org.jdesktop.swingx.JXTaskPane;

/**
 * A pane of the device overview that holds resources (listeners, workers) which are released when
 * the pane is closed.
 */
public interface ICloseablePane {

    /**
     * Releases the listeners and the content of the pane.
     */
    void closePane();

    /**
     * @return the task pane to show in the overview
     */
    JXTaskPane getTaskPane();
}
