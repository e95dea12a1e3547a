/*
 * Carries the state of one PDF print job that ReportJobExecutor builds through the Lombok builder
 * and ReportPrintTask then updates while printing. Most fields are volatile or atomic so other
 * threads see changes to state, page progress and deletion. Two jobs are equal exactly when their
 * jobId matches.
 */
package de.telranix.pasw.reporteditor.pdf;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.reporteditor.Creator;

import java.util.Objects;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.xml.bind.annotation.XmlTransient;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Entsprechender Job für die Steuerung des PDF-Generierungsprozesses.
 */
@Builder
@Getter
@ToString
public class ReportPrintJob {

    volatile String jobId; //ID Für den Snapshot
    volatile String origReportId; //ID des originalen Reports, von dem der Snapshot abgeleitet ist

    /**
     * Builder fields without a default start at Java defaults, e.g. priority 0 and deleted false.
     */
    volatile int priority;
    volatile long created;
    volatile Creator createdBy;
    volatile String name;
    volatile boolean deleted;
    volatile int totalPages;
    @XmlTransient
    @Builder.Default
    AtomicReference<IProject> project = new AtomicReference<>();
    @XmlTransient
    volatile boolean saveToDB;
    /**
     * Builder.Default keeps this initializer when the builder does not set the field; without it
     * the builder would leave it null.
     */
    @Builder.Default
    AtomicInteger currentPage = new AtomicInteger();
    @Setter
    volatile EJobState state;
    @Setter
    volatile String errorMessage;
    @Setter
    volatile long doneTimestamp;

    @XmlTransient
    @Setter
    volatile String filePath;
    /**
     * Sorted and free of duplicates, so reporting the same page twice stores it once.
     */
    private final ConcurrentSkipListSet<String> pagesWithProblem = new ConcurrentSkipListSet<>();

    public void addPageWithProblem(String info) {
        pagesWithProblem.add(info);
    }

    public ConcurrentSkipListSet<String> getPagesWithProblem() {
        return pagesWithProblem;
    }

    /**
     * Clearing filePath means a deleted job later skips the upload in ReportPrintTask.
     */
    public void setDeleted() {
        this.deleted = true;
        this.state = EJobState.DELETED;
        this.filePath = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing exact classes rather than using instanceof keeps equals symmetric for
        // subclasses.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ReportPrintJob other = (ReportPrintJob) obj;
        if (!Objects.equals(this.jobId, other.jobId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Matches equals, which compares only jobId.
        return this.jobId.hashCode();
    }
}
