/*
 * Prints one report page in a new browser of the job's engine and records the outcome on the job
 * and on its report job. The state becomes PROGRESS, then ERROR if no file comes back or an
 * exception is caught, and DONE otherwise. A DELETED state that is present at the end is kept. The
 * finally block always advances the report job's page counter and releases the job's latch.
 */
package de.telranix.pasw.reporteditor.pdf;

import com.teamdev.jxbrowser.browser.Browser;

import de.telranix.pasw.reporteditor.json.properties.PageProperties;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

class SinglePagePrintTask implements Runnable {
    private static final Logger LOGGER = Logger.getLogger("de.telranix.pasw.reports.pdf.SinglePagePrintTask");
    private final SinglePagePrintJob m_Job;
    private final PageProperties m_PageProperties;

    SinglePagePrintTask(SinglePagePrintJob job, PageProperties pageProperties) {
        m_Job = job;
        m_PageProperties = pageProperties;
    }

    @Override
    public void run() {
        Instant printChildPageStart = Instant.now();
        LOGGER.log(Level.FINEST, "Print page JOB to run:{0}", m_Job.getPageNumber());
        if (m_Job != null) {
            m_Job.setState(EJobState.PROGRESS);
            // The try-with-resources block closes the browser after each page, even when printing
            // fails.
            try (Browser browser = m_Job.engine.get().newBrowser()) {
                browser.devTools().remoteDebuggingUrl().ifPresent(url -> LOGGER.log(Level.FINEST, "-> {0}",
                        url));
                File printPage = PdfGenerator.printPage(browser, m_PageProperties, m_Job);
                m_Job.setFile(printPage);
                // A null file means no page was produced, so the page is listed as a problem.
                // "(timeout)" is appended when the error message is TIMEOUT; for example, page 4
                // is listed as "4(timeout)".
                if (m_Job.getFile() == null) {
                    String extMessage = "";
                    if (Objects.equals(m_Job.getErrorMessage(), "TIMEOUT")) {
                        extMessage = "(timeout)";
                    }
                    m_Job.getReportPrintJob().get().addPageWithProblem(m_Job.pageNumber + extMessage);
                    m_Job.setState(EJobState.ERROR);
                }
            } catch (InterruptedException ie) {
                LOGGER.log(Level.WARNING, "Thread interrupted!");
                handleErrorState(ie);
                // Sets the interrupt flag again, because catching the exception cleared it and
                // code further up must still see it.
                Thread.currentThread().interrupt();// reset status of thread
            } catch (IOException ioe) {
                handleErrorState(ioe);
            } catch (RuntimeException re) {
                handleErrorState(re);
                // The exception is rethrown after the error is recorded, and the finally block
                // runs before it propagates.
                throw re;
            } finally {
                // ERROR and DELETED are kept as final outcomes; any other state, including
                // PROGRESS, ends as DONE.
                EJobState state = (m_Job.getState() == EJobState.DELETED
                        || m_Job.getState() == EJobState.ERROR)
                                ? m_Job.getState()
                                : EJobState.DONE;
                m_Job.setState(state);
                LOGGER.log(Level.FINEST, "Print single page JOB: {0} is done! Status:{1}", new Object[] {
                        m_Job.getPageNumber(), m_Job.getState()
                });
                // The counter and the latch advance for every page, failed or not, so the progress
                // count can reach the total and waiting threads are released.
                m_Job.getReportPrintJob().get().getCurrentPage().incrementAndGet();
                m_Job.printPageDoneSignal.get().countDown();
                Instant printChildPageDone = Instant.now();
                LOGGER.log(Level.FINE, String.format("Page[%s] Print %s[%s]: %d ms",
                        m_Job.getPageNumber(), this.m_PageProperties.getName(), this.m_PageProperties.getId(),
                        Duration.between(printChildPageStart, printChildPageDone).toMillis()));
            }
        }
    }

    /**
     * Logs the failure with the report and page, marks the job ERROR with the exception message,
     * and lists the page number as a problem.
     */
    private void handleErrorState(Exception e) {
        ReportPrintJob reportPrintJob = m_Job.getReportPrintJob().get();
        String msg = String.format(
                "Error while report page pdf generation: %s, Report name: %s,  PageId: %s,  Page number: %s",
                reportPrintJob.getOrigReportId(),
                reportPrintJob.getName(),
                this.m_PageProperties.getId(),
                m_Job.getPageNumber());
        LOGGER.log(Level.WARNING, msg, e);
        m_Job.setState(EJobState.ERROR);
        m_Job.setErrorMessage(e.getMessage());
        reportPrintJob.addPageWithProblem(String.valueOf(m_Job.getPageNumber()));
    }
}
