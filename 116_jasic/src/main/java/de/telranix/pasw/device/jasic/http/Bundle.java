package de.telranix.pasw.device.jasic.http;

import org.openide.util.NbBundle;

/**
 * Helper class to access the bundle file in a comfortable way.
 *
 */
class Bundle { // NOPMD

  /**
   * Hide default constructor, so that one cannot create instances of the class.
   */
  private Bundle() {
    //not needed
  }

  /**
   * @return
   *    Value for key Device.DownloadFile
   */
  static String Device_DownloadFile() {
    // The text comes from the package bundle under key "Device.DownloadFile". It is used as the
    // title of the download task.
    return NbBundle.getMessage(Bundle.class, "Device.DownloadFile");
  }
}
