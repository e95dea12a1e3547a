/*
 * Locates the bundled energy.war among the installed module files and describes it as a hidden web
 * app under /energy that needs no extraction. For the CSS path it reads the archive's entry names
 * through Util and keeps the first one matching the commons chunk pattern. If the useDevCss
 * property is "true", or the scan fails or finds nothing, the fixed default name stays. The chosen
 * name is then joined to the context path.
 */
package de.telranix.pasw.energy.provider;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.server.spi.ICommonCssProvider;
import de.telranix.pasw.server.spi.IWarProvider;

import java.io.File;
import java.io.IOException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.openide.modules.InstalledFileLocator;

/**
 * jar or war provider
 * Provides an abstraction layer of the war-file
 * Ensure the file "energy.war" is placed inside the "war" folder inside the nbm file
 */
@ServiceProvider(service = de.telranix.pasw.server.spi.ICommonCssProvider.class)
public class WarProvider implements IWarProvider,  ICommonCssProvider
{
    /**
     * matches() needs the whole entry name to fit, e.g. en/commons.chunk.abc.css; with several
     * matches, set order picks one.
     */
    private static final Pattern CSS_PATTERN = Pattern.compile("en\\/commons\\.chunk.*\\.css$");
    private static final String DEFAULT_CSS = "commons.chunk.js.js.css";

    
    @Override
    public File getWarFile()
    {
        InstalledFileLocator locator = InstalledFileLocator.getDefault();
        return locator.locate("war/energy.war", "", false);
    }


    @Override
    public String getPath()
    {
        return "/energy";
    }


    @Override
    public boolean isVisible()
    {
        return false;
    }


    @Override
    public boolean doesNeedWarExtract()
    {
        return false;
    }

    @Override
    public String getCssPath()
    {
        
        String path = DEFAULT_CSS; // fallback css name
        if (!"true".equals(System.getProperty("useDevCss", "false"))) {
            try {
                Set<String> allFileNames = Util.getAllFileNames(getWarFile());
                path = allFileNames.stream().filter(name -> CSS_PATTERN.matcher(name).matches()).findFirst().orElseThrow(() -> new IOException("No Css file found, current regex pattern is: " + CSS_PATTERN.toString()));
            } catch (IOException ex) {
                Logger.getLogger(WarProvider.class.getName()).log(Level.WARNING, "Failure finding CSS file", ex);
            }
        }

        // Gives, for the fallback, /energy/commons.chunk.js.js.css.
        return String.format("%s/%s", getPath(), path);
    }
}
