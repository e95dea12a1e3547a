package de.telranix.pasw.scripting.plugin.gricotrans.provider.file;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Exceptions;

/**
 * Serializable snapshot of one file: its bytes (unless hash-only), an MD5 hash, and a
 * type/directory/name triple derived from its parent folders, tagged with project and device id.
 * The triple rebuilds the relative path both in getFileName and when checking or writing copies
 * under a temporary-projects base folder. There, resolveInBase rejects paths that canonicalize
 * outside that base. mark records "device:path" lines in a marker file.
 */
public class MyFile implements Serializable {
    private byte[] m_Content;
    private byte[] m_Hash;
    private String m_Filename;
    private String m_Type;
    private String m_Directory;
    private String m_Projectname;
    private int m_DevId;
    private final boolean m_HashOnly;    
    public String getProjectName() {
        return m_Projectname;
    }
    

    

    public MyFile(final File f,final String proj,final int devid,boolean hashOnly) throws IOException {
        // The whole file is read even in hash-only mode, because the hash is computed from it.
        final byte[] c = Files.readAllBytes(f.toPath());
        m_DevId = devid;
        m_HashOnly =hashOnly;
        if(!hashOnly)m_Content = c;
        m_Projectname = proj;
        m_Filename = f.getName();
        // A parent name with '-' is treated as a subfolder: ".../config/ab-1/x.bin" gives type
        // "config", directory "ab-1". Otherwise a file name containing "device" gets empty type
        // and directory, and anything else uses its parent as type.
        if(f.getParentFile().getName().contains("-"))
        {
            m_Directory = f.getParentFile().getName();
            m_Type = f.getParentFile().getParentFile().getName();            
        }else if(f.getName().contains("device")){
            m_Type ="";
            m_Directory = "";
        }
        else
        {
            m_Type = f.getParentFile().getName();
            m_Directory = "";            
        }                
        try {
            // If MD5 is unavailable, m_Hash stays null.
            final MessageDigest md5 = MessageDigest.getInstance("md5");
            m_Hash = md5.digest(c);            
        } catch (NoSuchAlgorithmException ex) {
            Exceptions.printStackTrace(ex);
        }        
    }
    public void mark()
    {
        try {
            File markFile = new File("/opt/GridVisData/markFile");
            if(markFile.exists())
            {
                List<String> readAllLines = Files.readAllLines(markFile.toPath());
                Files.write(markFile.toPath(), readAllLines, StandardOpenOption.WRITE);
                boolean found = false;
                // A line equal to "<devId>:<getFileName()>" means the file is already marked. Only
                // a missing entry is appended, so repeated calls add no duplicates.
                for(String s:readAllLines){
                    if(s.equals(String.valueOf(m_DevId)+":"+this.getFileName())){
                        found = true;
                    }                    
                }
                if(!found){
                    Files.write(markFile.toPath(), (String.valueOf(m_DevId)+":"+this.getFileName()+"\n").getBytes(), StandardOpenOption.APPEND);
                }
            }
            else
            {
                // CREATE_NEW writes the first entry. If the file appears in between, the resulting
                // IOException is only logged.
                Files.write(markFile.toPath(), (String.valueOf(m_DevId)+":"+this.getFileName()+"\n").getBytes(),StandardOpenOption.CREATE_NEW);            
            }
        } catch (IOException ex) {
            Logger.getLogger(MyFile.class.getName()).log(Level.SEVERE,"IOException in marking file");
        }
    }
    /**
     * Rehashes the held content and compares it with the hash taken at construction, so altered
     * bytes yield false.
     */
    public boolean checkHash() {
        try {
            MessageDigest md5 = MessageDigest.getInstance("md5");
            byte[] h = md5.digest(m_Content);
            return  Arrays.equals(h,m_Hash);            
        } catch (NoSuchAlgorithmException ex) {            
            Logger.getLogger(MyFile.class.getName()).log(Level.SEVERE,"error on checking hash",ex);
            return false;            
        }        
    }
    public boolean checkOnly() {
        return m_HashOnly;
    }
    
