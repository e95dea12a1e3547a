/*
 * Opens a URL in the system browser through java.awt.Desktop and reports failures as IOExceptions
 * with localized messages from Bundle.
 */
package de.telranix.pasw.tools;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

public class URLOpener {

    public static void open(URL url) throws IOException {
        // The pattern places the message first, then a space, then the URL in double quotes.
        final String PATTERN = "%s \"%s\"";
        if(Desktop.isDesktopSupported()){
            try {
                Desktop dt = Desktop.getDesktop();
                if (dt.isSupported(Desktop.Action.BROWSE)) {
                    try {
                        dt.browse(url.toURI());
                    } catch (URISyntaxException ex) {
                        throw new IOException(String.format(PATTERN, Bundle.WrongUriSyntax(), url), ex);
                    }
                } else {
                    throw new IOException(Bundle.BrowsingNotSupported());
                }
            } catch (IOException ex) {
                // This catch also receives the syntax and browsing-not-supported exceptions thrown
                // above, so callers see them wrapped once more under the open-website-failed
                // message.
                throw new IOException(String.format(PATTERN, Bundle.OpenWebsiteFailed(), url), ex);
            }
        }else{
            throw new IOException(Bundle.DesktopNotSupported());
        }
    }
}
