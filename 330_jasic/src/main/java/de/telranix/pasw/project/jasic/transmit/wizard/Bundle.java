/*
 * Supplies the localized no-device-selected text for the transmit panel, looked up through
 * NbBundle relative to this class's package.
 */
package de.telranix.pasw.project.jasic.transmit.wizard;

import org.openide.util.NbBundle;

@SuppressWarnings({"PublicInnerClass", "rawtypes", "UseOfObsoleteCollectionType"})
class Bundle {

    static String TransmitJasicPanel_NoDeviceSelected() {
        return NbBundle.getMessage(Bundle.class, "TransmitJasicPanel.NoDeviceSelected");
    }

    private void Bundle() {
    }
}
