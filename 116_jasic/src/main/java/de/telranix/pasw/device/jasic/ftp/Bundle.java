/*
 * Fetches the localized "Device.DownloadFile" text, used as the download task title, through
 * NetBeans NbBundle lookup for this package.
 */
package de.telranix.pasw.device.jasic.ftp;

import org.openide.util.NbBundle;

class Bundle
{

    static String Device_DownloadFile() {
        return NbBundle.getMessage(Bundle.class, "Device.DownloadFile");
    }

    private Bundle() {
     // Utility class
     }
}
