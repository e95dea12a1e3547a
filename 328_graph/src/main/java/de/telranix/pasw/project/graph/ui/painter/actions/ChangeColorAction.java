/*
 * Listener that asks the user for a colour in a chooser preselected with yellow and sets it on
 * every cookie it was given; cancelling yields null and leaves all cookies unchanged.
 */
package de.telranix.pasw.project.graph.ui.painter.actions;

import de.telranix.pasw.project.graph.tools.ResourceTool;
import de.telranix.pasw.project.graph.ui.painter.cookies.IChangeColorCookie;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JColorChooser;

public final class ChangeColorAction implements ActionListener
{

	private final List<IChangeColorCookie> m_Context;

	public ChangeColorAction(List<IChangeColorCookie> context)
	{
		m_Context = context;
	}

	@Override
	public void actionPerformed(ActionEvent evt)
	{
		String title = ResourceTool.getResource("CTL_ChangeColorCookie");
		// showDialog blocks until the chooser closes; with no parent component it is placed
		// independently of any window.
		Color newColor = JColorChooser.showDialog(null, title, Color.yellow);
		if (newColor != null)
		{
			for (IChangeColorCookie cookie : m_Context)
			{
				cookie.setColor(newColor);
			}
		}
	}
}
