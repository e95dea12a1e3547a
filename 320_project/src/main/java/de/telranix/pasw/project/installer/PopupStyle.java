package de.telranix.pasw.project.installer;

import javax.swing.JPopupMenu;

/**
 * Makes popup menus use heavyweight popups by default.
 */
public class PopupStyle implements Runnable {
    @Override
    public void run() {
        // Heavyweight popups get their own native window, so they can appear above native
        // components.
        JPopupMenu.setDefaultLightWeightPopupEnabled(false);
    }

}
