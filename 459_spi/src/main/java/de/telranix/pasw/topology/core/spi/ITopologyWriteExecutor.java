package de.telranix.pasw.topology.core.spi;

public interface ITopologyWriteExecutor {

    /**
     * Returns nothing, so callers get no handle to await or cancel.
     */
    public void execute(Runnable runnable);

    public void executeAndWait(Runnable runnable);

    /**
     * Checks if the current thread is the write-thread.
     */
    public boolean isCurrentThreadTheWriteThread();
}
