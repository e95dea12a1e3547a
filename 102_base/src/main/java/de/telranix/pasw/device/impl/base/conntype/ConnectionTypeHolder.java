package de.telranix.pasw.device.impl.base.conntype;

import java.util.function.Supplier;

import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;

/**
 * Evaluate and Cache the availbable conectiontype Services on first usage .
 */
public class ConnectionTypeHolder extends LazyInitializer<ConnectionTypeInfo> {

    final private Supplier<ConnectionTypeInfo> m_ConnTypeSupplier;

    public ConnectionTypeHolder(Supplier<ConnectionTypeInfo> connTypeSupplier) {
        m_ConnTypeSupplier = connTypeSupplier;
    }

    /**
     * Initialize the known ConnectionTypes on behalf of the Provider given in constructor.
     * @return ConnectionTypeInfo holding all connection type descriptions
     * @throws ConcurrentException technically exception cannot be thrown
     */
    @Override
    protected ConnectionTypeInfo initialize() throws ConcurrentException {
        // LazyInitializer runs this once, on the first get(); later get() calls return the cached
        // result, so the supplier is evaluated at most once per holder.
        return m_ConnTypeSupplier.get();
    }
}
