/*
 * Supplies one error-report entry, named AutoOnlineValue_caches.xml and marked as text, whose XML
 * is a root element with a stats child listing the statistics of each project's online-value cache
 * from OnlineValueProvider.getCaches.
 */
package de.telranix.pasw.onlinevalues.impl.common;

import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;
import de.telranix.pasw.reporterror.spi.XMLErrorInfo;

import java.util.Collections;
import java.util.List;

import org.openide.util.Lookup;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ErrorInfoCache implements IErrorInfoProvider {
    @Override
    public List<IErrorInfo> create() {
        return Collections.singletonList(new XMLErrorInfoImpl());
    }

    static class XMLErrorInfoImpl extends XMLErrorInfo {
        @Override
        protected void createXmlData(Document doc) {
            Element el = doc.createElement("root");
            doc.appendChild(el); {
                addStats(doc, el);
            }
        }

        private void addStats(Document doc, Element el) throws DOMException {
            Element stats = doc.createElement("stats");
            el.appendChild(stats);  {
                // getCaches builds any project cache that does not exist yet, and each entry's
                // statistics string becomes a cache element named after its project directory, so
                // projects whose directories share a name appear only once.
                OnlineValueProvider.getCaches().entrySet().stream().forEach(
                        e -> addPair(doc, stats, "cache", e.getValue().stats().toString()).setAttribute("name",e.getKey()));
            }
        }

        @Override
        public String getFilename() {
            return "AutoOnlineValue_caches.xml";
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
