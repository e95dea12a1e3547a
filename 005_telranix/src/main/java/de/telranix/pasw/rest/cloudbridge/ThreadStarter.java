/*
 * Runs the cloud bridge's background loop on one thread, started by the static initializer when
 * the class is loaded. Each pass takes the ready projects, migrates each project's config, and
 * skips projects this server is not responsible for or that are not set up. For every ready
 * project it shares one cloud ping per pass, keeps the time of the first failed ping, sends
 * interface info and hands a live upload of up to three days to GridVisDataGetter. The
 * IReloadHandler methods return fixed numbers, and reload does nothing.
 */
package de.telranix.pasw.rest.cloudbridge;

import de.telranix.pasw.project.api.reload.IReloadHandler;
import de.telranix.pasw.rest.cloudbridge.cloud_api_client.CloudApiClient;
import de.telranix.pasw.rest.cloudbridge.cloud_api_client.CloudApiClientProvider;
import de.telranix.pasw.rest.cloudbridge.db.CloudBridgePluginConfig;
import de.telranix.pasw.rest.cloudbridge.db.ConfigKey;
import de.telranix.pasw.rest.cloudbridge.db.DeviceSpecificConfigKey;
import de.telranix.pasw.rest.cloudbridge.db.MigrationsHandler;
import de.telranix.pasw.rest.cloudbridge.status.CloudBridgeStatus;
import de.telranix.pasw.rest.cloudbridge.status.status_kinds.status_items.CloudBridgeMainStatus;
import de.telranix.pasw.rest.cloudbridge.status.status_kinds.status_items.CloudBridgeProjectSetupStatus;
import de.telranix.servicecontainer.api.IGridVis;
import de.telranix.servicecontainer.api.IGridVisProject;
import de.telranix.servicecontainer.impl.GridVisImpl;

import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IReloadHandler.class)
public class ThreadStarter implements IReloadHandler {
    
    private static final Logger logger = Logger.getLogger(ThreadStarter.class.getName());
    
