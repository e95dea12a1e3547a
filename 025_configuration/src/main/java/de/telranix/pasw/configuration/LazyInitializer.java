package de.telranix.pasw.configuration;

/**
 * Legt ein Objekt erst beim ersten Zugriff an (thread-sicher, genau einmal).
 *
 * @param <T> Typ des verwalteten Objekts
 */
public abstract class LazyInitializer<T>
{
    private volatile T m_Object;

    /**
     * Liefert das Objekt; beim ersten Aufruf wird es mit {@link #initialize()} angelegt.
     *
     * @return das verwaltete Objekt
     */
    public T get()
    {
        T result = m_Object;
        if (result == null)
        {
            synchronized (this)
            {
                result = m_Object;
                if (result == null)
                {
                    result = initialize();
                    m_Object = result;
                }
            }
        }
        return result;
    }

    /**
     * Legt das Objekt an.
     *
     * @return das neue Objekt
     */
    protected abstract T initialize();
}
