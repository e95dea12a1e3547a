/*
 * Describes the local screen devices in XML via the AWT GraphicsEnvironment. Each device gets its
 * type, display bit depth and refresh rate, and each of its configurations gets its bounds and
 * whether its buffers use page flipping. Any exception raised while querying is caught and
 * recorded into the document through addException. The attachment is therefore still produced,
 * keeping whatever elements were appended before the failure. Registered at position 400.
 */
package de.telranix.pasw.reporterror.suppliers;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;
import de.telranix.pasw.reporterror.spi.XMLErrorInfo;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.util.Collections;
import java.util.List;

import org.openide.util.Lookup;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@ServiceProvider(service = de.telranix.pasw.reporterror.spi.IErrorInfoProvider.class, position = 400)
public class ToolKitInfo implements IErrorInfoProvider {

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

            @Override protected void createXmlData(Document doc) {
                Element rootElement = doc.createElement("ToolkitInfo");
                doc.appendChild(rootElement);
                try {
                    // On a headless system getScreenDevices throws HeadlessException, which is
                    // handled by the catch block below.
                    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
                    GraphicsDevice[] gfxDevices = ge.getScreenDevices();

                    Element gfxElement = doc.createElement("gfxdevices");
                    rootElement.appendChild(gfxElement);
                    for (GraphicsDevice gs : gfxDevices) {
                        Element devElement = doc.createElement("device");
                        gfxElement.appendChild(devElement);
                        // The type is GraphicsDevice's numeric device type constant, written as
                        // its int value.
                        devElement.setAttribute("type", String.valueOf(gs.getType()));
                        devElement.setAttribute("bitdepth", String.valueOf(gs.getDisplayMode().getBitDepth()));
                        devElement.setAttribute("refreshRate", String.valueOf(gs.getDisplayMode().getRefreshRate()));
                        GraphicsConfiguration[] configs = gs.getConfigurations();
                        for (GraphicsConfiguration conf : configs) {
                            Element confElement = doc.createElement("conf");
                            devElement.appendChild(confElement);

                            // Rectangle.toString produces the
                            // java.awt.Rectangle[x=..,y=..,width=..,height=..] form.
                            confElement.setAttribute("bounds", conf.getBounds().toString());
                            confElement.setAttribute("isPageFlipping", String.valueOf(conf.getBufferCapabilities().isPageFlipping()));
                        }
                    }
                } catch (Exception e) {
                    addException(doc, rootElement, e);
                }
            }
        };
        // singletonList yields an immutable list of exactly one element.
        return Collections.singletonList(info);
    }

}
