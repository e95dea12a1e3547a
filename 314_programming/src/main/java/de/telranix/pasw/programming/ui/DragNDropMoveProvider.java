/*
 * Moves a program part by drag and drop. On the first setNewLocation of a drag, the part is taken
 * out of the program and its grouping parent, and its widget is wrapped in a drag widget on the
 * interaction layer. Later calls move that wrapper and mark the grouping under the pointer as
 * hovered. movementFinished unwraps the part and re-adds it through addProgrammPart at the
 * wrapper's location, which may drop it into a grouping.
 */
package de.telranix.pasw.programming.ui;

import de.telranix.pasw.programming.IGroupingProgramPart;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.widget.DragNDropWidget;

import java.awt.Point;
import java.util.HashSet;
import java.util.List;

import org.netbeans.api.visual.action.MoveProvider;
import org.netbeans.api.visual.widget.Widget;

public class DragNDropMoveProvider implements MoveProvider
{
	/**
	 * This is null when no drag is running, and setNewLocation uses that to detect the first move
	 * of a drag.
	 */
	private DragNDropWidget m_Widget = null;

	@Override
	public void movementStarted(Widget _widget)
	{
	}

	@Override
	public void movementFinished(Widget _widget)
	{
		ProgramGraphScene l_GraphScene = (ProgramGraphScene) _widget.getScene();
		IProgramPart programmPart = (IProgramPart) l_GraphScene.findObject(_widget);

		if (m_Widget != null && programmPart != null)
		{
			m_Widget.removeFromParent();
			final Point actLocation = m_Widget.getChildLocation();

			// With no parent, addProgrammPart treats the part as top-level and searches for a
			// grouping under the drop point.
			programmPart.setParent(null);
			programmPart.getWidget(l_GraphScene).removeFromParent();

			l_GraphScene.addProgrammPart(programmPart, actLocation);

			HashSet<IProgramPart> sel = new HashSet<IProgramPart>(1);
			sel.add(programmPart);
			l_GraphScene.setSelectedObjects(sel);
			
			l_GraphScene.validate();
		}
		// This is reset even when no part was found, so the next drag starts fresh.
		m_Widget = null;
	}

	@Override
	public Point getOriginalLocation(Widget _widget)
	{
		Widget parentWidget = _widget.getParentWidget();
		// The parent's local coordinates are converted to scene coordinates, so the wrapper starts
		// where the part was shown.
		return parentWidget.convertLocalToScene(_widget.getPreferredLocation());
	}

	@Override
	public void setNewLocation(Widget _widget, Point _point)
	{
		ProgramGraphScene l_GraphScene = (ProgramGraphScene) _widget.getScene();
		IProgramPart programmPart;
		if (m_Widget == null)
		{
			programmPart = (IProgramPart) l_GraphScene.findObject(_widget);
			
			Widget parentWidget = _widget.getParentWidget();
			// This is read before removeFromParent, because getOriginalLocation needs the parent
			// widget.
			Point newLocation = getOriginalLocation(_widget);
			
			_widget.removeFromParent();
			
			IProgramPart parentProgrammPart = (IProgramPart) l_GraphScene.findObject(parentWidget);
			
			l_GraphScene.getProgramm().remove(programmPart);
			
			if (parentProgrammPart instanceof IGroupingProgramPart)
				((IGroupingProgramPart) parentProgrammPart).removeChildPart(programmPart);
			
			m_Widget = l_GraphScene.preaddProgrammPart(programmPart);
			m_Widget.setPreferredLocation(newLocation);
			l_GraphScene.validate();
		}
		
		List<IProgramPart> programmPartsUnderPoint = l_GraphScene.getGrouingPartsUnderPoint(_point);
		
		if (!programmPartsUnderPoint.isEmpty())
		{
			// Only the first grouping found is used as the hover target.
			IGroupingProgramPart groupingProgramPart = (IGroupingProgramPart) programmPartsUnderPoint.get(0);
			Object groupingObject = groupingProgramPart.getGroupingUnderPoint(_point);
			l_GraphScene.setHoveredObject(groupingObject);
		}
		else
			l_GraphScene.setHoveredObject(null);
		
		m_Widget.setPreferredLocation(_point);	
		
		l_GraphScene.validate();
	}
}
