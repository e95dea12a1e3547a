package de.telranix.pasw.device.ui.connection.commonui;

import de.telranix.pasw.device.ui.connection.separatorComponent.BaseSeparator;

/**
 * Renders the 'Common Settings' separator in the common connection dialog: a header label above a
 * separator line.
 */
public class CommonSettingSeparator extends BaseSeparator {

    public CommonSettingSeparator() {
        super(Bundle.ConnectionSettings_HeaderCommonSettings());
    }
}
