/*
 * Reads the SQL chunk size for a project from a properties file named after the application title,
 * stored in the project directory. A key from the older format is moved to the current key and the
 * file is saved again. The value is read once, in the constructor, and getSize returns it
 * afterwards.
 */
package de.telranix.pasw.database.sql.datamanager;

import de.telranix.pasw.tools.IApplicationNameService;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;

public class Chunk implements IChunk{
    private static final int DEFAULT_CHUNK_SIZE = 50000;
    /**
     * Keeps the default of 50000 unless the constructor finds a parseable value under the current
     * key.
     */
    private int m_ChunkSize = DEFAULT_CHUNK_SIZE;
    private static final String GRIDVIS_CONF_CHUNK_SIZE_KEY = "sql.chunksize";
    private static final String GRIDVIS_CONF_CHUNK_SIZE_KEY_LEGACY = "mssql-chunk-size";

    /**
     * Reads chunk size value from config file of given project
     * - if nothing set will get default with {@link #DEFAULT_CHUNK_SIZE}
     * @param p Project
     */
    public Chunk(Project p) {
        // With a null project no file is read, so the size stays at the default.
        if(p != null){
            try{
                String filename = getConfigurationFileName();
                // The file is resolved against the project directory, for example "<title>.conf"
                // inside it, as built by getConfigurationFileName.
                File file = new File(FileUtil.toFile(p.getProjectDirectory()), filename);
                
                PropertiesConfiguration config = new PropertiesConfiguration();
                config.load(file);
                
                // check and handle a possibility that legacy key is still in the file - delete it
                Object forLegacyKey = config.getProperty(GRIDVIS_CONF_CHUNK_SIZE_KEY_LEGACY);
                // Migration example: a file holding only "mssql-chunk-size=20000" ends up holding
                // "sql.chunksize=20000", and the old key is removed. If both keys are present, the
                // legacy value overwrites the current one.
                if(forLegacyKey != null){
                    int legacyChunkSize = getParsedValue(GRIDVIS_CONF_CHUNK_SIZE_KEY_LEGACY, String.valueOf(forLegacyKey));                    
                    config.setProperty(GRIDVIS_CONF_CHUNK_SIZE_KEY, String.valueOf(legacyChunkSize));
                    config.clearProperty(GRIDVIS_CONF_CHUNK_SIZE_KEY_LEGACY);                    
                    // Saving here means the old key is gone the next time the file is read, so the
                    // migration runs at most once per file.
                    config.save(file);
                }
                
                Object chunkSize = config.getProperty(GRIDVIS_CONF_CHUNK_SIZE_KEY);
                
                // A missing current key leaves the default in place.
                if(chunkSize != null){
                    m_ChunkSize = getParsedValue(GRIDVIS_CONF_CHUNK_SIZE_KEY, String.valueOf(chunkSize));
                }
            }
            catch(ConfigurationException ex){
                // Only configuration load and save errors reach this branch, and the default is
                // kept.
                String message = String.format("Could not parse Chunk Size from Config - will take default value %d...", DEFAULT_CHUNK_SIZE);
                Logger.getLogger(Chunk.class.getName()).log(Level.WARNING, message, ex);
            }
        }
    }
    
    @Override
    public int getSize(){
        return m_ChunkSize;
    }
    
    /**
     * A non-integer value throws IllegalArgumentException, which the constructor's catch does not
     * handle. Such a value therefore makes construction fail instead of falling back to the
     * default.
     */
    private int getParsedValue(String key, String value){
        try{
            return Integer.parseInt(value);
        }
        catch(NumberFormatException ex){
            String msg = String.format("Value for %s in gridvis.conf must be an Integer!", key);
            throw new IllegalArgumentException(msg, ex);
        }
    }
    
    public static String getConfigurationFileName(){
        IApplicationNameService ans = Lookup.getDefault().lookup(IApplicationNameService.class);
        // For an application title "X", this returns "X.conf".
        return String.format("%s.conf", ans.getApplicationTitle());
    }
}
