/*
 * Connects a Swing Action to a JavaFX MenuItem in both directions. Selecting the item runs the
 * Action on the Swing event dispatch thread. Each property change on the Action reads its enabled
 * state and hideWhenDisabled value on that thread, then applies the result to the item on the FX
 * application thread. The listener stays attached to the Action, and getButtonActionLstnr hands it
 * out so a caller can remove it.
 */
package de.telranix.pasw.project.ui.device.ui.list.fx.action.handler;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.MenuItem;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

public class SwingToFxMenuItemActionHandler implements EventHandler<ActionEvent>
{
    private final javax.swing.Action m_Action;
    private final PropertyChangeListener m_MenuItemActionLstnr;

    
    public SwingToFxMenuItemActionHandler(javax.swing.Action action, MenuItem menuItem)
    {
        m_Action = action;
        //
        //  initialize the enabled state of the swing action
        //
        setEnabledState(menuItem);
        //
        //  register for property changes on the swing action in order to react 
        //  on enable/disable state
        //
        m_MenuItemActionLstnr = (final PropertyChangeEvent evt) -> {
            // Property changes may arrive on any thread. This hop to the FX thread is followed,
            // inside setEnabledState, by a hop to the EDT and then a final hop back to FX.
            Platform.runLater(
                () -> setEnabledState(menuItem)
            );
        };
        m_Action.addPropertyChangeListener(m_MenuItemActionLstnr);
    }

    
    @Override
    public void handle(ActionEvent event) {
        //
        //  do perform the swing action within the swing application (EDT) thread!!!
        //
        SwingUtilities.invokeLater(
            () -> 
        {
            // A throwaway JMenuItem built from the Action serves as the event source. The command
            // string is the Action's ACTION_COMMAND_KEY value, which may be null.
            final java.awt.event.ActionEvent actionEvent = new java.awt.event.ActionEvent(
                new JMenuItem(m_Action),
                java.awt.event.ActionEvent.ACTION_PERFORMED, 
                (String) m_Action.getValue(javax.swing.Action.ACTION_COMMAND_KEY));

            m_Action.actionPerformed(actionEvent);
        });
    }

    
    public PropertyChangeListener getButtonActionLstnr() { return (m_MenuItemActionLstnr); }


    private void setEnabledState(MenuItem menuItem) 
    {
        //
        //  get the current enabled state within the swing application (EDT) thread!!!
        //
        SwingUtilities.invokeLater(
            () -> {
                final boolean hideWhenDisabled = Boolean.TRUE.equals(m_Action.getValue("hideWhenDisabled"));
                final boolean actionEnabled = m_Action.isEnabled();
                // Only a disabled Action whose hideWhenDisabled value is Boolean.TRUE is hidden
                // and disabled. For example, a disabled Action without that value gives visible
                // true and disable false.
                final boolean visible  = !hideWhenDisabled || actionEnabled;
                final boolean hidden   = !actionEnabled && hideWhenDisabled;

                Platform.runLater(
                    () -> {
                        menuItem.setVisible(visible);
                        menuItem.setDisable(hidden);
                    }
                );
            }
        );
    }

}
