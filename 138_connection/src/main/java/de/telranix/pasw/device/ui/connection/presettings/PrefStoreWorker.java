/*
 * Stores one string through an ILoadStore on a SwingWorker background thread, then logs any
 * failure when done runs.
 */
package de.telranix.pasw.device.ui.connection.presettings;

import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

public class PrefStoreWorker extends SwingWorker<Void, Void>
{
    private final ILoadStore m_Provider;
    private final String m_Value;

    public PrefStoreWorker(ILoadStore provider, String value)
    {
        m_Provider = provider;
        m_Value = value;
    }


    @Override
    protected Void doInBackground() throws Exception
    {
        m_Provider.store(m_Value);
        return null;
    }

    @Override
    protected void done()
    {
        // get rethrows an exception from store, wrapped in ExecutionException; without this call
        // the failure would go unseen.
        try
        {
            get();
        }
        catch(ExecutionException | InterruptedException e)
        {
            Logger.getLogger(PrefStoreWorker.class.getName()).log(Level.WARNING, "PrefStoreWorker execution failed", e);
        }
    }
}
