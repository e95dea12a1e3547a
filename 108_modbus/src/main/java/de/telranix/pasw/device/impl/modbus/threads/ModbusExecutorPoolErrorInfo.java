/*
 * Registered as an error-info service, this provider builds an XML snapshot of the Modbus executor
 * pool. The document has a "root" element holding a "stats" element. Under "stats" there is one
 * "executor" pair for each wrapper currently in the pool's cache, and its text comes from
 * ModbusExecutorWrapper.toString.
 */
package de.telranix.pasw.device.impl.modbus.threads;

import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;
import de.telranix.pasw.reporterror.spi.XMLErrorInfo;

import java.util.Arrays;
import java.util.List;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@ServiceProvider(service = IErrorInfoProvider.class)
public class ModbusExecutorPoolErrorInfo implements IErrorInfoProvider {

    @Override
    public List<IErrorInfo> create() {
        IErrorInfo info = new XMLErrorInfoImpl();
        // The provider returns a one-element list holding the XML info.
        return Arrays.asList(info);
    }

    static class XMLErrorInfoImpl extends XMLErrorInfo {

        @Override
        protected void createXmlData(Document doc) {
            Element el = doc.createElement("root"); //NOI18N
            doc.appendChild(el);
            addStats(doc, el);
        }

        private void addStats(Document doc, Element el) throws DOMException {
            Element stats = doc.createElement("stats"); // NOI18N
            el.appendChild(stats);

            // The snapshot reads the live values of the cache map, so it shows only entries that
            // have not expired or been invalidated. An empty cache leaves "stats" with no
            // children.
            ModbusExecutorPool.getWraps().stream().forEach((e) -> {
                addPair(doc, stats, "executor", e.toString()); //NOI18N
            });
        }

        @Override
        public String getFilename() {
            return "modbus_excecutor.xml"; //NOI18N
        }

        @Override
        public boolean isText() {
            return true;
        }

        @Override
        public Lookup getLookup() {
            return null;
        }

    }

}
