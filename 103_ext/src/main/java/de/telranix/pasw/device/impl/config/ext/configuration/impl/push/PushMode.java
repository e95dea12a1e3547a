/*
 * Two push modes. Each mode's ID string is the configuration key and also the bundle key for its
 * localized UI label.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.push;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.ext.api.configuration.push.IPushMode;

import org.openide.util.NbBundle;

/**
 * Vorhandene Pushmoden.
 *
 */
public enum PushMode implements IPushMode, IElementContentDisplayer {

    DISABLED, ENABLED;

    private static final String ID_PREFIX = "DeviceConfig.PushMode";

    @Override
    public String getIDString() {
        // For ENABLED this gives "DeviceConfig.PushMode.ENABLED", the same key that
        // getDisplayString looks up.
        return String.format("%s.%s", ID_PREFIX, this.name());
    }

    public String getDisplayString() {
        return NbBundle.getMessage(PushMode.class, String.format("%s.%s", ID_PREFIX, this.name()));
    }

    @Override
    public String toString() {
        // Parentheses replace the dot, e.g. "DeviceConfig.PushMode(DISABLED)", so this text never
        // equals the ID string.
        return String.format("%s(%s)", ID_PREFIX, this.name());
    }
}
