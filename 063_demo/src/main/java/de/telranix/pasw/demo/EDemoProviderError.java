package de.telranix.pasw.demo;

import java.nio.file.Path;

/**
 * Enumeration containing the message patterns of the available demo provider errors.
 */
public enum EDemoProviderError
{
    /**
     * Has two placeholders, so format it with the overload taking a path name and the marker file.
     */
    EDemoDataPathNotFound("Could not find demo device data path %s constructed in demo marker file %s."),
    /**
     * Has one placeholder, matching the marker-file-only overload. Too few arguments make
     * String.format throw.
     */
    EInvalidConfigFile("Config file %s is not valid.");

    private final String m_Pattern;

    EDemoProviderError(String messagePattern)
    {
        m_Pattern = messagePattern;
    }

    /**
     * Return a formatted message with a given path value of the missing demo data path.
     * @param pathName Demo data path name.
     * @param markerFile Demo marker file path.
     * @return demo error message string
     */
    public String getFormattedMessage(String pathName, Path markerFile)
    {
        return String.format(m_Pattern, pathName, markerFile.toString());
    }

    public String getFormattedMessage(Path markerFile)
    {
        return String.format(m_Pattern, markerFile.toString());
    }
}
