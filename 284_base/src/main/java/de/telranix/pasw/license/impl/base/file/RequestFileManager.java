/*
 * Singleton that holds the request file extension and writes serialized license requests to disk.
 * The extension is read once from the resource bundle when the instance is built.
 */
package de.telranix.pasw.license.impl.base.file;

import de.telranix.pasw.license.core.api.file.IRequestFileManager;
import de.telranix.pasw.license.impl.base.constants.Base;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * This class has functionalities to deal with license request files in Java.
 */
public final class RequestFileManager implements IRequestFileManager
{
    /**
     * Created when the class loads, which triggers the bundle lookup.
     */
    private static final IRequestFileManager INSTANCE = new RequestFileManager();

    private final String m_RequestFileExtension;

    // Singleton Pattern
    private RequestFileManager()
    {
        m_RequestFileExtension = Base.getRequestExtension();
    }

    public static IRequestFileManager getDefault()
    {
        return INSTANCE;
    }

    @Override
    public String getRequestFileExtension()
    {
        return m_RequestFileExtension;
    }

    /**
     * Writes the text as UTF-8 and replaces any existing content of the file.
     */
    @Override
    public void saveRequestFile(File file, String serializedLicenseRequest) throws IOException
    {
        // UTF 8 is mandatory
        FileUtils.write( file, serializedLicenseRequest, "utf-8" );
    }

}
