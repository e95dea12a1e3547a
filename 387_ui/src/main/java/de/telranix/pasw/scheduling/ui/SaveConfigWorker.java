/*
 * Saves one schedule name for a list of devices off the Swing event thread and reports the
 * outcome. The constructor registers an open-ended progress task with the task service.
 * doInBackground hands the schedule and a copy of the device list to the config. done() then
 * checks the result and, only when the failure's cause is a StorageException, shows an error
 * dialog that lists the devices. The task is marked finished on every path.
 */
package de.telranix.pasw.scheduling.ui;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.service.services.impl.TaskService;
import de.telranix.pasw.scheduling.IScheduleConfig;
import de.telranix.pasw.tasks.ITaskManager;
import de.telranix.pasw.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

public abstract  class SaveConfigWorker  extends SwingWorker<Void,Void> {

    private static final String ERR_MSG = "Error setting Config!";

    private final static  Logger LOG = Logger.getLogger( SaveConfigWorker.class.getName() );

    private final List<DeviceInformation> m_DeviceInfos;

    private final String m_Schedule;

    private final  Task m_Task;

    private final IScheduleConfig m_Config;


    public SaveConfigWorker( List<DeviceInformation> deviceInfos, IScheduleConfig config, String schedule ) {
        m_DeviceInfos = deviceInfos;
        m_Config = config;
        m_Schedule = schedule;
        
        ITaskManager taskMgr = new TaskService();
        // getTaskName is abstract and runs here before any subclass constructor body, so
        // implementations must not read their own fields.
        m_Task = new Task(getTaskName(), null);
        m_Task.setWorkload(-1); //  endless, we do not know how long the request will take
        taskMgr.submitTask(m_Task);
    }

    public abstract  String getTaskName();
    
    /**
     * Get error message if a StorageException is thrown while saving the config
     * @return  Text of the error message
     */
    public abstract String getTranslatedErrorMessage();

    @Override
    protected Void doInBackground() throws Exception {
        // The copy keeps the list given to the config apart from m_DeviceInfos, which done() still
        // reads to build the error dialog.
        m_Config.setAndSaveSchedules( m_Schedule, new ArrayList<>(m_DeviceInfos ) );
        return null;
    }

    @Override
    protected void done() {
        super.done( );

        // get() rethrows any exception from doInBackground wrapped in an ExecutionException;
        // causes other than StorageException are only logged.
        try {
            get();
        }
        catch( InterruptedException ex ) {
            LOG.log( Level.WARNING, ERR_MSG, ex );
            return;
        }
        catch( ExecutionException ex ) {
            LOG.log( Level.WARNING, ERR_MSG, ex );

            if( ex.getCause( ) instanceof  StorageException ) {
                String errMsg = getTranslatedErrorMessage();
                LOG.log(Level.WARNING, errMsg, ex );
                StringBuilder msgtext = new StringBuilder(errMsg);
                msgtext.append( String.format( "\n(%s)", ex.getLocalizedMessage()) );
                m_DeviceInfos.stream().forEach( devInfo -> { msgtext.append( String.format( "\n[%s]", devInfo.getDisplayName() ) ); } );
                NotifyDescriptor.Message desc = new NotifyDescriptor.Message( msgtext );
                desc.setMessageType( NotifyDescriptor.ERROR_MESSAGE );
                DialogDisplayer.getDefault().notify( desc );
            }
        }
        finally {
            // Setting work done to the workload ends the progress task on every path, including
            // the early return after an interruption.
            m_Task.setWorkDone(m_Task.getWorkload());
        }
    }

}
