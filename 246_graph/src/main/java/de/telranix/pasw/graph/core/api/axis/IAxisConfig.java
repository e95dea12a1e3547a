/*
 * Describes how one graph axis is set up: orientation, type, unit, optional value formatting and
 * sign prefixes for labels.
 */
package de.telranix.pasw.graph.core.api.axis;

import de.telranix.pasw.graph.axis.AxisOrientation;
import de.telranix.pasw.graph.core.api.IGraphValueFormatContext;

import java.util.Optional;

public interface IAxisConfig {

    /**
     * Setter despite its name; stores the flag that isCenterZero() reads back.
     */
    public void isCenterZero(boolean show);
    public boolean isCenterZero();
    
    public AxisOrientation getOrientation();
    public IAxisType getType();
         
    public String getUnit();    
    public Optional<IGraphValueFormatContext> getValueFormatter();
    
    public String getPositivePrefix();
    public String getNegativePrefix ();
    
}
