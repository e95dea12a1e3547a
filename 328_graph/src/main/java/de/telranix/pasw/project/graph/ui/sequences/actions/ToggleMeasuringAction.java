/*
 * Toolbar toggle that moves graphs from zoom mode into measuring mode. When invoked, it looks for
 * an IZoomMode in the lookup. If one is found, it leaves that mode and gives each GraphInterceptor
 * in the lookup a fresh CalcMouseModifier. The action's enabled state follows whether any
 * IMeasuringMode is in the lookup. Because the button turns setEnabled into setSelected, this
 * state appears as a pressed button rather than a greyed-out one.
 */
package de.telranix.pasw.project.graph.ui.sequences.actions;

import de.telranix.pasw.graph.GraphInterceptor;
import de.telranix.pasw.graph.mode.IMeasuringMode;
import de.telranix.pasw.graph.mode.IZoomMode;
import de.telranix.pasw.graph.mousemodifier.CalcMouseModifier;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import org.openide.util.ContextAwareAction;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.LookupEvent;
import org.openide.util.LookupListener;
import org.openide.util.Utilities;
import org.openide.util.actions.Presenter;

public class ToggleMeasuringAction extends AbstractAction implements ContextAwareAction, LookupListener, Presenter.Toolbar {

	private static final String MEAS_ICON_PATH = "de/telranix/pasw/project/graph/images/graph_meas.png";
	
	private final Lookup.Result<IMeasuringMode> m_LookupResult;
	private final Lookup m_Context;
	private final JToggleButton m_ToggleButton;

	public ToggleMeasuringAction() {
		this(Utilities.actionsGlobalContext());
	}

	public ToggleMeasuringAction(Lookup lkp) {
		m_Context = lkp;
		// The button is built before the lookup sync, so it first takes AbstractAction's default
		// enabled state of true, which shows as selected. The resultChanged call below then
		// corrects it through the action's property change.
		m_ToggleButton = new ToggleMeasure(this);
		m_LookupResult = m_Context.lookupResult(IMeasuringMode.class);
		// The listener is registered, then resultChanged runs once directly so the state matches
		// the current lookup contents before any event arrives. The event argument is never read,
		// so null is accepted.
		m_LookupResult.addLookupListener(this);
		//trigger state
		resultChanged(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Lookup returns null when no zoom mode is present. In that case the mouse modifiers stay
		// as they are, and only the button selection below applies.
		Optional.ofNullable(m_Context.lookup(IZoomMode.class))
			.ifPresent(mode -> { //Set measuring mode.
				mode.leaveMode();
				m_Context.lookupAll(GraphInterceptor.class).stream().forEach(gi
					-> gi.setMouseModifier(new CalcMouseModifier(gi)));
			});
		m_ToggleButton.setSelected(true);
	}

	@Override
	public Component getToolbarPresenter() {
		return m_ToggleButton;
	}

	@Override
	public Action createContextAwareInstance(Lookup actionContext) {
		return new ToggleMeasuringAction(actionContext);
	}

	@Override
	public void resultChanged(LookupEvent ev) {
		// Enabled, and therefore selected, exactly when the context holds at least one
		// IMeasuringMode. With an empty result the button shows as unselected.
		setEnabled(!m_LookupResult.allInstances().isEmpty());
	}

	private class ToggleMeasure extends JToggleButton {

		ToggleMeasure(Action action) {
			super(action);
			setText(Bundle.ToggleButton_Measure());
			setIcon(new ImageIcon(ImageUtilities.loadImage(MEAS_ICON_PATH)));
			setHorizontalTextPosition(SwingConstants.CENTER);
			setVerticalTextPosition(SwingConstants.BOTTOM);
		}

		//As toggle button the state of each button shall not be affected by its Action.
		@Override
		public void setEnabled(boolean b) {
			// Swing calls this when the action's enabled property changes. Redirecting it means
			// the button is never disabled and shows the action's state as its selection.
			setSelected(b);
		}

	}
}
