/*
 * Watches the files behind registered WAR providers, REST and GraphQL extension JARs and module
 * Groovy scripts, and calls a reload callback when one of them changes. The constructor collects
 * these through the default Lookup and wraps them so their files resolve to the local Maven
 * repository copy where one exists. start() launches a thread that records each file's timestamp
 * and size and then polls every 300 ms. When a timestamp changes, the thread waits for the size to
 * settle before calling the callback. stop() or a false isActive ends the loop.
 */
package de.telranix.pasw.server.common.reload;

import de.telranix.pasw.server.common.WebAppDirectNpmGroovyRestExtend;
import de.telranix.pasw.server.spi.IGraphqlExtend;
import de.telranix.pasw.server.spi.IRestExtend;
import de.telranix.pasw.server.spi.IWarProvider;

import java.io.File;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

public class ReloadMavenManager {

    private static final Logger LOG = Logger.getLogger(ReloadMavenManager.class.getName());
    /**
     * Receives the provider owning the changed file and that file. It is called only from the
     * watch thread.
     */
    private final BiConsumer<IWarProvider, File> m_onReload;
    private final BooleanSupplier m_IsActive;
    private final Collection<WrappedWarProvider> m_Wars;
    private final Collection<? extends IRestExtend> m_RestExtend;
    private final Collection<? extends IGraphqlExtend> m_GraphqlExtend;

    /**
     * Set by start() and read by stop(). Because it is volatile, a stop() called on another thread
     * sees the started thread.
     */
    private volatile Thread m_Thread;
    private final AtomicBoolean m_ThreadActive = new AtomicBoolean();

    static final String THREAD_NAME = "GridVis WAR Reloader";

    /**
     * Creates a new instance.
     *
     * @param onReload The consumer is a war-provider and for information/logging
     * the file being reloaded.
     * @param isActive if returning false, the instance will terminate.
     */
    public ReloadMavenManager(BiConsumer<IWarProvider, File> onReload, BooleanSupplier isActive) {
        m_onReload = onReload;
        m_IsActive = isActive;
        m_Wars = Lookup.getDefault().lookupAll(IWarProvider.class).stream().map(this::wrapWar).collect(Collectors.toList());
        m_RestExtend = Lookup.getDefault().lookupAll(IRestExtend.class).stream().map(this::wrapExtend).collect(Collectors.toList());
        m_GraphqlExtend = Lookup.getDefault().lookupAll(IGraphqlExtend.class).stream().map(this::wrapGraphqlExtend).collect(Collectors.toList());
    }

    public Collection<? extends IWarProvider> getWars() {
        return m_Wars;
    }

    public Collection<? extends IRestExtend> getRestExtend() {
        return m_RestExtend;
    }

    public Collection<? extends IGraphqlExtend> getGraphqlExtend() {
        return m_GraphqlExtend;
    }

    /**
     * Stop the background watch thread
     *
     * @throws InterruptedException
     */
    public void stop() throws InterruptedException {
        // The flag is cleared before the interrupt so that, after sleepMs swallows the
        // interruption, the loop condition reads false and exits. start() must have run first,
        // otherwise m_Thread is null. The join waits at most 10 s and does not report whether the
        // thread ended.
        m_ThreadActive.set(false);
        m_Thread.interrupt();
        m_Thread.join(10000);
    }

    public void start() {
        m_ThreadActive.set(true);
        m_Thread = new Thread(() -> {
            Thread.currentThread().setName(THREAD_NAME);
            threadRun();
            LOG.log(Level.INFO, "Reload Test Thread shutdown.");
        });
        m_Thread.start();
    }

