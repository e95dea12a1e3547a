/*
 * Provides a NetBeans context-aware action that asks the GraphManager in a selected PainterNode's
 * lookup to move that node's painter to the front. The no-argument instance keeps a null result
 * and stays disabled. Each instance made by createContextAwareInstance registers itself as a
 * listener on its PainterNode result and re-evaluates its enabled state whenever the selection
 * changes.
 */
package de.telranix.pasw.project.graph.ui.painter.actions;

import de.telranix.pasw.graph.GraphManager;
import de.telranix.pasw.graph.painter.IPainter;
import de.telranix.pasw.project.graph.tools.ResourceTool;
import de.telranix.pasw.project.graph.ui.painter.PainterNode;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;

public class ToFrontAction extends AbstractAction implements ContextAwareAction, LookupListener {

	/**
	 * Null when constructed without a lookup; otherwise the PainterNodes currently present in the
	 * context.
	 */
	private final Lookup.Result<PainterNode> m_Result;

	public ToFrontAction() {
		this( null );
	}

	public ToFrontAction( final Lookup lookup ) {

		putValue( Action.NAME, ResourceTool.getResource( "Painter.ToFront" ) );

		// Disabled up front, so an unbound instance never turns on; a bound one is re-checked
		// right after its listener is attached.
		setEnabled(false);

		if( lookup == null ) {
			m_Result = null;
		} else {
			m_Result = lookup.lookupResult( PainterNode.class );
			m_Result.addLookupListener( this );
			checkEnabledState();
		}
	}

	@Override
	public void actionPerformed( ActionEvent e ) {

		final Collection<? extends PainterNode> nodes = m_Result.allInstances();

		// Runs only for a single selected node, mirroring checkEnabledState; a node without a
		// GraphManager is ignored.
		if( nodes.size() == 1 ) {
			for( final PainterNode node : nodes ) {

				final GraphManager manager = node.getLookup().lookup(GraphManager.class);

				if( manager != null ) {
					final IPainter painter = node.getLookup().lookup( IPainter.class );
					manager.moveToFrontPainter( painter );
				}

			}
		}

	}

	@Override
	public Action createContextAwareInstance( Lookup actionContext ) {
		return new ToFrontAction(actionContext);
	}

	@Override
	public void resultChanged( LookupEvent event ) {
		checkEnabledState();
	}

	private void checkEnabledState() {

		final Collection<? extends PainterNode> nodes = m_Result.allInstances();

		// A node count other than one leaves the flag false, since &= can never raise it.
		boolean aEnabled = nodes.size() == 1;

		for( final PainterNode node : nodes ) {

			final GraphManager manager = node.getLookup().lookup(GraphManager.class);

			if( manager != null ) {
				final List<IPainter> painters = manager.getPainter();
				final IPainter painter = node.getLookup().lookup( IPainter.class );
				final int pos = painters.indexOf(painter);

				// The painter must not be last in the list: with three painters, index 2 fails 2 <
				// 2 and disables the action, while index 0 or 1 enables it.
				aEnabled &= ( pos < ( painters.size() -1 ) );
			} else {
				aEnabled = false;
			}
		}

		setEnabled( aEnabled );
	}

}
