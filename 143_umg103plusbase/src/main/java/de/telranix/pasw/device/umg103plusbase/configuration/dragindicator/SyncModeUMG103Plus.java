/*
 * Defines the two UMG103plus sync modes, each carrying a supplier for its localized display name.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.dragindicator;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;

import java.util.function.Supplier;

/**
 * Enum definition of sync mode indices for the UMG103plus family.
 * 
 * @see IElementContentDisplayer
 */
public enum SyncModeUMG103Plus implements IInOutChannelIndex, IElementContentDisplayer {

    /**
     * The supplier is called on every getDisplayString(), so the text is looked up at display
     * time, not when the enum loads.
     */
    SYNC_INTERNAL(Bundle::Device_Configuration_DragIndicator_SyncInternal),
    SYNC_EXTERNAL_MODBUS(Bundle::DragIndicator_UMG103Plus_SyncModbus);

    private final Supplier<String> m_DisplayName;

    private SyncModeUMG103Plus(Supplier<String> translator) {
        this.m_DisplayName = translator;
    }

    @Override
    public String getIDString() {
        // The ID is the constant's name, so renaming a constant changes the ID that stored
        // settings and getSyncModeByID match against.
        return name();
    }

    @Override
    public String getDisplayString() {
        return m_DisplayName.get();
    }

    public String getAdditionalDescription() {
        // No description provided for these sync modes
        return "";
    }
}
