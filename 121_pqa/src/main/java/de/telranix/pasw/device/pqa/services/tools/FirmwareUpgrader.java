package de.telranix.pasw.device.pqa.services.tools;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IRESTService;
import de.telranix.pasw.device.core.service.api.services.ITaskService;
import de.telranix.pasw.device.core.service.api.services.RESTResponse;
import de.telranix.pasw.device.pqa.http.RESTConstants;
import de.telranix.pasw.device.umgupgrade.upgrade.declaration.IUpdateImage;
import de.telranix.pasw.device.umgupgrade.upgrade.exceptions.UpdateIOException;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>
 * This class handles a firmware upgrade by using REST calls. The upgrade uploads the firmware file to the device,
 * starts the update, follows its progress and reconnects to the device after its restart.
 * </p>
 * <p>
 * The upgrade steps are shown as a task in order to show their progress in the LogView of the application.
 * </p>
 */
public class FirmwareUpgrader {

    private final IDevice m_Device;
    private final String m_DeviceName;
    private final IUpdateImage m_UpdateImage;
    private final IRESTService m_RestService;

    /**
     * Path of the update status endpoint.
     */
    private static final String UPDATE_STATUS_URI_PATH = RESTConstants.Constants.UPDATE_STATUS.getEndpoint();
    /**
     * Specific media type required for the firmware upgrade file.
     */
    private static final String APPLICATION_SWU = "application/swu";
    /**
     * The default and maximum retry attempts.
     */
    private static final int DEFAULT_MAX_RETRIES = 15;
    /**
     * The Timeout until a device continues to send status request to device after reboot in milliseconds.
     */
    private static final int RESTART_TIMEOUT_MS = 60000;
    /**
     * Timeout to wait between two reconnection attempts.
     */
    private static final int RETRY_TIMEOUT_MILLISECS = 5000;
    /**
     * Logger for LOG messages.
     */
    private static final Logger LOG = Logger.getLogger(FirmwareUpgrader.class.getName());
    /**
     * Expected status code for a successful request.
     */
    private static final int REQUEST_STATUS_CODE_OK = 200;
    /**
     * Status code assumed as long as the device could not be reached.
     */
    private static final int REQUEST_STATUS_CODE_DEVICE_ERROR = 500;

    /**
     * Represents the update state of the device. Is used by the {@code updateProgress} method to follow the state while
     * flashing the device.
     */
    enum UpdateState {
        /**
         * No ongoing update.
         */
        NO_UPDATE,
        /**
         * An update is currently running.
         */
        DOWNLOADING,
        /**
         * The update is being wrapped up.
         */
        FINALIZE,
        /**
         * The update was successful.
         */
        SUCCESS,
        /**
         * The update failed.
         */
        FAILURE,
        /**
         * The update file is not valid.
         */
        SWU_CHECK_ERR,
        /**
         * The update timed out.
         */
        SWU_TIMEOUT,
        /**
         * The update failed due to a read error.
         */
        SWU_READ_ERR
    }

    /**
     * Creates a new FirmwareUpgrader instance. The instance is used to upgrade the firmware on a connected device.
     *
     * @param device The connected device.
     * @param deviceName The name of the device.
     * @param updateImage The firmware image to be uploaded during the upgrade process.
     */
    public FirmwareUpgrader(IDevice device, String deviceName, IUpdateImage updateImage) {
        this.m_UpdateImage = updateImage;
        this.m_Device = device;
        this.m_DeviceName = deviceName;
        this.m_RestService = m_Device.getService(IRESTService.class);
    }

    /**
     * Initiates the firmware upgrade process in three steps:
     * <ol>
     * <li>Uploads the firmware file to the device.</li>
     * <li>Starts the update and shows its progress.</li>
     * <li>Waits for the restart of the device and reconnects to it.</li>
     * </ol>
     *
     * @throws IOException If the firmware upload or the update process fails.
     */
    public void performUpgrade() throws IOException {
        if (m_UpdateImage != null) {
            String taskTitle = Bundle.Device_UMG150PQA_Upgrade_Upload();
            Task task = new Task(taskTitle, null);
            int workload = 0;
            task.setWorkload(0);
            submitTask(task);
            try {
                int uploadResponse = uploadeFirmware(m_UpdateImage);
                if (uploadResponse != REQUEST_STATUS_CODE_OK) {
                    LOG.log(Level.WARNING, () -> "Response status of upload firmware post request: " + uploadResponse);
                    throw new UpdateIOException("Firmware update failed! Update file could not be transferred", null);
                }

                updateStart();
                updateProgress(task);
                checkForReconnect(task);
            } catch (UpdateIOException exc) {
                throw new IOException(exc.getLocalizedMessage(), exc);
            } finally {
                task.finish();
            }
        }
    }

