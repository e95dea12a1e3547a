package de.telranix.pasw.project.devices.actions.devicestatereport;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.deviceanalytics.AnalyzationExecutor;
import de.telranix.pasw.project.tools.ResourceTool;
import de.telranix.pasw.ui.ExceptionMessageHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.apache.commons.io.FileUtils;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * Worker that is used to analyze a device. The signature parameter types can
 * be as follows:
 *   <li>
 *   <ol><b>T1</b> public result type</ol>
 *   <ol><b>T2</b> intermediate result type; this is the result type for publish() and process()</ol>
 *   </li>
 *   The first type is only needed, of course, when get() is to return a value.
 */
public abstract class AbstractDeviceAnalyzeWorker extends SwingWorker<Void, Void>
{    
    private final DeviceInformation m_DeviceInfo;
    
    private final File m_OutputFile;
    
    protected AbstractDeviceAnalyzeWorker( DeviceInformation deviceInfo, File outputFile ) 
    {
        m_DeviceInfo = deviceInfo;
        m_OutputFile = outputFile;
    }
    
    /**
     * Get the input json to run the device analyzation in the background thread.
     */
    protected abstract String getInputJson() throws IOException;
    
    /**
     * Runs off the event dispatch thread. Any exception from getInputJson, the analysis or the
     * file write is kept by SwingWorker and rethrown from get() in done() as an
     * ExecutionException.
     */
    @Override
    protected Void doInBackground() throws IOException
    {
        final String inputJson = getInputJson();
        
        final AnalyzationExecutor analyzationExecutor = new AnalyzationExecutor();        
        final String outputJson = analyzationExecutor.performAnalyzation( m_DeviceInfo.getDevice(), inputJson );
        
        // Writes the result as UTF-8 and replaces any existing content of the output file.
        FileUtils.writeStringToFile( m_OutputFile, outputJson, StandardCharsets.UTF_8.name() );
            
        return null;
    }
    
    @Override
    protected void done()
    {
        // done() runs on the event dispatch thread. The work has already finished, so get()
        // returns at once or rethrows the failure.
        super.done();
        
        try
        {
            get();
            
            // The success message is shown only when get() returned without an exception.
            final NotifyDescriptor.Message nd = new NotifyDescriptor.Message( Bundle.DeviceStateReportAction_Notification_Success( m_DeviceInfo.getName(), m_OutputFile.getAbsolutePath() ), NotifyDescriptor.INFORMATION_MESSAGE );
            DialogDisplayer.getDefault().notify( nd );
        }
        catch( InterruptedException ex )
        {
            handleErrorMessage( ex );                            
            // Restores the interrupt flag that catching InterruptedException cleared, so code
            // further up can still see it.
            Thread.currentThread().interrupt();
        } 
        catch( ExecutionException ex ) 
        {
            handleErrorMessage( ex );            
        }
    }
    
    private void handleErrorMessage( Exception ex )
    {
        final String errMsg = ExceptionMessageHandler.genErrMessage( ex, Bundle.DeviceStateReportAction_Failure() );
        ExceptionMessageHandler.showErrMessage( ResourceTool.getResource( "PASW.Error" ), errMsg );
    }
}
