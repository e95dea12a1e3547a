package de.telranix.pasw.mailing.impl.common.resolver;

import java.io.IOException;
import java.io.InputStream;

import javax.activation.DataSource;
import javax.activation.FileTypeMap;
import javax.mail.util.ByteArrayDataSource;

import org.apache.commons.mail.resolver.DataSourceBaseResolver;

/**
 * Resolve images on ClassPath
 */
public class DataSourceNbClassPathResolver extends DataSourceBaseResolver {

    private final String classPathBase;

    /**
     * the baseClassPath will be "/"
     *
     */
    public DataSourceNbClassPathResolver() {
        // The default constructor keeps the superclass's leniency.
        this.classPathBase = "/";
    }

    /**
     * @param classPathBase base classpath to search for resources
     */
    public DataSourceNbClassPathResolver(String classPathBase) {
        // A trailing slash is ensured, so "/a/b" becomes "/a/b/".
        this.classPathBase = classPathBase.endsWith("/") ? classPathBase : classPathBase + "/";
    }

    /**
     * @param classPathBase the base classpath to search for resources
     * @param lenient specifies whether resolve method should return null (true)
     * or throw an Exception (false) when specified resources are not found
     */
    public DataSourceNbClassPathResolver(String classPathBase, boolean lenient) {
        super(lenient);
        this.classPathBase = classPathBase.endsWith("/") ? classPathBase : classPathBase + "/";
    }

    /**
     * @return the base classpath used for the resolver
     */
    public String getClassPathBase() {
        return this.classPathBase;
    }

    /**
     * @see DataSourceResolver
     */
    @Override
    public DataSource resolve(String resourceLocation) throws IOException {
        // Uses the leniency set at construction.
        return resolve(resourceLocation, isLenient());
    }

    /**
     * @see DataSourceResolver
     */
    @Override
    public DataSource resolve(String resourceLocation, boolean isLenient) throws IOException {
        DataSource result = null;
        try {
            // cid references and HTTP URLs are not resolved here, so the result stays null for
            // them.
            if (!isCid(resourceLocation) && !isHttpUrl(resourceLocation)) {
                // The MIME type is guessed from the file name of the location.
                String mimeType = FileTypeMap.getDefaultFileTypeMap().getContentType(resourceLocation);
                String resourceName = getResourceName(resourceLocation);
                InputStream is = DataSourceNbClassPathResolver.class.getResourceAsStream(resourceName);
                if (is != null) {
                    try {
                        // Reads the whole stream into memory.
                        ByteArrayDataSource ds = new ByteArrayDataSource(is, mimeType);
                        // The data source name is the resolved resource URL.
                        ds.setName(DataSourceNbClassPathResolver.class.getResource(resourceName).toString());
                        result = ds;
                    } finally {
                        is.close();
                    }
                } else if (!isLenient) {
                    throw new IOException("The following class path resource was not found : "
                            + resourceLocation);
                }
            }
        } catch (IOException e) {
            // In lenient mode read failures also give null.
            if (!isLenient) {
                throw e;
            }
        }
        return result;
    }

    /**
     * Simple helper for combining the base class path together with the provided
     * class path
     *
     * @return the resulting class path to locate the reference resource
     */
    private String getResourceName(String resourceLocation) {
        // Joins base and location while removing a doubled slash. For example, "/a/b/" plus
        // "/img.png" gives "/a/b/img.png".
        return (getClassPathBase() + resourceLocation).replaceAll("//", "/");
    }

}
