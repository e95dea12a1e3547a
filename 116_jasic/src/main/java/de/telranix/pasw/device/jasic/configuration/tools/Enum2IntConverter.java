/*
 * Maps enum constants to integer codes for saving, returning the given default for null or
 * unmapped constants.
 */
package de.telranix.pasw.device.jasic.configuration.tools;

import java.util.Map;

public class Enum2IntConverter<K extends Enum<K>>
{
    private final Map<K, Integer> m_TransformMap;
    private final Integer m_DefaultInt;

    public Enum2IntConverter(Map<K, Integer> transformMap, Integer defaultInt)
    {
        m_TransformMap = transformMap;
        m_DefaultInt = defaultInt;
    }

    public Integer decodeValue(K enumValue)
    {
        // The containsKey check comes before get, so a null enum never reaches the map.
        return enumValue != null && m_TransformMap.containsKey(enumValue)
            ? m_TransformMap.get(enumValue)
            : m_DefaultInt;
    }
}
