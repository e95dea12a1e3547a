/*
 * Registered as an IErrorInfoProvider service, it adds one text XML attachment named
 * ConnectionHandler.xml describing every handler from IConnectionHandler.getAllHandlers. The root
 * connectionhandlers holds a write and a read section, and each handler is filed into one of them
 * by isWriteConnection. A handler entry carries its hash, usage count, formatted creation time
 * and, when non-empty, its pool's connection exceptions; a creator stack marker, if recorded, is
 * placed in the section just before the entry.
 */
package de.telranix.pasw.database.sql;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;
import de.telranix.pasw.reporterror.spi.XMLErrorInfo;

import java.sql.Connection;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.openide.util.Lookup;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@ServiceProvider(service = IErrorInfoProvider.class)
public class ErrorInfoProvider implements IErrorInfoProvider {
    @Override
    public List<IErrorInfo> create() {

        // Anonymous XMLErrorInfo whose XML content is built in createXmlData; it has no lookup and
        // is marked as text.
        IErrorInfo info = new XMLErrorInfo() {

            @Override
            public String getFilename() {
                return "ConnectionHandler.xml";
            }

            @Override
            public Lookup getLookup() {
                return null;
            }

            @Override
            public boolean isText() {
                return true;
            }

            @Override
            protected void createXmlData(Document doc) {

                Element rootElement = doc.createElement("connectionhandlers");
                doc.appendChild(rootElement);

                Element write = doc.createElement("write");
                rootElement.appendChild(write);

                Element read = doc.createElement("read");
                rootElement.appendChild(read);

                // getAllHandlers is queried once per section, and the two opposite filters put
                // each handler under exactly one of write or read.
                IConnectionHandler.getAllHandlers().stream().filter(h -> h.isWriteConnection()).forEach(hw -> addConnectionInfos(doc, write, hw));
                IConnectionHandler.getAllHandlers().stream().filter(h -> !h.isWriteConnection()).forEach(hr -> addConnectionInfos(doc, read, hr));
            }
        };


        return Arrays.asList(info);
    }

    private void addConnectionInfos(Document doc, Element element, IConnectionHandler h) {
        // The marker exists only if FINE logging was on when the handler last fetched a
        // connection; it is appended to the section element, not inside the handler element.
        Exception ex = h.getOptionalCreator().get();
        if(ex != null) {
            XMLErrorInfo.addException(doc, element, ex);
        }

        Element handler = doc.createElement("handler");
        XMLErrorInfo.addPair(doc, handler, "handlerHash", String.valueOf(h.hashCode()));
        XMLErrorInfo.addPair(doc, handler, "connectionUsages", String.valueOf(h.getConnectionCount()));
        XMLErrorInfo.addPair(doc, handler, "connectionCreated", getFormattedCreationTime(h));

        // The exception map is fetched here and again when the element is built; an empty map
        // produces no connectionExceptionMap element.
        if(!h.getConnectionExceptionMap().isEmpty()) {
            handler.appendChild(createConnectionExceptionMapElement(doc, h));
        }

        element.appendChild(handler);
    }

    private Element createConnectionExceptionMapElement(Document doc, IConnectionHandler h) {
        Element elemConnectionExceptionMap = doc.createElement("connectionExceptionMap");

        Map<Connection, Exception> connectionExceptionMap = h.getConnectionExceptionMap();
        // One connection element per entry, pairing the connection's hashCode with its recorded
        // exception.
        connectionExceptionMap.entrySet().forEach(connectionExceptionEntry -> {
            Element elemConnection = doc.createElement("connection");
            XMLErrorInfo.addPair(doc, elemConnection, "hashCode", String.valueOf(connectionExceptionEntry.getKey().hashCode()));
            XMLErrorInfo.addException(doc, elemConnection, connectionExceptionEntry.getValue());

            elemConnectionExceptionMap.appendChild(elemConnection);
        });
        return elemConnectionExceptionMap;
    }

    /**
     * Uses the system default zone and a 24-hour clock; for example 0 millis in a UTC zone gives
     * 1970-01-01 00:00:00.
     */
    private String getFormattedDate(long millis) {
        LocalDateTime date = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(millis), ZoneId.systemDefault());

        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        return date.format(formatter);
    }

    private String getFormattedCreationTime(IConnectionHandler h) {
        long connectionCreationTime = h.getConnectionCreationTime();
        // A creation time of 0 means no connection was ever fetched, so it is rendered as an empty
        // string instead of the epoch date.
        return connectionCreationTime == 0 ? "" : getFormattedDate(connectionCreationTime);
    }
}
