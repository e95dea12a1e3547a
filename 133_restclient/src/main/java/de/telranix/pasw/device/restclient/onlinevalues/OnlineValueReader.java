/*
 * Reads the current online values of one device from a REST service and writes each received
 * number into the matching online value object. The keys of the given map are grouped by value
 * into query strings, which readData sends in batches so that no request URI grows much past a
 * fixed length. Each batch answers with an XML map from string identifiers to doubles, and
 * decodeValues copies every hit into the map's value objects. All batches share one client opened
 * in the constructor and released by close, so close belongs after the last read.
 */
package de.telranix.pasw.device.restclient.onlinevalues;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeRestClient;
import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.restclient.restconn.declarations.JerseyWebResource;
import de.telranix.pasw.device.restclient.restconn.exceptions.RestRequestException;
import de.telranix.pasw.device.restclient.restconn.rest.EntityFetcher;
import de.telranix.pasw.device.restclient.restconn.services.RestTools;
import de.telranix.pasw.server.wars.entities.OnlineValueMap;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

public class OnlineValueReader {

    private static final int STATUSCODE_REQUEST_OK = Response.Status.OK.getStatusCode();

    private static final String PATH_ONLINEVALUES = "onlinevalues";
    private static final String PARAMNAME_VALUE = "value";
    private static final String SEPARATOR_VALUETYPESTRING = ";";
    /**
     * Upper bound, in characters, on the request URI; it is checked before each parameter is
     * appended, so a finished URI may exceed it by one parameter.
     */
    private static final int RESTRICTION_LENGTH_URI = 3000;

    /**
     * Read-only view of the caller's map: its keys drive both query building and decoding, and its
     * values receive the numbers read.
     */
    private final Map<ValueType, BaseImplOnlineValue> m_OnlValueMap;
    private final IConnectionTypeRestClient m_ConnType;

    private final String m_DeviceID;
    private final JerseyWebResource m_OnlineValuePath;

    public OnlineValueReader(
            IConnectionTypeRestClient connType,
            Map<ValueType, BaseImplOnlineValue> onlValueMap)
    {
        m_OnlValueMap = Collections.unmodifiableMap(onlValueMap);
        m_ConnType = connType;
        m_DeviceID = RestTools.getDeviceIdentByDevID(connType);
        // Marked closeable so that close() releases the client; resources derived from it by
        // queryParam are not, so closing them after each batch leaves the client open.
        m_OnlineValuePath = RestTools.getProjectRestService(m_ConnType).
                path(PATH_ONLINEVALUES).setIsCloseable(true);
    }

    public void close() {
        m_OnlineValuePath.close();
    }

    public boolean readData() throws IOException {
        boolean result = false;
        Iterator<String> valueStrings = buildValueStringList();
        while (valueStrings.hasNext()) {
            // Each call consumes as many strings as fit into one URI; the non-short-circuit |=
            // keeps sending the remaining batches after a hit, and an empty map sends nothing and
            // returns false.
            result |= readDataPartial(valueStrings);
        }
        return result;
    }

    private boolean readDataPartial(Iterator<String> valueStrings) throws IOException {
        OnlineValueMap onlValueMap;
        try (JerseyWebResource fullPath = appendValuesToQuery(m_OnlineValuePath, valueStrings)) {
            try {
                onlValueMap = new EntityFetcher(MediaType.APPLICATION_XML_TYPE).
                        fetchEntity(fullPath, OnlineValueMap.class);
            } catch (RestRequestException exc) {
                // A failed request is logged at FINE and rethrown as an IOException whose
                // localized message carries only the HTTP status code, which also ends the batch
                // loop in readData.
                logErrMessage(exc, fullPath);
                final int statusCode = exc.getStatusCode();
                throw new IOException(Bundle.RestClient_Device_RequestFailsWithErrState(statusCode));
            }
        }
        return decodeValues(onlValueMap);
    }

    private void logErrMessage(RestRequestException exc, JerseyWebResource fullPath) {
        final int statusCode = exc.getStatusCode();
        final String statusString = exc.getStatusMessage();
        Logger logger = Logger.getLogger(OnlineValueReader.class.getName());
        if (logger.isLoggable(Level.FINE)) {
            logger.log(Level.FINE, String.format("Request failed - %s - %d - %s",
                    fullPath.getUri().toASCIIString(), statusCode, statusString));
        }
    }

    private JerseyWebResource appendValuesToQuery(JerseyWebResource onlValuePath, Iterator<String> valueStrings) throws IllegalStateException {
        JerseyWebResource fullPath = onlValuePath;
        // With a 2990-character URI the check still passes and the next parameter is appended, so
        // the limit is soft.
        while (valueStrings.hasNext() && requestHasSpaceLeft(fullPath.getUri().toASCIIString())) {
            fullPath = fullPath.queryParam(PARAMNAME_VALUE, valueStrings.next());
        }
        return fullPath;
    }

    private boolean requestHasSpaceLeft(String queryUri) {
        return queryUri.length() < RESTRICTION_LENGTH_URI;
    }

    private Iterator<String> buildValueStringList() throws IllegalStateException {
        // Groups types by Values so each Values yields one query string; keys (A,X) and (A,Y)
        // become the single entry A with [X,Y].
        ImmutableMultimap.Builder<Values, Types> mapBuild = ImmutableMultimap.builder();
        m_OnlValueMap.keySet().stream().
                forEach(vType -> mapBuild.put(vType.getValue(), vType.getType()));
        Multimap<Values, Types> vtypes = mapBuild.build();
        List<String> valueStrings = new ArrayList<>(vtypes.keySet().size());
        Map<Values, Collection<Types>> vTypeMap = vtypes.asMap();
        vTypeMap.entrySet().stream().forEach(value -> addValueString(value.getKey(), value.getValue(), valueStrings));
        return valueStrings.listIterator();
    }

    private void addValueString(Values value, Collection<Types> types, List<String> valueStrings) {
        // For the example above this builds "deviceId;A;X,Y".
        StringBuilder sbuild = new StringBuilder(m_DeviceID);
        sbuild.append(SEPARATOR_VALUETYPESTRING);
        sbuild.append(value.name());
        sbuild.append(SEPARATOR_VALUETYPESTRING);
        sbuild.append(types.stream().map(type -> type.name()).collect(Collectors.joining(",")));
        valueStrings.add(sbuild.toString());
    }

    private boolean decodeValues(OnlineValueMap onlValueMap) {
        boolean result = false;
        Map<String, Double> valuesRead = onlValueMap.getValue();
        // Every entry is checked against each batch response; entries requested in another batch
        // just find no key.
        for (Map.Entry<ValueType, BaseImplOnlineValue> entry : m_OnlValueMap.entrySet()) {
            // Response keys use dots where the request used semicolons, one key per type, such as
            // "deviceId.A.X".
            final String valIDString = String.format("%s.%s.%s",
                    RestTools.getDeviceIdentByDevID(m_ConnType),
                    entry.getKey().getValue().name(),
                    entry.getKey().getType().name());
            if (valuesRead.containsKey(valIDString)) {
                entry.getValue().setValue(valuesRead.get(valIDString));
                result |= true;
            }
        }
        return result;
    }
}
