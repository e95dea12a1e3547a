package de.telranix.pasw.device.jasic.systeminfo;

import org.openide.util.NbBundle;

class Bundle {
  /**
   * Die Datei wurde auf dem Gerät nicht gefunden
   * @return String
   */
  static String FileService_FileNotFoundOnDevice() {
    // Looks up the key in the Bundle properties of this package.
    return NbBundle.getMessage(Bundle.class, "FileService.FileNotFoundOnDevice");
  }

  private Bundle() {
  }
}
