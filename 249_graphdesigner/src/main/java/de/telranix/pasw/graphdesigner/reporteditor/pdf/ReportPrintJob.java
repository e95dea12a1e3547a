/*
 * Holds the state of one report print job, which is read through JobManager's shared job list
 * while the executor thread updates it. The fields are therefore volatile or atomic. Lombok
 * generates the getters and a builder, and only state, errorMessage, doneTimestamp and filePath
 * get setters. The project and currentPage fields default to fresh atomics when the builder does
 * not set them. Two jobs are equal only when their jobId is equal.
 */
package de.telranix.pasw.graphdesigner.reporteditor.pdf;

import de.telranix.pasw.graphdesigner.reporteditor.Creator;
import de.telranix.pasw.project.api.IProject;

import java.util.Objects;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.xml.bind.annotation.XmlTransient;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Getter
public class ReportPrintJob {

    volatile String jobId;
    volatile String origReportId;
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

    @Builder.Default
    AtomicInteger currentPage = new AtomicInteger();
    @Setter
    volatile EJobState state;
    @Setter
    volatile String errorMessage;
    @Setter
    volatile long doneTimestamp;
    @Setter
    @XmlTransient
    volatile String filePath;

    /**
     * This is a sorted set, so a duplicate problem entry is stored once and toString lists the
     * entries in natural string order.
     */
    private final ConcurrentSkipListSet<String> pagesWithProblem = new ConcurrentSkipListSet<>();


    public void addPageWithProblem(String info) {
        this.pagesWithProblem.add(info);
    }

    /**
     * Marks the job deleted in both the flag and the state, and clears the file path so the job no
     * longer points to a file.
     */
    public void setDeleted() {
        this.deleted = true;
        this.state = EJobState.DELETED;
        this.filePath = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        ReportPrintJob other = (ReportPrintJob) obj;
        return Objects.equals(this.jobId, other.jobId);
    }

    @Override
    public int hashCode() {
        // This matches equals, which compares only jobId. A job built without a jobId throws
        // NullPointerException here.
        return this.jobId.hashCode();
    }

    @Override
    public String toString() {
        IProject p = project.get();
        // Only the project directory name is printed, or "null" when no project is set.
        String pName = (p != null) ? p.getProjectDirectory().getName() : "null";
        return String.format("{ reportName: %s, jobId: %s, originalReportId: %s, priority: %d, created: %d, deleted: %s, totalPages: %d, project: %s, saveToDb: %s, currentPage: %d, state: %s, errorMessage: %s, doneTimestamp: %d, filePath: %s, pagesWithProblem: %s }",
            this.name, this.jobId, this.origReportId, this.priority, this.created, this.deleted, this.totalPages, pName, this.saveToDB,
            this.currentPage.get(), this.state, this.errorMessage, this.doneTimestamp, this.filePath, this.pagesWithProblem);
    }
}
