/*
 * Reads and writes per-value averaging and energy calculation modes as enum names in a device's
 * plugin configuration. Each setting uses a key made of a prefix plus the lowercased value id.
 * Reads go through one static cache shared by all instances. Its entries are keyed by that key,
 * the project name and the device id, and expire one minute after last access. Each setter writes
 * the name and then drops the cached entry so the next read reloads it. Missing or unparseable
 * text yields a default, while storage failures surface as IllegalStateException.
 */
package de.telranix.pasw.project.calc.mode;

import com.google.common.base.Strings;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.value.core.api.IValueIdentifier;
import de.telranix.pasw.value.core.api.tag.IAveragingMode;
import de.telranix.pasw.value.core.api.tag.IEnergyCalcMode;
import de.telranix.pasw.value.core.calc.mode.ICalcModeAccessor;

import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;

class CalcModeAccessor implements ICalcModeAccessor {

    private final IPluginConfiguration m_PluginConfig;
    private final IValueIdentifier m_ID;
    private final DeviceInformation m_DeviceInformation;
    private final String m_ProjectName;
    private final int m_DevId;
    /**
     * Because every accessor shares this cache, project name and device id are part of the key so
     * that equal setting keys of different devices or projects do not collide.
     */
    private final static Cache<CacheKey, String> CACHE = CacheBuilder.newBuilder()
            .expireAfterAccess(1, TimeUnit.MINUTES)
            .build();


    private static final String ENERGY_MODE_OF = "energy-mode-of-";
    private static final String AVG_MODE_OF = "avg-mode-of-";

    /**
     * The device lookup must supply a Project, since its name is resolved once here and then used
     * in every cache key.
     */
    CalcModeAccessor(IPluginConfiguration plugConfig, DeviceInformation devInfo, IValueIdentifier id) {
        this.m_PluginConfig = plugConfig;
        this.m_ID = id;
        this.m_DeviceInformation = devInfo;
        this.m_DevId = devInfo.getDeviceId();
        Project project = m_DeviceInformation.getLookup().lookup(Project.class);
        m_ProjectName = ProjectUtils.getInformation(project).getName();
    }

    @Override
    public IValueIdentifier getId() {
        return m_ID;
    }

    @Override
    public IAveragingMode.Mode getIAveragingMode() {
        // Falls back to Maximum when nothing is stored or the stored text is not a Mode constant
        // name.
        return readEnum(AVG_MODE_OF, IAveragingMode.Mode::valueOf, IAveragingMode.Mode.Maximum);
    }

    @Override
    public void setIAveragingMode(IAveragingMode.Mode mode) {
        try {
            var key = AVG_MODE_OF + getIdLowerCase();
            m_PluginConfig.writeConfiguration(key, m_DevId, mode.name());
            // Invalidation runs only after a successful write; if writing throws, the old cached
            // value stays and the exception is rethrown unchecked.
            CACHE.invalidate(new CacheKey(key, m_ProjectName, m_DevId));
        } catch (StorageException ex) {
            handleException(ex);
        }
    }

    @Override
    public IEnergyCalcMode.Mode getEnergyCalcMode() {
        // Falls back to Backstop when nothing is stored or the stored text is not a Mode constant
        // name.
        return readEnum(ENERGY_MODE_OF, IEnergyCalcMode.Mode::valueOf, IEnergyCalcMode.Mode.Backstop);
    }

    @Override
    public void setEnergyCalcMode(IEnergyCalcMode.Mode mode) {
        try {
            var key = ENERGY_MODE_OF + getIdLowerCase();
            m_PluginConfig.writeConfiguration(key, m_DevId, mode.name());
            CACHE.invalidate(new CacheKey(key, m_ProjectName, m_DevId));
        } catch (StorageException ex) {
            handleException(ex);
        }

    }

    /**
     * @return m_ID id in lowercase to avoid different spellings for the
     * same id; use this method for the end value of the unique key.
     */
    private String getIdLowerCase() {
        // A fixed locale keeps the key independent of the default locale, whose rules can
        // lowercase some letters differently.
        return m_ID.getId().toLowerCase(Locale.ENGLISH);
    }

    /**
     * Example: id "Temp1" with prefix "avg-mode-of-" gives key "avg-mode-of-temp1". The lookup
     * ignores id case, but valueOf matches constant names exactly, so stored "maximum" would be
     * logged and the default returned.
     */
    private <E extends Enum> E readEnum(String prefix, Function<String, E> valueOf, E defaultValue) {
        E ret = defaultValue;
        try {
            var key = prefix + getIdLowerCase();
            CacheKey cacheKey = new CacheKey(key, m_ProjectName, m_DevId);
            // A Guava cache cannot hold null, so an absent setting is cached as "", which the
            // check below treats as use the default until the entry expires or is invalidated.
            String configuration = CACHE.get(cacheKey, () -> Optional.ofNullable(m_PluginConfig.getConfiguration(key, m_DevId)).orElse(""));
            if (!Strings.isNullOrEmpty(configuration)) {
                try {
                    ret = valueOf.apply(configuration);
                } catch (IllegalArgumentException ex) {
                    getLog().log(Level.WARNING, String.format("Could not read %s mode for %d was %s", defaultValue.getClass().getName(), m_DevId, configuration), ex);
                }
            }
        } catch (ExecutionException ex) {
            // Checked loader exceptions arrive wrapped, so the cause decides whether to rethrow as
            // IllegalStateException or just log and return the default.
            Throwable cause = ex.getCause();
            if (cause instanceof StorageException) {
                handleException((StorageException) cause);
            } else {
                getLog().log(Level.WARNING, "error accessing cache", cause);
            }
        }
        return ret;
    }

    private static Logger getLog() {
        return Logger.getLogger(CalcModeAccessor.class.getName());
    }

    private void handleException(StorageException ex) {
        throw new IllegalStateException("could not persist or read", ex);
    }

    private static class CacheKey {
        private final String id;
        private final String projectName;
        private final int devId;

      public CacheKey(String id, String projectName, int devId) {
            // Equality below still uses equals, so interning only lets equal keys share string
            // instances.
            this.id = id.intern();
            this.projectName = projectName.intern();
            this.devId = devId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CacheKey cacheKey = (CacheKey) o;
            return devId == cacheKey.devId && id.equals(cacheKey.id) && projectName.equals(cacheKey.projectName);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, projectName, devId);
        }
    }

}
