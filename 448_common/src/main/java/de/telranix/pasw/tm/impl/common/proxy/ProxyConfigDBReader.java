package de.telranix.pasw.tm.impl.common.proxy;

import de.telranix.pasw.tm.core.internalapi.db.IConfigDBReader;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;

import java.io.IOException;
import java.util.Optional;
import java.util.stream.Stream;

/**
 *
 * Implements a Proxy to read config objects from FS DB Readers, making them available
 * as DB readers for higher access classes.
 *
 *
 * @param <A> the generic type
 * @param <B> the generic type
 */
public class ProxyConfigDBReader <A extends IBaseTimeManagementConfig,B extends A>
implements IConfigDBReader<A>
{
    private final IConfigDBReader<B> m_Reader;
    
    public ProxyConfigDBReader(IConfigDBReader<B> reader)
    {
        m_Reader=reader;
    }
    
    @Override
    public Optional<A> read(String id) throws IOException
    {
        // The identity map widens Optional<B> to Optional<A>; this is needed because Optional is
        // not covariant, and it is safe because B extends A.
        return m_Reader.read(id).map(b->b);
    }

    @Override
    public Stream<A> readAll() throws IOException
    {
        return m_Reader.readAll().map(b->b);
    }

    @Override
    public long getCount() throws IOException
    {
        // Passed through unchanged, since widening neither drops nor adds elements.
        return m_Reader.getCount();
    }

    @Override
    public Optional<A> read(String groupId, String configId) throws IOException
    {
        // The same identity widening, for a config looked up within a group.
        return m_Reader.read(groupId, configId).map(b->b);
    }

    @Override
    public Stream<A> readAll(String goupdId) throws IOException
    {
        return m_Reader.readAll(goupdId).map(b->b);
    }
}
