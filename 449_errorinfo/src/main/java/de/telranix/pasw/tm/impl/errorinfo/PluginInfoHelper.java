/*
 * Writes one plugin's stored configuration into an error-report XML tree as an element named after
 * the plugin, holding one pluginEntry per configuration key with the key in a name attribute and
 * its value as content, while storage failures become exception entries instead of aborting the
 * report.
 */
package de.telranix.pasw.tm.impl.errorinfo;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.reporterror.spi.XMLErrorInfo;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class PluginInfoHelper {

    private PluginInfoHelper() {
    }

    public static void getPluginInfo(Document doc, Element parent, IDatabase db, String pluginname) {
        Element el = XMLErrorInfo.addPair(doc, parent, pluginname, "");

        if (db != null) {

            IPluginConfiguration pluginConfig = db.getPluginConfiguration(pluginname);

        try {
                for (String conf : pluginConfig.getKeys()) {
                    // The inner catch keeps one unreadable key from dropping the remaining keys;
                    // its failure goes under a child named after that key.
                    try {
                        String commonConfig = pluginConfig.getConfiguration(conf);
                        Element node = XMLErrorInfo.addPair(doc, el, "pluginEntry", commonConfig);
                        node.setAttribute("name", conf);
                    } catch (StorageException ex) {
                        XMLErrorInfo.addException(doc, XMLErrorInfo.addPair(doc, el, conf, ""), ex);
                    }
                }
        } catch (StorageException ex) {
                // A failure while listing keys is recorded under a second element named after the
                // plugin.
                XMLErrorInfo.addException(doc, XMLErrorInfo.addPair(doc, el, pluginname, ""), ex);
        }
        }
    }
}
