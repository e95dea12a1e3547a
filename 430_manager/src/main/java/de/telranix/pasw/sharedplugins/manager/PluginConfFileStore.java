/*
 * Keeps plugin NBM files as text values in a plugin configuration, with three keys per plugin:
 * name.version, name.content holding the Base64 encoded bytes, and name.marker. storeNbm writes
 * the marker last, and listNbms finds plugins only through their marker keys. Listing reads each
 * version at once, while content is fetched and decoded on every getPlugin call.
 */
package de.telranix.pasw.sharedplugins.manager;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.tools.base64.Base64;
import de.telranix.pasw.sharedplugins.api.exceptions.PluginException;
import de.telranix.pasw.sharedplugins.api.nbm.INbmFileDescription;
import de.telranix.pasw.sharedplugins.api.nbm.INbmFileStorage;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.openide.util.Exceptions;

public class PluginConfFileStore implements INbmFileStorage {

    private final IPluginConfiguration m_PluginConf;

    public PluginConfFileStore(IPluginConfiguration pluginConf) {
        this.m_PluginConf = pluginConf;
    }

    @Override
    public Collection<? extends INbmFileDescription> listNbms() throws PluginException {
        try {
            // Keys a.version, a.content and a.marker yield the single name a. lastIndexOf keeps
            // dots inside the name, so my.plugin.marker gives my.plugin.
            Collection<String> keys = m_PluginConf.getKeys();
            Collection<String> allNbms = Collections2.transform(Collections2.filter(keys,
                    new Predicate<String>() {
                        @Override
                        public boolean apply(String input) {
                            return input.endsWith(".marker");
                        }
                    }),
                    new Function<String, String>() {
                        @Override
                        public String apply(String input) {
                            return input.substring(0, input.lastIndexOf("."));
                        }
                    });

            // Copying into a list applies the transform once per name, so each version is read a
            // single time. An entry whose version read fails is logged and stays in the list as
            // null.
            List<INbmFileDescription> lResult = Lists.newArrayList(Collections2.transform(allNbms,
                    new Function<String, INbmFileDescription>() {
                        @Override
                        public INbmFileDescription apply(String input) {
                            try {
                                return new PluginConfNbmFile(m_PluginConf, input);
                            } catch (StorageException ex) {
                                Exceptions.printStackTrace(ex);
                                return null;
                            }
                        }
                    }));

            return lResult;
        } catch (StorageException ex) {
            throw new PluginException("Could not iterate plugins in database", ex);
        }
    }

    @Override
    public void storeNbm(INbmFileDescription p) throws PluginException {
        final String baseName = p.getUniqueName();
        try (InputStream plugin = p.getPlugin()) {
            // Version and content are written before the marker, so listNbms sees the plugin only
            // after both of those writes have returned.
            m_PluginConf.writeConfiguration(baseName + ".version", p.getVersion());
            byte[] toByteArray = IOUtils.toByteArray(plugin);
            // Base64 lets binary content live in a string-valued configuration, at about a third
            // more size.
            String base64OfFile = Base64.encodeBytes(toByteArray);
            m_PluginConf.writeConfiguration(baseName + ".content", base64OfFile);
            m_PluginConf.writeConfiguration(baseName + ".marker", "Marker");
        } catch (IOException ex) {
            throw new PluginException("Could not sore plugin " + p.getUniqueName(), ex);
        }
    }

    private static class PluginConfNbmFile implements INbmFileDescription {

        private final IPluginConfiguration m_Conf;
        private final String m_BaseName;
        private final String m_Version;

        /**
         * Reads the version at once, and a failed read is thrown so listNbms can put null in place
         * of the entry.
         */
        public PluginConfNbmFile(IPluginConfiguration m_Conf, String m_BaseName) throws StorageException {
            this.m_Conf = m_Conf;
            this.m_BaseName = m_BaseName;
            this.m_Version = m_Conf.getConfiguration(m_BaseName + ".version");
        }

        @Override
        public String getUniqueName() {
            return m_BaseName;
        }

        @Override
        public String getVersion() {
            return m_Version;
        }

        @Override
        public InputStream getPlugin() throws PluginException {
            try {
                // Nothing is kept between calls: each call reads and decodes the whole content
                // again.
                String configuration = m_Conf.getConfiguration(m_BaseName + ".content");
                byte[] decode = Base64.decode(configuration);
                return new ByteArrayInputStream(decode);
            } catch (StorageException ex) {
                throw new PluginException("Could not read file content of plugin " + m_BaseName, ex);
            }
        }

        @Override
        public byte[] getMd5() throws PluginException {
            // no checksum is kept in this storage
            return null;
        }

    }
}
