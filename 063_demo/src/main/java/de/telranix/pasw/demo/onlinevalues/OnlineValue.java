package de.telranix.pasw.demo.onlinevalues;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds a reference count and the latest value. Both are atomic, so an updater thread can write
 * while other threads read without locking.
 */
public class OnlineValue
{
	private final AtomicInteger m_RefCounter;
	private final AtomicReference<Float> m_Value;

	public OnlineValue()
	{
		m_RefCounter = new AtomicInteger(0);
		// Starts as NaN, so "not yet updated" can be told apart from a real 0.
		m_Value = new AtomicReference<>(Float.NaN);
	}

	/**
	 * Referenz-Counter gibt an, wie oft ein OnlineValue hinzugefügt wurde. Wird
	 * bei jedem hinzufügen um 1 erhöht und bei jedem Entfernen dekrementiert.
	 * Erst wenn der Referenz-Counter 0 hat wird der OnlineValue auch
	 * tatsächlich vom Gerät entfernt. So kann sichergestellt werden, dass
	 * OnlineValues, die mehrfach angefordert aber nur einmal wieder entfernt
	 * werden nicht gleich beim ersten Entfernen aus der Liste gelöscht werden.
	 */
	public int getRefCounter()
	{
		return m_RefCounter.get();
	}

	public void addReference()
	{
		m_RefCounter.addAndGet(1);
	}

	/**
	 * The counter is not clamped at zero; callers act only when it reads exactly 0.
	 */
	public void removeReference()
	{
		m_RefCounter.addAndGet(-1);
	}

	public float getValue()
	{
		return m_Value.get();
	}

	public void setValue(float value)
	{
		m_Value.set(value);
	}
}
