/*
 * One-shot Future<Float> completed by set. get blocks on a single-count latch until a value
 * arrives, and the timed get throws TimeoutException if none arrives in time. It cannot be
 * cancelled.
 */
package de.telranix.pasw.autoonlinevalue.impl;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

class FutureFloatImpl implements Future<Float> {
	final AtomicReference<Float> m_Value = new AtomicReference<>(null);
	private CountDownLatch m_Latch = new CountDownLatch(1);

	public FutureFloatImpl() {
	}
	
	/**
	 * The value is stored before countDown, so a thread released by the latch reads it. A second
	 * call overwrites the value while the latch stays at zero.
	 */
	public void set(float value) {
		m_Value.set(value);
		m_Latch.countDown();;
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		return false;
	}

	@Override
	public boolean isCancelled() {
		return false;
	}

	@Override
	public boolean isDone() {
		return m_Value.get() != null;
	}

	@Override
	public Float get() throws InterruptedException, ExecutionException {
		m_Latch.await();
		return getValue();
	}

	@Override
	public Float get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
		// A timeout with no value set surfaces as TimeoutException.
		if (!m_Latch.await(timeout, unit)) {
			throw new TimeoutException();
		}
		return getValue();
	}
	
	private Float getValue() throws ExecutionException {
		if (!isDone()) {
			throw new ExecutionException("dd", new Exception());
		}
		return m_Value.get();
	}
}
