/*
 * Runs supplier jobs one after another for each queue ident, and runs jobs with different idents
 * independently. submitElement finds or creates a FutureQueue for the item's ident string in a
 * Guava LoadingCache. If that queue is idle, the supplier starts at once on the executor chosen
 * for the ident; otherwise the holder waits in the queue. Each job's completion callback removes
 * the item from the pending set, completes its FutureHolder and starts the next waiting entry.
 * When no entry waits, the callback resets the queue so the next submission starts directly. Items
 * without an ident are never queued.
 */
package de.telranix.pasw.project.base.devicesyncsubmit;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.project.base.devicesyncapi.IExecutorProvider;
import de.telranix.pasw.project.base.devicesyncapi.IQueueItemHolder;
import de.telranix.pasw.project.base.devicesyncapi.IQueueItemIdent;
import de.telranix.pasw.project.base.devicesyncapi.IThreadPoolProviderFactory;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Diese Klasse kümmert sich um Einreihung in das korrekte Queue und wartet, bis
 * alle vorherigen Jobs abgearbeitet sind.
 *
 */
public class QueuingContainer<K, V, T extends IQueueItemIdent>
{

    /**
     * Queues unused for this long (two days) are evicted from the cache, unless the Builder is
     * given another timeout.
     */
    private static final int DEFAULT_CACHETIMEOUT = 2;
    private static final TimeUnit DEFAULT_CACHETIMEOUT_UNIT = TimeUnit.DAYS;

    /**
     * Gives the executor for each ident; getExecutor falls back to its common pool.
     */
    private final IThreadPoolProviderFactory<T> m_Executor;

    /**
     * Keyed by ident string. The loader creates a FutureQueue on the first getUnchecked for a key,
     * and again after the entry has expired from access timeout.
     */
    private final LoadingCache<String, FutureQueue<K, V, T>> m_Queue;
    /**
     * Holders that were submitted and have not finished yet. Entries are added in submitElement
     * and removed in the completion callback.
     */
    private final Set<IQueueItemHolder> m_QueuedItems = ConcurrentHashMap.newKeySet();
    
    /**
     * Private, so instances come only from Builder.
     */
    private QueuingContainer( IThreadPoolProviderFactory<T> executor, int cacheTimeOut, TimeUnit cacheTimeOutUnit )
    {
        m_Executor = executor;
        m_Queue = CacheBuilder.newBuilder()
            .expireAfterAccess( cacheTimeOut, cacheTimeOutUnit )
            .build( new CacheLoader<String, FutureQueue<K, V, T>>()
                {               
                    @Override
                    public FutureQueue<K, V, T> load( String key )
                    {
                        return new FutureQueue<>(key);
                    }
                } );
    }

    /**
     * True from submission until the holder's job completes, judged by the holder's equals and
     * hashCode.
     */
    public boolean hasAlreadyElement(IQueueItemHolder<K,T> elementForQuestion)
    {
        return m_QueuedItems.contains(elementForQuestion);
    }


    /**
     * The returned holder's CompletableFuture is completed by completeProcessing when the job
     * ends. The supplier is started now or parked, depending on whether the ident's queue is busy.
     * A null ident gives no queue and no lock, so the job starts directly.
     */
    public FutureHolder<K, V, T> submitElement( IQueueItemHolder<K, T> itemHolder, Supplier<V> resultSupplier )
    {
        m_QueuedItems.add(itemHolder);
        Optional<FutureQueue<K, V, T>> queueOpt = getOrCreateQueue(itemHolder.getQueueIdent() );

        Optional<Lock> lockOpt = queueOpt.map(FutureQueue::getLock);
        lockOpt.ifPresent(Lock::lock);
        try
        {
            // The supplier is stored in the holder so that a parked entry can be started later by
            // submitNextElement.
            FutureHolder<K, V, T> result = new FutureHolder<>( new CompletableFuture<>(), itemHolder,resultSupplier );
            // True when the queue was idle (it is now marked used) or when there is no queue;
            // false means the holder was parked.
            boolean isFirstOrUnqueuedEntry = addToWaitingQueue( result, queueOpt );
            if ( isFirstOrUnqueuedEntry )
            {
                submitElementInternal( result, queueOpt, resultSupplier);
            }

            return result;
        }
        finally
        {
            lockOpt.ifPresent(Lock::unlock);
        }
    }

    /**
     * A null ident, or a null key from getQueueIdent, yields an empty Optional, because
     * Optional.map turns a null result into empty.
     */
    private Optional<FutureQueue<K, V, T>> getOrCreateQueue(T queueID )
    {
        return Optional.ofNullable( queueID )
            .map( IQueueItemIdent::getQueueIdent )
            .map(m_Queue::getUnchecked);
    }

    /**
     * Example: the first item for key "A" finds hasAlreadyQueue false, marks the queue used and
     * returns true. A second "A" item submitted before the first finishes is put into the queue
     * and returns false.
     */
    private boolean addToWaitingQueue( FutureHolder<K, V, T> element, Optional<FutureQueue<K, V, T>> queueOpt )
    {
        boolean result;
        if( queueOpt.isPresent() )
        {
            FutureQueue<K, V, T> queue = queueOpt.get();
            Lock queueLock = queue.getLock();
            queueLock.lock();
            boolean isFirstEntry;
            try
            {
                isFirstEntry = !queue.hasAlreadyQueue();
                if ( isFirstEntry)
                {
                    queue.setUsedState();
                }
                else
                {
                    queue.putEntryToQueue( element );
                }
            }
            finally
            {
                queueLock.unlock();
            }
            result = isFirstEntry;
        }
        else
        {
            // Without a queue there is nothing to wait behind.
            result = true;
        }

        return result;
    }

