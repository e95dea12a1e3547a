/*
 * Marks a historical load error for a project, then reports device data progress for it. The test
 * checks that the project's status still carries the error.
 */
package de.telranix.pasw.rest.cloudbridge.status;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/**
 * The per-project status the CloudBridge endpoints report.
 */
public class CloudBridgeStatusTest {

    @Test
    public void aHistoricalLoadErrorOutlastsLiveProgress() {
        CloudBridgeStatus.setHasLoadHistoricalDataError("project-1");
        CloudBridgeStatus.setGetDeviceDataProgress("project-1", 1, 2, 0, 3);
        assertTrue(CloudBridgeStatus.getProjectStatusMap().get("project-1").hasLoadHistoricalDataError());
    }
}
