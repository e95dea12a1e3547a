package de.telranix.pasw.topology.ui.desktop.base.moving;

import de.telranix.pasw.topology.ui.desktop.base.TopologyGraphScene;

import java.awt.Point;
import java.util.HashMap;
import java.util.Map;

import org.netbeans.api.visual.action.MoveProvider;
import org.netbeans.api.visual.widget.Widget;

/**
 * {@link MoveProvider} that moves all selected widgets of the scene together with the dragged
 * widget. Every widget keeps its distance to the dragged one. A dragged widget that is not
 * selected moves alone.
 */
public class MoveSelectionProvider implements MoveProvider
{
	private final TopologyGraphScene m_Scene;

	/**
	 * Locations of the moved widgets when the movement started.
	 */
	private final Map<Widget, Point> m_StartLocations = new HashMap<>();

	/**
	 * Location of the dragged widget when the movement started.
	 */
	private Point m_Original;

	/**
	 * @param scene the scene whose selection is moved
	 */
	public MoveSelectionProvider(final TopologyGraphScene scene)
	{
		m_Scene = scene;
	}

	@Override
	public void movementStarted(final Widget widget)
	{
		m_StartLocations.clear();
		m_StartLocations.put(widget, widget.getPreferredLocation());
		if (m_Scene.getSelectedObjects().contains(m_Scene.findObject(widget)))
		{
			for (Object selected : m_Scene.getSelectedObjects())
			{
				final Widget selectedWidget = m_Scene.findWidget(selected);
				if (selectedWidget != null && selectedWidget.getPreferredLocation() != null)
				{
					m_StartLocations.put(selectedWidget, selectedWidget.getPreferredLocation());
				}
			}
		}
	}

	@Override
	public void movementFinished(final Widget widget)
	{
		m_StartLocations.clear();
		m_Original = null;
	}

	@Override
	public Point getOriginalLocation(final Widget widget)
	{
		m_Original = widget.getPreferredLocation();
		return m_Original;
	}

	/**
	 * Moves every widget by the offset of the dragged widget from its start location. For example,
	 * dragging from (10,10) to (30,15) moves a selected widget at (100,50) to (120,55).
	 */
	@Override
	public void setNewLocation(final Widget widget, final Point location)
	{
		final Point start = m_StartLocations.getOrDefault(widget, m_Original);
		if (start == null)
		{
			widget.setPreferredLocation(location);
			return;
		}
		final int dx = location.x - start.x;
		final int dy = location.y - start.y;
		for (Map.Entry<Widget, Point> entry : m_StartLocations.entrySet())
		{
			final Point from = entry.getValue();
			entry.getKey().setPreferredLocation(new Point(from.x + dx, from.y + dy));
		}
		if (!m_StartLocations.containsKey(widget))
		{
			widget.setPreferredLocation(location);
		}
	}
}
