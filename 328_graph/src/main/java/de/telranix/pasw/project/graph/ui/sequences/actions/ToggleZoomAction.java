/*
 * Toolbar toggle that is the mirror of the measuring toggle: it switches graphs from measuring
 * mode into zoom mode. When invoked, it leaves the IMeasuringMode found in the lookup, if any, and
 * installs a new ZoomMouseModifier on each GraphInterceptor there. The button selection follows
 * whether the lookup holds any IZoomMode, because the button's setEnabled is turned into
 * setSelected. ResetZoomAction creates and runs an instance of this action after resetting the
 * axes.
 */
package de.telranix.pasw.project.graph.ui.sequences.actions;

import de.telranix.pasw.graph.GraphInterceptor;
import de.telranix.pasw.graph.mode.IMeasuringMode;
import de.telranix.pasw.graph.mode.IZoomMode;
import de.telranix.pasw.graph.mousemodifier.ZoomMouseModifier;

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

public class ToggleZoomAction extends AbstractAction implements ContextAwareAction, LookupListener, Presenter.Toolbar {

	private static final String ZOOM_ICON_PATH = "de/telranix/pasw/project/graph/images/graph_zoom.png";

	private final Lookup.Result<IZoomMode> m_LookupResult;
	private final Lookup m_Context;
	private final JToggleButton m_ToggleButton;

	public ToggleZoomAction() {
		this(Utilities.actionsGlobalContext());
	}

	public ToggleZoomAction(Lookup lkp) {
		m_Context = lkp;
		// Created before the lookup result, so the button briefly shows the default enabled state
		// of true as selected until resultChanged below corrects it.
		m_ToggleButton = new ToggleZoom(this);
		m_LookupResult = m_Context.lookupResult(IZoomMode.class);
		// Registering the listener and then calling resultChanged once syncs the state with the
		// lookup as it is now. Later changes arrive as events, whose contents are ignored.
		m_LookupResult.addLookupListener(this);
		//trigger state
		resultChanged(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Without a measuring mode in the lookup the mouse modifiers are left untouched. This is
		// the path ResetZoomAction takes when zoom mode is already active.
		Optional.ofNullable(this.m_Context.lookup(IMeasuringMode.class))
			.ifPresent(mode -> { //Set zooming mode.
				mode.leaveMode();
				this.m_Context.lookupAll(GraphInterceptor.class).stream().forEach(gi
					-> gi.setMouseModifier(new ZoomMouseModifier(gi)));
			});
		// Selected whether or not a mode switch happened above.
		m_ToggleButton.setSelected(true);
	}

	@Override
	public Component getToolbarPresenter() {
		return m_ToggleButton;
	}

	@Override
	public Action createContextAwareInstance(Lookup actionContext) {
		return new ToggleZoomAction(actionContext);
	}

	@Override
	public void resultChanged(LookupEvent ev) {
		// True only while at least one IZoomMode instance is in the context. Through the
		// overridden setEnabled, this drives the button's pressed state.
		setEnabled(!m_LookupResult.allInstances().isEmpty());
	}

	private class ToggleZoom extends JToggleButton {

		ToggleZoom(Action action) {
			super(action);
			setText(Bundle.ToggleButton_Zoom());
			setIcon(new ImageIcon(ImageUtilities.loadImage(ZOOM_ICON_PATH)));
			setHorizontalTextPosition(SwingConstants.CENTER);
			setVerticalTextPosition(SwingConstants.BOTTOM);
		}

		//As toggle button the state of each button shall not be affected by its Action.
		@Override
		public void setEnabled(boolean b) {
			// Receives the action's enabled changes from Swing and shows them as selection, so the
			// button stays clickable at all times.
			setSelected(b);
		}

	}
}
