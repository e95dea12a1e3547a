/*
 * Links a Swing Action to a JavaFX Button. Clicks on the button run the action on the Swing event
 * thread. The button's visibility follows the action's enabled state through a property listener
 * that the constructor registers, and getButtonActionLstnr returns that listener so callers can
 * detach it.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Button;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

public class SwingToFxActionHandler implements EventHandler<ActionEvent>
{
	private final Action					m_Action;
	private final PropertyChangeListener	m_ButtonActionLstnr;
	
	
	public SwingToFxActionHandler(final Action action, final Button button)
	{
		m_Action							= action;
		setButtonVisibilityState(button);
		m_ButtonActionLstnr					= (final PropertyChangeEvent evt) -> Platform.runLater(() -> setButtonVisibilityState(button));
		m_Action.addPropertyChangeListener(m_ButtonActionLstnr);
	}

	
	
	
	@Override
	public void handle(final ActionEvent evt)
	{
		SwingUtilities.invokeLater(() -> {
		        // A new JButton wrapping the action is the event source, and the command string is
		        // the action's ACTION_COMMAND_KEY value.
		        final java.awt.event.ActionEvent swingActionEvt	= new java.awt.event.ActionEvent(
		                												new JButton(m_Action), java.awt.event.ActionEvent.ACTION_PERFORMED, 
					                									(String) m_Action.getValue(Action.ACTION_COMMAND_KEY));
		        m_Action.actionPerformed(swingActionEvt);
		});
	}


	public PropertyChangeListener getButtonActionLstnr()
	{
	    return m_ButtonActionLstnr;
	}


	private void setButtonVisibilityState(final Button button)
	{
			SwingUtilities.invokeLater(() -> {
				// The action is read on the Swing thread and the button is updated on the FX
				// thread. The button is hidden only when hideWhenDisabled is Boolean.TRUE and the
				// action is disabled; any other flag value keeps it visible.
				final boolean						enabled		= !Boolean.TRUE.equals(m_Action.getValue("hideWhenDisabled")) || m_Action.isEnabled();
				Platform.runLater(() -> button.setVisible(enabled));
			});
	}
}
