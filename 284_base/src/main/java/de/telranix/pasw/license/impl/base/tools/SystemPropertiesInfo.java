/*
 * Contributes one text attachment, SystemInfo.xml, to the error-report SPI, describing the machine
 * the application runs on. When the XML is built, a root "system-properties" element receives, on
 * Windows only, the processor architecture read from the registry, then one "property" element per
 * environment variable. For the PATH variable, each directory that holds a reg.exe is also noted,
 * which shows where the registry tool can be found. Failures are written into the XML as exception
 * entries instead of aborting the report.
 */
package de.telranix.pasw.license.impl.base.tools;

import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;
import de.telranix.pasw.reporterror.spi.XMLErrorInfo;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.SystemUtils;
import org.openide.util.Lookup;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.reporterror.spi.IErrorInfoProvider.class)
public class SystemPropertiesInfo implements IErrorInfoProvider {

    @Override
    public List<IErrorInfo> create() {
        // Anonymous XMLErrorInfo whose createXmlData is called by the base class to fill the
        // document.
        final IErrorInfo info = new XMLErrorInfo() {
            @Override
            public String getFilename() {
                return "SystemInfo.xml";
            }

            @Override
            public Lookup getLookup() {
                // No lookup is supplied for this attachment.
                return null;
            }

            @Override
            public boolean isText() {
                return true;
            }

            // Uses TryAllReader over the global Lookup, so each registered RegReader is tried
            // until one succeeds; if all fail the exception is recorded under system-arch-win
            // instead of the arch pair.
            private void createArchInfo(final Document doc, final Element parent) {
                if (SystemUtils.IS_OS_WINDOWS) {

                    final Element propsElement = doc.createElement("system-arch-win");
                    parent.appendChild(propsElement);
                    try {
                        String archText = new TryAllReader(Lookup.getDefault()).readKeyString(RegReader.RootKey.HKLM, "SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment", "PROCESSOR_ARCHITECTURE");
                        addPair(doc, propsElement, "arch", archText);
                    } catch(Exception ex) {
                        addException(doc, propsElement, ex);
                    }
                }
            }
            
            @Override
            protected void createXmlData(final Document doc) {
                final Element propsElement = doc.createElement("system-properties");
                doc.appendChild(propsElement);

                createArchInfo(doc, propsElement);

                // Environment variables come out in the map's own iteration order, so the order of
                // property elements is not fixed.
                Map<String, String> envMap = System.getenv();
                for (Map.Entry<String, String> entry : envMap.entrySet()) {

                    final Element propEl = doc.createElement("property");
                    // Each variable has its own try block, so a failure on one entry is attached
                    // to that entry's element and the loop continues with the next.
                    try {
                        String propName = entry.getKey();
                        String propval = entry.getValue();

                        propEl.setAttribute("name", propName);
                        propEl.setAttribute("value", propval);

                        propsElement.appendChild(propEl);

                        // The name check ignores case, so "Path" and "PATH" both qualify; entries
                        // are split on ';', the Windows separator, and each directory containing
                        // reg.exe is added as a reg-exe pair under the property, e.g. two such
                        // directories give two pairs.
                        if("path".equalsIgnoreCase(propName)) {
                            String[] allPaths = propval.split(";");
                            for(String string : allPaths) {
                                File possRegExe = new File(string, "reg.exe");
                                if(possRegExe.exists()) {
                                    addPair(doc, propEl, "reg-exe", string);
                                }
                            }
                        }
                    } catch (Exception e) {
                        addException(doc, propEl, e);
                    }
                }
            }
        };
        return Arrays.asList(new IErrorInfo[] {info});
    }

}
