/*
 * Decides whether something dragged over the topology scene may be dropped there. It accepts only
 * transfers that offer one fixed data flavor and shows a message dialog when a drop is accepted.
 */
package de.telranix.pasw.application.ui.topologie;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JOptionPane;

import org.netbeans.api.visual.action.AcceptProvider;
import org.netbeans.api.visual.action.ConnectorState;
import org.netbeans.api.visual.widget.Widget;

public class TopologieAcceptProvider implements AcceptProvider
{
	private DataFlavor m_DataFlavor;

	public TopologieAcceptProvider()
	{
		try
		{
			m_DataFlavor = new DataFlavor("values/online");
		}catch (ClassNotFoundException exception)
		{
			// If the flavor cannot be built, the field is left null.
			m_DataFlavor = null;
		}
	}
	
	
	@Override
	public ConnectorState isAcceptable(Widget widget, Point point,
			Transferable transferable)
	{
		
		// The state starts as REJECT and becomes ACCEPT only if the transferable offers
		// m_DataFlavor.
		ConnectorState state = ConnectorState.REJECT;
		if(transferable.isDataFlavorSupported(m_DataFlavor))
			state = ConnectorState.ACCEPT;
		
		return state;
	}


	@Override
	public void accept(Widget widget, Point point, Transferable transferable)
	{
		JOptionPane.showMessageDialog(null,  "asfd");
	}

}
