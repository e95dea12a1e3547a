package de.telranix.pasw.graph.axis.editpanels;

import de.telranix.pasw.ui.ITelranixPanel;

/**
 * Interface that an axis edit panel has to implement. This is a normal JPanel that must
 * implement {@link ITelranixPanel}.<p>
 * <b>
 * All axis edit panels must have a constructor with the axis to edit as parameter to be found from factory/builder!<br>
 *     {@code public MyEditAxisPanel(IAxis axis);}<br>
 * </b>
 * 
 */
public interface IAxisEditPanel extends ITelranixPanel
{
    /**
     * Gets the minimum value.<br>
     * <b>Must NOT be the autorange values, but user values (scale)!</b>
     * @return Min.
     */
    public Number getMinValue();

    /**
     * Get the maximum value.<br>
     * <b>Must NOT be the autorange values, but user values (scale)!</b>
     * @return Max.
     */
    public Number getMaxValue();
}
