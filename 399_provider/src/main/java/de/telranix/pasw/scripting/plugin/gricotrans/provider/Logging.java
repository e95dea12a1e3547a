/*
 * Writes timestamped log lines to a fixed text file and also passes them to a java.util.logging
 * logger. When the file's parent folder does not exist, the line goes to standard output instead.
 */
package de.telranix.pasw.scripting.plugin.gricotrans.provider;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Logging {
    protected static File f = new File("/opt/GridVisHubData/ram/"
                    + "gricotranslog.txt");
    public static void log(String s)
    {
        // Null or blank messages are dropped before anything is written.
        if(s==null || s.trim().isEmpty())return;
        Date d = new Date();
        writeToFile(d.toString() + ":"+s+"\r\n",true);
        Logger.getLogger("Grico Gateway").log(Level.INFO,s);
    }
    /**
     * With append false the file is deleted first, so it then holds only the new text. An
     * IOException is swallowed, so file logging just stops.
     */
    protected final static void writeToFile(String t,boolean append){
        if(!f.getParentFile().exists()){
            System.out.println(t);
            return;
        }
        try {
            if(!append)f.delete();
            if(!f.exists())f.createNewFile();
            Files.write(f.toPath(), t.getBytes("utf-8"), StandardOpenOption.APPEND);
        } catch (IOException ex) {
            //no file logging available.
        }
    }
}
