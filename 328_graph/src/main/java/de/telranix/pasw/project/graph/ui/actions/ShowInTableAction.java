/*
 * Context action that takes the selected nodes, pulls transients, events and flag transferables
 * out of each node's drag data, and hands them to the graph drop target of the project that owns
 * the active device. The no-argument constructor builds a disabled template; the platform calls
 * createContextAwareInstance with a selection lookup, and that copy listens to the lookup's Node
 * result so its enabled state follows the selection. actionPerformed walks the same result, sorts
 * the data by data flavor through the three add helpers, and forwards each non-empty list.
 */
package de.telranix.pasw.project.graph.ui.actions;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.database.valuetree.events.EventsTransferable;
import de.telranix.pasw.database.valuetree.flags.FlagsTransferable;
import de.telranix.pasw.database.valuetree.transients.TransientsTransferable;
import de.telranix.pasw.graph.IGraphDropDrain;
import de.telranix.pasw.project.graph.tools.ResourceTool;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.netbeans.api.project.Project;
import org.openide.nodes.Node;
import org.openide.util.ContextAwareAction;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.Utilities;

public class ShowInTableAction extends AbstractAction implements ContextAwareAction
{
	
	////////////////////////////////////////////////////////////////////////////
	// Constants and Variables                                                //
	////////////////////////////////////////////////////////////////////////////
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Created during field initialisation, before the constructor body runs, so it already exists
	 * when the constructor registers it and calls it directly; marked transient so Java
	 * serialization of the action leaves it out.
	 */
	private final transient LookupListener m_LookupListener = new MyLookupListener();
	/**
	 * Node instances of the context lookup; null for the template built by the no-argument
	 * constructor, which registers no listener.
	 */
	private final Lookup.Result<Node> m_Result;
	
	////////////////////////////////////////////////////////////////////////////
	// Constructors and Initialization                                        //
	////////////////////////////////////////////////////////////////////////////

	public ShowInTableAction()
	{
		this(null);
	}
	
	public ShowInTableAction(Lookup lookup)
	{
		// The display name is read from the module resources under this key.
		putValue(Action.NAME, ResourceTool.getResource("CTL_ShowInTableAction"));
		// Starts disabled; only the listener can enable it, so the template instance stays
		// disabled.
		setEnabled(false);
		
		if (lookup == null)
		{
			m_Result = null;
		}
		else
		{		
			m_Result = lookup.lookupResult(Node.class);
			m_Result.addLookupListener(m_LookupListener);
			// Evaluates the current selection once right away; without this the action would stay
			// disabled until the selection next changes. Passing null works because resultChanged
			// never reads its argument.
			m_LookupListener.resultChanged(null);
		}
	}
	
	
	////////////////////////////////////////////////////////////////////////////
	// Overriding ContextAwareAction                                          //
	////////////////////////////////////////////////////////////////////////////

	/* (non-Javadoc)
	 * @see org.openide.util.ContextAwareAction#createContextAwareInstance(org.openide.util.Lookup) 
	 */
	@Override
	public Action createContextAwareInstance(Lookup actionContext)
	{
		// Each call returns a new instance bound to the given context and leaves this one
		// unchanged.
		return new ShowInTableAction(actionContext);
	}
	
	
	////////////////////////////////////////////////////////////////////////////
	// Overriding AbstractAction                                              //
	////////////////////////////////////////////////////////////////////////////
	
	/* (non-Javadoc)
	 * @see javax.swing.AbstractAction#actionPerformed(java.awt.event.ActionEvent) 
	 */
	@Override
	public void actionPerformed(ActionEvent evt) 
	{
		// The capacity of 15 is only a sizing hint; the lists grow as needed.
		List<Transient> transients = new ArrayList<>(15);
		List<Event> events = new ArrayList<>(15);
		List<FlagsTransferable> flags = new ArrayList<>(15);
		
		// All selected nodes feed the same lists, so two nodes carrying 3 and 4 transients give
		// one list of 7 and a single addTransients call below.
		for (Node node : m_Result.allInstances())
		{
			try
			{
				// If a node's drag throws IOException it is logged and skipped, and the remaining
				// nodes are still processed.
				Transferable transferable = node.drag();
				
				// Each helper checks only its own flavor, so one transferable may contribute to
				// several lists.
				addTransients(transferable, transients);
				addEvents(transferable, events);
				addFlags(transferable, flags);
			}
			catch (IOException ex)
			{
				Exceptions.printStackTrace(ex);
			}
		}
		
		//DeviceInformation aus globalem Kontext suchen
		DeviceInformation devInfo = Utilities.actionsGlobalContext().lookup(DeviceInformation.class);
		// The device found in the global action context leads to its Project, and the project's
		// lookup yields the drop target that receives the data.
		Project project = devInfo.getDevice().getLookup().lookup(Project.class);
		IGraphDropDrain desktop = project.getLookup().lookup(IGraphDropDrain.class);

		// Empty lists are not forwarded, so the drop target is only called for kinds actually
		// found.
		if (!transients.isEmpty())
		{
			desktop.addTransients(transients);
		}
		
		if (!events.isEmpty())
		{
			desktop.addEvents(events);
		}
		
		if (!flags.isEmpty())
		{
			desktop.addFlags(flags);
		}
	}	
	
	
	
