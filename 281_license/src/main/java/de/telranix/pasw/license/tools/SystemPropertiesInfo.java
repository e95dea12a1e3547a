/*
 * Contributes a SystemInfo.xml text attachment to error reports, built as a system-properties root
 * holding, on Windows only, the processor architecture read from the registry, then one property
 * element per environment variable. For the PATH variable it also records each listed directory
 * that contains reg.exe, showing where that tool can be run from. Failures while reading a value
 * are written into the document with addException instead of being thrown, so one bad entry does
 * not stop the report.
 */
package de.telranix.pasw.license.tools;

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

public class SystemPropertiesInfo implements IErrorInfoProvider {

    @Override
    public List<IErrorInfo> create() {
        IErrorInfo info = new XMLErrorInfo() {

            @Override
            public String getFilename() {
                return "SystemInfo.xml";
            }

            @Override
            public Lookup getLookup() {
                return null;
            }

            @Override
            public boolean isText() {
                return true;
            }

            private void createArchInfo(Document doc, org.w3c.dom.Element tempElement) {
                // create arch info for windows only
                if (SystemUtils.IS_OS_WINDOWS) {
                    org.w3c.dom.Element propsElement = doc.createElement("system-arch-win");
                    tempElement.appendChild(propsElement);
                    try {
                        // TryAllReader asks every RegReader registered in the default Lookup in
                        // turn, so the architecture is recorded if any of them succeeds.
                        String archText = new TryAllReader(Lookup.getDefault()).readKeyString(RegReader.RootKey.HKLM,
                                "SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment",
                                "PROCESSOR_ARCHITECTURE");
                        this.addPair(doc, propsElement, "arch", archText);
                    } catch (Exception ex) {
                        this.addException(doc, propsElement, ex);
                    }
                }
            }

            @Override
            protected void createXmlData(Document doc) {
                org.w3c.dom.Element propsElement = doc.createElement("system-properties");
                doc.appendChild(propsElement);

                createArchInfo(doc, propsElement);

                Map<String, String> envMap = System.getenv();
                for (String propName : envMap.keySet()) {
                    org.w3c.dom.Element propEl = doc.createElement("property");
                    try {
                        String propval = envMap.get(propName);
                        propEl.setAttribute("name", propName);
                        propEl.setAttribute("value", propval);
                        propsElement.appendChild(propEl);
                        // Matched without regard to case, so Path and PATH both qualify; entries
                        // are split on the Windows path separator.
                        if ("path".equalsIgnoreCase(propName)) {
                            String[] allPaths = propval.split(";");
                            for (String string : allPaths) {
                                File possRegExe = new File(string, "reg.exe");
                                if (possRegExe.exists()) {
                                    addPair(doc, propEl, "reg-exe", string);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Recorded under this variable's element; the loop goes on with the next
                        // variable.
                        this.addException(doc, propEl, e);
                    }
                }
            }
        };

        // A single attachment; Arrays.asList returns a fixed-size list.
        return Arrays.asList(info);
    }
}
