/*
 * Base for CSV connection types that carry no parameters and report themselves as not connectable.
 * It returns the fixed CSV type descriptor and always answers NotConnectable from
 * getConnectionState, in place of the state that the base class stores from propertyChange events.
 * The parameter list is empty and setConnParameters reads no tokens, so the connection string is
 * built from nothing and setConnectionString only runs the hooks around an empty parse before
 * firing its change event.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.di;

import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeCSV;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.base.BaseConnectionType;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;

public abstract class AbstractBaseTypeConnTypeCSV extends BaseConnectionType implements IConnectionTypeCSV {

    private static final ConnectionTypes CONNTYPE = ConnectionTypes.CSV;
    /**
     * The bundle lookup runs on each call to get, so every display string uses the current bundle
     * text.
     */
    private static final Supplier<String> SUPPLIER_CONNTYPE_STRING = () -> Bundle.Device_CSVConnection();


    @Override
   public IConnectionTypeDescr getConnectionType() {
        return CONNTYPE;
    }

    @Override
    public ConnectionState getConnectionState() {
        return ConnectionState.NotConnectable;
    }

    public boolean isConnectable() {
        return false;
    }

    public String getDisplayConnectionString() {
        return String.format("<html><b>%s</b>", SUPPLIER_CONNTYPE_STRING.get());
    }

    public String getSortKey(int type) {
        return null;
    }

    @Override
    public boolean validateSettings(List<String> list) {
        return true;
    }

    @Override
    protected List<String> getParameterListForConnectionString() {
        return Collections.emptyList();
    }

    @Override
    protected void setConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter) {
        // nothing to do
    }
}
