package de.telranix.pasw.plugin.ui.menu;

import javax.swing.JMenuItem;

/**
 * Repesents the view on a menu item used by the {@link ISoftware}.<br>
 */
public interface IMenu {

	/**
	 * Return the MenuEntryPosition vor this menu.
	 * @return the MenuEntryPosition vor this menu.
	 */
	public MenuEntryPosition getPosition();

	/**
	 * Returns the menu item to display in the MainFrame.
	 * @return the menu item to display in the MainFrame.
	 */
	public JMenuItem getMenuItem();

	/**
	 * Updates the elements of this IMenu to the current selected language.
	 */
	public void updateLanguage();

}
