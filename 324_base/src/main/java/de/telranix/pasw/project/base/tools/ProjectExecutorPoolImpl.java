/*
 * Keeps, for each project, a registry of named executors. Each executor is created on first
 * request from a factory registered in the layer folder ProjectPoolFactory/ plus the pool name. A
 * shared One2OneInstanceHelper maps each project to its registry, and the ThreadPoolInfo
 * error-report provider walks those registries to write an XML file describing their plain
 * executors. Null or empty pool names fall back to base. Plain and CompletableFuture executors
 * live in separate maps, so one name can yield one of each.
 */
package de.telranix.pasw.project.base.tools;

import org.netbeans.spi.project.ProjectServiceProvider;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.project.api.executors.IProjectCompletableFutureExecutorService;
import de.telranix.pasw.project.api.executors.IProjectCompletableFutureExecutorServiceFactory;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.project.api.executors.IProjectExecutorServiceFactory;
import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;
import de.telranix.pasw.reporterror.spi.XMLErrorInfo;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ProjectExecutorPoolImpl implements IProjectExecutorPool {

    /**
     * Layer path prefix; the pool name is appended, for example ProjectPoolFactory/base.
     */
    public static final String PROJECT_POOL_FACTORY_DIRECTORY = "ProjectPoolFactory/";

    /**
     * Project-to-registry mapping, shared by oneInstancePerProject and by ThreadPoolInfo's report.
     */
    final static One2OneInstanceHelper<Project, ProjectExecutorPoolImpl> HELPER
            = new One2OneInstanceHelper<>();

    /**
     * Plain executors by sanitized name; this class only adds entries, it never removes them.
     */
    private final Map<String, IProjectExecutorService> m_Pools = new ConcurrentHashMap();
    private final Map<String, IProjectCompletableFutureExecutorService> m_CompletableFuturePools = new ConcurrentHashMap<>();
    private final Project m_Project;

    private ProjectExecutorPoolImpl(Project project) {
        m_Project = project;
    }

    private Map<String, IProjectExecutorService> getPools() {
        return m_Pools;
    }

    /**
     * Registered as the IProjectExecutorPool service for this project type; it hands the helper a
     * Callable that builds a new registry for the project when one is needed.
     */
    @ProjectServiceProvider(service = {IProjectExecutorPool.class}, projectType = "de-telranix-pasw-project-GridVisProject")
    public static IProjectExecutorPool oneInstancePerProject(final Project project) {
        return HELPER.get(project, new Callable<ProjectExecutorPoolImpl>() {
            @Override
            public ProjectExecutorPoolImpl call() throws Exception {
                return new ProjectExecutorPoolImpl(project);
            }
        });
    }

    @Override
    public IProjectExecutorService getExecutor(final String pool) {

        // The first containsKey/get pair runs without a lock; only a miss takes the lock and
        // checks again. This way, two callers asking for the same new name end up with one pool,
        // not two.
        final String poolName = sanitizePoolName(pool);
        IProjectExecutorService ret; // result from computation

        // computeIfAbsent-style lookup with double-checked creation
        if (m_Pools.containsKey(poolName)) {
            ret = m_Pools.get(poolName);
        } else {
            // simply sync on object
            synchronized (this) {
                if (m_Pools.containsKey(poolName)) {
                    ret = m_Pools.get(poolName);
                } else {
                    // Creation runs while holding the lock, so pools for different names are also
                    // created one at a time.
                    IProjectExecutorService createInst = createNewPool(poolName);
                    m_Pools.put(poolName, createInst);
                    ret = createInst;
                }
            }
        }

        return ret;
    }

    /**
     * Like {@link #getExecutor(String)}: one executor per name and project, created on first
     * request by the {@link IProjectCompletableFutureExecutorServiceFactory} registered under
     * PROJECT_POOL_FACTORY_DIRECTORY plus the pool name.
     */
    @Override
    public IProjectCompletableFutureExecutorService getCompletableFutureExecutor(final String pool) {
        final String poolName = sanitizePoolName(pool);
        // computeIfAbsent creates at most one executor per name. If no factory is registered for
        // the name, lookup returns null and the create call fails, so no entry is stored.
        return m_CompletableFuturePools.computeIfAbsent(poolName, name
                -> Lookups.forPath(PROJECT_POOL_FACTORY_DIRECTORY + name)
                        .lookup(IProjectCompletableFutureExecutorServiceFactory.class).create(m_Project));
    }

    private IProjectExecutorService createNewPool(String pool) {
        // If no factory is registered under the path, projFac is null and the exception leaves
        // getExecutor without storing an entry.
        IProjectExecutorServiceFactory projFac
                = Lookups.forPath(PROJECT_POOL_FACTORY_DIRECTORY + pool).lookup(IProjectExecutorServiceFactory.class);
        return projFac.create(m_Project);
    }

    private static String sanitizePoolName(String pool) {
        String ret;
        if (pool == null || pool.isEmpty()) {
            // For example, getExecutor("") and getExecutor(null) both resolve to base;
            // ProjectExecutorServiceHolder relies on this.
            ret = "base"; // default pool name
        } else {
            ret = pool;
        }
        return ret;
    }

    /**
     * Adds pools.xml to error reports. For each project in HELPER, it lists the project's plain
     * executors with their class and toString statistics.
     */
    @ServiceProvider(service = de.telranix.pasw.reporterror.spi.IErrorInfoProvider.class)
    public static class ThreadPoolInfo implements IErrorInfoProvider {

        @Override
        public List<IErrorInfo> create() {
            XMLErrorInfo errorInfo = new XMLErrorInfo() {
                @Override
                protected void createXmlData(Document doc) {
                    ThreadPoolInfo.this.createContent(doc);
                }

                @Override
                public String getFilename() {
                    return "pools.xml";
                }

                @Override
                public boolean isText() {
                    return true;
                }

                @Override
                public Lookup getLookup() {
                    return null;
                }
            };
            return Arrays.asList(errorInfo);
        }

        private void createContent(Document doc) throws DOMException {
            Element root = doc.createElement("poolinfo");
            doc.appendChild(root);
            XMLErrorInfo.addPair(doc, root, "poolImpl", ProjectExecutorPoolImpl.class.getName());

            Element pools = doc.createElement("pools");
            root.appendChild(pools);

            // Projects are taken from the helper's keys, and the registry of each is fetched again
            // below.
            Set<Project> projects = HELPER.getKeys();

            for (Project project : projects) {
                Element poolservice = doc.createElement("poolservice");
                pools.appendChild(poolservice);
                XMLErrorInfo.addPair(doc, poolservice, "project", project.getProjectDirectory().getName());
                // Any error for one project is written into that project's own poolservice
                // element, so the other projects still appear in the report.
                try {
                    ProjectExecutorPoolImpl poolInst = HELPER.get(project);
                    if (poolInst == null) {
                        // The registry can be gone between getKeys and get; the exception is then
                        // recorded in the report instead of the pool list.
                        throw new IllegalStateException("poolInst vanished, project closed or not yet used");
                    }
                    XMLErrorInfo.addPair(doc, poolservice, "class", poolInst.getClass().getName());

                    // write pool info for known services
                    for (Map.Entry<String, IProjectExecutorService> entry : poolInst.getPools().entrySet()) {
                        docEntryForService(doc, poolservice, entry);
                    }
                } catch (Exception e) {
                    XMLErrorInfo.addException(doc, poolservice, e);
                }
            }
        }

        private void docEntryForService(Document doc, Element poolservice, Map.Entry<String, IProjectExecutorService> entry) {
            // node is the pool element that receives class and toString, while name is added to
            // poolservice beside it rather than inside it.
            Element node = XMLErrorInfo.addPair(doc, poolservice, "pool", "");
            XMLErrorInfo.addPair(doc, poolservice, "name", entry.getKey());

            IProjectExecutorService exServInst = entry.getValue();
            XMLErrorInfo.addPair(doc, node, "class", exServInst.getClass().getName());
            // An executor's toString may throw; the exception is then recorded under an empty
            // toString entry.
            try {
                String toString = exServInst.toString();
                XMLErrorInfo.addPair(doc, node, "toString", toString);
            } catch (Exception e) {
                XMLErrorInfo.addException(doc, XMLErrorInfo
                        .addPair(doc, node, "toString", ""), e);
            }
        }
    }
}
