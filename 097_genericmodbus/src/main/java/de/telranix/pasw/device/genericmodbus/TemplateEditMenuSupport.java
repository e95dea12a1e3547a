package de.telranix.pasw.device.genericmodbus;

import de.telranix.pasw.device.genericmodbus.action.ConfigureTemplatesAction;
import de.telranix.pasw.device.genericmodbus.tools.ResourceTool;
import de.telranix.pasw.plugin.ui.menu.IMenu;
import de.telranix.pasw.plugin.ui.menu.MenuEntryPosition;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

//~--- classes ----------------------------------------------------------------

/**
 * Creates a new menu that allows handling the templates.
 *
 * This class provides a menu for editing templates globally.
 *
 */
public class TemplateEditMenuSupport implements IMenu {

    /** Reference to the created MenuItem */
    private final JMenuItem m_MenuItem;

    /** Reference to the configuration action */
    private final ConfigureTemplatesAction m_ConfigAction;

    //~--- constructors -------------------------------------------------------

    /**
     * Creates a new instance of this class.
     *
     * @param action Configuration action that will be executed.
     */
    public TemplateEditMenuSupport(ConfigureTemplatesAction action) {
        // A JMenu is used so the entry opens a submenu. The title is read again from the same
        // resource key in updateLanguage.
        m_MenuItem = new JMenu(ResourceTool.getResource("GenericModbusDevices.Title"));
        m_ConfigAction = action;
        // The menu entry takes its text and enabled state from the action.
        m_MenuItem.add(new JMenuItem(m_ConfigAction));
    }


    //~--- methods ------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public MenuEntryPosition getPosition() {
        return MenuEntryPosition.Extra;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public JMenuItem getMenuItem() {
        return m_MenuItem;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void updateLanguage() {
        m_MenuItem.setText(ResourceTool.getResource("GenericModbusDevices.Title"));
        // The submenu entry shows the action's text, so the action must refresh itself too.
        m_ConfigAction.updateLanguage();
    }
}
