/*
 * Base for string properties filled from a device's system-info service without blocking the FX
 * thread. Each updateValue, including the one in the constructor, submits a task to an executor
 * taken from the project's executor pool. The task opens the service, calls the subclass's
 * readValue, and posts the result back with Platform.runLater. The property therefore keeps its
 * previous value, null at first, until a read finishes.
 */
package de.telranix.pasw.project.devices.propdetails.fx;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;

import java.io.IOException;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.concurrent.Task;

import org.netbeans.api.project.Project;

/**
 * Abstract property for reading and updating SystemInfoItems from our client
 * devices.
 */
public abstract class SystemInfoPropertyFX extends SimpleStringProperty
{
    private static final Logger LOG = Logger.getLogger(SystemInfoPropertyFX.class.getName());
    private final DeviceInformation m_Device; 
    private final IProjectExecutorService m_ThreadExecutor;
    
    public SystemInfoPropertyFX(DeviceInformation devInfo, Project project)
    {
        m_Device = devInfo;
        // The project lookup must hold an executor pool, and the executor must be assigned before
        // updateValue uses it.
        final IProjectExecutorPool pool = project.getLookup().lookup(IProjectExecutorPool.class);
        m_ThreadExecutor = pool.getExecutor("");      
        updateValue();
        
    }
    
    public Optional<ISystemInfoService> getSystemInfoService()
    {
        // A missing device yields an empty Optional, and the task then stores an empty string.
        final Optional<ISystemInfoService> systemInfoServiceOpt = Optional.ofNullable(m_Device.getDevice())
                .map(dev -> dev.getService(ISystemInfoService.class));
        
        return systemInfoServiceOpt;
    }
    
    public IProjectExecutorService getThreadExecutor()
    {
        return m_ThreadExecutor;
    }

    abstract String readValue(final ISystemInfoService service) throws IOException;

    public final void updateValue()
    {
        final LoadingTask loadingTask = new LoadingTask();
        getThreadExecutor().execute(loadingTask);
    }
    
     private class LoadingTask extends Task<Void> 
    {
        @Override
        protected Void call() throws Exception
        {
            String result = "";
            final Optional<ISystemInfoService> systemInfoService = getSystemInfoService();
            try {
                if (systemInfoService.isPresent()) {
                  result = readValue(systemInfoService.get());
                }
                // Reached only after a successful read or when there is no service. An IOException
                // skips this line, so the old value stays.
                setNewValue(result);
            } catch (IOException ex) {
                
                if (LOG.isLoggable(Level.FINE)) {
                    LOG.log(Level.FINE, "Could not read firmware version from device - maybe no connection?", ex);
                }
                return null;
            } finally {
                // The service is closed on every path, including exceptions other than
                // IOException, which leave call and make the task fail.
                systemInfoService.ifPresent(IService::closeService);
            }
            
            return null;
        }
        
        private void setNewValue(String valueToSet)
        {
            Platform.runLater(() -> SystemInfoPropertyFX.this.setValue(valueToSet));
        }
    }
   
    

}
