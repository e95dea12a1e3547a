/*
 * Tells the visual library's connect action which pin widgets may start and end a connection, and
 * creates an Edge when a drop is accepted. A source must be an Out pin, and an Out flow pin must
 * not already be connected. A flow source may end on any In flow pin. A data source may end only
 * on an unconnected In pin of the same value type or of UniversalValue. Widgets are mapped back to
 * pins through the scene's findObject.
 */
package de.telranix.pasw.programming.ui;

import de.telranix.pasw.programming.Edge;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.PinValueType;

import java.awt.Point;

import org.netbeans.api.visual.action.ConnectProvider;
import org.netbeans.api.visual.action.ConnectorState;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

public class SceneConnectProvider implements ConnectProvider
{

	/**
	 * Used to map widgets back to model objects and to add the new edges.
	 */
	ProgramGraphScene m_Scene;

	public SceneConnectProvider(ProgramGraphScene scene)
	{
		m_Scene = scene;
	}

	@Override
	public boolean isSourceWidget(Widget sourceWidget)
	{
		boolean canBeSource = false;

		final Object object = m_Scene.findObject(sourceWidget);

		// canBeSource wird auf true gesetzt, wenn es sich um einen Ausgangspin handelt.
		// Ein Flusspin muss zusätzlich noch unverbunden sein.
		if (object instanceof Pin)
		{
			final Pin pin = (Pin) object;
			// For example, an Out data pin is always a valid source, while an Out flow pin that
			// already has a connected pin is refused.
			canBeSource = PinType.Out.equals(pin.getPinType());
			if (PinValueType.Flow.equals(pin.getPinValueType()))
			{
				// Ein Ausgangsflusspin darf nur einmal die Quelle einer Verbindung sein
				canBeSource &= (pin.getConnectedPin() == null);
			}
		}

		return canBeSource;
	}

	@Override
	public ConnectorState isTargetWidget(Widget sourceWidget, Widget targetWidget)
	{
		// REJECT_AND_STOP remains only when the source widget maps to no object; a known source
		// whose target does not fit gets plain REJECT.
		ConnectorState state = ConnectorState.REJECT_AND_STOP;

		final Object sourceObject = m_Scene.findObject(sourceWidget);
		final Object targetObject = m_Scene.findObject(targetWidget);

		Pin validTarget = null;

		// Test, ob es sich um Pins handelt
		if (sourceObject instanceof Pin && targetObject instanceof Pin)
		{
			final Pin source = (Pin) sourceObject;
			final Pin target = (Pin) targetObject;

			// Test of Programmfluss
			if (PinValueType.Flow.equals(source.getPinValueType()))
			{
				// Flusspin darf nur mit anderem Flusspin verbunden werden
				if (!PinType.In.equals(target.getPinType())
						|| !PinValueType.Flow.equals(target.getPinValueType()))
				{
					validTarget = null;
				}
				else
				{
					validTarget = target;
				}
			}
			else // Daten-Verbindung
			{
				// Datenpin darf nur an Eingangspin ohne Verbindung mit gleichen Datentyp anschlossen
				if (!PinType.In.equals(target.getPinType()) || (target.getConnectedPin() != null)
						|| (!target.getPinValueType().equals(source.getPinValueType())
						&& !PinValueType.UniversalValue.equals(target.getPinValueType())))
				{
					validTarget = null;
				}
				else
				{
					validTarget = target;
				}
			}
		}

		if (validTarget != null)
		{
			state = ConnectorState.ACCEPT;
		}
		else if (sourceObject != null)
		{
			state = ConnectorState.REJECT;
		}

		return state;
	}

	@Override
	public boolean hasCustomTargetWidgetResolver(Scene scene)
	{
		// Returning false leaves target lookup to the library, so the null from
		// resolveTargetWidget is not used.
		return false;
	}

	@Override
	public Widget resolveTargetWidget(Scene scene, Point point)
	{
		return null;
	}

	@Override
	public void createConnection(Widget sourceWidget, Widget targetWidget)
	{
		// A drop on no widget creates nothing.
		if (targetWidget != null)
		{
			final Edge edge = new Edge();
			// The edge is added to the scene before its ends are set, and the Edge model gets the
			// same two pins; validate then refreshes the scene.
			m_Scene.addEdge(edge);
			m_Scene.setEdgeSource(edge, (Pin) m_Scene.findObject(sourceWidget));
			m_Scene.setEdgeTarget(edge, (Pin) m_Scene.findObject(targetWidget));
			edge.setSourcePin((Pin) m_Scene.findObject(sourceWidget));
			edge.setTargetPin((Pin) m_Scene.findObject(targetWidget));
			m_Scene.validate();
		}
	}

}
