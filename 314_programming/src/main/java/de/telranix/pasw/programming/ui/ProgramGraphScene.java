/*
 * Shows a program as a pin graph: parts become node widgets, pins become pin widgets, and edges
 * become orthogonally routed connection widgets, all on four layers stacked in the order grouping,
 * main, connection and interaction. addProgrammPart places a part on a layer or inside the
 * grouping part under the drop point, adds it to the program model and registers its pins. The
 * attach and detach callbacks build and remove the widgets and keep pin connections and the model
 * in step. Dragging goes through preaddProgrammPart and DragNDropMoveProvider. setProgramm has to
 * be called before parts are added or removed, since both paths use the program.
 */
package de.telranix.pasw.programming.ui;

import de.telranix.pasw.programming.Edge;
import de.telranix.pasw.programming.IBasicPart;
import de.telranix.pasw.programming.IGroupingProgramPart;
import de.telranix.pasw.programming.IProgram;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.IVariableCreator;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinValueType;
import de.telranix.pasw.programming.ProgramLayer;
import de.telranix.pasw.programming.widget.DragNDropWidget;
import de.telranix.pasw.programming.widget.PinWidget;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.netbeans.api.visual.action.ActionFactory;
import org.netbeans.api.visual.action.MoveProvider;
import org.netbeans.api.visual.action.MoveStrategy;
import org.netbeans.api.visual.action.PopupMenuProvider;
import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.anchor.AnchorFactory;
import org.netbeans.api.visual.anchor.AnchorFactory.DirectionalAnchorKind;
import org.netbeans.api.visual.anchor.AnchorShape;
import org.netbeans.api.visual.anchor.PointShape;
import org.netbeans.api.visual.graph.GraphPinScene;
import org.netbeans.api.visual.router.Router;
import org.netbeans.api.visual.router.RouterFactory;
import org.netbeans.api.visual.widget.ConnectionWidget;
import org.netbeans.api.visual.widget.EventProcessingType;
import org.netbeans.api.visual.widget.LayerWidget;
import org.netbeans.api.visual.widget.Widget;
import org.netbeans.modules.visual.action.MoveAction;

public class ProgramGraphScene extends GraphPinScene<IProgramPart, Edge, Pin>
{
	/**
	 * One static provider instance serves every scene's move action and holds the current drag
	 * wrapper between callbacks.
	 */
	private static final MoveProvider	MOVE_PROVIDER_DEFAULT			= new DragNDropMoveProvider();

	private final LayerWidget			m_GroupingLayer					= new LayerWidget(this);
	private final LayerWidget			m_MainLayer						= new LayerWidget(this);
	private final LayerWidget			m_ConnectionLayer				= new LayerWidget(this);
	private final LayerWidget			m_InterractionLayer				= new LayerWidget(this);

	/**
	 * Routes connections at right angles around the widgets on the main layer.
	 */
	private final Router				m_Router;
	private final WidgetAction			m_MoveControlPointAction		= ActionFactory.createOrthogonalMoveControlPointAction();
	private final MoveStrategy			m_MoveStrategy					= new GridMoveStrategy();
	/**
	 * Every node widget shares this action, so moves snap to the grid and run through the
	 * drag-and-drop provider.
	 */
	private final WidgetAction			m_MoveAction					= new MoveAction(m_MoveStrategy, MOVE_PROVIDER_DEFAULT);
	/**
	 * Connections are dragged out from pins on the interaction layer, and SceneConnectProvider
	 * handles the gesture.
	 */
	private final WidgetAction			m_ConnectAction					= ActionFactory.createConnectAction(m_InterractionLayer, new SceneConnectProvider(
																				this));
	/**
	 * This is the program model that parts are added to and removed from, and it stays null until
	 * setProgramm is called.
	 */
	private IProgram					m_Programm						= null;
	/**
	 * It is handed to each basic part when the part is added.
	 */
	private IVariableCreator			m_VariableCreator				= null;

	/**
	 * Connection context menus read this when an edge widget is attached, so it has to be set
	 * before edges exist.
	 */
	private PopupMenuProvider			m_PopupMenuProvider				= null;

	public ProgramGraphScene()
	{
		getPriorActions().addAction(new KeyPressesAction(this));

		// The add order sets the paint order: groupings sit beneath components, connections are
		// above them, and drag wrappers are on top.
		addChild(m_GroupingLayer);
		addChild(m_MainLayer);
		addChild(m_ConnectionLayer);
		addChild(m_InterractionLayer);

		m_Router = RouterFactory.createOrthogonalSearchRouter(m_MainLayer);

		// Key events go to the focused widget and its parents, which is why each attach method
		// requests focus for the view.
		setKeyEventProcessingType(EventProcessingType.FOCUSED_WIDGET_AND_ITS_PARENTS);

		// The zoom changes by a factor of 1.4 per wheel step, centred on the mouse.
		getActions().addAction(ActionFactory.createMouseCenteredZoomAction(1.4));

	}

