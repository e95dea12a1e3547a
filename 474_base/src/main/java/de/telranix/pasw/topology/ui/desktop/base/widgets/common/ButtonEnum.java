/*
 * Lists the buttons a config panel can ask for and builds a Swing button for each, labelled with
 * the bundle's RejectSettings or ExitDialog text.
 */
package de.telranix.pasw.topology.ui.desktop.base.widgets.common;

import javax.swing.JButton;

public enum ButtonEnum {
    REVERT,
    EXIT;

    public JButton createButton() {
        final JButton button;

        switch (this) {
            case REVERT:
                button = new JButton(Bundle.RejectSettings());
                break;
            case EXIT:
                button = new JButton(Bundle.ExitDialog());
                break;
            default:
                button = null;
                throw new IllegalStateException(Bundle.ButtonError());
        }

        return button;
    }
}
