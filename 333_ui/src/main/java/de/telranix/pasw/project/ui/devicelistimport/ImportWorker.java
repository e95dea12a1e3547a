/*
 * Imports a device list file into a project on a background thread and reports the outcome.
 * doInBackground wraps importIntern in a progress handle. importIntern turns on the DEVICE_RENAME
 * project feature, hands the file to CSV.importDevices, can send names and descriptions to the
 * devices on one thread per device, and resets the feature in a finally block. done() then reads
 * the counts that the import left in m_ImportInformation and shows the collected messages and a
 * summary dialog, or an error dialog if the background work threw.
 */
package de.telranix.pasw.project.ui.devicelistimport;

import de.telranix.pasw.database.featurecore.IFeature;
import de.telranix.pasw.database.featurecore.IFeatureProvider;
import de.telranix.pasw.database.featureimpl.DefaultFeature;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceManager.AddDeviceHelper;
import de.telranix.pasw.device.core.service.api.services.IStoreDeviceIdentityService;
import de.telranix.pasw.device.ui.messages.MessagesCollector;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.project.devices.csv.CSV;
import de.telranix.pasw.project.devices.csv.ImmutableIDeviceListImportParameters;
import de.telranix.pasw.project.devices.csv.ImportInformation;
import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.netbeans.api.progress.ProgressHandle;
import org.netbeans.api.project.Project;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;

/**
 * This SwingWorker can be used to import a device list file to the current PASW project
 */
public class ImportWorker extends SwingWorker<Void, Void>
{
    /**
     * Filled during the import and read in done(); SwingWorker calls done() only after
     * doInBackground has finished, so the counts are complete by then.
     */
    private final ImportInformation m_ImportInformation = new ImportInformation();
    private final Project m_Project;
    private final File m_ImportFile;
    /**
     * Shared by the import and by every IdentTransmitRunner thread; its messages are shown in
     * done() only when the background work succeeded.
     */
    private final MessagesCollector m_MessagesCollector;
    /**
     * When false, no identity is transmitted and m_TrnsmtAllDevId has no effect; when true, only
     * new devices are sent unless m_TrnsmtAllDevId is also true.
     */
    private final boolean m_TrnsmtDevId;
    private final boolean m_TrnsmtAllDevId;
    private final boolean m_SetTimeplanForAutoSync;

    /**
     * create new ImportWorker Objekt
     * 
     * @param project represents the PASW project which shall be used for import
     * @param importFile is a File Object that contains the device list from which the devices shall be imported
     * @param trnsmtDevId whether the device names of newly imported devices shall be transmitted to the devices
     * @param trnsmtAllDevId whether the device names of already existing devices shall be transmitted as well
     * @param setTimeplanForAutoSync whether a timeplan for automatic clock synchronization shall be set
     */
    public ImportWorker(Project project, File importFile, boolean trnsmtDevId, boolean trnsmtAllDevId, boolean setTimeplanForAutoSync) {

        m_Project = project;
        m_ImportFile = importFile;
        m_TrnsmtDevId = trnsmtDevId;
        m_TrnsmtAllDevId = trnsmtAllDevId;
        m_SetTimeplanForAutoSync = setTimeplanForAutoSync;
        String title = ResourceTool.getResource("ImportDeviceList.Action");
        m_MessagesCollector = new MessagesCollector(title);
    }

    @Override
    protected Void doInBackground() throws Exception
    {
        String pCaption = ResourceTool.getResource("ImportDeviceList.Action");
        // try-with-resources closes the progress handle, which ends the progress indication, even
        // when importIntern throws; that exception then reaches done() through get().
        try (ProgressHandle pHandle = ProgressHandle.createHandle(pCaption))
        {
            pHandle.start();
            // The caption is followed by the file name in parentheses, e.g. "<caption>
            // (devices.csv)".
            pHandle.setDisplayName(String.format("%s (%s)", pCaption, m_ImportFile.getName()));
            
            importIntern();
        }
        return null;
    }

