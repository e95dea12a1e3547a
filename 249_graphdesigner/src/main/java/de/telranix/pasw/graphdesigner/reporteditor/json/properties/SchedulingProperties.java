package de.telranix.pasw.graphdesigner.reporteditor.json.properties;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

/**
 * Scheduling data of a report: its name, the server it runs on, its time plan and whether it is a
 * PDF snapshot.
 */
@Builder
@Getter
@ToString
public class SchedulingProperties {

    private final String reportName;

    /**
     * The server id as raw JSON text, null when the metadata holds none.
     */
    private final String serverId;

    /**
     * The time plan id, null when the report is not scheduled.
     */
    private final String timePlanId;

    /**
     * True when the report is a snapshot made for a PDF job ("snapshotForPdf").
     */
    private final boolean isPdfSnapshot;
}
