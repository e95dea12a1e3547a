/*
 * Supplies obstacle rectangles for routing a connection between program parts. It looks up the
 * connection's edge, then adds scene-space bounds for the direct children of the grouping layers
 * that hold the source and target parts, and for the direct children of the component layer. A
 * visited set shared by all three lookups makes sure a layer that is reached twice adds its
 * rectangles only once.
 */
package de.telranix.pasw.programming.widget;

import de.telranix.pasw.programming.Edge;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.ProgramLayer;
import de.telranix.pasw.programming.ui.IGroupingWidget;
import de.telranix.pasw.programming.ui.ProgramGraphScene;

import java.awt.Rectangle;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.netbeans.api.visual.router.ConnectionWidgetCollisionsCollector;
import org.netbeans.api.visual.widget.ConnectionWidget;
import org.netbeans.api.visual.widget.Widget;

/**
 * Collects the bounds of the widgets in the grouping layers of the connected parts
 * and in the component layer as collisions for a connection.
 */
public class GroupingWidgetCollisionsCollector implements ConnectionWidgetCollisionsCollector
{
	
	@Override
	public void collectCollisions(final ConnectionWidget connection, final List<Rectangle> horizontalCollisions, final List<Rectangle> verticalCollisions)
	{
		// The scene is expected to be a ProgramGraphScene whose connections map to Edge objects.
		final ProgramGraphScene scene = (ProgramGraphScene) connection.getScene();
		
		final Edge edge = (Edge) scene.findObject(connection);
		// A connection with no model object adds no collisions.
		if (edge == null) {
			return;
		}
		
		final IProgramPart sourcePart = edge.getSourcePin().getPart();
		final IProgramPart targetPart = edge.getTargetPin().getPart();
		
		// Shared across both parent lookups and the root lookup, so when source and target have
		// the same parent, that layer is added once.
		final Set<Widget> visitedWidgets = new HashSet<Widget>();
		
		// parents...
		collectFromParent(scene, sourcePart, visitedWidgets, horizontalCollisions, verticalCollisions);
		collectFromParent(scene, targetPart, visitedWidgets, horizontalCollisions, verticalCollisions);
		
		// root
		collectFromWidget(scene.getLayer(ProgramLayer.Component), visitedWidgets, horizontalCollisions, verticalCollisions);
	}
	
	
	private void collectFromParent(final ProgramGraphScene scene, final IProgramPart part,
			final Set<Widget> visitedWidgets,
			final List<Rectangle> horizontalCollisions, final List<Rectangle> verticalCollisions)
	{
		// A top-level part has no grouping layer, so only the component layer applies to it.
		final IProgramPart parent = part.getParent();
		if (parent == null) {
			return;
		}
		
		final Widget widget = scene.findWidget(parent);
		// A parent widget that is not a grouping widget adds nothing.
		if (widget instanceof IGroupingWidget) {
			collectFromWidget(((IGroupingWidget) widget).getLayer(), visitedWidgets, horizontalCollisions, verticalCollisions);
		}
	}
	
	private void collectFromWidget(final Widget widget,
			final Set<Widget> visitedWidgets,
			final List<Rectangle> horizontalCollisions, final List<Rectangle> verticalCollisions)
	{
		// Null layers and layers that were already handled are ignored.
		if (widget == null || visitedWidgets.contains(widget)) {
			return;
		}
		
		// Only direct children are added; nested widgets are not visited.
		visitedWidgets.add(widget);
		
		// add every child
		for (final Widget child : widget.getChildren()) {
			// visibility etc. should not matter
			final Rectangle bounds = child.convertLocalToScene(child.getBounds());
			
			// The same rectangle instance goes into both lists.
			horizontalCollisions.add(bounds);
			verticalCollisions.add(bounds);
		}
	}
	
}
