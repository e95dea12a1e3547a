/*
 * Deletes the scene's selected parts and edges when the Delete key is released. The scene installs
 * this as a prior action, so it sees key events before the widget actions do.
 */
package de.telranix.pasw.programming.ui;

import de.telranix.pasw.programming.Edge;
import de.telranix.pasw.programming.IProgramPart;

import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.widget.Widget;

class KeyPressesAction extends WidgetAction.Adapter
{
	ProgramGraphScene m_Scene;

	public KeyPressesAction(ProgramGraphScene _scene)
	{
		this.m_Scene = _scene;
	}

	@Override
	public State keyReleased(Widget _widget, WidgetKeyEvent _event)
	{
		// delete the selected objects if user presses the delete key
		if (_event.getKeyCode() == KeyEvent.VK_DELETE)
		{
			Set<?> selectedObjects = m_Scene.getSelectedObjects();
			// The selection is copied first, because removing objects from the scene also changes
			// its selected set while the loop runs.
			Set<Object> s = new HashSet<Object>(selectedObjects.size());
			for (Object o : selectedObjects)
				s.add(o);

			for (Object o : s)
			{
				// This skips objects that are already gone, such as an edge removed together with
				// a part handled earlier in the loop.
				if (!m_Scene.isObject(o))
					continue;
				if (o instanceof IProgramPart)
				{
					m_Scene.removeNodeWithEdges((IProgramPart) o);
				}
				if (o instanceof Edge)
				{
					m_Scene.removeEdge((Edge) o);
				}
			}
			m_Scene.validate();
		}
		// It passes on the adapter's default result, so the event is not consumed here.
		return super.keyReleased(_widget, _event);
	}

}
