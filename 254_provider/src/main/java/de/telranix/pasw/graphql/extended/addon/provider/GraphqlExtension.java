/*
 * Registers a GraphQL extension through the NetBeans lookup that supplies the add-on jar found
 * among installed module files and the package namespace to scan.
 */
package de.telranix.pasw.graphql.extended.addon.provider;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.server.spi.IGraphqlExtend;

import java.io.File;

import org.openide.modules.InstalledFileLocator;
@ServiceProvider(service = de.telranix.pasw.server.spi.IGraphqlExtend.class)

public class GraphqlExtension implements IGraphqlExtend {

    @Override
    public File getJar() {
        InstalledFileLocator locator = InstalledFileLocator.getDefault();
        // Returns null when no installed module holds this jar, and callers receive that null
        // unchanged.
        return locator.locate("jar/de.telranix.pasw.graphql-extended-addon.jar", "", false);
    }

    @Override
    public String getScanNamespace() {
        return "de.telranix.pasw.graphql.extended.addon";
    }
}
