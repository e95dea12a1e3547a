package de.telranix.pasw.vmp.device.impl.settingsreload;

/**
 * Type of reload required after a settings change
 */
public enum ReloadType
{
    /**
     * no reload neccessary
     */
    RELOAD_NONE,

    /**
     * reload vmp description required
     */
    RELOAD_VMP_DESCRIPTION;
}
