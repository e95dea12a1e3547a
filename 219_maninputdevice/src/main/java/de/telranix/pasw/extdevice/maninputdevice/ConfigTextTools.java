/*
 * Turns a list of manual input values into one semicolon-separated config string, and rebuilds the
 * list from such a string for a given device. The string starts with a format version, followed by
 * six fields per item: value name, type name, Base64 user name, Base64 user unit, time base and
 * insert method. Parsing resolves each item's value type against the device, creating user-defined
 * or global values in its storage where needed. It drops items the device cannot translate.
 */
package de.telranix.pasw.extdevice.maninputdevice;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.IValueInputService;
import de.telranix.pasw.device.impl.base.tools.ValueTools;
import de.telranix.pasw.extdevice.maninputdevice.config.uservalues.UserValuesTools;
import de.telranix.pasw.tools.base64.Base64Add;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.openide.util.Exceptions;

/**
 * Creates and parses the config string.
 */
public final class ConfigTextTools {

    /**
     * Written as the first token; parseConfigText skips that token without checking it.
     */
    private final static int ACTUALVERSION = 1;

    private ConfigTextTools() {

    }

    /**
     * Only UserDefined values carry a name and unit; all others write empty strings, so every item
     * always has exactly six fields. Example: one item yields the version plus six tokens, seven
     * in all.
     */
    public static String createConfigText(List<ManualInputValue> inputItems) {
        final StringBuilder sbuild;
        sbuild = new StringBuilder(Integer.toString(ACTUALVERSION));

        for (ManualInputValue inputItem : inputItems) {
            final ValueType vType;
            vType = inputItem.getValueType();
            sbuild.append(';');
            sbuild.append(vType.getValue().name());
            sbuild.append(';');
            sbuild.append(vType.getType().name());
            sbuild.append(';');
            final String usrName;
            final String usrUnit;
            if (Values.UserDefined.equals(vType.getValue())) {
                usrName = vType.getName();
                usrUnit = vType.getUnit();
            } else {
                usrName = "";
                usrUnit = "";
            }
            // Base64 text contains no ';', so a semicolon inside a user name or unit cannot split
            // the field when parsed.
            sbuild.append(Base64Add.toBase64(usrName));
            sbuild.append(";");
            sbuild.append(Base64Add.toBase64(usrUnit));
            sbuild.append(";");

            sbuild.append(Integer.toString(inputItem.getTimeBase()));
            sbuild.append(';');
            sbuild.append(inputItem.getInsertMethod().name());
        }

        return sbuild.toString();
    }

    public static List<ManualInputValue> parseConfigText(final IDevice device, final String configText) {
        final List<ManualInputValue> result;

        if ((configText != null) && !configText.isEmpty()) {
            final String[] configstrings = configText.split(";");
            final int itemnr;
            // Example: 13 tokens give (13 - 1) / 6 = 2 items, at base indexes 1 and 7; tokens of
            // an incomplete trailing group are ignored.
            itemnr = (configstrings.length - 1) / 6;
            result = new ArrayList<>(itemnr);

            for (int baseIndex = 1; baseIndex < (itemnr * 6) + 1; baseIndex += 6) {
                final Values value = Values.valueOf(configstrings[baseIndex]);
                final Types type = Types.valueOfFixed(configstrings[baseIndex + 1]);
                final ValueType vTypeTemp;
                vTypeTemp = findValueType(device, value, type,
                        Base64Add.fromBase64(configstrings[baseIndex + 2]),
                        Base64Add.fromBase64(configstrings[baseIndex + 3]));
                // Integer.valueOf throws NumberFormatException on a non-numeric time base, and an
                // unknown insert method name makes valueOf throw; either aborts the whole parse.
                final int timebase = Integer.valueOf(configstrings[baseIndex + 4]);
                final IValueInputService.InsertMethod insertmethod = IValueInputService.InsertMethod.valueOf(configstrings[baseIndex + 5]);
                final ValueType vType;
                // Translation receives a type rebuilt from just the value and type; a null result
                // means the device has no such value, so the item is skipped.
                vType = ValueTools.translateValueType(device, ValueType.valueOf(vTypeTemp.getValue(), vTypeTemp.getType()));
                if (vType != null) {
                    ManualInputValue inputvalue = new ManualInputValue(vType, timebase, insertmethod);
                    result.add(inputvalue);
                }
            }
        } else {
            result = null;
        }
        
        // Null or empty text and a list with every item skipped both yield an empty list, so
        // callers never get null; any other result is read-only.
        if ((result == null) || result.isEmpty()) {
            return Collections.emptyList();
        } else {
            return Collections.unmodifiableList(result);
        }
    }

    /**
     * Starts from the plain value/type pair. For UserDefined it registers the named user value,
     * and for GlobalValue it finds or creates the global value in the device's storage. A
     * StorageException is only logged, and the plain pair is returned.
     */
    private static ValueType findValueType(
            final IDevice device,
            final Values value, 
            final Types type, 
            final String usrName, 
            final String usrUnit) 
    {
        ValueType result = ValueType.valueOf(value, type);

        try {
            if (Values.UserDefined.equals(value)) {
                result = UserValuesTools.addUserValue(device, usrName, usrUnit);
            } else if (Values.GlobalValue.equals(value)) {
                result = UserValuesTools.findOrCreateGlobalValue(device, usrName, usrUnit);
            }
        } catch (StorageException ex) {
            Exceptions.printStackTrace(ex);
        }
        return result;
    }

}
