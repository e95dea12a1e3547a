/*
 * A timed FIFO of command containers: put appends, and readObject polls every 50 ms until an
 * object arrives, the timeout in seconds passes, or the state is aborted. The state object is
 * static and shared by every CommandQueue instance. As a result, start, pause, abort and finish on
 * one queue change what isAborted reports on all of them. On timeout, readObject aborts that
 * shared state before it throws CollectorLoggedOffException.
 */
package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider;

import de.telranix.pasw.scripting.plugin.gricotrans.provider.command.CommandContainer;
import de.telranix.pasw.scripting.plugin.gricotrans.provider.command.ContainerType;

import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CommandQueue {
    
    /**
     * Copy-on-write list, so one thread can put while another checks isEmpty and removes index 0.
     */
    private final CopyOnWriteArrayList<Object> m_Queue;
    private final static ErrStateClass m_State;
    /**
     * Timeout in seconds passed to the constructor; readObject waits at most about this long.
     */
    private final int MAXTRIES ;
    
    
    void start() {
        Logger.getLogger(CommandQueue.class.getName()).log(Level.FINE,"started");
        m_State.run();
    }
  
   
     void pause() throws CollectorLoggedOffException  {
        Logger.getLogger(CommandQueue.class.getName()).log(Level.FINE,"paused");
        m_State.pause();
    }
     /**
      * Created once for the class, so every CommandQueue shares this one state.
      */
     static
     {
         m_State = new ErrStateClass();
     }

    public CommandQueue(int timeout) 
    {
        this.m_Queue=new CopyOnWriteArrayList<>();
        MAXTRIES=timeout;
    }
    
    public void put(Object o)
    {
      // o must be a CommandContainer; the cast for logging runs before add, so any other type
      // throws ClassCastException and is not queued.
      if(((CommandContainer)o).getType()!=ContainerType.FILE)
           Logger.getLogger(CommandQueue.class.getName()).log(Level.INFO,"log PUT Object "+((CommandContainer)o).getType().name());
        m_Queue.add(o);
    }
    public boolean isAborted()
    {
        return m_State.isAborted();
    }
    public void abort()
    {
        Logger.getLogger(CommandQueue.class.getName()).log(Level.INFO,"aborting!!");
        // Abort moves the state only from RUNNING or PAUSED; from UNDEF or FINISHED the call only
        // logs.
        if(m_State.isRunning() || m_State.isPaused())
            m_State.abort();
    }
    public Object readObject() throws CollectorLoggedOffException, InterruptedException
    {
      // The deadline is in whole seconds. With MAXTRIES 30 and a current time of 1000900 ms,
      // endtry is 1030, and the loop waits until 1031000 ms, about 30.1 s.
      long endtry=(new Date().getTime()/1000)+MAXTRIES;
       
       
        if(m_Queue.isEmpty() && this.isAborted())
            throw new CollectorLoggedOffException();
     
       while(m_Queue.isEmpty() && ((new Date().getTime()/1000)<=endtry) && !this.isAborted()) 
       {
           if(m_State.isRunning())
                Logger.getLogger(CommandQueue.class.getName()).log(Level.INFO,"queue empty");
           Thread.sleep(50);
       }
       // Abort is checked first, so an aborted state throws even when objects are still queued.
       if(isAborted())
                throw new CollectorLoggedOffException();
       else if((new Date().getTime()/1000)> endtry)
       {
          // The timeout path aborts the shared state, so every other CommandQueue also reports
          // aborted afterwards.
          abort();
          throw new CollectorLoggedOffException();
       }
       else
       {
           Logger.getLogger(CommandQueue.class.getName()).log(Level.FINE,"fetched OBJECT "+((CommandContainer)m_Queue.get(0)).getType().name());
           return m_Queue.remove(0);
       }

    }
    public void finish()
    {  
        // Only RUNNING moves to FINISHED.
        if(m_State.isRunning())
            m_State.finish();
    }
    
}
