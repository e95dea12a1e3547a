/*
 * Uploads one daily energy file per day to the cloud for the selected devices of a project.
 * getData keeps only the project's devices in selectedDevices and checks the config again for each
 * device to see that it is still selected. It then works out how many days to send and calls
 * getAndSendEnergydays, which builds, uploads and records each day in turn, oldest first. Progress
 * goes to CloudBridgeStatus under either the historical or the live counters, chosen by a flag
 * carried in StatusData.
 */
package de.telranix.pasw.rest.cloudbridge;

import de.telranix.energyday_creator.EnergydayCreator;
import de.telranix.pasw.rest.cloudbridge.cloud_api_client.CloudApiClient;
import de.telranix.pasw.rest.cloudbridge.db.CloudBridgePluginConfig;
import de.telranix.pasw.rest.cloudbridge.db.DeviceSpecificConfigKey;
import de.telranix.pasw.rest.cloudbridge.status.CloudBridgeStatus;
import de.telranix.servicecontainer.api.IDevice;
import de.telranix.servicecontainer.api.IGridVisProject;
import de.telranix.servicecontainer.api.ValueTypeFilter;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GridVisDataGetter {

    /**
     * Built once when the class loads and shared by every upload; it decides which value types go
     * into each energy day file.
     */
    private static final ValueTypeFilter cloudValues = EnergydayCreator.cloudValueTypeFilter();
    
    private static final Logger logger = Logger.getLogger(GridVisDataGetter.class.getName());

    private GridVisDataGetter() {
    }
    
    /**
     * Bundles the project and device position so the per-day loop can report progress without
     * extra parameters.
     */
    private record StatusData(String projectUuid, boolean isLoadingOldHistoricalData, int currentDevice, int totalDevices) {}
    
    public static void getData(IGridVisProject project, CloudApiClient client, CloudBridgePluginConfig config, int numberOfDaysTransferred, Set<Integer> selectedDevices, boolean isLoadingOldHistoricalData) throws InterruptedException, TimeoutException, IOException{
        ArrayList<IDevice> devices = new ArrayList<>(project.getDevices());
        // Devices not in selectedDevices are dropped here, so numDevices counts only the selected
        // ones.
        devices.removeIf(device -> !selectedDevices.contains(device.getId()));
        logger.log(Level.FINE, "Getting values for {0} selected devices", devices.size());
        int currentDevice = 0;
        int numDevices = devices.size();
        for(IDevice device: devices){
            // The config is read again for each device because selection can be removed while the
            // loop runs; a skipped device does not advance currentDevice.
            boolean stillSelected = config.getDeviceSpecific(device.getId(), DeviceSpecificConfigKey.SELECTED_FOR_CLOUDBRIDGE) != null;
            if(!stillSelected){
                //Gerät wurde abgewählt!
                continue;
            }
            currentDevice++;
            // "Today" is the current UTC date, taken again for each device.
            LocalDate today = LocalDate.now(ZoneOffset.UTC);
            // Historical mode always sends the full numberOfDaysTransferred days and ignores
            // LAST_UPLOADED_DAY.
            if(isLoadingOldHistoricalData){
                CloudBridgeStatus.setGetHistoricalDeviceDataProgress(project.getUuid(), currentDevice, numDevices, 0, 1);
                try{
                    getAndSendEnergydays(client, numberOfDaysTransferred, config, device, today, new StatusData(project.getUuid(), true, currentDevice, numDevices));
                }catch(TimeoutException | IOException e){
                    // A timeout or IO error marks the historical load as failed and ends the whole
                    // call, so the remaining devices are not processed; InterruptedException is
                    // not caught and propagates.
                    CloudBridgeStatus.setHasLoadHistoricalDataError(project.getUuid());
                    logger.log(Level.SEVERE, "Error while loading historical data", e);
                    return;
                }
                // After the last device, progress is reported as numDevices + 1 of numDevices with
                // 0 of 1 days, one step past the last device.
                if(currentDevice == numDevices){
                    CloudBridgeStatus.setGetHistoricalDeviceDataProgress(project.getUuid(), numDevices + 1, numDevices, 0,1);
                }
                continue;
            }
            String lastUploaded = config.getDeviceSpecific(device.getId(), DeviceSpecificConfigKey.LAST_UPLOADED_DAY);
            LocalDate lastUploadedDay = null;
            if(lastUploaded != null){
                // Expects ISO yyyy-MM-dd, the form written by day.toString() in
                // getAndSendEnergydays; a malformed value throws DateTimeParseException.
                lastUploadedDay = LocalDate.parse(lastUploaded);
            }
            if(lastUploadedDay == null){
                // never uploaded. send the last numberOfDaysTransferred days
                getAndSendEnergydays(client, numberOfDaysTransferred, config, device, today, new StatusData(project.getUuid(), false, currentDevice, numDevices));
            }else{
                //Tage bis heute prüfen
                int daysSinceLastUpload = (int) lastUploadedDay.until(today, ChronoUnit.DAYS);
                // The last uploaded day is sent again. Example: last upload 2 days ago with a
                // limit of 3 gives min(3, 3) = 3 days (that day, the day after, today). An upload
                // today gives 0 + 1 = 1, only today. A stored date after today gives a count of 0
                // or less, and nothing is sent.
                int daysToUpload = Math.min(daysSinceLastUpload + 1, numberOfDaysTransferred);
                getAndSendEnergydays(client, daysToUpload, config, device, today, new StatusData(project.getUuid(), false, currentDevice, numDevices));
            }
            // Marks live completion in the same way as the historical branch, one step past the
            // last device.
            if(currentDevice == numDevices){
                CloudBridgeStatus.setGetDeviceDataProgress(project.getUuid(),  numDevices + 1, numDevices, 0,1);
            }
        }
    }

    /**
     * Sends numberOfDaysTransferred consecutive days ending at now, one upload per day; any
     * exception stops the remaining days.
     */
    private static void getAndSendEnergydays(CloudApiClient client, int numberOfDaysTransferred, CloudBridgePluginConfig config, IDevice device, LocalDate now, StatusData statusData) throws TimeoutException, InterruptedException, IOException {
        for (int i = 0; i < numberOfDaysTransferred; i++) {
            // Example: with 3 days, i = 0, 1, 2 gives now-2, now-1, now, so days go out oldest
            // first.
            LocalDate day = now.minusDays(numberOfDaysTransferred -i-1);
            EnergydayCreator energydayCreator = new EnergydayCreator(device, day);
            energydayCreator.addValues(cloudValues);
            byte[] energyday = energydayCreator.asBytes();
            client.uploadEnergyDayFile(energyday, device.getId(), day.toString());
            // Stored after each successful upload, so if a later day fails the config still names
            // the last day that went through, and the next live run resumes from it.
            config.setDeviceSpecific(device.getId(), DeviceSpecificConfigKey.LAST_UPLOADED_DAY, day.toString());
            // i is zero-based, so the reported count is the number of days already sent minus one.
            if(statusData.isLoadingOldHistoricalData()){
                CloudBridgeStatus.setGetHistoricalDeviceDataProgress(statusData.projectUuid(), statusData.currentDevice(), statusData.totalDevices(), i, numberOfDaysTransferred);
            }else{
                CloudBridgeStatus.setGetDeviceDataProgress(statusData.projectUuid(), statusData.currentDevice(), statusData.totalDevices(), i, numberOfDaysTransferred);
            }
        }
    }
}