    /**
     *  intern method to import the device list file to the current PASW project
     * 
     */
    private void importIntern() throws NotLicensedException, IOException
    {
        // The feature is enabled before the try so that the finally below always resets it; if the
        // project is null or has no IFeatureProvider, both calls do nothing.
        setProjFeatureIntoOverwriteState();
        
        try
        {
            // Capacity 100 is only an initial size and the lists grow as needed. Both lists and
            // m_ImportInformation are passed to CSV.importDevices and read afterwards: the lists
            // here, the counts in done().
            List<AddDeviceHelper> newdevices = new ArrayList<>(100);
            List<AddDeviceHelper> existdevices = new ArrayList<>(100);
            
            ImmutableIDeviceListImportParameters importParams = ImmutableIDeviceListImportParameters.builder()
                    .project(m_Project)
                    .importFile(m_ImportFile)
                    .hasToSetTimeplanForAutoSync(m_SetTimeplanForAutoSync)
                    .build();
            
            CSV.importDevices(importParams, false, m_MessagesCollector, m_ImportInformation, newdevices, existdevices);
            
            // transmitting the device names to the devices if requested and at least one device is in the list
            if (m_TrnsmtDevId)
            {                   
                // Copying newdevices lets existing devices be appended without changing the list
                // passed to the import.
                List<AddDeviceHelper> devicelist = new ArrayList<>(newdevices);
                if (m_TrnsmtAllDevId)
                {
                    devicelist.addAll(existdevices);
                }
                // An empty list skips transmitDevIds, so no threads are created.
                if (!devicelist.isEmpty()) 
                {
                    transmitDevIds(devicelist);
                }           
            }
        }
        finally
        {
            // Runs only after transmitDevIds has joined all its threads, so the rename feature
            // stays enabled while names are being sent.
            restorePrjFeatureToProjectSettings();
        }
    }

    /**
     * Enables device renaming for the duration of the import; restorePrjFeatureToProjectSettings
     * resets the same feature constant to its initial setting afterwards.
     */
    private void setProjFeatureIntoOverwriteState()
    {
        IFeature feature= DefaultFeature.DEVICE_RENAME;
        getFeatureProvider().ifPresent(featureProvider -> featureProvider.enableFeature(feature));
    }

    private void restorePrjFeatureToProjectSettings()
    {
        IFeature feature= DefaultFeature.DEVICE_RENAME;
        getFeatureProvider().ifPresent(featureProvider -> featureProvider.resetToInitial(feature));
    }

    private Optional<IFeatureProvider> getFeatureProvider()
    {
        // map turns a null lookup result into an empty Optional, so the result is empty when
        // m_Project is null or the project lookup holds no IFeatureProvider.
        return Optional.ofNullable(m_Project).map(proj -> proj.getLookup().lookup(IFeatureProvider.class));
    }

