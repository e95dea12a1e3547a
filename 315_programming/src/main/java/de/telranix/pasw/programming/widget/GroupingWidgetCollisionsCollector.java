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
 * Prevent from edges are drawn on special widgets.
 *
 */
public class GroupingWidgetCollisionsCollector implements ConnectionWidgetCollisionsCollector {

    /**
     * Edges are routed around the children of the grouping layers that contain the edge's two
     * parts, and around everything on the component layer.
     */
    @Override
    public void collectCollisions(ConnectionWidget conWidget, List<Rectangle> verticalCollisions, List<Rectangle> horizontalCollisions) {

        ProgramGraphScene scene = (ProgramGraphScene) conWidget.getScene();

        // Connection widgets that do not map to an object in the scene yield null, and then no
        // collisions are added. The cast assumes every mapped connection object is an Edge.
        Edge edge = (Edge) scene.findObject(conWidget);

        if (edge != null) {

            // collect start and end part to detect the group they are in
            IProgramPart endPart = edge.getSourcePin().getPart();
            IProgramPart startPart = edge.getTargetPin().getPart();

            // already collected layers
            Set<Widget> usedLayers = new HashSet<>();

            // collect possible collisions parents of the source and target pin
            collectFromParent(scene, endPart, usedLayers, verticalCollisions, horizontalCollisions);
            collectFromParent(scene, startPart, usedLayers, verticalCollisions, horizontalCollisions);

            // add component layer to avoid drawing outside border
            // Get component layer and add them
            collectFromWidget(scene.getLayer(ProgramLayer.Component), usedLayers, verticalCollisions, horizontalCollisions);
        }
    }

    /**
     * Collects collisions from widget of a parent.
     *
     * @param scene scene
     * @param startPart part whose parent is examined
     * @param usedLayers already collected widgets, to avoid double widget
     * @param verticalCollisions container for found collisions
     * @param horizontalCollisions container for found collisions
     */
    private void collectFromParent(ProgramGraphScene scene, IProgramPart startPart, Set<Widget> usedLayers
            , List<Rectangle> verticalCollisions, List<Rectangle> horizontalCollisions) {

        // Only the direct parent is examined. Groups nested further out do not add collisions.
        IProgramPart parentPart = startPart.getParent();

        if (parentPart != null) {

            // Get visualization of the parent part
            Widget parentWidget = scene.findWidget(parentPart);

            // only grouping widgets provide a layer to collect from
            if (parentWidget instanceof IGroupingWidget) {

                IGroupingWidget grpWidget = (IGroupingWidget) parentWidget;

                // collect from the layer of the grouping widget
                collectFromWidget(grpWidget.getLayer(), usedLayers, verticalCollisions, horizontalCollisions);
            }
        }
    }

    /**
     * Collects collisions from a specific widget
     *
     * @param widget widget whose children are collected
     * @param usedLayers already collected widgets, to avoid double widget
     * @param verticalCollisions container for found collisions
     * @param horizontalCollisions container for found collisions
     */
    private void collectFromWidget(Widget widget, Set<Widget> usedLayers
            , List<Rectangle> verticalCollisions, List<Rectangle> horizontalCollisions) {

        // Null is accepted because a scene may return no layer.
        if (widget == null || usedLayers.contains(widget)) {
            return;
        }

        usedLayers.add(widget);

        // Get all children and add to collision
        for (Widget cWidget : widget.getChildren()) {

            // collect bounds in scene of the widget
            Rectangle rect = cWidget.convertLocalToScene(cWidget.getBounds());

            // The same rectangle goes into both lists, so the router avoids each child in both
            // directions.
            verticalCollisions.add(rect);
            horizontalCollisions.add(rect);
        }
    }
}
