/*
 * Acts as a pre-install file visitor. For each file entry it receives, processFile checks whether
 * the entry's name ends with app.xml; a matching entry is parsed with XmlToApp and the result is
 * kept in an atomic reference. After the files are processed, checkAndGetAppXml returns that App
 * or throws the missing-file error, so it gives a useful answer only after the entries have been
 * visited. If several entries match, the last one parsed replaces the earlier ones.
 */
package de.telranix.pasw.gema.impl.app.impl.appfiletools;

import de.telranix.pasw.gema.core.app.exceptions.AppManagerException;
import de.telranix.pasw.gema.core.app.fileprocessing.IFileEntry;
import de.telranix.pasw.gema.core.app.fileprocessing.IPreInstallExecutable;
import de.telranix.pasw.gema.core.app.model.App;

import java.io.InputStream;
import java.util.concurrent.atomic.AtomicReference;

/**
 * This is a visitor that parses the app.xml into an App object.
 */
public class AppXMLParser implements IPreInstallExecutable {
    private static final String FILENAME_APP_XML = "app.xml";
    private final AtomicReference<App> m_App = new AtomicReference<>();
    
    public App checkAndGetAppXml() throws AppManagerException {
        App result = m_App.get();
        if (result == null) {
            throw createExceptionAppXmlMissing();
        }
        return result;
    }

    public static AppManagerException createExceptionAppXmlMissing() {
        return new AppManagerException(Bundle.AppManager_Jasic_AppDescriptionFileMissing(AppXMLParser.FILENAME_APP_XML));
    }

    // overrides IPreInstallExecutable
    @Override
    public void processFile(IFileEntry fileEntry) throws AppManagerException {
        // The suffix test matches any name ending in app.xml, including a path like
        // folder/app.xml, and not only the bare file name.
        if (fileEntry.getFileName().endsWith(AppXMLParser.FILENAME_APP_XML)) {
            InputStream is = fileEntry.getFileContentAsInputStream();
            try {
                App appXml = XmlToApp.parse(is);
                    m_App.set(appXml);
            } catch (AppManagerException appManExc) {
                // The original exception is kept as the cause, so the XSD events that XmlToApp
                // attached to it as suppressed exceptions stay reachable.
                throw createExceptionAppXmlParseError(appManExc);
            }
        }
    }
    
    public static AppManagerException createExceptionAppXmlParseError(AppManagerException appManExc) {
        return new AppManagerException(Bundle.AppManager_ErrorParsingAppXml(), appManExc);
    }
    
}
