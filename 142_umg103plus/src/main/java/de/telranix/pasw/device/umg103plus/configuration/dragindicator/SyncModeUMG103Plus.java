/*
 * Defines the two sync modes. Each mode's ID is its enum name, and its display text comes from
 * Bundle.
 */
package de.telranix.pasw.device.umg103plus.configuration.dragindicator;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;

import java.util.function.Supplier;

public enum SyncModeUMG103Plus implements IInOutChannelIndex, IElementContentDisplayer {
    SYNC_INTERNAL(Bundle::Device_Configuration_DragIndicator_SyncInternal),
    SYNC_EXTERNAL_MODBUS(Bundle::DragIndicator_UMG103Plus_SyncModbus);

    private final Supplier<String> m_DisplayName;

    /**
     * The stored supplier is called on every getDisplayString call, so the text is looked up each
     * time it is shown rather than when the enum is initialized.
     */
    private SyncModeUMG103Plus(Supplier<String> translator) {
        m_DisplayName = translator;
    }

    @Override
    public String getIDString() {
        return name();
    }

    public String getDisplayString() {
        return m_DisplayName.get();
    }

    public String getAdditionalDescription() {
        return "";
    }
};
