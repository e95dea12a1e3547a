/*
 * Shows a fixed information balloon on the application's tray icon when triggered. The constructor
 * gives it the close image, the X mnemonic and the fixed name "Test", which updateLanguage sets
 * without a resource lookup.
 */
package de.telranix.pasw.application.actions;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.TrayIcon;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.Action;
import javax.swing.ImageIcon;

/**
 * Test action showing a message on the tray icon.
 * 
 */
public class TestAction extends TelranixAction {

    /**
     * Instantiates a new test action.
     * 
     */
    public TestAction() {
        URL imageURL = getClass().getResource("/de/telranix/pasw/application/images/close.png");
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_X);
        putValue(Action.SMALL_ICON, new ImageIcon(imageURL));
        updateLanguage();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        // PASW.main calls Global.initTrayIcon near the end of startup; this reads that tray icon
        // from Global.
        TrayIcon trayIcon = Global.getTrayIcon();

        // Caption and text are fixed literals, shown as an INFO balloon.
        trayIcon.displayMessage("Caption", "My own Message", TrayIcon.MessageType.INFO);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateLanguage() {
        putValue(Action.NAME, "Test");
    }
}
