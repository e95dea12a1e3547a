package de.telranix.pasw.topology.ui.desktop.base.moving;

import de.telranix.pasw.topology.ui.desktop.base.TopologyGraphScene;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.netbeans.api.visual.action.AlignWithWidgetCollector;
import org.netbeans.api.visual.widget.LayerWidget;
import org.netbeans.api.visual.widget.Widget;

/**
 * Collects the alignment regions of the widgets of a single {@link LayerWidget}.
 */
public class SingleLayerAlignWithWidgetCollector implements AlignWithWidgetCollector
{
	
	private final LayerWidget m_CollectionLayer;
	private final TopologyGraphScene m_Scene;
	private final boolean m_OuterBounds;

	/**
	 * 
	 * @param collectionLayer the main layer for the collection of all mounting points and site maps.
	 * @param outerBounds true to use the widget bounds, false to use the client area.
	 * @param scene connects to the current {@link TopologyGraphScene}.
	 */
	public SingleLayerAlignWithWidgetCollector(final LayerWidget collectionLayer, final boolean outerBounds, final TopologyGraphScene scene)
	{
		m_CollectionLayer = collectionLayer;
		m_OuterBounds = outerBounds;
		m_Scene = scene;
	}

	/**
	 * Collects all mounting points and site maps 
	 * as {@link Rectangle}s in scene coordinates.
	 *
	 * @param movingWidget the widget being moved
	 * @return a {@link List} with {@link Rectangle}s of all mounting points and site maps except the 
	 * {@code movingWidget}
	 */
	@Override
	public List<Rectangle> getRegions(Widget movingWidget)
	{
		// Maps the selected scene objects to their widgets, so they can be compared with the layer
		// children.
		Set<Widget> selectedWidgets = m_Scene.getSelectedObjects().stream().map(m_Scene::findWidget).collect(Collectors.toSet());
		List<Widget> children = m_CollectionLayer.getChildren();
		ArrayList<Rectangle> regions = new ArrayList<>(children.size());
		// selected widgets moving together with the moving widget are no alignment targets
		children.stream()
				.filter(w -> w != movingWidget)
				.filter(w -> !selectedWidgets.contains(w) || !selectedWidgets.contains(movingWidget))
				.forEach(w -> regions.add(w.convertLocalToScene(m_OuterBounds ? w.getBounds() : w.getClientArea())));
		return regions;
	}
}
