package de.telranix.pasw.programming.ui;

import javax.swing.JPanel;

/**
 * Base of the panels that edit the configuration of a program part. The editor shows the panel in
 * a dialog; on OK it calls {@link #validateConfig()} and, when that passes, {@link #saveConfig()}.
 */
public abstract class ConfigPanel extends JPanel {

    /**
     * Writes the values of the panel into the part.
     *
     * @return true if the configuration was stored
     */
    public abstract boolean saveConfig();

    /**
     * Checks the values of the panel before they are stored. The dialog stays open while this
     * returns false.
     *
     * @return true if the values are valid (default)
     */
    public boolean validateConfig() {
        return true;
    }
}
