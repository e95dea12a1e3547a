package de.telranix.pasw.application.ui.tasks;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.tasks.ui.TaskListModel;
import de.telranix.pasw.ui.TelranixFrame;

import java.awt.Rectangle;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.apache.commons.configuration.Configuration;

/**
 * Shows the task list in its own frame whenever tasks arrive and hides it once the list is empty
 * again. The window bounds are kept in the user configuration between uses.
 */
public class TaskDialogDisplayer implements ListDataListener
{
	private static final String CONFIGURATION_WIN_X = "TaskDialog.x";
	private static final String CONFIGURATION_WIN_Y = "TaskDialog.y";
	private static final String CONFIGURATION_WIN_WIDTH = "TaskDialog.width";
	private static final String CONFIGURATION_WIN_HEIGHT = "TaskDialog.height";
	
	private final TaskListModel m_Model;
	private final TelranixFrame m_Frame;

	public TaskDialogDisplayer(final TaskListModel model)
	{
		m_Model = model;
		m_Model.addListDataListener(this);
		
		TaskListPanel panel = new TaskListPanel(model);
		m_Frame = new TelranixFrame(panel);

		// Restores the last saved bounds. Without saved values the frame opens at the top left
		// corner, 300 wide and 500 high.
		Configuration config = Global.getUserConfiguration();
		int x = config.getInt(CONFIGURATION_WIN_X, 0);
		int y = config.getInt(CONFIGURATION_WIN_Y, 0);
		int height = config.getInt(CONFIGURATION_WIN_HEIGHT, 500);
		int width = config.getInt(CONFIGURATION_WIN_WIDTH, 300);
		
		m_Frame.setBounds(x, y, width, height);
	}
	
	/**
	 * Gibt zurück, ob der Dialog gerade gesehen wird.
	 * @return true, wenn der Dialog sichtbar ist.
	 */
	public boolean isVisible()
	{
		return m_Frame.isVisible();
	}
	
	/**
	 * Gibt zurück, ob der Task-Dialog etwas zum Anzeigen hat.
	 * @return true, wenn der Task-Dialog etwas anzuzeigen hat.
	 */
	public boolean hasTasks()
	{
		return m_Model.getSize() > 0;
	}
	
	/**
	 * Holt den Task-Dialog in den Vordergrund
	 */
	public void raise()
	{
		// An empty list is never brought up.
		if (hasTasks())
		{
			m_Frame.setVisible(true);
			// Un-minimizes the frame, so toFront also works after it was iconified.
			m_Frame.setExtendedState(TelranixFrame.NORMAL);
			m_Frame.toFront();
		}
	}
	
	/********************************************************************
	 * 
	 * Auf Änderungen im TaskListModel reagieren
	 * 
	 ********************************************************************/

	@Override
	public void intervalAdded(ListDataEvent e)
	{
		// Any addition makes the frame visible. If it is already open, its position is left alone.
		if (!m_Frame.isVisible())
		{
			// Neue Tasks -> Dialog anzeigen
			m_Frame.setVisible(true);
		}
	}
	
	@Override
	public void intervalRemoved(ListDataEvent e)
	{
		// The bounds are saved only when the last task leaves while the frame is shown, right
		// before it is hidden.
		if (m_Frame.isVisible() && m_Model.getSize() == 0)
		{
			// Der Dialog ist sichtbar, aber die Liste ist leer -> verstecken
			Configuration config = Global.getUserConfiguration();
			Rectangle bounds = m_Frame.getBounds();

			// Nur gültige Fenstergrößen in den Benutzereinstellungen speichern
			if (bounds.width > 0 && bounds.height > 0)
			{
				config.setProperty(CONFIGURATION_WIN_X, bounds.x);
				config.setProperty(CONFIGURATION_WIN_Y, bounds.y);
				config.setProperty(CONFIGURATION_WIN_HEIGHT, bounds.height);
				config.setProperty(CONFIGURATION_WIN_WIDTH, bounds.width);
			}
			
			m_Frame.setVisible(false);
		}
	}
	
	/**
	 * Changes to existing entries never show or hide the frame.
	 */
	@Override
	public void contentsChanged(ListDataEvent e){}
}
