package de.telranix.pasw.device.umg96pql.configuration.recording;

import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile.IRecordingProfile;

import java.util.function.Supplier;

/**
 * PASW ID string and User displayable string for the
 * {@link IRecordingProfile} of UMG96PQL.
 */
public enum RecordingProfile implements IRecordingProfile
{
    /**
     * Profile EN 50160
     */
    EN_50160(Bundle::RecordingConfig_Profile_EN_50160),
    /**
     * Profile EN 61000-2-4
     */
    EN_61000_2_4(Bundle::RecordingConfig_Profile_EN_61000_2_4),
    /**
     * Profile IEEE519
     */
    IEEE519(Bundle::RecordingConfig_Profile_IEEE519),
    /**
     * Profile SVG/AHF
     */
    SVG_AHF(Bundle::RecordingConfig_Profile_SVG_AHF),
    /**
     * User defined profile
     */
    USER_DEFINED(Bundle::RecordingConfig_Profile_USER_DEFINED);

    /**
     * A method reference into Bundle, so the text is resolved only when getDisplayString is
     * called, and a missing resource key shows up only then.
     */
    private final Supplier<String> m_NameSupplier;


    private RecordingProfile(Supplier<String> nameSupplier)
    {
        m_NameSupplier = nameSupplier;
    }



    /**
     * Unique ID string of the profile which matches {@link #name() } of the
     * {@link Enum}.
     *
     * @return the unique ID string of the profile ({@link #name() }).
     */
    @Override
    public String getIDString()
    {
        // The ID string is the constant name, so renaming a constant changes the ID it reports.
        return name();
    }

    /**
     * Display string to use in user interfaces.
     *
     * @return the display string for this instance to use in user interfaces.
     */
    @Override
    public String getDisplayString()
    {
        return m_NameSupplier.get();
    }

}
