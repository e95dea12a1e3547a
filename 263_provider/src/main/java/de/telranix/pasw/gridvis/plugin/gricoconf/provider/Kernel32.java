/*
 * JNA binding to the Windows kernel32 library for GetVolumeInformation and GetLastError. The
 * options map selects the Unicode function and type mappers, so GetVolumeInformation binds to its
 * wide-character export and Strings and char arrays pass as UTF-16.
 */
package de.telranix.pasw.gridvis.plugin.gricoconf.provider;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.win32.StdCallLibrary;
import com.sun.jna.win32.W32APIFunctionMapper;
import com.sun.jna.win32.W32APITypeMapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Provides access to the GetVolumeInformation API-Call
 */
public interface Kernel32 extends StdCallLibrary {

    public static final Map<String, Object> WIN32API_OPTIONS = new HashMap<String, Object>() {
        private static final long serialVersionUID = 1L;

        {
            put(Library.OPTION_FUNCTION_MAPPER, W32APIFunctionMapper.UNICODE);
            put(Library.OPTION_TYPE_MAPPER, W32APITypeMapper.UNICODE);
        }
    };

    /**
     * The library is loaded once, while the interface initializes, and shared through this
     * constant.
     */
    Kernel32 INSTANCE = Native.loadLibrary("Kernel32", Kernel32.class, WIN32API_OPTIONS);

    /**
     * Buffer sizes count characters; the three IntByReference arguments receive the serial number,
     * maximum component length and file system flags.
     */
    boolean GetVolumeInformation(String PathName, char[] lpVolumeNameBuffer, WinDef.DWORD nVolumeNameSize, IntByReference lpVolumeSerialNumber, IntByReference lpMaximumComponentLength, IntByReference lpFileSystemFlags, char[] lpFileSystemNameBuffer, WinDef.DWORD nFileSystemNameSize);

    WinDef.DWORD GetLastError();
}
