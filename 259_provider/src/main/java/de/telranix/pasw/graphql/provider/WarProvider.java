/*
 * Supplies a WAR archive installed with the platform's modules, the context path to serve it at,
 * and a flag that hides it.
 */
package de.telranix.pasw.graphql.provider;

import de.telranix.pasw.server.spi.IWarProvider;

import java.io.File;

import org.openide.modules.InstalledFileLocator;

public class WarProvider implements IWarProvider {

    @Override
    public File getWarFile() {
        InstalledFileLocator loc = InstalledFileLocator.getDefault();
        // The locator returns null when no installed file matches, and that null is passed
        // straight to the caller.
        File f = loc.locate("war/de.telranix.pasw.spring-graphql-servlet.war", "", false);
        return f;
    }

    @Override
    public String getPath() {
        return "/graphql-spring";
    }

    @Override
    public boolean isVisible() {
        return false;
    }

}
