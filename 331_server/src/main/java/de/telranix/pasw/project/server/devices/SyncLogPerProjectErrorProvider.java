/*
 * Builds one error-report entry for each opened project whose lookup holds a DeviceSyncService.
 * Each entry carries that service's sync log as a text file named after the project. The project
 * manager comes from the default lookup, and projects with no sync service, or with another
 * implementation, are skipped.
 */
package de.telranix.pasw.project.server.devices;

import de.telranix.pasw.database.IDeviceSyncService;
import de.telranix.pasw.project.server.ProjectManager;
import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Lookup;

/**
 * Creator for the error file
 */
public class SyncLogPerProjectErrorProvider implements IErrorInfoProvider {

  @Override
  public List<IErrorInfo> create() {
   List<IErrorInfo> ret = new ArrayList<>();
   
    ProjectManager projManager = Lookup.getDefault().lookup( ProjectManager.class );
    
    for( Project project : projManager.getOpenedProjects() ) {
      IDeviceSyncService sync = project.getLookup().lookup( IDeviceSyncService.class );
      ProjectInformation information = ProjectUtils.getInformation( project );
      
      // instanceof is also false for null, so projects without a sync service in their lookup add
      // nothing.
      if( sync instanceof DeviceSyncService ) {
        ret.add( new SyncLogErroInfo( information.getName() , (DeviceSyncService) sync ) );
      }
    }    
   
    return ret;
  }
  
  /**
   * Creates the server device sync info file for the error report.
   */
  public static class SyncLogErroInfo implements IErrorInfo {

    private final DeviceSyncService m_Sync;
    private String m_ProjectName;

    private SyncLogErroInfo(String name, DeviceSyncService sync ) {
      m_Sync = sync;
      m_ProjectName = name;
    }

    @Override
    public String getFilename() {
      // For a project named Demo this gives devsync_Demo.log.
      return "devsync_" + m_ProjectName + ".log";
    }

    @Override
    public Lookup getLookup() {
      return null;
    }

    @Override
    public boolean isText() {
      return true;
    }

    @Override
    public InputStream getData() throws Exception {
      // The log is read when the report asks for the data, not when the entry was created.
      return IOUtils.toInputStream( m_Sync.getLog() );
    }
  }  
  
}
