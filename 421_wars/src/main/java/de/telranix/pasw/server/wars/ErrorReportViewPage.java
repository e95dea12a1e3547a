/*
 * Page with a single form button that builds a server error report as a zip file. Users who pass
 * the SERVER:errorreport check get it as a download, and the temp file is deleted when the
 * response handler detaches. Other users get only a feedback error. It names where the file was
 * written if FINE logging is on for this class, or otherwise explains how to enable that logging.
 * An IOException while building or sending the report becomes a logged warning plus a feedback
 * error carrying its stack trace.
 */
package de.telranix.pasw.server.wars;

import de.telranix.pasw.reporterror.api.IErrorReport;
import de.telranix.pasw.reporterror.api.IErrorReportFactory;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.shiro.SecurityUtils;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.request.handler.resource.ResourceStreamRequestHandler;
import org.apache.wicket.request.resource.ContentDisposition;
import org.apache.wicket.util.resource.FileResourceStream;
import org.openide.util.Lookup;
import org.wicketstuff.shiro.ShiroConstraint;
import org.wicketstuff.shiro.annotation.ShiroSecurityConstraint;

/**
 *
 * <b>Description:</b><br>
 * Erzeugt einen Server Fehlerreport.<br>
 * Hat der Benutzer Admin-Rechte, wird der Report direkt als Download zur Verfügung gestellt, sonst<br>
 * wird er nur bei entsprechend konfiguriertem Logger im Dateisystem des Servers abgelegt.
 */
@ShiroSecurityConstraint(constraint = ShiroConstraint.HasPermission, value = "SERVER:*", loginMessage = "MUST_LOGIN_MSG", unauthorizedMessage = "NEED_TO_BE_ADMIN")
public class ErrorReportViewPage extends BasePage {

    /**
     * ctor
     */
    public ErrorReportViewPage() {
        Form form;

        // Form
        this.add((form = new Form("formErrorReport")));

        form.add(new Button("requestErrorReport") {

            @Override
            public void onSubmit() {
                try {
                    // This check chooses between a direct download and a report left only on the
                    // server.
                    boolean isAdmin = SecurityUtils.getSubject().isPermitted("SERVER:errorreport");
                    if (isAdmin) {
                        File tempFile = createReportTempFile();
                        fileToDownloadResponse(tempFile);
                    } else {
                        // Without the permission, the report is written only when this class's
                        // logger accepts FINE. The file then stays on the server, and the message
                        // gives its absolute path.
                        if (Logger.getLogger(ErrorReportViewPage.class.getName()).isLoggable(Level.FINE)) {
                            File tempFile = createReportTempFile();
                            error("Direct download only for admins. Error Report can be found on server file system: " + tempFile.getAbsolutePath());
                        } else {
                            error("Direct download only for admins. Error Report can only be generated if logback.xml has entry <logger name=\"" + ErrorReportViewPage.class.getName() + "\" level=\"ALL\" />");
                        }
                    }
                } catch (IOException ex) {
                    String errorMsgLogger = "Can't generate error report.";
                    Logger.getLogger(ErrorReportViewPage.class.getName()).log(Level.WARNING, errorMsgLogger, ex);
                    // The stack trace is rendered into a string so it appears in the feedback
                    // panel, not only in the log.
                    Writer result = new StringWriter();
                    PrintWriter printWriter = new PrintWriter(result);
                    ex.printStackTrace(printWriter);
                    String errorMsg = errorMsgLogger + " Message is:'" + ex.getMessage() + "' Stacktrace:" + result.toString();
                    error(errorMsg);
                }

            }

            /**
             * Erzeugt einen Report in einer Temp Datei
             */
            private File createReportTempFile() throws IOException {
                // createNew gives a fresh report, which is closed in the finally block whether or
                // not saving succeeds.
                IErrorReportFactory reportFactory = Lookup.getDefault().lookup(IErrorReportFactory.class);
                IErrorReport errorReport = reportFactory.createNew();
                try {
                    // Creates a new, uniquely named file with prefix error_report and suffix .zip
                    // in the JVM temp directory; the report is saved into it by URL.
                    File tempFile = File.createTempFile("error_report", ".zip");
                    errorReport.save(tempFile.toURI().toURL(), null, Lookup.EMPTY);
                    return tempFile;
                } finally {
                    errorReport.close();
                }
            }

            /**
             * Erzeugt Download result
             */
            private void fileToDownloadResponse(final File tempFile) throws IOException {
                try (FileResourceStream fileResourceStream = new FileResourceStream(tempFile)) {
                    // The download name carries the current time in GMT, in the form
                    // error.report-<yyyy-MM-dd_HH:mm:ss>GMT.zip.
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
                    df.setTimeZone(TimeZone.getTimeZone("GMT"));
                    String filename = String.format("error.report-%sGMT.zip", df.format(new Date()));

                    // The download is scheduled to run after the current handler in the same
                    // request cycle and is sent as an attachment, so the browser saves it rather
                    // than displaying it.
                    getRequestCycle().scheduleRequestHandlerAfterCurrent(new ResourceStreamRequestHandler(fileResourceStream) {
                        @Override
                        public void detach(org.apache.wicket.request.IRequestCycle requestCycle) {
                            super.detach(requestCycle);
                            // Runs when the handler detaches after the response is written, so
                            // admin downloads don't pile up in the temp directory.
                            tempFile.delete();
                        }
                    }.setFileName(filename).setContentDisposition(ContentDisposition.ATTACHMENT));
                }
            }
        });
    }
}
