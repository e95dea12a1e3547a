/*
 * Static helpers move integer and enum values between configuration elements and a text-based
 * configuration. The loaders read an int by key and set it as the element's initial value, and the
 * savers write an int entry under the key. Enum values pass through Integer2EnumConverter on load
 * and Enum2IntConverter on save.
 */
package de.telranix.pasw.device.jasic.configuration.tools;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;

/**
 * A small Helper class to load and save configuration data
 */
public final class ConfigLoaderTools
{
    private ConfigLoaderTools()
    {
    }

    public static void loadIntegerElement(IConfigurationTextInput configText, Element<Integer> intEle, String saveKey)
    {
        // A null element is skipped, so the key is not read at all.
        if (intEle != null)
        {
            int intValue = configText.findLastInt(saveKey);
            intEle.setInitialValue(intValue);
        }
    }

    public static int loadIntegerValue(IConfigurationTextInput configText, String saveKey)
    {
        return configText.findLastInt(saveKey);
    }

    public static void saveIntegerElement(IConfigurationTextOutput configText, Element<Integer> intEle, String saveKey)
    {
        // Nothing is written when the element or its value is null, so an unset value sets no
        // entry for the key.
        if (intEle != null && intEle.getValue() != null)
        {
            configText.setIntEntry(saveKey, intEle.getValue().intValue());
        }
    }

    public static void saveInteger(IConfigurationTextOutput configText, Integer intValue, String saveKey)
    {
        if (intValue != null)
        {
            configText.setIntEntry(saveKey, intValue.intValue());
        }
    }

    public static <K extends Enum<K>> void loadEnumElement(
        IConfigurationTextInput configText,
        Element<K> enumEle,
        Integer2EnumConverter<K> converter,
        String saveKey)
    {
        if (enumEle != null)
        {
            int mode = configText.findLastInt(saveKey);
            // The converter may mask the raw int, and it falls back to its default enum for
            // unmapped codes.
            K enumValue = converter.decodeValue(mode);
            enumEle.setInitialValue(enumValue);
        }
    }

    public static <K extends Enum<K>> void saveEnumElement(
        IConfigurationTextOutput configText,
        Element<K> enumEle,
        Enum2IntConverter<K> converter,
        String saveKey)
    {
        if (enumEle != null)
        {
            K enumValue = enumEle.getValue();
            Integer intValue = converter.decodeValue(enumValue);
            // The converter returns its default for null or unmapped enums; when that default is
            // null, the key is not written.
            if (intValue != null)
            {
                configText.setIntEntry(saveKey, intValue.intValue());
            }
        }
    }
}
