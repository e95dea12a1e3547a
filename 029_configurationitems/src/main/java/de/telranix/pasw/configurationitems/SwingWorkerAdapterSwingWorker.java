package de.telranix.pasw.configurationitems;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

/**
 * This class is the wrapper which encapsulates javax.swing.SwingWorker into a ISwingWorkerAdapter
 * and generates a javax.swing.SwingWorker out of the upper ServerCompatibleSwingWorker class.
 * 
 * @param <T> Return Method
 * @param <V> Task argument
 */
public class SwingWorkerAdapterSwingWorker<T, V> implements ISwingWorkerAdapter<T>{
    
    private final SwingWorker<T, V> m_SwingWorker;
    
    /**
     * Adapter class and SwingWorker creator.
     *
     * @param parent Parent Job
     */
    public SwingWorkerAdapterSwingWorker(ServerCompatibleSwingWorker<T, V> parent){
        
        // The anonymous subclass forwards doInBackground and done to the parent. Progress and
        // state events of this inner SwingWorker go to its own listeners, not to those registered
        // on the parent.
        this.m_SwingWorker = new SwingWorker<T, V>(){
            @Override
            protected T doInBackground() throws Exception{
                
                return parent.doInBackground();
            }

            @Override
            protected void done(){
                
                // Runs on the EDT after doInBackground has finished or the task was cancelled, so
                // parent.done() also runs on the EDT.
                super.done();
                
                // Execute parent
                parent.done();
                
                try{
                    
                    // Execute parent done first, as the method may return data using the
                    // get command.
                    parent.get();
                    this.get();
                }catch(CancellationException ex){
                    // A cancelled task has no result to pass on.
                }catch(ExecutionException | InterruptedException ex){
                    Logger.getLogger(SwingWorkerAdapterSwingWorker.class.getName()).
                            log(Level.WARNING, "ServerCompatibleSwingWorker execution failed", ex);
                }
            }
        };
    }
    
    
    @Override
    public void run(){
        // Runs doInBackground synchronously on the calling thread instead of the SwingWorker
        // executor; done is still scheduled on the EDT.
        this.m_SwingWorker.run();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning){
        return this.m_SwingWorker.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled(){
        return this.m_SwingWorker.isCancelled();
    }

    @Override
    public boolean isDone(){
        return this.m_SwingWorker.isDone();
    }

    @Override
    public T get() throws InterruptedException, ExecutionException{
        return this.m_SwingWorker.get();
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException{
        return this.m_SwingWorker.get(timeout, unit);
    }

    @Override
    public void execute(){
        this.m_SwingWorker.execute();
    }
    
}
