/*
 * Maps stored integer codes back to enum constants through a BiMap, with an optional bit mask and
 * a default.
 */
package de.telranix.pasw.device.jasic.configuration.tools;

import com.google.common.collect.BiMap;

public class Integer2EnumConverter<K extends Enum<K>>
{
    private final BiMap<Integer, K> m_TransformMap;
    private final K m_DefaultEnum;
    private final Integer m_Pattern;

    public Integer2EnumConverter(BiMap<Integer, K> transformMap, K defaultEnum, Integer pattern)
    {
        m_TransformMap = transformMap;
        m_DefaultEnum = defaultEnum;
        m_Pattern = pattern;
    }

    public K decodeValue(int intValue)
    {
        // With pattern 0x0F, a stored 0x23 becomes 0x03 before lookup; a null pattern uses the raw
        // value.
        int intValueTemp = m_Pattern == null ? intValue : intValue & m_Pattern.intValue();
        K enumValueTemp = m_TransformMap.get(intValueTemp);
        return enumValueTemp == null ? m_DefaultEnum : enumValueTemp;
    }
}
