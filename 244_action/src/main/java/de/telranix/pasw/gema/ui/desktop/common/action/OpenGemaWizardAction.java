/*
 * Opens the GeMa wizard as an embedded web page in a dialog, but only after the current subject
 * holds the update permission. It also adds a session log to error reports. actionPerformed checks
 * the permission, then openSecured gets a session from getRecycledOrnewSession, puts it in the
 * page's instance content, loads the icon, sizes the dialog to the screen and waits until the
 * dialog closes. The static weak reference g_PossibleSession is shared state: the action sets it
 * when it makes a new session, and ErrorProvider reads it to dump that session.
 */
package de.telranix.pasw.gema.ui.desktop.common.action;

import de.telranix.pasw.gema.impl.app.impl.permission.AppmaPermission;
import de.telranix.pasw.gema.impl.app.session.GemaSession;
import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;
import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.webembed.core.webembed.api.IWebEmbed;
import de.telranix.pasw.webembed.core.webembed.api.WebEmbedDialogParams;
import de.telranix.pasw.webembed.core.webembed.api.WebEmbedParams;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import org.openide.util.Lookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ServiceProvider;
import org.openide.windows.WindowManager;

public final class OpenGemaWizardAction implements ActionListener {

    private static final Dimension DEFAULT_SIZE_SMALL_SCREEN = new Dimension(1270, 635);
    private static final Dimension DEFAULT_SIZE_SCREEN = new Dimension(1800, 900);
    private static final int SCREEN_SIZE_THRESHOLD = 1900;

    /**
     * Read once, when the class loads; any value other than "true" in any letter case gives false.
     */
    private static final Boolean USE_SMALL_SCREEN_RESOLUTION_PROPERTY = Boolean
            .valueOf(System.getProperty("pasw-testing-use-small-screen-resolution", "false")); //NOI18N

    /**
     * Held weakly, so the session can be garbage collected once nothing else refers to it. It is
     * volatile so that readers such as ErrorProvider see the latest session that was stored.
     */
    private static volatile WeakReference<GemaSession> g_PossibleSession;

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            ISubject subject = SecurityUtils.getSubject();
            // Throws AuthorizationException when the permission is denied, so openSecured is
            // skipped and the failure is only logged.
            subject.checkPermission(AppmaPermission.UPDATE);
            openSecured();
        } catch (AuthorizationException ex) {
            SecurityUtils.getFailsafeLog().log(ex);
        }
    }

    private void openSecured() {
        GemaSession gemaSession = getRecycledOrnewSession();
        try {
            // Puts the session into the embedded page's lookup, so the page code can find it
            // there.
            InstanceContent instContent = new InstanceContent();
            instContent.add(gemaSession);
            WebEmbedParams webEmbedParams = WebEmbedParams
                    .builder()
                    .path("/desktophtml")
                    .page("gema.html")
                    .instanceContent(instContent)
                    .build();
            BufferedImage image;
            // try-with-resources closes the stream. An IOException while reading jumps to the
            // catch below, so the dialog is not opened at all.
            try (InputStream imageStream = OpenGemaWizardAction.class.getResourceAsStream("gema.png")) {
                image = ImageIO.read(imageStream);
            }
            WebEmbedDialogParams params = WebEmbedDialogParams
                    .builder()
                    .dialogTitle(Bundle.GeMaWizardDialog_Title())
                    .icon(image)
                    .preferredSize(getDefaultSize())
                    .webEmbedParams(webEmbedParams).build();
            IWebEmbed embed = Lookup.getDefault().lookup(IWebEmbed.class);
            // Blocks the calling thread until the user closes the dialog.
            embed.openJDialogAndWaitUntilClosed(params);
        } catch (IOException ex) {
            Logger.getLogger(OpenGemaWizardAction.class.getName()).log(Level.WARNING, "Icon not found", ex);
        }

    }

    /* Reuses the last session while it is still alive, otherwise creates a new one. */
    public static GemaSession getRecycledOrnewSession() {
        // Empty when no session was ever stored or when the stored one has been collected.
        Optional<GemaSession> optSession = Optional.ofNullable(g_PossibleSession).map(WeakReference::get);
        GemaSession ret;
        // A session is reused only if it is still reachable and reports itself alive. A collected
        // or dead session leads to a new one.
        if (optSession.map(GemaSession::isAlive).orElse(false)) {
            logFine("Reconnect to gema session");
            ret = optSession.get();
            ret.uiReconncet();
        } else {
            logFine("Creating new gema session, ret was ", optSession.orElse(null));
            ret = new GemaSession();
            // Only a new session replaces the stored reference; a reused session keeps the
            // reference it already has.
            g_PossibleSession = new WeakReference<>(ret);
        }
        return ret;
    }

    private Dimension getDefaultSize() {
        Frame mainWindow = WindowManager.getDefault().getMainWindow();
        Rectangle bounds = mainWindow.getGraphicsConfiguration().getBounds();
        // Example: a screen 1920 wide is not below 1900, so the dialog gets 1800x900; a screen
        // 1366 wide gets 1270x635. The test property forces the small size on any screen.
        return USE_SMALL_SCREEN_RESOLUTION_PROPERTY || bounds.width < SCREEN_SIZE_THRESHOLD
                ? DEFAULT_SIZE_SMALL_SCREEN : DEFAULT_SIZE_SCREEN;
    }

    /**
     * The extra arguments become parameters of a FINE log record.
     */
    public static void logFine(String message, Object... o) {
        Logger.getLogger(OpenGemaWizardAction.class.getName()).log(Level.FINE, message, o);
    }

    /**
     * Registered through the annotation as an IErrorInfoProvider, so error reporting can find it
     * as a service.
     */
    @ServiceProvider(service = IErrorInfoProvider.class)
    public static class ErrorProvider implements IErrorInfoProvider {

        /**
         * Holds text that is captured when the object is created, so later changes to the session
         * do not show in it.
         */
        private static class SyncLogErroInfo implements IErrorInfo {

            private final String m_Log;

            private SyncLogErroInfo(final String f_Log) {
                m_Log = f_Log;
            }

            @Override
            public String getFilename() {
                return "GemaSession.log"; //NOI18N
            }

            @Override
            public Lookup getLookup() {
                return null;
            }

            @Override
            public boolean isText() {
                return true;
            }

            @Override
            public InputStream getData() throws Exception {
                // Builds a new UTF-8 stream on each call, so the data can be read more than once.
                return new ByteArrayInputStream(m_Log.getBytes(StandardCharsets.UTF_8));
            }

        }

        @Override
        public List<IErrorInfo> create() {
            // Uses the stored session only while it is still reachable, even if it is no longer
            // alive.
            Optional<GemaSession> optSession = Optional.ofNullable(g_PossibleSession).map(WeakReference::get);
            // The list always has exactly one entry: the session dump, or a placeholder text when
            // no session is reachable.
            return optSession.map(gemaSession -> Collections.<IErrorInfo>singletonList(new SyncLogErroInfo(gemaSession.dump())))
                    .orElseGet(() -> Collections.<IErrorInfo>singletonList(new SyncLogErroInfo("GemaSession is null")));
        }

    }

}
