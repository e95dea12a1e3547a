/*
 * Holds the state of printing one page of a report. The job id and page number identify it, and
 * the state, file and error message are set while the page prints. The fields are volatile or
 * atomic references, so other threads see values set by the printing thread.
 */
package de.telranix.pasw.reporteditor.pdf;

import com.teamdev.jxbrowser.engine.Engine;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import javax.json.JsonObject;
import javax.xml.bind.annotation.XmlTransient;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Builder
@ToString
@Getter
public class SinglePagePrintJob {

    volatile String jobId;
    volatile boolean deleted;
    @XmlTransient
    @Builder.Default
    AtomicReference<Engine> engine = new AtomicReference<>();
    @XmlTransient
    @Builder.Default
    AtomicReference<JsonObject> page = new AtomicReference<>();
    @XmlTransient
    volatile String token;
    /**
     * The print task counts this latch down once the page is finished, whether it succeeded or
     * failed.
     */
    @XmlTransient
    @Builder.Default
    AtomicReference<CountDownLatch> printPageDoneSignal = new AtomicReference<>();

    volatile int pageNumber;

    @Builder.Default
    AtomicReference<ReportPrintJob> reportPrintJob = new AtomicReference<>();
    @XmlTransient
    @Setter
    volatile File file;
    @Setter
    volatile EJobState state;
    @Setter
    volatile String errorMessage;

    /**
     * Checks equality based on id and page number
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        // Equality ignores state, file and engine, so two objects for the same page of the same
        // job are equal.
        final SinglePagePrintJob other = (SinglePagePrintJob) obj;
        if (this.pageNumber != other.pageNumber) {
            return false;
        }
        return Objects.equals(this.jobId, other.jobId);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal jobs get equal hashes; for page 3 the hash
        // is 31 * jobId.hashCode() + 3.
        int result = jobId.hashCode();
        result = 31 * result + pageNumber;
        return result;
    }
}
