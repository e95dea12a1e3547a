/*
 * Registers itself as an IGraphqlExtend service through the NetBeans lookup, supplying the
 * installed graphql extended core jar and the package namespace that goes with it.
 */
package de.telranix.pasw.graphql.extended.core.provider;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.server.spi.IGraphqlExtend;

import java.io.File;

import org.openide.modules.InstalledFileLocator;

/**
 * Gibt die Klasse für den Bezug auf das Graphql ext. Projekt zurück.
 *
 */
@ServiceProvider(service = de.telranix.pasw.server.spi.IGraphqlExtend.class)
public class GraphqlExtension implements IGraphqlExtend {
    @Override
    public File getJar() {
        InstalledFileLocator locator = InstalledFileLocator.getDefault();
        File result;
        // Locate returns null when the jar is not installed, and that null is returned unchanged.
        result = locator.locate("jar/de.telranix.pasw.graphql-extended-core.jar", "", false);
        return result;
    }

    @Override
    public String getScanNamespace() {
        // This namespace is the parent of this class's own package.
        return "de.telranix.pasw.graphql.extended.core";
    }
}
