/*
 * Resets the axes of one GraphInterceptor from its lookup, then switches to zoom mode by running a
 * ToggleZoomAction built on the same lookup. The no-argument constructor binds to the global
 * action context, and createContextAwareInstance creates a copy bound to a given lookup.
 */
package de.telranix.pasw.project.graph.ui.sequences.actions;

import de.telranix.pasw.graph.GraphInterceptor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;
import org.openide.util.Utilities;

public class ResetZoomAction extends AbstractAction implements ContextAwareAction {

	private final Lookup m_Context;

	public ResetZoomAction() {
		this(Utilities.actionsGlobalContext());
	}

	public ResetZoomAction(Lookup lkp) {
		m_Context = lkp;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// If several interceptors are present, findAny picks an arbitrary one. If there are none,
		// nothing is reset, but zoom mode is still entered below.
		m_Context.lookupAll(GraphInterceptor.class).stream()
			.findAny()
			.ifPresent(g -> g.resetAllAxes(true));

		/* After a reset, the zoom mode will be entered */
		new ToggleZoomAction(m_Context).actionPerformed(null);
	}

	@Override
	public Action createContextAwareInstance(Lookup actionContext) {
		return new ResetZoomAction(actionContext);
	}
}
