/*
 * Holds a single float result that one thread sets and others wait for: set stores the value and
 * then releases the one-count latch that both get methods block on. Cancellation is not supported,
 * and isDone reports whether a value has been stored.
 */
package de.telranix.pasw.onlinevalues.impl.common;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

class FutureFloatImpl implements Future<Float>
{
    final AtomicReference<Float> m_Value = new AtomicReference<Float>(null);
    private CountDownLatch m_Latch = new CountDownLatch(1);

    public void set(float f)
    {
        m_Value.set(f);
        // The value is stored before the latch is counted down, so any waiter the latch releases
        // sees it.
        m_Latch.countDown();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning)
    {
        return false;
    }

    @Override
    public boolean isCancelled()
    {
        return false;
    }

    @Override
    public boolean isDone()
    {
        // set boxes a primitive float, so the stored value is never null once set has run, and
        // non-null means done.
        return m_Value.get() != null;
    }

    @Override
    public Float get() throws InterruptedException, ExecutionException
    {
        m_Latch.await();
        return getValue();
    }


    @Override
    public Float get(long timeout, TimeUnit unit) throws InterruptedException,
            ExecutionException, TimeoutException
    {
        // A timeout with no value set surfaces as TimeoutException.
        if (!m_Latch.await(timeout, unit))
        {
            throw new TimeoutException();
        }
        return getValue();
    }


    private Float getValue() throws ExecutionException{
        if (isDone())
        {
            return m_Value.get();
        } else {
            throw new ExecutionException("dd", new Exception());
        }
    }
}
