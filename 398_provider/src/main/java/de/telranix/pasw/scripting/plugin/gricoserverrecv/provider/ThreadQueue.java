/*
 * Runs queued jobs with a cap on how many run at once. add appends jobs to a FIFO list. run, meant
 * for its own thread, polls every 500 ms and calls startThread while fewer than MAX_THREADS
 * workers are registered and jobs are waiting. startThread spawns a supervisor thread that takes
 * the oldest job, runs it on a new worker thread, waits for it and then unregisters it. queue, run
 * and runningThreads are shared across these threads and guarded by the instance lock.
 */
package de.telranix.pasw.scripting.plugin.gricoserverrecv.provider;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Exceptions;

/**
 * Queue every added function in his own thread.<br>
 * Maximum of paralell threads can be set in 
 * @see #MAX_THREADS
 * @see #queue
 * @see #run
 */
public class ThreadQueue implements Runnable
{

    private final List<Runnable> queue = new ArrayList<>();
    /**
     * Worker threads currently executing a job. The cap is checked against this list, not against
     * runningThreads.
     */
    private final List<Thread> run = new ArrayList<>();
    /**
     * Its value is read only to number thread names.
     */
    private int runningThreads = 0;
    private final int MAX_THREADS;
    /**
     * volatile so the polling loop sees kill from another thread without taking the lock.
     */
    private volatile boolean kill = false;

    public synchronized void add(Runnable e)
    {
        queue.add( e );
    }

    private synchronized Runnable takeJob()
    {
        return queue.isEmpty() ? null : queue.remove( 0 );
    }

    public synchronized boolean isEmpty()
    {
        // True when nothing is queued and no worker is registered, or once kill has been called.
        return queue.isEmpty() && run.isEmpty() ||kill;
    }
    
    public void kill()
    {
        // Ends the polling loop within about 500 ms. Jobs already running are not interrupted, and
        // queued jobs are not started.
        kill = true;
    }

    public ThreadQueue( int maxthreads )
    {
        MAX_THREADS = maxthreads;
    }

    public synchronized void startThread()
    {
        runningThreads++;
        Thread t = new Thread( new Runnable()
        {
            @Override
            public void run()
            {
                Runnable r = takeJob();
                if( r != null )
                {
                    // The job runs on its own thread so the supervisor can join it and unregister
                    // it afterwards.
                    Thread thread = new Thread( r );
                    synchronized( ThreadQueue.this )
                    {
                        run.add( thread );
                        thread.setName( "import_" + runningThreads );
                    }
                    Logger.getLogger( ThreadQueue.class.getName() ).log( Level.INFO, "starting thread {0}", thread.getName() );
                    thread.start();
                    try
                    {
                        // An interrupt while waiting still reaches finally, so the worker is
                        // removed from run and its slot is freed.
                        thread.join();
                        Logger.getLogger( ThreadQueue.class.getName() ).log( Level.INFO, "thread {0} finished", thread.getName() );
                    }
                    catch(   InterruptedException ex )
                    {
                        Exceptions.printStackTrace( ex );
                    }
                    finally
                    {
                        synchronized( ThreadQueue.this )
                        {
                            run.remove( thread );
                            runningThreads--;
                        }
                    }
                }
                else
                {
                    Logger.getLogger( ThreadQueue.class.getName() ).log( Level.WARNING, "queue empty" );
                }
            }
        } );
        t.setName( "ThreadQueue Item " + runningThreads );
        t.start();
    }

    @Override
    public void run()
    {
        while(!kill)
        {
            Logger.getLogger( ThreadQueue.class.getName() ).log( Level.FINER, "running import threads  {0} ", run.size() );

            try
            {
                synchronized( this )
                {
                    // The check and the start happen under the same lock as add and takeJob. At
                    // most one job starts per 500 ms poll, so with MAX_THREADS 4 and 10 queued
                    // jobs, four start over about two seconds.
                    if( run.size() < MAX_THREADS && queue.size() > 0 )
                        startThread();
                }
                Thread.sleep( 500 );
            }
            catch(   InterruptedException ex )
            {
                Exceptions.printStackTrace( ex );
            }
        }
        Logger.getLogger( ThreadQueue.class.getName() ).log( Level.INFO, "Thread queue killed!" );
    }

}
