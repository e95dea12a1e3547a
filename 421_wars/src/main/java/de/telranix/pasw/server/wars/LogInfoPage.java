/*
 * Page that shows messages.log from the netbeans.user directory, offers it as a download, and
 * warns when the file is larger than MAX_LOG_SIZE. Before locating the file, it flushes standard
 * output, standard error and every handler of the root logger so the file is as current as
 * possible.
 */
package de.telranix.pasw.server.wars;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.basic.MultiLineLabel;
import org.apache.wicket.markup.html.link.DownloadLink;
import org.apache.wicket.model.StringResourceModel;
import org.apache.wicket.util.io.IOUtils;
import org.wicketstuff.shiro.ShiroConstraint;
import org.wicketstuff.shiro.annotation.ShiroSecurityConstraint;

/**
 * <b>Description:</b><br>
 * Page Object um Log Datei zu betrachten
 *
 */
@ShiroSecurityConstraint(constraint = ShiroConstraint.HasPermission, value = "SERVER:*", loginMessage = "MUST_LOGIN_MSG", unauthorizedMessage = "NEED_TO_BE_ADMIN")
public class LogInfoPage extends BasePage {

    /**
     * Size threshold in bytes for the warning; for example, a 5000-byte log is above 1024 and
     * shows warnIfToBig.
     */
    public static final int MAX_LOG_SIZE = 1024;

    /**
     * Ctor
     */
    public LogInfoPage() {
        //flush everything
        System.out.flush();
        System.err.flush();
        for (Handler handler : Logger.getLogger("").getHandlers()) {
            handler.flush();
        }

        // Builds <netbeans.user>/var/log/messages.log from the system property.
        String user_dir = System.getProperty("netbeans.user") + File.separator + "var" + File.separator + "log" + File.separator;
        String filename = user_dir + "messages.log";
        File logFile = new File(filename);
        // The size is read once at construction. File.length returns 0 for a missing file, so no
        // warning is shown in that case.
        boolean isToBig = logFile.length() > MAX_LOG_SIZE;
        add(new Label("warnIfToBig", new StringResourceModel("warnIfToBig", this, null)) {
            @Override
            public boolean isVisible() {
                return isToBig;
            }
        });

        add(new DownloadLink("download-log", new File(filename)));
        // The model reads the whole file on each render in the platform default charset. A read
        // failure shows the exception class and message in place of the content and logs it at
        // FINE.
        add(new MultiLineLabel("logfile", () -> {
            String content = null;
            try (FileInputStream in = new FileInputStream(logFile)) {
                content = IOUtils.toString(in, Charset.defaultCharset().name());
            } catch (IOException ex) {
                content = String.format("Exception: %s %s", ex.getClass().getName(), ex.getMessage());
                Logger.getLogger(LogInfoPage.class.getName()).log(Level.FINE, content, ex);
            }
            return content;
        }));

    }
}