    private void threadRun() {
        // The three maps share the same keys: each watched file maps to its provider, its last
        // seen timestamp and its last seen size. They are confined to this thread.
        Map<File, IWarProvider> file2provider = new HashMap<>();
        Map<File, Long> file2lastModified = new HashMap<>();
        Map<File, Long> file2lastSize = new HashMap<>();

        // Speichere die Files, die beobachtet werden sollen
        IWarProvider iExtendProvider = null;
        // Extension JARs and Groovy scripts are later mapped to the WARs served under /extend and
        // /graphql-spring. If no provider has that path, the value stays null and the callback
        // receives null as provider.
        IWarProvider iGraphqlExtendProvider = null;
        for (WrappedWarProvider wrappedWarProvider : m_Wars) {
            try {
                // getWarFile resolves through MavenResolver, so the watched file is the repository
                // copy when one exists. An IllegalStateException from that lookup, such as a
                // missing user home, skips only this provider.
                File warFile = wrappedWarProvider.getWarFile();
                file2lastModified.put(warFile, warFile.lastModified());
                file2provider.put(warFile, wrappedWarProvider);
                file2lastSize.put(warFile, warFile.length());
                if ("/extend".equals(wrappedWarProvider.getPath())) {
                    iExtendProvider = wrappedWarProvider;
                }
                if ("/graphql-spring".equals(wrappedWarProvider.getPath())) {
                    iGraphqlExtendProvider = wrappedWarProvider;
                }
            } catch (IllegalStateException e) {
                LOG.log(Level.WARNING, e, () -> MessageFormat.format("!!!! Attention: Could not watch war/jar {0}", wrappedWarProvider.getPath()));
            }
        }
        for (IRestExtend restExtend : m_RestExtend) {
            try {
                File jarFile = restExtend.getJar();
                file2lastModified.put(jarFile, jarFile.lastModified());
                file2lastSize.put(jarFile, jarFile.length());
                // RestExtendImpl has already resolved the JAR, and a change to it reloads the
                // /extend WAR.
                file2provider.put(jarFile, iExtendProvider);
            } catch (IllegalStateException e) {
                LOG.log(Level.WARNING, e, () -> MessageFormat.format("!!!! Attention: Could not watch war/jar {0}", restExtend.getScanNamespace()));
            }
        }
        for (IGraphqlExtend graphqlExtend : m_GraphqlExtend) {
            try {
                File jarFile = graphqlExtend.getJar();
                file2lastModified.put(jarFile, jarFile.lastModified());
                file2lastSize.put(jarFile, jarFile.length());
                // GraphqlExtendImpl does not resolve to the repository, so these JARs are watched
                // as delivered; a change reloads the /graphql-spring WAR.
                file2provider.put(jarFile, iGraphqlExtendProvider);
            } catch (IllegalStateException e) {
                LOG.log(Level.WARNING, e, () -> MessageFormat.format("!!!! Attention: Could not watch war/jar {0}", graphqlExtend.getScanNamespace()));
            }
        }

        // Add the groovy script files of all modules.
        WebAppDirectNpmGroovyRestExtend restExt = new WebAppDirectNpmGroovyRestExtend();
        for (File mainGroovyFile : restExt.getAllGroovyExtFilesFromAllModules()) {
            // Every Groovy script below each listed file's folder is watched, and a change reloads
            // the /extend WAR.
            File groovyDir = mainGroovyFile.getParentFile();
            List<File> allGroovys = WebAppDirectNpmGroovyRestExtend.getAllGroovyScriptFilesInDirRecursively(groovyDir);
            for (File groovyFile : allGroovys) {
                try {
                    file2lastModified.put(groovyFile, groovyFile.lastModified());
                    file2lastSize.put(groovyFile, groovyFile.length());
                    file2provider.put(groovyFile, iExtendProvider);
                } catch (IllegalStateException e) {
                    LOG.log(Level.WARNING, e, () -> MessageFormat.format("!!!! Attention: Could not watch groovy {0}", groovyFile));
                }
            }
        }
        file2lastModified.keySet().forEach((file) -> {
            LOG.log(Level.INFO, "Watching file {0}", file.getAbsolutePath());
        });
        LOG.log(Level.INFO, "Reload Test Code activated.");
        // Poll until stopped or inactive
        while (m_ThreadActive.get() && m_IsActive.getAsBoolean()) {
            // A reload happens only when the timestamp differs from the stored one; a change in
            // size alone is not noticed.
            for (File warFile : file2lastModified.keySet()) {
                final long last = file2lastModified.get(warFile);
                final long propNew = warFile.lastModified();
                if (last != propNew) {
                    // This can block for about one second, which delays the checks of the
                    // remaining files in this pass.
                    waitForFileToBeCompletlyWritten(warFile, file2lastSize.get(warFile));
                    
                    // Wait some additional millis
                    sleepMs(100);
                    m_onReload.accept(file2provider.get(warFile), warFile);
                    // The timestamp stored here is the one read before waiting. If the file was
                    // written again during the wait, its newer timestamp differs and the next pass
                    // reloads it once more.
                    file2lastModified.put(warFile, propNew);
                   // Update the filesize, so we can check, when the 
                   // file is completley maven-copied/written
                    file2lastSize.put(warFile, warFile.length());
                }
            }
            // Poll interval. An interrupt from stop() ends this sleep early.
            sleepMs(300);
        }
        file2lastModified.clear();

    }

