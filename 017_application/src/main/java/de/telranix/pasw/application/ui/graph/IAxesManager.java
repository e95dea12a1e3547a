/*
 * Declares how a graph's axes are managed: X and Y axes are looked up by axis configuration, X
 * axes are added or removed, and a current Y axis is read or set. Axes can also be reset, edited
 * or removed when unused.
 */
package de.telranix.pasw.application.ui.graph;

import de.telranix.pasw.application.ui.graph.axis.AxisConfig;
import de.telranix.pasw.application.ui.graph.axis.IAxis;

import java.util.List;

public interface IAxesManager
{
	void removeUnusedAxes();
	IAxis getXAxis(AxisConfig config);
	IAxis getYAxis(AxisConfig config);
	void addXAxis(IAxis axis);
	List<IAxis> getXAxes();
	void resetAxes(boolean changeYAxis);
	void removeXAxis(IAxis axis);
	IAxis getYAxis();
	void setYAxis(IAxis axis);
	void editAxis(IAxis axis);
	
}