    @Override
    protected void done()
    {
        super.done();
        // get() rethrows a failure of doInBackground wrapped in ExecutionException, so the message
        // window and summary are shown only after a successful import.
        try
        {
            get();
            m_MessagesCollector.show();
            int imported = m_ImportInformation.getNumberImportedDevices();
            int skipped = m_ImportInformation.getNumberSkippedDevices();
            // Default text, kept when no device was imported or skipped.
            String msg = ResourceTool.getResource("ImportDevicesAction.NoDevicesImported");
            
            // Example: 3 imported and 1 skipped give the success line, a line break and the counts
            // text filled with "3" and "1". 0 imported and 2 skipped give only the counts text. 0
            // and 0 keep the default.
            if (imported > 0)
            {
                StringBuilder sbuild = new StringBuilder(ResourceTool.getResource("ImportDevicesAction.Success"));
                sbuild.append('\n');
                sbuild.append(String.format(ResourceTool.getResource("ImportDevicesAction.ImportedDevices"), String.valueOf(imported), String.valueOf(skipped)));
                msg = sbuild.toString();
            }
            else if (skipped > 0)
            {
                msg = String.format(ResourceTool.getResource("ImportDevicesAction.ImportedDevices"), String.valueOf(imported), String.valueOf(skipped));
            }
            NotifyDescriptor.Message desc = new NotifyDescriptor.Message(msg, NotifyDescriptor.INFORMATION_MESSAGE);
            DialogDisplayer.getDefault().notify(desc);
        }
        catch (InterruptedException ex)
        {
            Logger.getLogger(DeviceListImportWizardAction.class.getName()).log(Level.SEVERE, "error import device list" + ex.getLocalizedMessage(), ex);
            String msg = ResourceTool.getResource("ImportDevicesAction.ReadFailed");
            NotifyDescriptor.Message desc = new NotifyDescriptor.Message(String.format(msg, ex.getLocalizedMessage()), NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify(desc);
        }
        catch (ExecutionException ex)
        {
            // Log and dialog use the cause, the exception thrown by the background work, rather
            // than the wrapper.
            Logger.getLogger(DeviceListImportWizardAction.class.getName()).log(Level.SEVERE, "error import device list" + ex.getCause().getLocalizedMessage(), ex);
            String msg = ResourceTool.getResource("ImportDevicesAction.ReadFailed");
            NotifyDescriptor.Message desc = new NotifyDescriptor.Message(String.format(msg, ex.getCause().getMessage()), NotifyDescriptor.ERROR_MESSAGE);
            DialogDisplayer.getDefault().notify(desc);
        }
    } 
    
    /**
     * this method transmits the device identity to every device that supports it
     * @param devicelist is a list of AddDeviceHelper objects which contain all needed information to get a device instance
     */
    private void transmitDevIds(List<AddDeviceHelper> devicelist)
    {
        //check devices for service IStoreDeviceIdentityService
        List<AddDeviceHelper> devicelist2 = new ArrayList<>(devicelist.size());
        
        // First pass only probes each device for the identity service and closes it at once, so
        // threads are started only for devices that offer it.
        for (AddDeviceHelper devParam : devicelist)
        {
            IStoreDeviceIdentityService devIdent;
            // The created device takes precedence, the other device is used only when none was
            // created, and an entry with neither is dropped.
            if (devParam.getCreatedDevice() == null && devParam.getDevice() != null)
            {
                 IDevice device = devParam.getDevice();
                 devIdent = device.getService(IStoreDeviceIdentityService.class);           
            }
            else if (devParam.getCreatedDevice() != null)
            {
                 IDevice device = devParam.getCreatedDevice();
                 devIdent = device.getService(IStoreDeviceIdentityService.class);           
            }
            else
            {
                devIdent = null;
            }
            
            if (devIdent != null)
            {
                // closing the service directly
                devIdent.closeService();
                devicelist2.add(devParam);
            }
        }
        // Threads are recorded as they are started so that all can be joined below; each runs one
        // IdentTransmitRunner and all write to the shared m_MessagesCollector.
        List<Thread> threadlist = new ArrayList<>(devicelist2.size());
        // start threads for each device in the list
        devicelist2
                .stream()
                .map(devParam -> new Thread(new IdentTransmitRunner(devParam, m_MessagesCollector)))
                .map(thread -> {threadlist.add(thread); return thread;})
                .forEachOrdered(Thread::start);
        
        // Joining every thread keeps importIntern, and with it the feature reset and done(),
        // waiting until each transmission has finished; an interrupted join is logged and the loop
        // goes on to the next thread.
        threadlist.forEach((thread) -> {
            try 
            {
                thread.join();
            } catch (InterruptedException ex) 
            {
                Logger.getLogger(ImportWorker.class.getName()).log(Level.SEVERE, "InterruptedException ", ex);
            }
        });
    }
}
