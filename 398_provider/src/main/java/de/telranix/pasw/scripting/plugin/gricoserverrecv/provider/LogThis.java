/*
 * Static logging gate: messages reach java.util.logging only when the static debug flag is on, or
 * when force is passed. The flag is on from class load until setDebug(false). The forms without a
 * logger name log at INFO under one fixed logger name.
 */
package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LogThis 
{
    private static boolean m_Debug;

     static
     {
         m_Debug = true;
     }

    public static void setDebug(boolean debug) {
        LogThis.m_Debug = debug;
    }

    public static void printCallStack() 
    {
        if(m_Debug)
            Logger.getLogger(Receiver.class.getName()).log(Level.FINE,"finish Storing",new Exception("only callstack"));
    }
    
    
    
    
    public static void logThis(String logtext)
    {
        LogThis.logThis("de.telranix.pasw.gridviscollector.receiverserver", Level.INFO, logtext,false);
    }
    
    public static void logThis(String logtext,boolean force)
    {
        LogThis.logThis("de.telranix.pasw.gridviscollector.receiverserver", Level.INFO, logtext,force);
    }
    public static void logThis(String clazz,Level lvl,String logtext)
    {
        LogThis.logThis(clazz, lvl, logtext,false);
    }
    
    public static void logThis(String clazz,Level lvl,String logtext,boolean force)
    {
        // force bypasses the debug flag; only this overload and the ones delegating to it accept
        // force.
        if(m_Debug || force)
            Logger.getLogger(clazz).log(lvl,logtext);
    }
   
    /**
     * Has no force parameter, so it is silent whenever debug is off. A Throwable arg is logged
     * with its stack trace, and any other arg is appended after a colon, so "count" and 5 give
     * "count:5".
     */
    public static void logThis(String clazz,Level lvl,String logtext,Object arg)
    {
        if(m_Debug)
        {
            if(arg instanceof Throwable)
                Logger.getLogger(clazz).log(lvl,logtext,(Throwable)arg);
            else
                Logger.getLogger(clazz).log(lvl,logtext+":"+(arg));
        }
    }
}
