/*
 * Ties an axis type to the axis implementation class it stands for.
 */
package de.telranix.pasw.graph.core.api.axis;

import de.telranix.pasw.graph.axis.IAxis;

public interface IAxisType {
    public Class<? extends IAxis> getAxisClass();
}