	////////////////////////////////////////////////////////////////////////////
	// Further Methods                                                        //
	////////////////////////////////////////////////////////////////////////////
	
	private void addTransients(Transferable transferable, List<Transient> transients)
	{
		// Checking the flavor first skips nodes without transients; an UnsupportedFlavorException
		// or IOException from getTransferData is logged and leaves the list unchanged.
		try
		{
			if (transferable.isDataFlavorSupported(TransientsTransferable.DATA_FLAVOR))
			{
				TransientsTransferable tTrans = (TransientsTransferable) transferable.getTransferData(TransientsTransferable.DATA_FLAVOR);
				// Unpacks the contained Transient objects, whereas addFlags keeps the transferable
				// wrapper itself.
				transients.addAll(tTrans.getTransients());
			}
		}
		catch (UnsupportedFlavorException ex)
		{
			Exceptions.printStackTrace(ex);
		}
		catch (IOException ex)
		{
			Exceptions.printStackTrace(ex);
		}
	}
	
	
	/**
	 * Same pattern as addTransients, for the events flavor; on an exception the list stays as it
	 * was.
	 */
	private void addEvents(Transferable transferable, List<Event> events)
	{
		try
		{
			if (transferable.isDataFlavorSupported(EventsTransferable.DATA_FLAVOR))
			{
				EventsTransferable eTrans = (EventsTransferable) transferable.getTransferData(EventsTransferable.DATA_FLAVOR);
				events.addAll(eTrans.getEvents());
			}
		}
		catch (UnsupportedFlavorException ex)
		{
			Exceptions.printStackTrace(ex);
		}
		catch (IOException ex)
		{
			Exceptions.printStackTrace(ex);
		}
	}
	
	
	/**
	 * Adds the FlagsTransferable object itself rather than its contents, which is why both the
	 * list and desktop.addFlags take FlagsTransferable.
	 */
	private void addFlags(Transferable transferable, List<FlagsTransferable> flags)
	{
		try
		{
			if (transferable.isDataFlavorSupported(FlagsTransferable.DATA_FLAVOR))
			{
				FlagsTransferable eTrans = (FlagsTransferable) transferable.getTransferData(FlagsTransferable.DATA_FLAVOR);
				flags.add(eTrans);
			}
		}
		catch (UnsupportedFlavorException ex)
		{
			Exceptions.printStackTrace(ex);
		}
		catch (IOException ex)
		{
			Exceptions.printStackTrace(ex);
		}
	}
	
	
	////////////////////////////////////////////////////////////////////////////
	// Private Classes                                                        //
	////////////////////////////////////////////////////////////////////////////

	private final class MyLookupListener implements LookupListener
	{
		/**
		 * Enabled only when the selection is non-empty and every selected node's drag data
		 * supports at least one of the three flavors; one events node plus one node with none of
		 * them disables the action. A node whose drag throws IOException leaves the flag as it is.
		 */
		@Override
		public void resultChanged(LookupEvent evt)
		{
			Collection<? extends Node> nodes = m_Result.allInstances();
			boolean aEnabled = !nodes.isEmpty();
			
			for (Node node : nodes)
			{
				try
				{
					Transferable transferable = node.drag();
					// Because of &=, one unsupported node clears the flag for the rest of the
					// loop.
					aEnabled &= transferable.isDataFlavorSupported(TransientsTransferable.DATA_FLAVOR)
									|| transferable.isDataFlavorSupported(EventsTransferable.DATA_FLAVOR)
									|| transferable.isDataFlavorSupported(FlagsTransferable.DATA_FLAVOR);
				}
				catch (IOException ex)
				{
					Exceptions.printStackTrace(ex);
				}
			}
			
			setEnabled(aEnabled);
		}
	}
	
	////////////////////////////////////////////////////////////////////////////
	// Private Static Final                                                   //
	////////////////////////////////////////////////////////////////////////////
	
	private static final DataFlavor DF_TRANSIENT = TransientsTransferable.DATA_FLAVOR;
	private static final DataFlavor DF_EVENT = EventsTransferable.DATA_FLAVOR;
	private static final DataFlavor DF_FLAG = FlagsTransferable.DATA_FLAVOR;
}
