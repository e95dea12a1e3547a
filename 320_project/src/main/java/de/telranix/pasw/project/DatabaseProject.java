/*
 * Desktop database project whose lookup puts its own service objects in front of the base class
 * lookup. The constructor fills an InstanceContent with the logical view, opened hook, project
 * state, project information, templates and online data service manager. It then runs the
 * project's startup.groovy script with the project bound as "project". Server data can be added to
 * the same content afterwards.
 */
package de.telranix.pasw.project;

import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.project.base.ApplicationTypeEnum;
import de.telranix.pasw.project.base.BaseDatabaseProject;
import de.telranix.pasw.project.base.OnlineDataServiceManager;
import de.telranix.pasw.scripting.ScriptingEngine;
import de.telranix.pasw.scripting.ScriptingException;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.netbeans.spi.project.ProjectState;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ProxyLookup;

public class DatabaseProject extends BaseDatabaseProject implements GridVisProject { 

    private final InstanceContent m_Content = new InstanceContent();
    private final Lookup m_Lookup;
    private final ProjectState m_ProjectState;
    
    public DatabaseProject(FileObject projectDir, ProjectState projectState) {
        super(projectDir);
        // Assigned before setupLookupContent, which adds this state to the content.
        m_ProjectState = projectState;
        setupLookupContent();
        // ProxyLookup asks the local content first and reflects later additions to it, such as
        // those from setServerData.
        m_Lookup = new ProxyLookup(new AbstractLookup(m_Content),
                super.getLookup());
    }
       
    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }
    
    public void setServerData (ServerData serverdata){
        m_Content.add(serverdata);
    }
    
    private void setupLookupContent() {
        // LogicalViewProvider
        m_Content.add(new ProjectLogicalViewProvider(this));
        // OpenedHook
        m_Content.add(new DatabaseProjectOpenedHook(this));
        // ProjectState
        m_Content.add(m_ProjectState);
        // Project-Info
        m_Content.add(new DatabaseProjectInfo(this));
        // custom templates
        m_Content.add(new PrivilegedTemplatesImpl());
        m_Content.add(new OnlineDataServiceManager(this));
        // The engine reads from the scripts subfolder and is added before the script runs, so it
        // stays in the lookup if the script fails. Any error is printed and the project still
        // loads.
        try{
            FileObject pPathFO = getProjectDirectory();
            File pPath = FileUtil.toFile(pPathFO);
            ScriptingEngine seng = new ScriptingEngine(new File(pPath, "scripts"));
            m_Content.add(seng);
            Map<String, Object> map = new HashMap<>();
            map.put("project", this);
            seng.execute("startup.groovy", map);
        } catch (ScriptingException ex){
            Exceptions.printStackTrace(ex);
        } catch (IOException ex){
            Exceptions.printStackTrace(ex);
        } catch (Throwable ex){
            Exceptions.printStackTrace(ex);
        }
    }
    
    @Override
    public ApplicationTypeEnum getApplicationType() {
        return ApplicationTypeEnum.GridVisDesktop;
    }
}
