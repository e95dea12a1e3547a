package de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2;

import de.telranix.pasw.configuration.IElementContentDisplayer;

/**
 * Each channel group supports selection of a connection usage (or designation).
 * Selecting one value shall apply correct preselection of settings.
 */
public interface IConnUsage extends IElementContentDisplayer {

    /**
     * @return the ID for this element, used by the GUI
     */
    String getIDForGUI();
}
