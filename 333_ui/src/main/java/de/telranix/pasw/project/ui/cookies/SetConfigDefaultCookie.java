package de.telranix.pasw.project.ui.cookies;

/**
 * A cookie to set or reset an existing configuration to default values.
 * 
 *
 */
public interface SetConfigDefaultCookie {
    /**
     * Set all configuration values to their default.
     */
    public void setToDefault();
}