    /**
     * Details of the actions to be taken once upgrade is successful.
     */
    public void afterUpgrade() throws IOException {
        m_RestService.closeService();
    }

    /**
     * Uploads a firmware image file to the connected device.
     *
     * This method reads the firmware file content from the provided {@link IUpdateImage} instance and sends it to the
     * device using a POST request. After the upload, it waits briefly (3 seconds) before returning the HTTP status code
     * from the server.
     *
     *
     * @param file The firmware file to upload, represented as an {@link IUpdateImage} instance.
     * @return The HTTP status code received from the server after the upload request.
     * @throws UpdateIOException If an error occurs during the firmware upload or while reading the file content.
     */
    public int uploadeFirmware(IUpdateImage file) throws UpdateIOException {
        // Initialize a byte array based on the size of the firmware file
        byte[] fileContent = new byte[file.getData().remaining()];
        // Read bytes from the buffer into the array
        file.getData().get(fileContent);
        // Post the byte array to the device using the RestClient
        int postStatusCode;
        String updateFirmwarePath = RESTConstants.Constants.UPDATE_FIRMWARE.getEndpoint();
        try {
            postStatusCode = this.m_RestService.postRequest(updateFirmwarePath, APPLICATION_SWU, fileContent).getResponseStatusCode();
        } catch (IOException e) {
            throw new UpdateIOException("Firmware update failed!", e);
        }
        // Add a delay to avoid immediate status checking after upload
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            LOG.log(Level.INFO, "Thread time out", e);
            Thread.currentThread().interrupt();
            throw new UpdateIOException("Firmware update interrupted!", e);
        }
        // Return the status code from the upload request
        return postStatusCode;
    }

    private void updateStart() throws UpdateIOException {
        String updateStartPath = RESTConstants.Constants.UPDATE_START.getEndpoint();
        int postStatusCode;
        try {
            // Prepare and execute a POST request to trigger the update start for the device.
            postStatusCode = this.m_RestService.postRequestWithoutPayload(updateStartPath).getResponseStatusCode();
        } catch (IOException e) {
            throw new UpdateIOException("Update start request failed!", e);
        }
        if (postStatusCode != REQUEST_STATUS_CODE_OK) {
            throw new UpdateIOException("Could not start update", null);
        }
    }

    /**
     * Monitors the progress of the firmware update by periodically checking its status and updating a progress bar.
     *
     * This method sends a GET request to the device's update status endpoint at regular intervals to retrieve the
     * current progress of the update. The progress is displayed on a visual progress bar. The update continues until it
     * is completed successfully or an error occurs.
     *
     * @throws IOException If an error occurs while retrieving or processing the update progress.
     */
    private void updateProgress(Task taskBar) throws IOException {
        String taskTitle = Bundle.Device_UMG150PQA_Upgrade();
        taskBar.setName(taskTitle);
        String progress = "0"; // Initial progress value
        boolean updateDone = false; // Flag to track if the update is complete
        while (!updateDone) {
            try {
                // Execute a GET request to check the update status
                RESTResponse response = this.m_RestService.getRequest(UPDATE_STATUS_URI_PATH);
                int getStatusCode = response.getResponseStatusCode();
                String responseBody = response.getResponseString();
                // Check if the GET request was successful
                if (getStatusCode != REQUEST_STATUS_CODE_OK) {
                    throw new RuntimeException("GET request failed with status code: " + getStatusCode);
                }
                // Parse the JSON response
                ObjectMapper objectMapper = new ObjectMapper();
                JsonNode jsonNode = objectMapper.readTree(responseBody);
                // Read and parse the update state from the response
                UpdateState state = UpdateState.values()[Integer.parseInt(jsonNode.get("currentState").asText())];
                switch (state) {
                    case DOWNLOADING -> {
                        // Get the update progress percentage
                        progress = jsonNode.get("progressPercent").asText();
                        taskBar.setName(String.format("%s [%s / 100]", Bundle.Device_UMG150PQA_Upgrade_Installing(), progress));
                    }
                    case FINALIZE ->
                        taskBar.setName(Bundle.Device_UMG150PQA_Upgrade_Finalizing());
                    case SUCCESS ->
                        updateDone = true;
                    case FAILURE ->
                        throw new UpdateIOException("Update failed!", null);
                    case SWU_CHECK_ERR ->
                        throw new UpdateIOException("Illegal image)", null);
                    case SWU_TIMEOUT ->
                        throw new UpdateIOException("Device timeout during update process)", null);
                    case SWU_READ_ERR ->
                        throw new UpdateIOException("bad image file", null);
                    default -> {
                    }
                }
                // Wait for 1 second before the next status check
                Thread.sleep(1000);
            } catch (UpdateIOException e) {
                throw new IOException(e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Checks if the connection to a device can be re-established after a firmware upgrade and restart.
     *
     * This method updates the progress bar to indicate the reconnection phase and waits for the device to restart. It
     * then attempts to send a test GET request to the device's update status endpoint. If the device does not respond
     * with a successful status code, it retries the reconnection for a maximum number of attempts. A {@link
     * RuntimeException} is thrown if the reconnection is unsuccessful after all retry attempts.
     *
     * @throws IOException If an error occurs while checking the connection.
     */
    public void checkForReconnect(Task taskBar) throws IOException {
        String taskTitle = Bundle.Device_UMG150PQA_Upgrade_Reconnect();
        taskBar.setName(taskTitle);
        waitForRestart();
        // Attempt to reconnect to the device up to the maximum number of retries
        int retries = 0;
        int getStatusCode = REQUEST_STATUS_CODE_DEVICE_ERROR;
        while (retries < DEFAULT_MAX_RETRIES) {
            retries++;
            try {
                // Send a test GET request to check the device's status
                RESTResponse response = this.m_RestService.getRequest(UPDATE_STATUS_URI_PATH);
                getStatusCode = response.getResponseStatusCode();
                if (getStatusCode == REQUEST_STATUS_CODE_OK) {
                    break; // Exit the loop if a successful response is received
                }
                LOG.log(Level.INFO, "Error pinging the server. Status code: " + getStatusCode + ". Retry number " + retries);
            } catch (IOException e) {
                LOG.log(Level.INFO, "Error pinging the server. Status code: . Retry number " + retries, e);
            }
            // Wait before the next retry attempt
            try {
                Thread.sleep(RETRY_TIMEOUT_MILLISECS);
            } catch (InterruptedException e) {
                LOG.log(Level.WARNING, "Error before device restarting in Firmware update process", e);
                Thread.currentThread().interrupt();
                throw new IOException("Reconnect to the device interrupted", e);
            }
        }
        // If the reconnection fails, throw a runtime exception
        if (getStatusCode != REQUEST_STATUS_CODE_OK) {
            throw new RuntimeException("Connection to the server could not be established");
        }
    }

    /**
     * Waits for the device to complete its restart process.
     *
     * This method is used during a firmware upgrade to allow sufficient time for the device to reboot and become
     * responsive again. It pauses the execution for a predefined timeout duration before continuing with the next steps
     * of the upgrade process.
     */
    public void waitForRestart() {
        try {
            Thread.sleep(RESTART_TIMEOUT_MS);
        } catch (InterruptedException e) {
            LOG.log(Level.WARNING, "Error before device restarting in Firmware update process", e);
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Submit a task to Task View.
     *
     * @param task Task to execute.
     */
    private void submitTask(Task task) {
        ITaskService taskService = m_Device.getService(ITaskService.class);
        if (!m_DeviceName.isEmpty()) {
            task.setSource(m_DeviceName);
        }
        if (taskService != null) {
            try {
                taskService.submitTask(task);
            } finally {
                taskService.closeService();
            }
        }
    }
}
