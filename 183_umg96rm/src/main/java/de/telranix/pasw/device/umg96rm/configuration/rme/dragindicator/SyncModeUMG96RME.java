/*
 * Lists the three sync modes, each holding a supplier that fetches its localized label from Bundle
 * at every getDisplayString call. The constant name doubles as ID string, and the declaration
 * order supplies the integer indices used by SyncModeHelperUMG96RME.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.dragindicator;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;

import java.util.function.Supplier;

public enum SyncModeUMG96RME implements IInOutChannelIndex, IElementContentDisplayer
{
    SYNC_INTERNAL(Bundle::Device_Configuration_DragIndicator_SyncInternal),
    SYNC_INOUT3_POSSIGNAL(Bundle::DragIndicator_UMG96RME_SyncExternalPos),
    SYNC_INOUT3_NEGSIGNAL(Bundle::DragIndicator_UMG96RME_SyncExternalNeg);

    private final Supplier<String> m_DisplayName;

    SyncModeUMG96RME(Supplier<String> translator) {
        m_DisplayName = translator;
    }

    @Override
    public String getIDString() {
        // Must stay equal to name(), because SyncModeHelperUMG96RME.getIndexForSyncMode feeds this
        // string to valueOf.
        return name();
    }

    @Override
    public String getDisplayString() {
        return m_DisplayName.get();
    }

    /**
     * Returns the additional description of the sync mode.
     * <br>
     *
     * @return always an empty string
     */
    @Override
    public String getAdditionalDescription() {
        return "";
    }

}
