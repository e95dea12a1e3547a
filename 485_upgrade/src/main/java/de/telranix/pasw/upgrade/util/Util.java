package de.telranix.pasw.upgrade.util;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.beans.PropertyChangeEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * Helpers for the dialogs shown before the platform (and its look and feel) is started.
 */
public final class Util {

    private static final Logger LOGGER = Logger.getLogger(Util.class.getName());

    private Util() {
    }

    /**
     * Sets the look and feel of the system, unless it is already set.
     */
    public static void setDefaultLookAndFeel() {
        final String uiClassName = UIManager.getSystemLookAndFeelClassName();
        if (uiClassName.equals(UIManager.getLookAndFeel().getClass().getName())) {
            return;
        }
        try {
            UIManager.setLookAndFeel(uiClassName);
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, "Cannot set look and feel " + uiClassName, ex);
        }
    }

    /**
     * Creates an application modal dialog around the option pane. The dialog hides as soon as the
     * pane gets a value; closing the window leaves the value null.
     *
     * @param pane the option pane to show
     * @param title the dialog title
     * @return the dialog, not yet visible
     */
    public static JDialog createJOptionDialog(final JOptionPane pane, String title) {
        final JDialog dialog = new JDialog(null, title, Dialog.ModalityType.APPLICATION_MODAL);
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        final Container contentPane = dialog.getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(pane, BorderLayout.CENTER);
        dialog.setResizable(false);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        pane.addPropertyChangeListener(JOptionPane.VALUE_PROPERTY, (PropertyChangeEvent event) -> {
            if (dialog.isVisible() && event.getNewValue() != JOptionPane.UNINITIALIZED_VALUE) {
                dialog.setVisible(false);
                dialog.dispose();
            }
        });
        return dialog;
    }
}
