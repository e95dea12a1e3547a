package de.telranix.pasw.tm.impl.common.proxy;

import de.telranix.pasw.tm.core.internalapi.db.ITmDBReader;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IStorableObject;

import java.io.IOException;
import java.util.Optional;
import java.util.stream.Stream;

/**
 *
 * Implements a Proxy to read objects from FS DB Readers, making them available
 * as DB readers for higher access classes.
 *
 *
 * @param <A> the generic type
 * @param <B> the generic type
 */
public class ProxyDBReader<A extends IStorableObject,B extends A>
implements ITmDBReader<A>
{
    private final ITmDBReader<B> m_Reader;
    
    public ProxyDBReader(ITmDBReader<B> reader)
    {
        m_Reader=reader;
    }

    @Override
    public Optional<A> read(String id) throws IOException
    {
        // The identity map turns Optional<B> into Optional<A>, which the generic types alone do
        // not allow; B extends A makes it valid.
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
        // The count matches the wrapped reader because widening keeps every element.
        return m_Reader.getCount();
    }

}
