package de.telranix.pasw.graphdesigner.reporteditor.json.properties;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

/**
 * A snapshot of a report configuration made for one PDF job.
 */
@Builder
@Getter
@ToString
public class ReportSnapshotProperties {

    /**
     * The id of the snapshot configuration.
     */
    private final String snapshotUuid;

    /**
     * The id of the report the snapshot was taken from.
     */
    private final String origUuid;

    private final String name;

    private final int printablePageCount;

    /**
     * The configuration text of the snapshot.
     */
    @ToString.Exclude
    private final String modifiedContent;
}
