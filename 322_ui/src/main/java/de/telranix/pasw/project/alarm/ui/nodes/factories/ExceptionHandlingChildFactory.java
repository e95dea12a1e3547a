/*
 * Base for node factories whose keys load slowly or may fail. createKeys starts the subclass
 * loader as one job on the project's executor, answers false while it runs so ChildFactory asks
 * again, then hands over the result list; an exception becomes a single key holding the cause.
 * Refresh requests pass through a one-second debounce before calling refresh.
 */
package de.telranix.pasw.project.alarm.ui.nodes.factories;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.netbeans.api.project.Project;
import org.openide.nodes.ChildFactory;
import org.openide.util.Exceptions;

public abstract class ExceptionHandlingChildFactory<T> extends ChildFactory<ChildFactoryExceptionTransporter<T>> {

    private final AtomicBoolean m_RefreshRunning = new AtomicBoolean(false);

    private final CreateKeysCallable m_Callable = new CreateKeysCallable();

    /**
     * Holds the running load job; null means the next createKeys call starts a new one.
     */
    private final AtomicReference<Future<List<ChildFactoryExceptionTransporter<T>>>> m_FutureRef = new AtomicReference<>();

    private final IProjectExecutorService m_Executor;

    /**
     * Collapses any number of requestRefresh calls within one second into one refresh, run on the
     * EDT.
     */
    private final DebounceCallable m_DebounceCallable = new DebounceCallable(1000, new Runnable() {
        @Override
        public void run() {
            doRefresh();
        }
    });

    public ExceptionHandlingChildFactory(Project project) {
        IProjectExecutorPool pool = project.getLookup().lookup(IProjectExecutorPool.class);
        // One executor from the project's pool, requested under this class's name.
        m_Executor = pool.getExecutor("ExceptionHandlingChildFactory");
    }

    /**
     * Fills the list with loaded objects; any exception thrown is shown as an error key instead of
     * failing the node.
     */
    protected abstract boolean createKeysExceptionEnabled(List<T> toPopulate) throws Exception;

    private void doRefresh() {
        refresh(false);
    }

    protected void requestRefresh() {
        m_DebounceCallable.trigger();
    }

    @Override
    protected synchronized boolean createKeys(List<ChildFactoryExceptionTransporter<T>> toPopulate) {
        Future<List<ChildFactoryExceptionTransporter<T>>> future = m_FutureRef.get();
        if (future == null) {
            Future<List<ChildFactoryExceptionTransporter<T>>> submit = m_Executor.submit(m_Callable);
            m_FutureRef.set(submit);
            future = submit;
        }
        boolean ret;
        if (future.isDone()) {
            try {
                List<ChildFactoryExceptionTransporter<T>> toPopulateT = future.get();
                toPopulate.addAll(toPopulateT);
                ret = true;
            } catch (InterruptedException | ExecutionException ex) {
                // Drops anything already added, so the children show only the error key.
                toPopulate.clear();
                // The loader's own exception arrives wrapped in ExecutionException; unwrapping it
                // lets subclasses test its type, such as AuthorizationException.
                Exception cause = ex.getCause() instanceof Exception ? (Exception) ex.getCause() : ex;
                toPopulate.add(new ChildFactoryExceptionTransporter<T>(null, cause));
                Exceptions.printStackTrace(ex);
                ret = true;
            } finally {
                m_RefreshRunning.compareAndSet(true, false);
                // Cleared in every outcome so the next refresh loads fresh data instead of reusing
                // this result.
                m_FutureRef.set(null);
            }
        } else {
            // not finished yet, ChildFactory calls createKeys again
            ret = false;
        }
        return ret;
    }

    private final class CreateKeysCallable implements Callable<List<ChildFactoryExceptionTransporter<T>>> {

        @Override
        public List<ChildFactoryExceptionTransporter<T>> call() throws Exception {
            ArrayList<T> arrayList = new ArrayList<>();
            createKeysExceptionEnabled(arrayList);
            // Wraps each loaded object as a key without an exception.
            return Lists.newArrayList(Iterables.transform(arrayList, new Function<T, ChildFactoryExceptionTransporter<T>>() {
                @Override
                public ChildFactoryExceptionTransporter<T> apply(T input) {
                    return new ChildFactoryExceptionTransporter<T>(input);
                }
            }));
        }

    }
}