	public void setPopupMenuProvider(PopupMenuProvider _popupMenuProvider)
	{
		m_PopupMenuProvider = _popupMenuProvider;
	}

	void setProgramm(IProgram _programm)
	{
		m_Programm = _programm;
		// This lets the program refer back to this scene, and a null program throws here.
		m_Programm.setGraphScene(this);
	}

	public IProgram getProgramm()
	{
		return m_Programm;
	}

	/**
	 * Collects the parts whose widget bounds lie fully inside the given part's widget bounds,
	 * excluding the part itself. The result is empty when the part has no widget.
	 */
	public List<IProgramPart> getProgrammPartsInRect(IProgramPart _programmPart)
	{
		List<IProgramPart> result = new ArrayList<IProgramPart>();

		Widget findWidget = findWidget(_programmPart);
		if (findWidget != null)
		{
			// Bounds are compared in scene coordinates so that widgets on different layers can be
			// compared.
			Rectangle rectangle = findWidget.convertLocalToScene(findWidget.getBounds());
			Iterator<Widget> iterator = getChildren().iterator();
			while (iterator.hasNext())
			{
				Widget layer = iterator.next();
				// Only direct children of each layer are tested; widgets nested inside another
				// widget are not.
				for (Widget widget : layer.getChildren())
				{
					if (rectangle.contains(widget.convertLocalToScene(widget.getBounds())))
					{
						Object findObject = this.findObject(widget);
						if (findObject != _programmPart && findObject instanceof IProgramPart)
						{
							result.add((IProgramPart) findObject);
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Returns the parts whose scene bounds contain the point, scanning the layers in add order, so
	 * grouping-layer parts come first. Only direct layer children are tested.
	 */
	public List<IProgramPart> getProgrammPartsUnderPoint(Point _point)
	{
		List<IProgramPart> result = new ArrayList<IProgramPart>();
		Iterator<Widget> iterator = getChildren().iterator();
		while (iterator.hasNext())
		{
			Widget layer = iterator.next();
			for (Widget widget : layer.getChildren())
			{
				Rectangle widgetLocalBoudars = widget.convertLocalToScene(widget.getBounds());
				if (widgetLocalBoudars.contains(_point))
				{
					Object findObject = this.findObject(widget);
					if (findObject instanceof IProgramPart)
					{
						result.add((IProgramPart) findObject);
					}
				}
			}
		}

		return result;
	}

	public List<IProgramPart> getGrouingPartsUnderPoint(Point _point)
	{
		// DragNDropMoveProvider uses this for the hover target while a part is dragged.
		return getProgrammPartsUnderPoint(_point, m_GroupingLayer);
	}

	public List<IProgramPart> getProgrammPartsUnderPoint(Point _point, LayerWidget _layer)
	{
		List<IProgramPart> result = new ArrayList<IProgramPart>();
		for (Widget widget : _layer.getChildren())
		{
			Rectangle widgetLocalBoudars = widget.convertLocalToScene(widget.getBounds());
			if (widgetLocalBoudars.contains(_point))
			{
				Object findObject = this.findObject(widget);
				if (findObject instanceof IProgramPart)
				{
					result.add((IProgramPart) findObject);
				}
			}
		}
		return result;
	}

	public void setVariableCreator(IVariableCreator _varCreator)
	{
		m_VariableCreator = _varCreator;
	}

	/**
	 * Wraps the part's widget in a new drag widget on the interaction layer without adding the
	 * part to the program or to any layer. A part that is not yet a node gets its widget through
	 * addNode.
	 */
	public DragNDropWidget preaddProgrammPart(IProgramPart _programmPart)
	{
		if (_programmPart instanceof IBasicPart)
			((IBasicPart) _programmPart).setVariableCreator(m_VariableCreator);

		final DragNDropWidget dragnDrop = new DragNDropWidget(this);

		if (!isNode(_programmPart))
			dragnDrop.addChild(addNode(_programmPart));
		else
			dragnDrop.addChild(_programmPart.getWidget(this));

		// The wrapper gets select and hover actions so the dragged part can still be selected and
		// highlighted.
		dragnDrop.getActions().addAction(createSelectAction());
		dragnDrop.getActions().addAction(createWidgetHoverAction());

		m_InterractionLayer.addChild(dragnDrop);

		return dragnDrop;
	}

	/**
	 * Creates or reuses the node widget for the part. A part without a parent either becomes a
	 * child of the first grouping part whose widget contains the point, or goes onto the grouping
	 * or main layer and into the program. A null point skips the grouping search, so the part goes
	 * straight to a layer at its current location.
	 */
	public Widget addProgrammPart(final IProgramPart _programmPart, final Point _point)
	{
		if (_programmPart instanceof IBasicPart)
			((IBasicPart) _programmPart).setVariableCreator(m_VariableCreator);

		final Widget widget;

		if (!isNode(_programmPart))
			widget = addNode(_programmPart);
		else
			widget = _programmPart.getWidget(this);

		widget.getActions().addAction(createSelectAction());
		widget.getActions().addAction(createWidgetHoverAction());

		// A part that already has a parent is left where its parent placed it; only its pins are
		// registered and the scene is validated.
		if (_programmPart.getParent() == null)
		{
			List<IProgramPart> programmPartsUnderPoint = Collections.emptyList();
			if (_point != null)
			{
				widget.setPreferredLocation(_point);
				programmPartsUnderPoint = getProgrammPartsUnderPoint(_point, m_GroupingLayer);
			}

			if (!programmPartsUnderPoint.isEmpty())
			{
				// In this branch the part is handed to the grouping part and is not added to
				// m_Programm.
				final IGroupingProgramPart groupingProgramPart = (IGroupingProgramPart) programmPartsUnderPoint.get(0);
				groupingProgramPart.addChildPart(_programmPart);
			}
			else
			{
				// Groupings go to the back of their layer, while other parts go to the front of
				// the main layer.
				if (_programmPart.isPartType(PartType.Grouping))
				{
					m_GroupingLayer.addChild(widget);
					widget.bringToBack();
				}
				else
				{
					m_MainLayer.addChild(widget);
					widget.bringToFront();
				}
				m_Programm.add(_programmPart);
			}
		}

		// add ports
		for (final Pin pin : _programmPart.getPins())
		{
			// The isPin check stops a pin from being registered twice when a part is re-added
			// after a drag.
			if (!isPin(pin))
				addPin(_programmPart, pin);
		}

		validate();

		return widget;
	}

	@Override
	protected Widget attachNodeWidget(IProgramPart _part)
	{
		// GraphPinScene calls this from addNode. The view requests focus so key events such as
		// Delete reach the scene, and the part's own widget gets the shared grid move action.
		getView().requestFocusInWindow();
		final Widget nodeWidget = _part.getWidget(this);
		nodeWidget.getActions().addAction(m_MoveAction);
		nodeWidget.getActions().addAction(createWidgetHoverAction());

		return nodeWidget;
	}

	@Override
	protected Widget attachPinWidget(IProgramPart _part, Pin _pin)
	{
		getView().requestFocusInWindow();
		// Pin widgets come from the part, and dragging from one starts a connection.
		final Widget pinWidget = _part.getPinWidget(_pin);
		pinWidget.getActions().addAction(m_ConnectAction);
		return pinWidget;
	}

	@Override
	protected Widget attachEdgeWidget(Edge _edge)
	{
		getView().requestFocusInWindow();
		// Each edge gets a new connection widget with a filled triangle at its target end and no
		// end-point marks.
		final ConnectionWidget connectionWidget = new ConnectionWidget(this);
		connectionWidget.setRouter(m_Router);
		connectionWidget.setTargetAnchorShape(AnchorShape.TRIANGLE_FILLED);
		connectionWidget.setEndPointShape(PointShape.NONE);
		connectionWidget.getActions().addAction(createObjectHoverAction());
		connectionWidget.getActions().addAction(ActionFactory.createHoverAction(new RaisingHoverProvider()));
		// The popup provider held at this moment is used, so setting another provider later leaves
		// existing edges as they are.
		connectionWidget.getActions().addAction(ActionFactory.createPopupMenuAction(m_PopupMenuProvider));
		
		connectionWidget.getActions().addAction(m_MoveControlPointAction);
		
		m_ConnectionLayer.addChild(connectionWidget);
		

		return connectionWidget;
	}

	@Override
	protected void attachEdgeSourceAnchor(Edge _edge, Pin _oldSourcePin, Pin _sourcePin)
	{
		// The anchor is horizontal by default and vertical for flow pins. If the pin widget is a
		// PinWidget, its direction decides instead: Top or Bottom give vertical and any other
		// direction gives horizontal, so a flow pin on a left-side PinWidget ends up horizontal.
		final Widget pinWidget = _sourcePin == null ? null : findWidget(_sourcePin);
		final ConnectionWidget conn = (ConnectionWidget) findWidget(_edge);
		
		DirectionalAnchorKind dak = DirectionalAnchorKind.HORIZONTAL;
		
		if (_sourcePin != null)
		{
			if(PinValueType.Flow.equals(_sourcePin.getPinValueType()))
				dak = DirectionalAnchorKind.VERTICAL;
			if(pinWidget instanceof PinWidget)
			{
				switch(((PinWidget)pinWidget).getDirection())
				{
					case Top:
					case Bottom:
					dak = DirectionalAnchorKind.VERTICAL;
						break;
	
					default:
					dak = DirectionalAnchorKind.HORIZONTAL;
						break;
				}
			}
		}
		conn.setSourceAnchor(AnchorFactory.createDirectionalAnchor(pinWidget, dak));
	}

	@Override
	protected void attachEdgeTargetAnchor(Edge _edge, Pin _oldTargetPin, Pin _targetPin)
	{
		// The same direction rule as for the source anchor applies to the target end.
		final Widget pinWidget = _targetPin == null ? null : findWidget(_targetPin);
		final ConnectionWidget conn = (ConnectionWidget) findWidget(_edge);
		
		DirectionalAnchorKind dak = DirectionalAnchorKind.HORIZONTAL;
		
		if (_targetPin != null)
		{
			if(PinValueType.Flow.equals(_targetPin.getPinValueType()))
				dak = DirectionalAnchorKind.VERTICAL;
			if(pinWidget instanceof PinWidget)
			{
				switch(((PinWidget)pinWidget).getDirection())
				{
					case Top:
					case Bottom:
					dak = DirectionalAnchorKind.VERTICAL;
						break;
	
					default:
					dak = DirectionalAnchorKind.HORIZONTAL;
						break;
				}
			}
		}
		conn.setTargetAnchor(AnchorFactory.createDirectionalAnchor(pinWidget, dak));
	}

	@Override
	protected void detachNodeWidget(IProgramPart _part, Widget _widget)
	{

		final IProgramPart parent = _part.getParent();

		if (_part instanceof IGroupingProgramPart)
		{
			// The children are copied into an array first, because removing each child, with its
			// edges, changes the grouping's child list.
			IProgramPart[] childParts = ((IGroupingProgramPart) _part).getChildParts().toArray(new IProgramPart[((IGroupingProgramPart) _part).getChildParts().size()]);
			for (IProgramPart programPart : childParts)
			{
				removeNodeWithEdges(programPart);
			}
		}

		// The part leaves the program model whether it was top-level or nested.
		m_Programm.remove(_part);

		// A top-level part's widget is removed from whichever layer holds it, while a nested part
		// is taken out of its grouping part and that grouping's widget.
		if (parent == null)
		{
			final Widget widget = _part.getWidget(null);
			final Widget parentWidget = widget.getParentWidget();
			parentWidget.removeChild(widget);
		}
		else
		{
			((IGroupingProgramPart) parent).removeChildPart(_part);
			((IGroupingWidget) parent.getWidget(this)).removeWidget(_part.getWidget(null));
		}
	}

	@Override
	protected void detachEdgeWidget(Edge _edge, Widget _widget)
	{
		// Both pins are cleared and the edge is unlinked from them before its widget is removed,
		// so no pin still points at the other.
		if (_edge != null)
		{
			if(_edge.getSourcePin() != null)
				_edge.getSourcePin().setConnectedPin(null);
			if(_edge.getTargetPin() != null)
				_edge.getTargetPin().setConnectedPin(null);
			_edge.setSourcePin(null);
			_edge.setTargetPin(null);
		}
		if (_widget != null)
			_widget.removeFromParent();
	}

	public LayerWidget getLayer(ProgramLayer _layer)
	{
		// Maps a layer constant to its widget, and any constant without a case yields null.
		LayerWidget layer = null;

		switch (_layer)
		{
		case Grouping:
			layer = m_GroupingLayer;
			break;
		case Component:
			layer = m_MainLayer;
			break;
		case Connection:
			layer = m_ConnectionLayer;
			break;
		case Interraction:
			layer = m_InterractionLayer;
		}
		return layer;
	}

	public void removeChilds()
	{
		// Only the widget trees of the four layers are cleared; objects registered with the scene
		// and the program model stay as they are.
		m_GroupingLayer.removeChildren();
		m_MainLayer.removeChildren();
		m_ConnectionLayer.removeChildren();
		m_InterractionLayer.removeChildren();
	}
}
