/*
 * Resolves mail resources such as images from the class path, relative to a base path. cid:
 * references and http URLs get null, so other resolvers can handle them. The content is read fully
 * into a ByteArrayDataSource, whose MIME type comes from the file name via the default
 * FileTypeMap.
 */
package de.telranix.pasw.web.status.mail.generator;

import java.io.IOException;
import java.io.InputStream;

import javax.activation.DataSource;
import javax.activation.FileTypeMap;
import javax.mail.util.ByteArrayDataSource;

import org.apache.commons.mail.resolver.DataSourceBaseResolver;

/**
 * Loads resource from Netbeans class path, by using current classloader. 
 * 
 */
public class DataSourceNbClassPathResolver extends DataSourceBaseResolver {

    private final String classPathBase;

    public DataSourceNbClassPathResolver() {
        classPathBase = "/";
    }

    public DataSourceNbClassPathResolver(String classPathBase) {
        // A trailing slash is appended when missing, so "/a/b" becomes "/a/b/".
        this.classPathBase = classPathBase.endsWith("/") ? classPathBase : classPathBase + "/";
    }


    public DataSourceNbClassPathResolver(String classPathBase, boolean lenient) {
        super(lenient);
        this.classPathBase = classPathBase.endsWith("/") ? classPathBase : classPathBase + "/";
    }

    public String getClassPathBase() {
        return classPathBase;
    }

    @Override
    public DataSource resolve(String resourceLocation) throws IOException {
        return resolve(resourceLocation, isLenient());
    }

    @Override
    public DataSource resolve(String resourceLocation, boolean isLenient) throws IOException {
        DataSource result = null;
        try {
            if (!isCid(resourceLocation) && !isHttpUrl(resourceLocation)) {
                String mimeType = FileTypeMap.getDefaultFileTypeMap().getContentType(resourceLocation);
                
                String resourceName = getResourceName(resourceLocation);
                // Class.getResourceAsStream treats a name starting with "/" as absolute and
                // otherwise resolves it against this class's package.
                InputStream is = DataSourceNbClassPathResolver.class.getResourceAsStream(resourceName);

                if (null != is) {
                    try {
                        ByteArrayDataSource ds = new ByteArrayDataSource(is, mimeType);
                        ds.setName(DataSourceNbClassPathResolver.class.getResource(resourceName).toString());
                        result = ds;
                        return result;
                    } finally {
                        // The stream is closed once ByteArrayDataSource has read it, also when
                        // reading fails.
                        is.close();
                    }
                } else if (!isLenient) {
                    throw new IOException("The following class path resource was not found : " + resourceLocation);
                }
            }
        } catch (IOException e) {
            if (isLenient) {
                return null;
            }
            throw e;
        }
        return result;
    }

    private String getResourceName(String resourceLocation) {
        // Double slashes are collapsed: base "/a/b/" with "/img.png" first gives "/a/b//img.png",
        // then "/a/b/img.png".
        return ((getClassPathBase() + resourceLocation).replaceAll("//", "/"));
    }

}
