/*
 * Lets the user report a bug through the system mail client. The run method shows a modal report
 * panel and, only when it is closed with OK, passes the short description and details to sendMail.
 * sendMail builds a localized body that names the current log file, percent-encodes subject and
 * body, and opens a mailto URI through Desktop. When Desktop is unsupported the action does
 * nothing, and mail failures are only logged.
 */
package de.telranix.pasw.application.actions;

import de.telranix.pasw.application.tools.Global;
import de.telranix.pasw.application.tools.LoggingConfig;
import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.bugreport.BugreportPanel;
import de.telranix.pasw.ui.TelranixDialog;
import de.telranix.pasw.ui.actions.TelranixAction;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Action for bugreport panel.
 * 
 */
public class SendBugreportAction extends TelranixAction {

    private static final Log LOG = LogFactory.getLog(SendBugreportAction.class);

    /**
     * Instantiates a new send bugreport action.
     */
    public SendBugreportAction() {
        updateLanguage();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateLanguage() {
        putValue(Action.NAME, ResourceTool.getResource("PASW.SendBugreport"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        // Without Desktop support no dialog appears and nothing is reported.
        if (Desktop.isDesktopSupported()) {
            BugreportPanel panel = new BugreportPanel();
            TelranixDialog dialog = new TelranixDialog(null, true, panel);
            dialog.setVisible(true);
            // Any exit other than OK discards what was typed.
            if (TelranixDialog.ExitState.Ok.equals(dialog.getExitState())) {
                String shortDescription = panel.getShortDescription();
                String details = panel.getDetails();
                sendMail(shortDescription, details);
            }
        }
    }

    /**
     * Opens the system mail client with a prefilled bug report.<br/>
     * <b>Attachments are not supported</b>; the body asks the user to attach the logfile.
     * 
     * @see Desktop#mail()
     * @param shortDescription
     * @param details
     */
    private void sendMail(String shortDescription, String details) {
        Desktop desktop = Desktop.getDesktop();

        try {
            String descShortLabel = ResourceTool.getResource("BugreportPanel.ShortDesc");
            String descLabel = ResourceTool.getResource("BugreportPanel.Desc");
            String pleaseAttachText = ResourceTool.getResource("BugreportPanel.PleaseAttach");

            String logfile = LoggingConfig.getActualLogfile();
            // The PleaseAttach resource is a format string whose %s receives the log file path,
            // because a mailto link cannot carry the file itself.
            pleaseAttachText = String.format(pleaseAttachText, logfile);
            // For short "crash" and details "steps" the body reads: short label, ": crash", blank
            // line, detail label, ":", newline, "steps", blank line, then the attach request.
            String body = String.format("%s: %s\n\n%s:\n%s\n\n%s", descShortLabel,
                    shortDescription, descLabel, details, pleaseAttachText);

            // The recipient goes in unencoded; only subject and body pass through
            // Global.encodeMailParam.
            String formatMail = "?to=%s&Subject=%s&body=%s";
            // The subject is "[bugreport] " followed by the long program name.
            String strParams = String.format(formatMail, "bugs@support.example",
                    Global.encodeMailParam("[bugreport] " + Global.getLongProgramName()), Global.encodeMailParam(body));

            // Subject and body are percent-encoded above, so the URI is parsed as it stands.
            desktop.mail(new URI("mailto:" + strParams));
        } catch (IOException ex) {
            // Both failure kinds are only logged, so the user gets no visible message if the mail
            // client does not open.
            LOG.error("Could not send E-Mail", ex);
        } catch (URISyntaxException ex) {
            LOG.error("Could not send E-Mail", ex);
        }
    }
}
