/*
 * Abstract bridge that exposes the cache-backed reads of GraphDesignerItemToDb through
 * IConfigFromDbLoader, while subclasses still supply both caches. Config lists and content go
 * through the caches. readConfigFsEntry reads storage directly.
 */
package de.telranix.pasw.graphdesigner.impl;

import de.telranix.pasw.graphdesigner.spi.IConfigFromDbLoader;
import de.telranix.pasw.project.api.IProject;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

public abstract class GraphDesignerItemFromDbFetcher extends GraphDesignerItemToDb implements IConfigFromDbLoader {

    public Set<String> getConfigs(IProject p, String namespace) throws IOException {
        return getConfigsFromCache(p, namespace);
    }

    public String getConfig(IProject p, String namespace, String uuid) throws IOException {
        return getConfigFromCache(p, namespace, uuid);
    }

    /**
     * Bypasses the config cache and reads the stored file on every call, returning an empty string
     * when none is found.
     */
    public String readConfigFsEntry(IProject p, String namespace, String uuid) throws IOException {
        return GraphDesignerItemToDb.loadConfigFsEntry(p, namespace, uuid);
    }

    /**
     * These overrides widen the base class's protected methods to public so the interface can
     * expose them.
     */
    @Override
    public String readFingerprintFsEntry(IProject p, String namespace, String configName) throws IOException {
        return super.readFingerprintFsEntry(p, namespace, configName);
    }

    @Override
    public Map<String, Object> getConfigMetaInfo(IProject p, String namespace, String uuid) throws IOException {
        return super.getConfigMetaInfo(p, namespace, uuid);
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void reset(IProject p) {
        super.reset(p);
    }

}
