package de.telranix.pasw.topology.ui.desktop.base.moving;

import de.telranix.pasw.topology.ui.desktop.base.TopologyGraphScene;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Arrays;

import org.netbeans.api.visual.action.AlignWithMoveDecorator;
import org.netbeans.api.visual.action.AlignWithWidgetCollector;
import org.netbeans.api.visual.action.MoveProvider;
import org.netbeans.api.visual.action.MoveStrategy;
import org.netbeans.api.visual.widget.ConnectionWidget;
import org.netbeans.api.visual.widget.LayerWidget;
import org.netbeans.api.visual.widget.Widget;

/**
 * Move strategy and move provider in one: the dragged widget snaps to the left, center or right
 * edge and to the top, center or bottom edge of the regions the collector returns, when it comes
 * closer than {@link #GRAVITY} pixels, and the decorator's guide lines show the edges it snapped
 * to on the interaction layer. All selected widgets move along (see {@link MoveSelectionProvider}).
 */
public class AlignWithMoveStrategyProvider implements MoveStrategy, MoveProvider
{
	/**
	 * Distance in scene pixels up to which a widget edge snaps to a region edge.
	 */
	static final int GRAVITY = 10;

	private final AlignWithWidgetCollector m_Collector;
	private final LayerWidget m_InteractionLayer;
	private final AlignWithMoveDecorator m_Decorator;
	private final boolean m_OuterBounds;
	private final MoveSelectionProvider m_MoveProvider;

	private ConnectionWidget m_LineX;
	private ConnectionWidget m_LineY;

	/**
	 * @param collector collects the regions to align with
	 * @param interactionLayer the layer for the guide lines
	 * @param decorator creates the guide lines
	 * @param outerBounds true to align the widget bounds, false to align the client area
	 * @param scene the scene whose selection is moved
	 */
	public AlignWithMoveStrategyProvider(final AlignWithWidgetCollector collector, final LayerWidget interactionLayer,
			final AlignWithMoveDecorator decorator, final boolean outerBounds, final TopologyGraphScene scene)
	{
		m_Collector = collector;
		m_InteractionLayer = interactionLayer;
		m_Decorator = decorator;
		m_OuterBounds = outerBounds;
		m_MoveProvider = new MoveSelectionProvider(scene);
	}

	@Override
	public Point locationSuggested(final Widget widget, final Point originalLocation, final Point suggestedLocation)
	{
		final Point widgetLocation = widget.getLocation();
		final Rectangle bounds = widget.convertLocalToScene(m_OuterBounds ? widget.getBounds() : widget.getClientArea());
		bounds.translate(suggestedLocation.x - widgetLocation.x, suggestedLocation.y - widgetLocation.y);

		final int[] xs = {bounds.x, bounds.x + bounds.width / 2, bounds.x + bounds.width};
		final int[] ys = {bounds.y, bounds.y + bounds.height / 2, bounds.y + bounds.height};
		Snap snapX = null;
		Snap snapY = null;
		for (Rectangle region : m_Collector.getRegions(widget))
		{
			snapX = Snap.closer(snapX, xs, new int[]{region.x, region.x + region.width / 2, region.x + region.width}, region);
			snapY = Snap.closer(snapY, ys, new int[]{region.y, region.y + region.height / 2, region.y + region.height}, region);
		}

		final Point result = new Point(suggestedLocation);
		if (snapX != null)
		{
			result.x += snapX.m_Delta;
			final int y1 = Math.min(bounds.y, snapX.m_Region.y);
			final int y2 = Math.max(bounds.y + bounds.height, snapX.m_Region.y + snapX.m_Region.height);
			m_LineX = showLine(m_LineX, new Point(snapX.m_Edge, y1), new Point(snapX.m_Edge, y2));
		}
		else
		{
			m_LineX = hideLine(m_LineX);
		}
		if (snapY != null)
		{
			result.y += snapY.m_Delta;
			final int x1 = Math.min(bounds.x, snapY.m_Region.x);
			final int x2 = Math.max(bounds.x + bounds.width, snapY.m_Region.x + snapY.m_Region.width);
			m_LineY = showLine(m_LineY, new Point(x1, snapY.m_Edge), new Point(x2, snapY.m_Edge));
		}
		else
		{
			m_LineY = hideLine(m_LineY);
		}
		return result;
	}

	private ConnectionWidget showLine(final ConnectionWidget line, final Point from, final Point to)
	{
		ConnectionWidget result = line;
		if (result == null)
		{
			result = m_Decorator.createLineWidget(m_InteractionLayer.getScene());
			m_InteractionLayer.addChild(result);
		}
		result.setControlPoints(Arrays.asList(from, to), true);
		return result;
	}

	private ConnectionWidget hideLine(final ConnectionWidget line)
	{
		if (line != null)
		{
			line.removeFromParent();
		}
		return null;
	}

	@Override
	public void movementStarted(final Widget widget)
	{
		m_MoveProvider.movementStarted(widget);
	}

	@Override
	public void movementFinished(final Widget widget)
	{
		m_LineX = hideLine(m_LineX);
		m_LineY = hideLine(m_LineY);
		m_MoveProvider.movementFinished(widget);
	}

	@Override
	public Point getOriginalLocation(final Widget widget)
	{
		return m_MoveProvider.getOriginalLocation(widget);
	}

	@Override
	public void setNewLocation(final Widget widget, final Point location)
	{
		m_MoveProvider.setNewLocation(widget, location);
	}

	/**
	 * The closest pair of a widget edge and a region edge within the gravity.
	 */
	static final class Snap
	{
		final int m_Delta;
		final int m_Edge;
		final Rectangle m_Region;

		private Snap(final int delta, final int edge, final Rectangle region)
		{
			m_Delta = delta;
			m_Edge = edge;
			m_Region = region;
		}

		/**
		 * Compares each widget edge with each region edge and returns the closer of best and the
		 * closest pair found here, or best when no pair is within the gravity.
		 */
		static Snap closer(final Snap best, final int[] widgetEdges, final int[] regionEdges, final Rectangle region)
		{
			Snap result = best;
			for (int widgetEdge : widgetEdges)
			{
				for (int regionEdge : regionEdges)
				{
					final int delta = regionEdge - widgetEdge;
					if (Math.abs(delta) <= GRAVITY && (result == null || Math.abs(delta) < Math.abs(result.m_Delta)))
					{
						result = new Snap(delta, regionEdge, region);
					}
				}
			}
			return result;
		}
	}
}