    // CHECKSTYLE.OFF:AnonInnerLength:suppress
    static{ //static because it should only run once
        // The loop runs until the thread is interrupted. Each pass handles all ready projects and then sleeps out
        // the rest of a 10-minute period.
        new Thread(
            //<editor-fold defaultstate="collapsed" desc = "Hauptschleife">
            () -> {
                CloudBridgeStatus.setMainStatus(CloudBridgeMainStatus.RUNNING);
                // Created once for the thread's lifetime and reused on every pass.
                IGridVis gridVis = new GridVisImpl("CLOUD_BRIDGE");
                Duration loopDuration = Duration.ofMinutes(10);
                while (true) {
                    Instant start = Instant.now();
                    // Reset at the start of each pass so that every pass pings again.
                    boolean pingedInThisIteration = false;
                    String pingResult = null;
                    try {
                        
                        // The try block covers the whole project loop, so an exception from one
                        // project skips all later projects until the next pass.
                        List<IGridVisProject> projects = gridVis.getReadyProjects();
                        int numberOfProjects = projects.size();
                        CloudBridgeStatus.setNumberOfProjects(numberOfProjects);
                        
                        for (IGridVisProject project : projects) {
                            CloudBridgePluginConfig config = new CloudBridgePluginConfig(project);
                            // Migration runs before any config key is read, so the reads below see
                            // the migrated layout.
                            new MigrationsHandler(config).migrate();

                            String status = config.get(ConfigKey.SETUP_STATUS);
                            boolean isCloudBridgeReady = status != null && status.equals(CloudBridgeProjectSetupStatus.READY.name());
                            String responsibleServerId = config.get(ConfigKey.RESPONSIBLE_SERVER_ID);
                            int thisServerId = project.getThisServerId();
                            // The stored id is text and is compared with the int turned into text,
                            // so "7" matches server 7; a missing id counts as not responsible.
                            // This check comes before the setup check, so a project failing both
                            // is reported as NOT_RESPONSIBLE.
                            if (responsibleServerId == null || !responsibleServerId.equals(thisServerId + "")) {
                                logger.log(Level.INFO, "cloudbridge for project {0} not started. server is not responsible for this project", project.getDisplayName());
                                String finalStatus = status;
                                // The supplier form builds the message only when INFO is logged.
                                logger.log(Level.INFO, () -> String.format("status: %s, responsibleServerId: %s, thisServerId: %s", finalStatus, responsibleServerId, thisServerId));
                                CloudBridgeStatus.setProjectSetupStatus(project.getUuid(), CloudBridgeProjectSetupStatus.NOT_RESPONSIBLE);
                                continue;
                            }
                            if (!isCloudBridgeReady) {
                                logger.log(Level.INFO, "cloudbridge for project {0} not started. setup not completed", project.getDisplayName());
                                CloudBridgeStatus.setProjectSetupStatus(project.getUuid(), CloudBridgeProjectSetupStatus.NOT_SETUP);
                                continue;
                            }
                            logger.log(Level.INFO, "cloudbridge for project {0} is ready", project.getDisplayName());
                            CloudBridgeStatus.setProjectSetupStatus(project.getUuid(), CloudBridgeProjectSetupStatus.READY);
                            // The ping happens only once a ready project is reached, at most once
                            // per pass, and all later ready projects reuse its result.
                            if(!pingedInThisIteration){
                                pingResult = CloudApiClient.pingCloud();
                                pingedInThisIteration = true;
                            }
                            String timeFirstFailedPing = config.get(ConfigKey.TIME_OF_FIRST_FAILED_PING);
                            // The connection counts as working only when the reply is exactly the
                            // JSON string "pong", quotes included.
                            boolean connectionOk = pingResult.equals("\"pong\"");
                            // Only the first failure is timestamped; later failures leave it
                            // unchanged, so it marks when the outage began.
                            if (!connectionOk && timeFirstFailedPing == null) {
                                //keine Verbindung, aber noch kein Zeitpunkt des ersten fehlgeschlagenen Ping gespeichert
                                //Zeitpunkt der nierdergeschriebenen ersten fehlgeschlagenen Ping speichern
                                config.set(ConfigKey.TIME_OF_FIRST_FAILED_PING, Instant.now().toString());
                                
                            }
                            // The first successful ping after an outage clears the stored
                            // timestamp.
                            if (connectionOk && timeFirstFailedPing != null) {
                                config.set(ConfigKey.TIME_OF_FIRST_FAILED_PING, null);
                            }
                            
                            // The client is fetched from the provider for each project and each
                            // pass.
                            CloudApiClient cloudApiClient = CloudApiClientProvider.getInstance().getCloudApiClient(project);
                            cloudApiClient.sendInterfaceInfo(project.getDisplayName());

                            // Selected devices are the ids that have any value for
                            // SELECTED_FOR_CLOUDBRIDGE.
                            Set<Integer> selectedDevices = config.getDevicesWithConfiguration(DeviceSpecificConfigKey.SELECTED_FOR_CLOUDBRIDGE).keySet();
                            // Live mode sends at most three days: today and up to two days before
                            // it.
                            int numberOfDaysTransferred = 3;
                            boolean isLoadingOldHistoricalData = false;
                            
                            //Live Daten
                            GridVisDataGetter.getData(project, cloudApiClient, config, numberOfDaysTransferred, selectedDevices, isLoadingOldHistoricalData);
                        }
                    }catch(TimeoutException | IOException | RuntimeException e){
                        // Timeout, IO and runtime errors are only logged; control goes on to the
                        // sleep, and the next pass tries again.
                        logger.log(Level.WARNING, "Exception in ThreadStarter loop", e);
                    } catch (InterruptedException e) {
                        // The interrupt flag is restored and the thread ends; nothing in this
                        // class starts it again.
                        logger.log(Level.WARNING, "Cloudbridge thread interrupted", e);
                        Thread.currentThread().interrupt();
                        return;
                    }

                    // Timing covers failed passes too, so a pass that throws still waits out the
                    // rest of the period.
                    Instant end = Instant.now();
                    //Berechnen der Dauer der durchgeführten Aufgaben
                    Duration loopTasksDuration = Duration.between(start, end);
                    CloudBridgeStatus.setMainLoopTasksDuration(loopTasksDuration);
                    //Berechnen der Zeit, die wir warten müssen
                    Duration sleepDuration = loopDuration.minus(loopTasksDuration);
                    if (sleepDuration.isNegative()) {
                        //wenn wir negative Zeit warten müssen, warten wir 0
                        sleepDuration = Duration.ofSeconds(0);
                    }
                    // getSeconds drops any fraction of a second, so the sleep can be up to just
                    // under one second short.
                    try {
                        // sleep for the rest of the loop period
                        TimeUnit.SECONDS.sleep(sleepDuration.getSeconds());
                    } catch (InterruptedException e) {
                        logger.log(Level.WARNING, "Cloudbridge thread interrupted", e);
                        Thread.currentThread().interrupt();
                        // As with an interrupt during the work, the flag is restored and the loop
                        // ends.
                        return;
                    }
                }
            },
            "cloudbridge-" + UUID.randomUUID().toString().substring(0, 12)
            //</editor-fold>
        ).start();
    }
    //CHECKSTYLE.ON:AnonInnerLength

    @Override
    public int getPosition() {
        // Fixed value; since reload() is empty, the upload work comes only from the static thread,
        // not from reload calls.
        return 100000;
    }

    @Override
    public int getPeriod() {
        // This 60 is separate from the loop's own 10-minute period, which the thread sets by
        // itself.
        return 60;
    }

    @Override
    public void reload() {
    }
}
