/*
 * Builds a popup menu from display actions and, before showing, gives each action a row and column
 * and refreshes its enabled state.
 */
package de.telranix.pasw.device.ui.configuration.displayconfig2;

import java.util.List;

import javax.swing.JPopupMenu;

public class PopupMenuDisplay extends JPopupMenu
{


    private final List<DisplayAction> m_DisplayActions;






    public PopupMenuDisplay(List<DisplayAction> displayactions)
    {
        super();

        m_DisplayActions = displayactions;


        // A null entry becomes a separator, so list order sets the menu layout.
        for(DisplayAction action : m_DisplayActions)
        {
            if(action != null)
            {
                this.add(action);
            }
            else
            {
                this.add(new Separator());
            }
        }
    }



    public void setPosition(int row, int column)
    {
        for(DisplayAction action : m_DisplayActions)
        {
            if(action != null)
            {
                action.setRow(row);
                action.setColumn(column);
                // This runs after both setters so the enabled check sees the new position; null
                // entries are separators and are skipped.
                action.setEnabled(action.isActionEnabled());
            }
        }
    }
}
