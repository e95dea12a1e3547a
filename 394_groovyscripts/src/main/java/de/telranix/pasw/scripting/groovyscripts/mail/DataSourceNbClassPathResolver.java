/*
 * Resolves resource locations referenced in an HTML mail to in-memory data sources read from the
 * classpath. A location is appended to a base path, looked up with this class's
 * getResourceAsStream, read fully into a byte array and tagged with its MIME type from the default
 * FileTypeMap. Content-id and HTTP locations are not resolved here and yield null. Leniency
 * decides whether a missing resource or read error throws or gives null.
 */
package de.telranix.pasw.scripting.groovyscripts.mail;

import java.io.IOException;
import java.io.InputStream;

import javax.activation.DataSource;
import javax.activation.FileTypeMap;
import javax.mail.util.ByteArrayDataSource;

import org.apache.commons.mail.resolver.DataSourceBaseResolver;

public class DataSourceNbClassPathResolver extends DataSourceBaseResolver {

    private final String classPathBase;

    public DataSourceNbClassPathResolver() {
        // The default base is the classpath root.
        classPathBase = "/";
    }

    public DataSourceNbClassPathResolver(String classPathBase) {
        // Ensures a trailing slash, so "mail" becomes "mail/". A null base throws
        // NullPointerException.
        this.classPathBase = (classPathBase.endsWith("/")) ? classPathBase : classPathBase + "/";
    }

    /**
     * Constructor with control over leniency
     *
     * @param classPathBase base path for the resources
     * @param lenient whether to ignore missing/unresolvable sources
     */
    public DataSourceNbClassPathResolver(String classPathBase, boolean lenient) {
        super(lenient);
        this.classPathBase = (classPathBase.endsWith("/")) ? classPathBase : classPathBase + "/";
    }

    public String getClassPathBase() {
        return this.classPathBase;
    }

    /* (non-Javadoc)
     * @see org.apache.commons.mail.DataSourceResolver#resolve(java.lang.String)
     */
    public DataSource resolve(final String resourceLocation) throws IOException {
        // Uses the leniency set at construction.
        return resolve(resourceLocation, isLenient());
    }

    /* (non-Javadoc)
     * @see org.apache.commons.mail.DataSourceResolver#resolve(java.lang.String, boolean)
     */
    public DataSource resolve(final String resourceLocation, final boolean isLenient) throws IOException {
        DataSource ds = null;

        try {

            if (isCid(resourceLocation) || isHttpUrl(resourceLocation)) {
                return ds;
            }

            final String mimeType = FileTypeMap.getDefaultFileTypeMap().getContentType(resourceLocation);

            final String resourceName = getResourceName(resourceLocation);

            final InputStream is = DataSourceNbClassPathResolver.class.getResourceAsStream(resourceName);

            if (is != null) {
                try {
                    final ByteArrayDataSource ds_ = new ByteArrayDataSource(is, mimeType);
                    // Names the source after the resource's URL, which getResource finds by the
                    // same name the stream came from.
                    ds_.setName(DataSourceNbClassPathResolver.class.getResource(resourceName).toString());
                    return ds_;
                } finally {
                    is.close();
                }
            }

            if(!isLenient ){
               throw new IOException("The following class path resource was not found : " + resourceLocation);
            }
        } catch (IOException e) {
            // Lenient mode swallows the failure and falls through to return null.
            if (!isLenient) {
                throw e;
            }
        }

        return ds;
    }

    private String getResourceName(final String resourceLocation) {
        // For example, base "/a/mail/" plus "/img/x.png" gives "/a/mail//img/x.png", which is
        // collapsed to "/a/mail/img/x.png".
        return (getClassPathBase() + resourceLocation).replaceAll("//", "/");
    }
}
