package de.telranix.pasw.application.ui.graph.axis.editpanels;

import de.telranix.pasw.ui.ITelranixPanel;

/**
 * Interface for a panel that can be used in the edit dialog.<br>
 *
 *
 */
public interface IAxisEditPanel extends ITelranixPanel {

    /**
     * Requests the lower value
     * @return The lower value
     */
    Number getMinValue();

    /**
     * Requests the upper value
     * @return The upper value
     */
    Number getMaxValue();

}
