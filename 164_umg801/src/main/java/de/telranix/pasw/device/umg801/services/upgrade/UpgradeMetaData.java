/*
 * Wraps the parsed upgrade description, passing the firmware and device fields straight through.
 * It also indexes the changelog and general-terms file lists by language code. Both maps are built
 * once in the constructor and wrapped read-only, so later locale lookups are plain map reads keyed
 * by Locale.getLanguage().
 */
package de.telranix.pasw.device.umg801.services.upgrade;

import de.telranix.pasw.device.umg801.services.upgrade.descriptionfile.LocalizedListType;
import de.telranix.pasw.device.umg801.services.upgrade.descriptionfile.UpgradeMetaDataType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

public class UpgradeMetaData
{

    private final UpgradeMetaDataType m_Internal;
    private final Map<String, String> m_ChangeLogFileNames;
    private final Map<String, String> m_GlobalTermsFileNames;

    public UpgradeMetaData(UpgradeMetaDataType internal)
    {
        m_Internal = internal;
        m_ChangeLogFileNames = Collections.unmodifiableMap(createFileNameMap(internal.getChangelogFileNames()));
        m_GlobalTermsFileNames = Collections.unmodifiableMap(createFileNameMap(internal.getGeneralTermsFileNames()));
    }

    /**
     * An absent list or entry list yields an empty map. If two entries share a language, the later
     * one wins.
     */
    private static Map<String, String> createFileNameMap(LocalizedListType listType)
    {
        Map<String, String> fileNameMap = new HashMap<>();

        if (listType != null && listType.getEntry() != null)
        {
            listType.getEntry().forEach(entry -> fileNameMap.put(entry.getLang().value(), entry.getValue()));
        }
        return fileNameMap;
    }

    public String getDeviceType()
    {
        return m_Internal.getDeviceType();
    }

    public String getFirmwareVersion()
    {
        return m_Internal.getFirmwareVersion();
    }

    public String getFirmwareFileName()
    {
        return m_Internal.getFirmwareFileName();
    }

    /**
     * Matches on the language part only, so Locale.GERMANY and Locale.GERMAN find the same entry.
     * A language with no entry gives empty.
     */
    public Optional<String> getChangeLogFileName(Locale locale)
    {
        return Optional.ofNullable(m_ChangeLogFileNames.get(locale.getLanguage()));
    }

    public Optional<String> getGeneralTermsFileName(Locale locale)
    {
        return Optional.ofNullable(m_GlobalTermsFileNames.get(locale.getLanguage()));
    }

    public String getFirmwareMinimalVersion()
    {
        return m_Internal.getFirmwareMinimalVersion();
    }

}
