/*
 * Publishes one XML attachment describing the running JVM. Its processor count and heap figures
 * are read from Runtime when createXmlData runs, not when create is called. The ServiceProvider
 * position of 200 orders it among the other IErrorInfoProvider registrations in the NetBeans
 * lookup.
 */
package de.telranix.pasw.reporterror.suppliers;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;
import de.telranix.pasw.reporterror.spi.XMLErrorInfo;

import java.util.Arrays;
import java.util.List;

import org.openide.util.Lookup;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@ServiceProvider(service = de.telranix.pasw.reporterror.spi.IErrorInfoProvider.class, position = 200)
public class SystemInfo implements IErrorInfoProvider {

    @Override
    public List<IErrorInfo> create() {
        IErrorInfo info = new XMLErrorInfo() {

            @Override public String getFilename() {
                return "SystemInfo.xml";
            }

            @Override
            public Lookup getLookup() {
                return null;
            }

            @Override public boolean isText() {
                return true;
            }

            // Builds a system root holding a processorcount entry and a nested memory element. The
            // memory element's free, max and total values are byte counts as Runtime returns them.
            @Override protected void createXmlData(Document doc) {
                Element rootElement = doc.createElement("system");
                doc.appendChild(rootElement);
                {
                    Runtime rt = Runtime.getRuntime();
                    addPair(doc, rootElement, "processorcount", String.valueOf(rt.availableProcessors()));
                    Element mem = doc.createElement("memory");
                    addPair(doc, mem, "free", String.valueOf(rt.freeMemory()));
                    addPair(doc, mem, "max", String.valueOf(rt.maxMemory()));
                    addPair(doc, mem, "total", String.valueOf(rt.totalMemory()));
                    // The memory element is attached to the root only after its three entries have
                    // been added.
                    rootElement.appendChild(mem);
                }
            }
        };
        return Arrays.asList(info);
    }

}
