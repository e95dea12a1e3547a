/*
 * main attaches JulHandler's shared SLF4J bridge handler to the JUL root logger. It then gets
 * LogbackConfiguration from the NetBeans default Lookup and triggers a reconfiguration. This needs
 * a JulHandler to have been constructed first, because that is where the bridge handler is
 * created.
 */
package de.telranix.pasw.pasw.logback;

import java.util.logging.LogManager;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class NbMainClassCallback {

 
    public NbMainClassCallback() {
       
    }
   
    public static void main(String[] args) {
        System.out.println(NbMainClassCallback.class.getName() + " main called.");
        
        LogManager logManager = LogManager.getLogManager();
        assert logManager != null : "LogManager is null";
        Logger rootLogger = logManager.getLogger("");
        assert rootLogger != null : "LogManager is null";
        // This adds the bridge handler itself, not a JulHandler, so root logger records go
        // straight to SLF4J.
        rootLogger.addHandler(JulHandler.getSlF4JBridgeHandler());
        
        //Select the logback instance in this classloader and setup configuration
        LogbackConfiguration logbackConfiguration = Lookup.getDefault().lookup(LogbackConfiguration.class);
        logbackConfiguration.triggerReconfigure();
    }
  
    
}
