/*
 * Reports the server id and name for one database by asking MdcTranslator for that database's
 * translation in two fixed namespaces. The provider holds only the database reference, and each
 * getter asks the translator again.
 */
package de.telranix.pasw.database.base;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.device.core.cache.api.IServerDataInformationProvider;
import de.telranix.pasw.log.MdcTranslator;

public class ServerDataInformationProvider implements IServerDataInformationProvider
{
    private final IDatabase m_Target;

    public ServerDataInformationProvider(IDatabase db)
    {
        m_Target = db;
    }

    public static ServerDataInformationProvider fromDatabase(IDatabase db)
    {
        return new ServerDataInformationProvider(db);
    }

    @Override
    public String getServerId()
    {
        // The wrapped database is the key being translated; the namespace alone decides whether
        // the id or the name comes back.
        return MdcTranslator.forNamespace("pasw-project-server-id").getTranslation(m_Target);
    }

    @Override
    public String getServerName()
    {
        return MdcTranslator.forNamespace("pasw-project-server-name").getTranslation(m_Target);
    }

}
