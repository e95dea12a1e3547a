package de.telranix.pasw.project.ui.device.ui.list.fx.action.handler;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Button;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * Bridges a Swing action to a JavaFX button. Clicks run the action on the EDT, and the action's
 * state decides whether the button is visible.
 */
public class SwingToFxButtonActionHandler implements EventHandler<ActionEvent>
{
    private final javax.swing.Action m_Action;
    private final PropertyChangeListener m_ButtonActionLstnr;

    
    public SwingToFxButtonActionHandler(javax.swing.Action action, Button button) {
        //
        //  PRE : called from FX application thread !!!
        //
        assert Platform.isFxApplicationThread();
        
        m_Action = action;
        // Any property change of the action re-evaluates visibility, not only changes to
        // 'enabled'.
        m_ButtonActionLstnr = (final PropertyChangeEvent evt) -> {
            Platform.runLater(
                () -> setButtonVisibilityState(button)
            );
        };
        //
        //  register for property changes on the swing action in order to react 
        //  on enable/disable states
        //
        m_Action.addPropertyChangeListener(m_ButtonActionLstnr);
        
        // Applies the initial state, because the listener only reacts to later changes.
        setButtonVisibilityState(button);
    
    }
    

    @Override
    public void handle(ActionEvent event) 
    {
        //
        //  do perform the swing action within the swing application (EDT) thread!!!
        //
        SwingUtilities.invokeLater(
            () -> 
        {
            // A throwaway JButton is the event source. The command string is the action's
            // ACTION_COMMAND_KEY value and may be null.
            final java.awt.event.ActionEvent actionEvent = new java.awt.event.ActionEvent(
                new JButton(m_Action),
                java.awt.event.ActionEvent.ACTION_PERFORMED, 
                (String) m_Action.getValue(javax.swing.Action.ACTION_COMMAND_KEY));

            m_Action.actionPerformed(actionEvent);
        });
    }

    /**
     * The action holds this listener, and through it the button. Callers need it to remove the
     * listener from the action.
     */
    public PropertyChangeListener getButtonActionLstnr() { return (m_ButtonActionLstnr); }

    private void setButtonVisibilityState(Button button) 
    {
        //
        //  read the action state within the swing application (EDT) thread,
        //  apply it within the FX application thread
        //
        SwingUtilities.invokeLater(
            () -> {
                final Object hideWhenDisabled = m_Action.getValue("hideWhenDisabled");
                // Hidden only when 'hideWhenDisabled' is Boolean.TRUE and the action is disabled.
                // A missing or non-Boolean value keeps the button visible.
                final boolean visible = !Boolean.TRUE.equals(hideWhenDisabled) || m_Action.isEnabled();

                Platform.runLater(
                    () -> button.setVisible(visible)
                );
            }
        );
    }
}
