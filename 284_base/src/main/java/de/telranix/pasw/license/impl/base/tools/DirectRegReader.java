package de.telranix.pasw.license.impl.base.tools;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/**
 * Reads values from the Windows registry directly, through the native registry functions of the
 * JDK's java.util.prefs.WindowsPreferences, without starting reg.exe. Root keys are the native
 * handles (0x80000001 HKCU, 0x80000002 HKLM). Outside Windows, or when the JDK does not open
 * java.util.prefs for reflection, the calls throw, so TryAllReader goes on with the next reader.
 */
final class DirectRegReader {

    private static final int KEY_READ = 0x20019;
    private static final int ERROR_SUCCESS = 0;

    private DirectRegReader() {
    }

    /**
     * @return the value as string without its terminating NUL, or null if the key or value does
     * not exist
     */
    static String readString(final int hkey, final String key, final String valueName) throws Exception {
        final byte[] raw = readByte(hkey, key, valueName);
        if (raw == null) {
            return null;
        }
        int len = raw.length;
        while (len > 0 && raw[len - 1] == 0) {
            len--;
        }
        return new String(raw, 0, len, StandardCharsets.UTF_8);
    }

    /**
     * @return the raw bytes of the value, or null if the key or value does not exist
     */
    static byte[] readByte(final int hkey, final String key, final String valueName) throws Exception {
        final Class<?> prefs = Class.forName("java.util.prefs.WindowsPreferences");
        final Method openKey = prefs.getDeclaredMethod("WindowsRegOpenKey", long.class, byte[].class, int.class);
        final Method queryValue = prefs.getDeclaredMethod("WindowsRegQueryValueEx", long.class, byte[].class);
        final Method closeKey = prefs.getDeclaredMethod("WindowsRegCloseKey", long.class);
        openKey.setAccessible(true);
        queryValue.setAccessible(true);
        closeKey.setAccessible(true);

        // the handles are unsigned 32 bit values
        final long rootHandle = hkey & 0xFFFFFFFFL;
        final long[] result = (long[]) openKey.invoke(null, rootHandle, toCString(key), KEY_READ);
        if (result[1] != ERROR_SUCCESS) {
            return null;
        }
        try {
            return (byte[]) queryValue.invoke(null, result[0], toCString(valueName));
        } finally {
            closeKey.invoke(null, result[0]);
        }
    }

    private static byte[] toCString(final String str) {
        final byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        final byte[] result = new byte[bytes.length + 1];
        System.arraycopy(bytes, 0, result, 0, bytes.length);
        result[bytes.length] = 0;
        return result;
    }
}