    /**
     * Called from the previous job's completion callback. It takes the next parked entry under the
     * lock, or clears the used state when none is left so that a later submitElement starts at
     * once.
     */
    private void submitNextElement( Optional<FutureQueue<K, V, T>> queueOpt )
    {
        if( queueOpt.isPresent() )
        {
            FutureQueue<K, V, T> queue = queueOpt.get();
            FutureHolder<K, V, T> nextElement;
            Lock queueLock = queue.getLock();
            queueLock.lock();
            try
            {
                nextElement = queue.getEntryFromQueue();
                if( nextElement == null )
                {
                    queue.clearUsedState();
                }
            }
            finally
            {
                queueLock.unlock();
            }
            // Started after the lock is released. This job's own callback continues the chain.
            if ( nextElement != null )
            {
                submitElementInternal( nextElement, queueOpt, nextElement.getResultSupplier() );
            }
        }
    }

    /**
     * Runs the supplier on the ident's executor and handles completion on that same executor. On
     * failure, t is null and thrw carries the cause, which is logged and passed on to the holder.
     */
    private void submitElementInternal( FutureHolder<K, V, T> element, Optional<FutureQueue<K, V, T>> queueOpt, Supplier<V> resultSupplier)
    {
        CompletableFuture<V> future = CompletableFuture.supplyAsync( resultSupplier, getExecutor( element ) );
        future.whenCompleteAsync( ( V t, Throwable thrw ) ->
            {

                if (thrw != null)
                {
                    Logger.getLogger(QueuingContainer.class.getName()).log(Level.WARNING, "submitElementInternal failed.", thrw);
                }
                // Removed before the holder is completed, so code woken by the completed future no
                // longer sees the item as pending through hasAlreadyElement.
                m_QueuedItems.remove(element.getItemHolder());
                element.completeProcessing(t, thrw);
                submitNextElement( queueOpt );
            }, getExecutor( element ));
    }

    private Executor getExecutor( FutureHolder<K, V, T> element )
    {
        return getExecutor(element.getItemHolder().getQueueIdent());
    }
    /**
     * Uses the pool registered for this ident, or the factory's common pool when none is offered.
     */
    private Executor getExecutor( T queueID )
    {
        IExecutorProvider executorProvider = m_Executor.getThreadPoolProviderForKey(queueID).orElse(m_Executor.getThreadPoolCommon());
        assert executorProvider != null : String.format("executorProvider is null for queue-ident='%s'", queueID);
        return executorProvider.getExecutor();
    }

    /**
     * Writes one line per cached queue with its recorded maximum size, or a single notice line
     * when the cache is empty. Evicted queues do not appear.
     */
    public String getInfoMaxQueue()
    {
        StringBuilder logInfo = new StringBuilder();
        if( m_Queue.size() == 0)
        {
            logInfo.append( String.format( " - no queue found in cache" ) );
            logInfo.append("\n");
        }
        else
        {
            for( Map.Entry<String, FutureQueue<K, V, T>> entry : m_Queue.asMap().entrySet() )
            {
                logInfo.append( String.format( " - maximal size of queue for key '%s' : %d", entry.getKey(), entry.getValue().getMaxQueueSize() ));
                logInfo.append("\n");
            }
        }
        return logInfo.toString();
    }


    /**
     * Builder für Submithelfer-Instanz.
     */
    public static class Builder<K,V,T extends IQueueItemIdent>
    {
        private int m_CacheTimeOut = DEFAULT_CACHETIMEOUT;
        private TimeUnit m_CacheTimeOutUnit = DEFAULT_CACHETIMEOUT_UNIT;

        /**
         * Must be set through withExecutorProviderFactory before build.
         */
        private IThreadPoolProviderFactory m_ThreadPoolProviderFactory = null;

        public Builder() {}

        /**
         * Setze Cache-Timeout Wert mit Unit.
         *
         * @param timeOut int
         * @param timeOutUnit TimeUnit
         *
         * @return das BuilderInterface um gleich weitere Einstellungen am Hekfer vornehmen zu können
         */
        public Builder withCacheTimeOut( int timeOut, TimeUnit timeOutUnit )
        {
            m_CacheTimeOut = timeOut;
            m_CacheTimeOutUnit = timeOutUnit;
            return this;
        }

        /**
         * Setzt die Executor-Factory.
         *
         * @param threadPoolProviderFactory IThreadPoolProviderFactory
         *
         * @return das BuilderInterface um gleich weitere Einstellungen am Hekfer vornehmen zu können
         */
        public Builder withExecutorProviderFactory( IThreadPoolProviderFactory threadPoolProviderFactory )
        {
            m_ThreadPoolProviderFactory = threadPoolProviderFactory;

            return this;
        }

        /**
         * QueuingContainer bauen.
         *
         * @return neue QueuingContainer-Instanz
         */
        @SuppressWarnings("unchecked")
        public QueuingContainer<K,V,T> build()
        {
            // Checked only when assertions are enabled.
            assert m_ThreadPoolProviderFactory != null : "threadPoolProviderFactory is null ";

            return new QueuingContainer<>( m_ThreadPoolProviderFactory, m_CacheTimeOut, m_CacheTimeOutUnit );
        }

    }

}
