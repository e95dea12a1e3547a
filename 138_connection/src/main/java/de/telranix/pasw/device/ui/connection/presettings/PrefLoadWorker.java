package de.telranix.pasw.device.ui.connection.presettings;

import com.google.common.collect.MapMaker;

import de.telranix.pasw.configuration.Element;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;

import javax.swing.SwingWorker;

/**
 * als {@link SwingWorker} kann Daten in einem nicht UI Thread laden und im UI Thread verarbeiten
 * Je Element wird ein Versionszähler geführt; nur der zuletzt erzeugte Worker eines Elements
 * übergibt seinen geladenen Wert an {@link #todo(String)}
 */
public abstract class PrefLoadWorker extends SwingWorker<String, Void>
{
    /**
     * Weak keys compare Elements by identity and drop a counter once its Element is no longer
     * reachable.
     */
    private final static Map<Element, AtomicInteger> g_VersionCounterMap = new MapMaker().weakKeys().makeMap();
    private final ILoadStore m_Provider;
    private final Element<String> m_Target;
    private final int m_Version;

    public PrefLoadWorker(ILoadStore provider, Element<String> target)
    {
        m_Provider = provider;
        m_Target = target;
        // Each new worker bumps the element's counter, so any older worker still running for the
        // same element becomes stale.
        m_Version = getNextVersion();
    }

    /**
     * lädt den Wert über den Provider
     */
    @Override
    protected final String doInBackground() throws BackingStoreException
    {
        return m_Provider.load();
    }

    abstract void todo(String value);


    /**
     * Prüft ob inzwischen eine neue Anfrage gestellt wurde
     */
    @Override
    protected final void done()
    {
        if( m_Version == getCurrentVersion() )
        {
            try
            {
                todo( get() );
            }
            catch( InterruptedException | ExecutionException ex )
            {
                // A failed load leaves the element unchanged.
                getLogger().log(
                    Level.WARNING
                    ,String.format("error loading settings '%s' from preferences", m_Target.getName())
                    ,ex);
            }
        }
    }

    private static Logger getLogger()
    {
        return Logger.getLogger(PrefLoadWorker.class.getName());
    }

    /**
     * incrementiert den Version Counter und holt ihn sich
     * @return nicht negativ
     */
    protected final int getNextVersion()
    {
        // A fresh counter starts at 0, so an element's first worker gets version 1.
        return getAtomicCounterForComponent(m_Target).incrementAndGet();
    }

    /**
     * @return aktuelle Version der Component am threadsafesten mit einer {@link AtomicInteger} nicht negativ
     */
    protected final int getCurrentVersion()
    {
        return getAtomicCounterForComponent(m_Target).get();
    }

    /**
     * Threadsave Methode zum speichern versionCounter der Element
     */
    private static AtomicInteger getAtomicCounterForComponent(final Element ele)
    {
        AtomicInteger ret;
        // The lock makes check-and-insert atomic, so two workers never receive different counters
        // for the same element.
        synchronized( g_VersionCounterMap )
        {
            if( g_VersionCounterMap.containsKey(ele) )
            {
                ret = g_VersionCounterMap.get(ele);
            }
            else
            {
                ret = new AtomicInteger();
                g_VersionCounterMap.put(ele, ret);
            }
        }
        return ret;
    }
}
