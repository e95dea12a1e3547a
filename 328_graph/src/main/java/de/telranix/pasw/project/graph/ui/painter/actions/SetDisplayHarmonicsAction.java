/*
 * Listener that edits the visible harmonics range of several cookies in one modal dialog. The
 * panel starts from the first cookie's min and max, and only when the user confirms with OK are
 * the panel's values written to every cookie.
 */
package de.telranix.pasw.project.graph.ui.painter.actions;

import de.telranix.pasw.project.graph.tools.ResourceTool;
import de.telranix.pasw.project.graph.ui.VisibleHarmonicsPanel;
import de.telranix.pasw.project.graph.ui.painter.cookies.ISetDisplayHarmonics;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;

public final class SetDisplayHarmonicsAction implements ActionListener
{

	private final List<ISetDisplayHarmonics> m_Context;

	public SetDisplayHarmonicsAction(List<ISetDisplayHarmonics> context)
	{
		m_Context = context;
	}

	/**
	 * Shows the range of the first cookie and applies the chosen range to all cookies.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The list must hold at least one cookie; an empty list throws IndexOutOfBoundsException
		// here before any dialog appears.
		ISetDisplayHarmonics firstCookie = m_Context.get(0);

		VisibleHarmonicsPanel panel = new VisibleHarmonicsPanel();
		panel.setValues(firstCookie.getMin(), firstCookie.getMax());

		String title = ResourceTool.getResource("CTL_SetDisplayHarmonicsAction");
		DialogDescriptor desc = new DialogDescriptor(panel, title);
		if (DialogDescriptor.OK_OPTION.equals(DialogDisplayer.getDefault().notify(desc)))
		{
			for (ISetDisplayHarmonics cookie : m_Context)
			{
				// All cookies receive the same range, including those whose previous range
				// differed from the first cookie's.
				cookie.setMin(panel.getMin());
				cookie.setMax(panel.getMax());
			}
		}
	}

}
