/*
 * Registers a supplier that describes the local file systems as XML under the shared
 * SystemInfo.xml name. Its single entry writes a filesystem element holding the home directory
 * path, plus one root element per entry of File.listRoots with display name, drive flags, read and
 * write access and space figures as text.
 */
package de.telranix.pasw.reporterror.suppliers;

import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;
import de.telranix.pasw.reporterror.spi.XMLErrorInfo;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.filechooser.FileSystemView;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@ServiceProvider(service = IErrorInfoProvider.class)
public class FileSystemInfo implements IErrorInfoProvider {

    @Override
    public List<IErrorInfo> create() {

        final IErrorInfo info  = new XMLErrorInfo() {

            @Override
            public String getFilename() {
                return SysInfoXml.SYSTEMINFO_XML;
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

                FileSystemView fsv = FileSystemView.getFileSystemView();
                Element fsysElement = doc.createElement("filesystem");
                doc.appendChild(fsysElement);

                addPair(doc, fsysElement, "home", fsv.getHomeDirectory().getAbsolutePath());
                // On Unix-like systems this is usually the single root "/", on Windows one entry
                // per drive letter.
                for (File f : File.listRoots()) {
                    Element rfEl = doc.createElement("root");
                    fsysElement.appendChild(rfEl);
                    addPair( doc, rfEl, "drive", f.toString());
                    addPair( doc, rfEl, "displayname",  fsv.getSystemDisplayName(f) );
                    addPair( doc, rfEl, "isDrive", String.valueOf(fsv.isDrive(f) ));
                    addPair( doc, rfEl, "isFloppyDrive", String.valueOf(fsv.isFloppyDrive(f) ));
                    addPair( doc, rfEl, "canRead", String.valueOf(f.canRead()));
                    addPair( doc, rfEl, "canWrite", String.valueOf(f.canWrite()));
                    // Space values are in bytes; File reports 0 when the path does not name a
                    // partition.
                    addPair( doc, rfEl, "totalspace", String.valueOf(f.getTotalSpace()));
                    addPair( doc, rfEl, "usablespace",String.valueOf( f.getUsableSpace()));
                }
            }
        };

        // Arrays.asList gives a fixed-size list with exactly one element.
        return Arrays.asList(info);
    }

    
    
}
