package de.telranix.pasw.sharedplugins.impl.tools;

import java.io.File;

import org.openide.modules.Places;

public class FileHelper {

  /**
   * Returns the program dir, the parent of the netbeans.home directory.
   *
   * @return the program dir
   */
  public static File getProgramDir() {

    // Without the property, the unit-test path is used. The program dir then becomes
    // "./target/netbeans-home-unittest".
    final File netbeansHome = new File(System.getProperty("netbeans.home", "./target/netbeans-home-unittest/ide"));
    File rootDir = netbeansHome.getParentFile(); //we then need to go up 
    return rootDir;
  }

  public static File getUserDir() {
    return Places.getUserDirectory();
  }

}
