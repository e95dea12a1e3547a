/*
 * Describes the energy web application for the server: its installed war, its /energy context
 * path, its hidden visibility and a stylesheet URL. getCssPath opens the war that getWarFile
 * locates, searches its entry names through Util, and prefixes the result with getPath.
 */
package de.telranix.pasw.energy.provider;

import de.telranix.pasw.server.spi.ICommonCssProvider;
import de.telranix.pasw.server.spi.IWarProvider;

import java.io.File;
import java.io.IOException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.openide.modules.InstalledFileLocator;

public class WarProvider implements IWarProvider, ICommonCssProvider {

    /**
     * matches() must cover the whole entry name, so en/commons.chunk.abc.css qualifies but
     * x/en/commons.chunk.css does not.
     */
    private static final Pattern CSS_PATTERN =  Pattern.compile("en\\/commons\\.chunk.*\\.css$");
    private static final String DEFAULT_CSS = "commons.chunk.js.js.css";

    @Override
    public File getWarFile() {
        InstalledFileLocator locator = InstalledFileLocator.getDefault();
        File result = locator.locate("war/energy.war", "", false);
        return result;
    }

    @Override
    public String getPath() {
        return "/energy";
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public String getCssPath() {
        String path = DEFAULT_CSS;
        // Unless the dev CSS is requested, look up the bundled CSS chunk inside the war
        if(!"true".equals(System.getProperty("useDevCss", "false"))){
            try {
                Set<String> allFileNames = Util.getAllFileNames(getWarFile());
                // The set has no order, so if several entries match, which one is picked is not
                // fixed.
                path = allFileNames.stream().filter(name -> CSS_PATTERN.matcher(name).matches())
                        .findFirst()
                        .orElseThrow(()
                                -> new IOException("No Css file found, current regex pattern is: " + CSS_PATTERN.toString()));
            } catch (IOException ex) {
                // A missing or unreadable war, or no matching entry, leaves path at DEFAULT_CSS.
                Logger.getLogger(WarProvider.class.getName()).log(Level.WARNING, "Failure finding CSS file", ex);
            }
        }

        return String.format("%s/%s", getPath(), path);
    }

}
