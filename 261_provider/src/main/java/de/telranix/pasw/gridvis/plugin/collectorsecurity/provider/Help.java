/*
 * Clears a project's stored collector password by writing an empty string under the password key
 * in that project's collector storage.
 */
package de.telranix.pasw.gridvis.plugin.collectorsecurity.provider;

import de.telranix.tools.janlib.project.ProjectHelperFactory;
import de.telranix.tools.janlib.project.Storage;

public class Help {
  public static void deletePW(String projectname){
    Storage storage = ProjectHelperFactory.createProjectHelper(projectname).getStorage(CollectorStorage.STORAGE);
    // clears the locally stored password hash
    storage.storeValue(CollectorStorage.PASSWORD, "");
  }
}
