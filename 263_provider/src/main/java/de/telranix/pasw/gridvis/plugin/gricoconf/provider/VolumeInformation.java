/*
 * Tells whether a volume keeps persistent ACLs by calling GetVolumeInformation through the
 * Kernel32 binding and testing one bit of the returned file system flags.
 */
package de.telranix.pasw.gridvis.plugin.gricoconf.provider;

import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.ptr.IntByReference;

public class VolumeInformation {
    static final int FILE_PERSISTENT_ACLS = 0x00000008;   // file system preserves and enforces ACLs
    
   /**
    * Per the Windows API, path names a volume root with a trailing backslash, such as "C:\".
    */
   static boolean hasACL(String path)
    {
        // Both name buffers hold 256 characters, matching the sizes passed in the DWORD arguments.
        char[] lpVolumeNameBuffer = new char[256];
        WinDef.DWORD nVolumeNameSize = new WinDef.DWORD(256);
        IntByReference lpVolumeSerialNumber = new IntByReference();
        IntByReference lpMaximumComponentLength = new IntByReference();
        IntByReference lpFileSystemFlags = new IntByReference();
        char[] lpFileSystemNameBuffer = new char[256];
        WinDef.DWORD nFileSystemNameSize = new WinDef.DWORD(256);
        lpVolumeSerialNumber.setValue(0);
        lpMaximumComponentLength.setValue(256);
        lpFileSystemFlags.setValue(0);
 
        Kernel32.INSTANCE.GetVolumeInformation(path, lpVolumeNameBuffer, nVolumeNameSize, lpVolumeSerialNumber, lpMaximumComponentLength, lpFileSystemFlags, lpFileSystemNameBuffer, nFileSystemNameSize);
        
        // Tests bit 0x8 alone: flags 0x2F give 0x8 and true, while flags 0x07 give 0 and false.
        return (lpFileSystemFlags.getValue() & FILE_PERSISTENT_ACLS) == FILE_PERSISTENT_ACLS;
    }   
}