    public byte[] getBytes() {
        return m_Content;
    }
    
    public int getDeviceId() {
        return m_DevId;
    }
    public byte[] getHash() {
        return m_Hash;
    }
    
    
    public String getFileName() {
        // Empty parts leave doubled separators: type "config", directory "" and name "a.bin" give
        // "/config//a.bin" with '/' separators.
        return File.separator+m_Type+File.separator+m_Directory+File.separator+m_Filename;
    }
    
    public boolean isAlreadyHere()
    {
        try {
            // Same layout as createFile's default target:
            // <project>/db/devices/<devId>/<type>/<directory>/<name>. The result is true only when
            // that file exists and its MD5 equals the stored hash.
            final String path =  m_Projectname + File.separator + "db" + File.separator + "devices"+File.separator +m_DevId+ File.separator + m_Type+File.separator+m_Directory;
            final File f = resolveInBase(tempProjectsBase(), path , m_Filename);
            if(f.exists())
            {
                final byte[] c = MessageDigest.getInstance("md5").digest(Files.readAllBytes(f.toPath()));                
                return Arrays.equals(c,m_Hash);                 
            }
            return false;
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        } catch (NoSuchAlgorithmException ex) {
            Exceptions.printStackTrace(ex);
        }
        return false;     
    }
    
    public File createFile(String target) throws IOException {
        Logger.getLogger(MyFile.class.getName()).log(Level.FINE,"Directory:{0}",m_Directory);
        Logger.getLogger(MyFile.class.getName()).log(Level.FINE,"Filename:{0}",m_Filename);
        Logger.getLogger(MyFile.class.getName()).log(Level.FINE,"Type:{0}",m_Type);
        String path;
        // "plugins" places the file under db/plugins/<type>/<directory> without the device id; any
        // other target uses the device layout.
        switch(target){
            case "plugins":
                path = m_Projectname + File.separator + "db" + File.separator +"plugins"+File.separator + m_Type+File.separator+m_Directory;
                break;
            default:
                path = m_Projectname + File.separator + "db" + File.separator +"devices"+File.separator + m_DevId+File.separator + m_Type+File.separator+m_Directory;
                break;
        }                
        Logger.getLogger(MyFile.class.getName()).log(Level.FINE,"Path:{0}",path);
        final File f = resolveInBase(tempProjectsBase(), path , m_Filename);

        // Parent folders are created first. TRUNCATE_EXISTING with CREATE replaces any existing
        // content entirely.
        f.getParentFile().mkdirs();            
        Files.write(f.toPath(), m_Content,StandardOpenOption.TRUNCATE_EXISTING,StandardOpenOption.CREATE,StandardOpenOption.WRITE);	        
        return f;
    }
    public File createFile() throws IOException {
        return createFile("devices");
    }

    /**
     * The folder of the temporary collector projects: under APPDATA when that is set, otherwise
     * below the user home.
     */
    private static String tempProjectsBase() {
        // The APPDATA variant uses backslash separators, the home variant forward slashes; both
        // end with a separator so a relative path can be appended directly.
        final String env = System.getenv("APPDATA");
        if(env!=null)
            return env + "\\Telranix\\TemporaryCollectorProjects\\";
        return System.getProperty("user.home") + "/.telranix/TemporaryCollectorProjects/";
    }

    /**
     * base and path are concatenated as strings. The canonical result must lie inside the
     * canonical base and must not be the base itself. A project name like "../x" resolves outside
     * the base and throws an IOException.
     */
    private static File resolveInBase(String base, String path, String name) throws IOException {
        final File baseDir = new File(base).getCanonicalFile();
        final File f = new File(base + path, name);
        if (!f.getCanonicalFile().toPath().startsWith(baseDir.toPath())
                || f.getCanonicalFile().equals(baseDir)) {
            throw new IOException("File path outside of " + baseDir + ": " + f);
        }
        return f;
    }
}
