/*
 * Listener that calls resetGraph on every cookie in the list it was built with, in list order; an
 * empty list makes it do nothing.
 */
package de.telranix.pasw.project.graph.ui.painter.actions;

import de.telranix.pasw.project.graph.ui.painter.cookies.IResetGraphCookie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public final class ResetGraphAction implements ActionListener
{

	private final List<IResetGraphCookie> m_Context;

	public ResetGraphAction(List<IResetGraphCookie> context)
	{
		m_Context = context;
	}

	@Override
	public void actionPerformed(ActionEvent evt)
	{
		for (IResetGraphCookie cookie : m_Context)
		{
			cookie.resetGraph();
		}
	}
}
