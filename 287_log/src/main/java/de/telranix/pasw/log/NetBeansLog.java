/*
 * Captures the NetBeans system-information report in memory and writes it as one INFO log entry,
 * and run() lets the same work be scheduled as a task. The report method is not public, so it is
 * found through the module class loader and called by reflection. Reflection failures are logged
 * as SEVERE and do not propagate.
 */
package de.telranix.pasw.log;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Schreibt die Module-Informationen von NetBeans ins Log.
 */
public class NetBeansLog implements Runnable{
    
    /**
     * Gibt die Module-Informationen aus.
     */
    public static void logSystemInfo(){
        // The report is buffered so it becomes a single log message.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        try {
            // The ClassLoader from the default Lookup can reach module classes.
            ClassLoader classLoader = Lookup.getDefault().lookup(ClassLoader.class);
            // printSystemInfo ist nicht zugänglich und wird daher per Reflection aufgerufen
            Class<?> clazz = classLoader.loadClass("org.netbeans.core.startup.TopLogging");
            Method m = clazz.getDeclaredMethod("printSystemInfo", PrintStream.class);
            m.setAccessible(true);
            // The null receiver means the method is called as static.
            m.invoke(null, ps);
            // Closing flushes the PrintStream before the buffer is read.
            ps.close();
            Logger.getLogger(NetBeansLog.class.getName()).
                    log(Level.INFO, baos.toString());
        } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | ClassNotFoundException ex) {
            Logger.getLogger(NetBeansLog.class.getName()).
                    log(Level.SEVERE, "Could not output netbeans module log.", ex);
        }
        
    }
    
    @Override
    public void run() {
        logSystemInfo();
    }
}
