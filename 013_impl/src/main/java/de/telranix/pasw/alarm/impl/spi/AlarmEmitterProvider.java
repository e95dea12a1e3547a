/*
 * Resolves, for an alarm's source emitter instance UUID, the emitter type and its display name
 * within one project. getAlarmEmitterType reads the emitter instance entity through the project's
 * database persistence manager and pulls the type out of its configuration text with a regex. It
 * then maps that type to a display name taken from the emitter plugins in the shared plugin
 * lookup. Types are memoised in a static cache shared by all instances, keyed by the persistence
 * manager's identity hash plus the UUID.
 */
package de.telranix.pasw.alarm.impl.spi;

import com.google.common.base.Strings;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import de.telranix.pasw.alarm.api.spi.IAlarmEmitter;
import de.telranix.pasw.alarm.api.spi.IAlarmEmitterProvider;
import de.telranix.pasw.alarm.criteria.exceptions.CriteriaException;
import de.telranix.pasw.alarm.entities.IEmitterInstanceEntity;
import de.telranix.pasw.alarm.manager.IPersistenceManagerEmitterInstance;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.sharedplugins.api.ISharedPluginManager;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.netbeans.api.project.Project;
import org.openide.util.Pair;
import org.netbeans.spi.project.ProjectServiceProvider;

public class AlarmEmitterProvider implements IAlarmEmitterProvider {
    
    /**
     * The match must start at a CR or LF and stays on that one line; group 1 is everything after
     * "=" and any whitespace up to the line end, e.g.
     * "\nx.EmitterConfigurationItem.EmitterConfigurationItem= Foo\n" gives "Foo". The dot between
     * the two key words is unescaped, so it matches any character.
     */
    private static final String EMITTER_CONFIG_ITEM_REGEX = "[\\n\\r].*EmitterConfigurationItem.EmitterConfigurationItem=\\s*([^\\n\\r]*)";
    private static final Pattern EMITTER_CONFIG_ITEM_REGEX_PATTERN = Pattern.compile(EMITTER_CONFIG_ITEM_REGEX);
    /**
     * No size limit or expiry is set and nothing in this class removes entries, so empty results
     * for unknown UUIDs stay cached too.
     */
    private static final Cache<String, String> G_EMITTER_SOURCEID_TO_TYPE = CacheBuilder.newBuilder().build();

    private static final Logger LOGGER = Logger.getLogger(AlarmEmitterProvider.class.getName());
    private static final One2OneInstanceHelper<Project, AlarmEmitterProvider> HELPER = new One2OneInstanceHelper<>();

    private final Project m_Project;

    private AlarmEmitterProvider(Project project) {
        m_Project = project;
    }

    /**
     * Registered as a project service for the named project type; creation goes through HELPER
     * with a supplier that builds a provider bound to that project.
     */
    @ProjectServiceProvider(service = IAlarmEmitterProvider.class, projectType = "de-telranix-pasw-project-GridVisProject")
    public static IAlarmEmitterProvider oneInstancePerProject(Project project) {
        return HELPER.get(project, () -> {
            return new AlarmEmitterProvider(project);
        });
    }
    
    @Override
    public Pair<String, String> getAlarmEmitterType(String sourceEmitterInstance) {
        // Rebuilt from the plugin lookup on every call, so the names reflect the emitter plugins
        // loaded at that moment.
        Map<String, String> alarmEmittersNameMap = getAllAlarmEmitterNames(m_Project);
        String alarmEmitterType = "";

        try {
            IPersistenceManagerEmitterInstance pmEmitter = getPMEmitterFromProject(m_Project);
            // Prefixing the persistence manager's identity hash keeps entries from different
            // databases apart in the shared cache.
            String key = System.identityHashCode(pmEmitter) + sourceEmitterInstance;
            // The loader runs only on a cache miss; its result is stored even when it is the empty
            // string, so a missing entity is not queried again.
            alarmEmitterType = G_EMITTER_SOURCEID_TO_TYPE.get(key, () -> {
                return getAlarmTypeBySourceEmitter(sourceEmitterInstance, pmEmitter);
            });
        }
        catch (ExecutionException ex) {
            // On failure the type stays empty, so the caller gets the deleted-emitter label.
            LOGGER.log(Level.WARNING, "Error fetching Type", ex);
        }
        
        // An empty type, meaning no entity or no type entry, gets the localized deleted-emitter
        // text; a non-empty type with no matching plugin gets null from the map.
        String alarmEmitterTypeDisplayName = !Strings.isNullOrEmpty(alarmEmitterType) ? alarmEmittersNameMap.get(alarmEmitterType) : Bundle.ALW_DeletedEmitter();

        return Pair.of(alarmEmitterType, alarmEmitterTypeDisplayName);
    }

    private static String getAlarmTypeBySourceEmitter(String sourceEmitterInstance, IPersistenceManagerEmitterInstance pmEmitter) {
        String alarmType = "";
    
        try {
            // Fetches at most one entity whose UUID equals the source emitter instance; a null
            // result leaves the type empty.
            IEmitterInstanceEntity emitterInstanceEntity = pmEmitter.getCriteriaBuilder().andUUID(sourceEmitterInstance).fetcher().fetchOne();
          
            if (emitterInstanceEntity != null) {
                alarmType = extractTypeFromConfigText(emitterInstanceEntity.getConfigurationProperties());
            }
        }
        catch (CriteriaException ex) {
            LOGGER.log(Level.WARNING, "Error fetching EmitterInstanceEntity.", ex);
        }
        
        return alarmType;        
    }
    
    static String extractTypeFromConfigText(String configurationProperties) {
        String alarmType = "";
        // Null or empty text is matched as "", which never matches, so "" is returned and the miss
        // is logged at FINE.
        Matcher matcher = EMITTER_CONFIG_ITEM_REGEX_PATTERN.matcher(Strings.isNullOrEmpty(configurationProperties) ? "" : configurationProperties);
                       
        if (matcher.find()) {
            alarmType = matcher.group(1);
        }
        else {
            LOGGER.log(Level.FINE, "Could not extract config from {0}", configurationProperties);
        }
        
        return alarmType;            
    }
    
    private static Map<String, String> getAllAlarmEmitterNames(Project project) {
        Map<String, String> alarmEmittersNameMap = new HashMap<>();
        ISharedPluginManager sharedPluginManager = project.getLookup().lookup(ISharedPluginManager.class);
        Collection<? extends IAlarmEmitter> alarmEmitters = sharedPluginManager.getLookup().lookupAll(IAlarmEmitter.class);
        alarmEmitters.forEach((alarmEmitter) -> {
            // If two emitters share a unique name, the one later in lookup order overwrites the
            // earlier.
            alarmEmittersNameMap.put(alarmEmitter.getUniqueName(), alarmEmitter.getDisplayName());
        });
        
        return alarmEmittersNameMap;
    }

    private static IPersistenceManagerEmitterInstance getPMEmitterFromProject(Project project) {
        // Walks project, database manager and database to reach the emitter instance persistence
        // manager; no lookup result is null-checked.
        IDatabaseManager dbm = project.getLookup().lookup(IDatabaseManager.class);
        IDatabase db = dbm.getLookup().lookup(IDatabase.class);

        return db.getLookup().lookup(IPersistenceManagerEmitterInstance.class);
    }
}
