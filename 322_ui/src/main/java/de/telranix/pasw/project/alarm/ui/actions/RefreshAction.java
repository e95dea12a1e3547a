/*
 * Forwards each invocation to the IRefreshable given at construction, so what gets refreshed is
 * decided entirely by that object. The action keeps no other state.
 */
package de.telranix.pasw.project.alarm.ui.actions;

import de.telranix.pasw.project.alarm.ui.IRefreshable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

import org.openide.awt.ActionID;

@ActionID(category = "Alarm",id = "de.telranix.pasw.project.alarm.ui.actions.RefreshAction")
public final class RefreshAction extends AbstractAction implements ActionListener
{

	private final IRefreshable m_Refresher;
	
	public RefreshAction(IRefreshable refresher)
	{
		m_Refresher = refresher;
	}
	
	  @Override
	  public void actionPerformed(ActionEvent ev)
	  {
		  m_Refresher.refresh();
	  }
}
