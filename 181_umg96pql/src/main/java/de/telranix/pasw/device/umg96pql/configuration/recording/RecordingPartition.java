package de.telranix.pasw.device.umg96pql.configuration.recording;

import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecordingPartition;

import java.util.function.Supplier;

/**
 * PASW ID string and User displayable string for the
 * {@link IRecordingPartition} of UMG96PQL.
 */
public enum RecordingPartition implements IRecordingPartition {

    /**
     * type A recordings - e.g. energy, core balance metering,...
     */
    PARTITION_A(Bundle::RecordingConfig_UMG96PQL_PartitionA_DisplayName, true),
    /**
     * type B recordings - e.g. harmonics
     */
    PARTITION_B(Bundle::RecordingConfig_UMG96PQL_PartitionB_DisplayName, false);

    private final Supplier<String> m_Translator;
    /**
     * PARTITION_A is reported as the legacy partition, PARTITION_B is not.
     */
    private final boolean m_IsLegacy;

    private RecordingPartition(Supplier<String> translator, boolean isLegacy) {
        m_Translator = translator;
        m_IsLegacy = isLegacy;
    }

    @Override
    public boolean isLegacyPartition() {
        return m_IsLegacy;
    }

    /**
     * Unique ID string of the partition which matches {@link #name() } of the
     * {@link Enum}.
     *
     * @return the unique ID string of the partition ({@link #name() }).
     */
    @Override
    public String getIDString()
    {
        // Renaming a constant changes its ID string.
        return name();
    }

    /**
     * Display string to use in user interfaces.
     *
     * @return the display string for this instance to use in user interfaces.
     */
    @Override
    public String getDisplayString() {
        // The display text is looked up on every call, so it follows the locale in effect at that
        // moment.
        return m_Translator.get();
    }

}
