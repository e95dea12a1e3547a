package de.telranix.pasw.configurationitems;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * This class is an abstract class similar to the javax.swing.SwingWordker class. 
 * This implementation supports both ways (Swing based and not Swing based)
 * you can run a background task depending on the thread you're running on.
 * <p>
 * This class mainly extends its functionality by providing support for using it as
 * a non-swing based thread pool based work execution container.
 * Furthermore, it allows execution on a heterogene runtime.
 * </p>
 * 
 * <p>
 * As for the further functionality please refer to javax.swing.SwingWorker JavaDocs.
 * </p>
 * 
 * @param <T> Type of Task result
 * @param <V> type of process task argument
 */
public abstract class ServerCompatibleSwingWorker<T, V> implements RunnableFuture<T>  {

    /**
     * The support object is transient, so registered listeners are not carried through
     * serialization. Events are fired with this worker as their source.
     */
    private final transient PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);
    /**
     * Chosen by execute(). Until then it is null, so run, cancel, isCancelled, isDone and get
     * throw NullPointerException if called before execute().
     */
    private ISwingWorkerAdapter<T> m_Impl = null;

    
    
    //==========================================================================
    //    ServerCompatibleSwingWorker methods
    //
    //    Follow the JavaDocs of javax.swing.SwingWorker for method description
    //==========================================================================

    /**
     * Add property change listener
     * 
     * @param listener listener
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.m_PCS.addPropertyChangeListener(listener);
    }

    /**
     * Remove property change listener.
     * 
     * @param listener listener.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.m_PCS.removePropertyChangeListener(listener);
    }
    
    
    /**
     * Fire property change event.
     * 
     * @param propertyName property name
     * @param oldValue old value
     * @param newValue new value.
     */
    public final void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        // PropertyChangeSupport drops the event when the old and new values are equal and
        // non-null, so repeating a value does not notify listeners.
        this.m_PCS.firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * Runnable.run() method.
     */
    @Override
    public final void run() {
        // Runs the task through the adapter on the calling thread rather than handing it to an
        // executor.
        this.m_Impl.run();
    }
    
    /**
     * Method called after thread completion. You can e.g. pass on the return
     * value of the background thread or update UI components.
     */
    protected void done() {
        // Blocking get call
        try{ this.get(); }
        catch(CancellationException ex){
            // A cancelled task has no result to pass on.
        }
        catch(ExecutionException | InterruptedException ex){
            // Failures of doInBackground arrive wrapped in an ExecutionException and are only
            // logged. A cancelled task makes get throw CancellationException, which is handled
            // above.
            Logger.getLogger(ServerCompatibleSwingWorker.class.getName()).log(Level.WARNING, "ServerCompatibleSwingWorker execution failed", ex);
        }
        
    }
    
    /**
     * Actual Execution Thread. Called by internal wrapper.
     * @return Return Value 
     * @throws Exception Exception which may occur.
     */
    protected abstract T doInBackground() throws Exception;
    
    /**
     * Starts the background thread. Just like javax.swing.SwingWorker.
     * <p>
     * This call also detects the runtime environent and selects if a
     * javax.swing.SwingWorker is required or a self-made executor may
     * be used.
     * </p>
     */
    public final void execute() {
        
        // Detect environment
        boolean isEDT = SwingUtilities.isEventDispatchThread();
        
        // The implementation follows the calling thread. From the EDT a javax.swing.SwingWorker is
        // used, so its done() callback runs on the EDT; from any other thread the Future based
        // adapter runs the task. Each call replaces the previous adapter, so later state queries
        // refer to the latest run.
        if(isEDT){
            // Called on the EDT: use a javax.swing.SwingWorker
            this.m_Impl = new SwingWorkerAdapterSwingWorker<>(this);
        }else{
            // Make normal thread pool
            this.m_Impl = new SwingWorkerAdapterFuture<>(this);
        }
        
        // Execute common method
        m_Impl.execute();
    }

    
    
    //==========================================================================
    //    RunnableFuture specific methods
    //
    //    Follow the JavaDocs of javax.swing.SwingWorker for method description
    //==========================================================================

    /**
     * Cancel
     * @param mayInterruptIfRunning If set, the running thread may be interrupted
     * @return true in case of success
     */
    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return this.m_Impl.cancel(mayInterruptIfRunning);
    }
    
    /**
     * Is Cancelled
     * @return true if cancelled
     */
    @Override
    public final boolean isCancelled() {
        return this.m_Impl.isCancelled();
    }

    /**
     * Is Done
     * @return true if done
     */
    @Override
    public final boolean isDone() {
        return this.m_Impl.isDone();
    }

    /**
     * Get and wait for the return from the background thread
     * @return Return value from thread
     * @throws InterruptedException interrupted
     * @throws ExecutionException  execution failed
     */
    @Override
    public final T get() throws InterruptedException, ExecutionException {
        // Blocks until the task has finished. Called on the EDT before completion, this freezes
        // the UI.
        return this.m_Impl.get();
    }

    /**
     * Get and wait for the return from the background thread with a timeout
     * @param timeout timeout value
     * @param unit  Time Unit
     * @return return value
     * @throws InterruptedException Interrupted
     * @throws ExecutionException Execution Failed
     * @throws TimeoutException Timeout
     */
    @Override
    public final T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.m_Impl.get(timeout, unit);
    }
}
