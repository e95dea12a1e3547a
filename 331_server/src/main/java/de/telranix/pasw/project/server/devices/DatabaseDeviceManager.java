/*
 * Provides the project's database-backed device manager, created through a shared helper keyed by
 * Project. It keeps the base class behaviour except for the two setup hooks. Those hooks are
 * overridden to leave type folders and device files untouched.
 */
package de.telranix.pasw.project.server.devices;

import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.project.base.devices.BaseDatabaseDeviceManager;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.io.IOException;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;

/**
 * Database backed device manager, one instance per project.
 */
public class DatabaseDeviceManager extends BaseDatabaseDeviceManager {


  private static final One2OneInstanceHelper<Project, IProjectDeviceManager> HELPER = new One2OneInstanceHelper<>();
  
  private DatabaseDeviceManager(Project project) {
   super(project);
  }
  
  public static IProjectDeviceManager oneInstancePerProject(final Project project) {
    return HELPER.get( project, ()-> new DatabaseDeviceManager( project ) );
  }  
  

  /**
   * Overridden so that no per-folder setup happens, while the base class supplies everything else.
   */
  @Override
  protected void setupTypeFolder(FileObject typeFolder) throws IOException {
    /**
     * Do nothing
     */
  }

  @Override
  protected void setupDeviceFile(FileObject deviceFile) throws IOException {
    /**
     * Do nothing
     */
  }
  
  
  
}
