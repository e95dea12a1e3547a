package de.telranix.pasw.device.ui.connection.commonui;

import de.telranix.pasw.device.ui.connection.separatorComponent.BaseSeparator;

/**
 * Renders the 'Connection Settings' separator in the common connection dialog: a header label
 * above a separator line.
 */
public class ConnectionSettingSeparator extends BaseSeparator {

    public ConnectionSettingSeparator() {
        super(Bundle.ConnectionSettings_HeaderConnectionSettings());
    }
}