    /**
     * When we watch the file for changes and a change is detected, we will not
     * call the onRelod() yet, cause sometimes the file is still written, when
     * only the timestamp or the filesize has changed. That is why we wait until
     * the size has not changed for n times.
     *
     *
     * @param warFile
     */
    public void waitForFileToBeCompletlyWritten(File warFile, long oldFileSize) {
        // The first reading matches the length read just before the loop, so a settled file ends
        // the wait at i = 5 after five 10 ms sleeps. The counter is not reset when the size
        // changes, so six matching readings in total are enough. After 100 readings, about one
        // second, the method returns in any case.
        long lastSize = warFile.length();
        int loopWithoutSizeChange = 0;
        final int maxWaitCounts = 100;
        for (int i = 0; i < maxWaitCounts; i++) {
            final long curSize = warFile.length();
            if (curSize == lastSize) {
                loopWithoutSizeChange++;
            }
            lastSize = curSize;
            boolean sizeIsStable = loopWithoutSizeChange > 5;
            if (sizeIsStable) {
                LOG.log(Level.INFO, "Redploy after {0} tries", i);
                break;
            }
            sleepMs(10);
        }
    }

    /**
     * Falls back to the delivered JAR when no matching file exists in the local Maven repository.
     */
    private File resolveRestExtendJar(File jar) {
        return MavenResolver.getPossibleLocallyWarFileLocation(jar).orElse(jar);
    }

    /**
     * An interruption is logged and swallowed without restoring the interrupt flag. The watch loop
     * therefore depends on m_ThreadActive to stop.
     */
    public static void sleepMs(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ex) {
            LOG.log(Level.SEVERE, "sleep", ex);
        }
    }

    public WrappedWarProvider wrapWar(IWarProvider p) {
        return new WrappedWarProvider(p);
    }

    public IRestExtend wrapExtend(IRestExtend base) {
        return new RestExtendImpl(base);
    }

    public IGraphqlExtend wrapGraphqlExtend(IGraphqlExtend base) {
        return new GraphqlExtendImpl(base);
    }

    /**
     * Passes every call straight through. Unlike RestExtendImpl, its getJar does not look for a
     * repository copy.
     */
    private class GraphqlExtendImpl implements IGraphqlExtend {

        private final IGraphqlExtend m_Delegate;

        public GraphqlExtendImpl(IGraphqlExtend base) {
            m_Delegate = base;
        }

        @Override
        public String getScanNamespace() {
            return m_Delegate.getScanNamespace();
        }

        @Override
        public File getJar() {
            return m_Delegate.getJar();
        }

        @Override
        public String toString() {
            return "Wrapping " + m_Delegate.toString() + " for reloading.";
        }

    }

    /**
     * Delegates like GraphqlExtendImpl, except that getJar returns the local Maven repository copy
     * when one exists.
     */
    private class RestExtendImpl implements IRestExtend {

        private final IRestExtend m_Delegate;

        public RestExtendImpl(IRestExtend base) {
            m_Delegate = base;
        }

        @Override
        public String getScanNamespace() {
            return m_Delegate.getScanNamespace();
        }

        @Override
        public File getJar() {
            return resolveRestExtendJar(m_Delegate.getJar());
        }

        @Override
        public String toString() {
            return "Wrapping " + m_Delegate.toString() + " for reloading.";
        }

    }

    /**
     * Delegates everything to the wrapped provider except getWarFile, which prefers the local
     * repository copy.
     */
    public class WrappedWarProvider implements IWarProvider {

        private final IWarProvider m_Delegate;

        public WrappedWarProvider(IWarProvider p) {
            m_Delegate = p;
        }

        @Override
        public File getWarFile() {
            // The archive and its pom.properties are read again on every call. When nothing is
            // found, the delegate's getWarFile is called a second time for the fallback.
            return MavenResolver.getPossibleLocallyWarFileLocation(m_Delegate.getWarFile()).orElse(m_Delegate.getWarFile());
        }

        @Override
        public String getPath() {
            return m_Delegate.getPath();
        }

        @Override
        public boolean isVisible() {
            return m_Delegate.isVisible();
        }

        @Override
        public JakartaRelease supportedJakartaRelease() {
            return m_Delegate.supportedJakartaRelease();
        }

        @Override
        public boolean doesNeedWarExtract() {
            return m_Delegate.doesNeedWarExtract();
        }

        @Override
        public String toString() {
            return "Wrapping " + m_Delegate.toString() + " for reloading.";
        }

        /**
         * Returns the unwrapped provider, whose getWarFile gives the delivered archive rather than
         * the repository copy.
         */
        public IWarProvider getDelegate() {
            return m_Delegate;
        }

    }

}
