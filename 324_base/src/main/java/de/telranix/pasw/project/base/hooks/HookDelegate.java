/*
 * Holds back runnables until the project reaches the Ready state. addToHookCallerList hands a
 * runnable to the project executor at once when the state handler reports Ready, and otherwise
 * stores it. onEnter for Ready passes every stored runnable to the executor and empties the list.
 * Both paths take the same lock, so an addition never interleaves with a drain.
 */
package de.telranix.pasw.project.base.hooks;

import org.netbeans.spi.project.ProjectServiceProvider;

import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.project.api.state.BaseProjectState;
import de.telranix.pasw.project.api.state.IProjectStateChangeListener;
import de.telranix.pasw.project.api.state.IProjectStateHandler;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.netbeans.api.project.Project;

public class HookDelegate implements IProjectStateChangeListener, IHookDelegate {
    
    /**
     * One delegate per Project, so the stored runnables belong to that project.
     */
    private static final One2OneInstanceHelper<Project,HookDelegate> HELPER = new One2OneInstanceHelper<>();
    /**
     * Filled only while the project is not Ready, and emptied in callExecutor.
     */
    private final List<Runnable> m_HookCallerList = new CopyOnWriteArrayList<>();
    private final Object m_Lock = new Object();
    
    private final Project m_Project;
    
    /**
     * Protected; the service registration goes through oneInstancePerProject.
     */
    protected HookDelegate(Project project)
    {
        m_Project = project;
    }
    
    /**
     * Looked up on every call, not cached.
     */
    private IProjectExecutorService getProjExecutor()
    {
        return m_Project.getLookup().lookup( IProjectExecutorService.class );
    }
    
    private IProjectStateHandler getProjStateHandler()
    {
        return m_Project.getLookup().lookup( IProjectStateHandler.class );
    }
    
    @ProjectServiceProvider(service = {IProjectStateChangeListener.class, IHookDelegate.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static HookDelegate oneInstancePerProject(Project project)
    {
        return HELPER.get( project, () -> new HookDelegate(project) );
    }
    
    @Override
    public void addToHookCallerList(Runnable r)
    {
        synchronized( m_Lock )
        {
            // The state is read inside the lock, so the Ready check and the store or schedule
            // happen as one step against callExecutor.
            if ( BaseProjectState.Ready.equals( getProjStateHandler().getState() ) )
            {
                scheduleRunnable( r );
            } else {
                m_HookCallerList.add( r );
            }
        }
    }
    
    private void callExecutor()
    {
        synchronized( m_Lock )
        {
            // Runnables are only handed to the executor here; when they run and in which order
            // depends on that executor.
            m_HookCallerList.forEach( this::scheduleRunnable );
            m_HookCallerList.clear();
        }
    }
    
    private void scheduleRunnable(Runnable runnable)
    {
        getProjExecutor().execute( runnable );
    }
    
    @Override
    public void onEnter( ProjectState ps )
    {
        if ( BaseProjectState.Ready.equals(ps) )
        {
            // Entering Ready drains the pending runnables of this project's delegate only.
            callExecutor();
        }
    }
    
    @Override
    public void onLeave( ProjectState ps )
    {
    }
    
    
}
