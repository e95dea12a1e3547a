package de.telranix.pasw.topology.ui.desktop.project.pagedata;

import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.topology.core.api.ITopology;
import de.telranix.pasw.topology.core.api.ITopologyIO;
import de.telranix.pasw.topology.core.api.execeptions.TopologyException;
import de.telranix.pasw.topology.core.api.items.IItemController;
import de.telranix.pasw.topology.core.api.lookup.ILookupModifier;
import de.telranix.pasw.topology.core.image.api.IImageCacheAccessor;
import de.telranix.pasw.topology.core.skill.ITextSkillController;
import de.telranix.pasw.topology.core.spi.ITopologyExecutorSlow;
import de.telranix.pasw.topology.core.spi.ITopologyWriteExecutor;
import de.telranix.pasw.topology.project.api.importer.IImporterV1;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;
import org.openide.util.RequestProcessor;
import org.openide.util.lookup.Lookups;

/**
 * Reads and writes the topology pages of a project. A page file holds the XML of one topology
 * (UTF-8); an empty file is an empty page. All pages share the Swing event thread as their write
 * thread and one background executor for slow work.
 */
public final class PageTools {

    private static final String TEXT_ITEM = "Telranix/Text";

    /** Namespace of the pages of the older topology (v1), which IImporterV1 converts. */
    private static final String V1_NAMESPACE = "\"http://pasw.telranix.de/application/topology/xml\"";

    private static final ITopologyWriteExecutor WRITE_EXECUTOR = new EdtWriteExecutor();
    private static final ITopologyExecutorSlow SLOW_EXECUTOR = new SlowExecutor();

    private PageTools() {
    }

    /**
     * Reads the page file as text.
     */
    public static String loadPage(FileObject pageFile) throws IOException {
        return pageFile.asText(StandardCharsets.UTF_8.name());
    }

    /**
     * Builds the topology of a page from its XML, empty XML giving an empty topology, and puts the
     * project into its lookup. A topology that cannot be read ends in an IllegalStateException.
     */
    public static ITopology loadPage(String xmlContent, Project project) {
        ITopologyIO io = getTopologyIO();
        ITopology topology;
        if (xmlContent == null || xmlContent.trim().isEmpty()) {
            topology = io.createNew(createExecutorLookup());
        } else if (xmlContent.contains(V1_NAMESPACE)) {
            // an older page: its items are converted into a new page (saved in the new form)
            final ITopology converted = io.createNew(createExecutorLookup());
            addProject(converted, project);
            WRITE_EXECUTOR.executeAndWait(() -> Lookup.getDefault().lookup(IImporterV1.class).convert(xmlContent, converted));
            return converted;
        } else {
            try {
                topology = io.load(createExecutorLookup(), new StringReader(xmlContent));
            } catch (TopologyException ex) {
                throw new IllegalStateException(ex);
            }
        }
        addProject(topology, project);
        return topology;
    }

    /**
     * Writes the topology into the page file. The XML is taken on the topology's write thread, so
     * no change runs while it is written.
     */
    public static void savePage(ITopology topology, FileObject pageFile) throws IOException {
        final AtomicReference<String> xml = new AtomicReference<>();
        final AtomicReference<TopologyException> error = new AtomicReference<>();
        topology.getLookup().lookup(ITopologyWriteExecutor.class).executeAndWait(() -> {
            StringWriter writer = new StringWriter();
            try {
                getTopologyIO().save(topology, writer);
                xml.set(writer.toString());
            } catch (TopologyException ex) {
                error.set(ex);
            }
        });
        if (error.get() != null) {
            throw new IOException(error.get());
        }
        try (OutputStream out = pageFile.getOutputStream();
                Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8)) {
            writer.write(xml.get());
        }
    }

    /**
     * An empty topology of the project whose only item is a text showing why the page could not
     * be loaded.
     */
    public static ITopology createErrorTopo(Project project, Exception ex) {
        final ITopology topology = getTopologyIO().createNew(createExecutorLookup());
        addProject(topology, project);
        WRITE_EXECUTOR.executeAndWait(() -> {
            IItemController item = topology.addItem(TEXT_ITEM);
            ITextSkillController text = item.getLookup().lookup(ITextSkillController.class);
            Throwable cause = ex.getCause() != null ? ex.getCause() : ex;
            text.setText(cause.getLocalizedMessage() != null ? cause.getLocalizedMessage() : cause.toString());
        });
        return topology;
    }

    private static ITopologyIO getTopologyIO() {
        ITopologyIO io = Lookup.getDefault().lookup(ITopologyIO.class);
        assert io != null : "No ITopologyIO registered";
        return io;
    }

    private static Lookup createExecutorLookup() {
        return Lookups.fixed(WRITE_EXECUTOR, SLOW_EXECUTOR);
    }

    /**
     * The topology's widgets and skills find the project, its device manager, its online data
     * service manager and its image cache in the topology's lookup.
     */
    private static void addProject(ITopology topology, Project project) {
        ILookupModifier modifier = topology.getLookup().lookup(ILookupModifier.class);
        modifier.replaceContent(Project.class, project);
        modifier.replaceContent(IDBDeviceManager.class, project.getLookup().lookup(IDBDeviceManager.class));
        modifier.replaceContent(IOnlineDataServiceManager.class, project.getLookup().lookup(IOnlineDataServiceManager.class));
        modifier.replaceContent(IImageCacheAccessor.class, project.getLookup().lookup(IImageCacheAccessor.class));
    }

    /**
     * The Swing event thread is the write thread of every topology: the widgets show and change
     * the topology there. Work handed in on that thread runs at once.
     */
    static final class EdtWriteExecutor implements ITopologyWriteExecutor {

        @Override
        public void execute(Runnable runnable) {
            if (SwingUtilities.isEventDispatchThread()) {
                runnable.run();
            } else {
                SwingUtilities.invokeLater(runnable);
            }
        }

        @Override
        public void executeAndWait(Runnable runnable) {
            if (SwingUtilities.isEventDispatchThread()) {
                runnable.run();
            } else {
                try {
                    SwingUtilities.invokeAndWait(runnable);
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException(ex);
                } catch (InvocationTargetException ex) {
                    throw new IllegalStateException(ex.getCause());
                }
            }
        }

        @Override
        public boolean isCurrentThreadTheWriteThread() {
            return SwingUtilities.isEventDispatchThread();
        }
    }

    /**
     * Background executor for reading values and images.
     */
    static final class SlowExecutor implements ITopologyExecutorSlow {

        private final RequestProcessor m_Processor = new RequestProcessor("Topology", 4);

        @Override
        public void execute(Runnable runnable) {
            m_Processor.execute(runnable);
        }

        @Override
        public <T> Future<T> submit(Runnable runnable, T result) {
            return m_Processor.submit(runnable, result);
        }

        @Override
        public <T> Future<T> submit(Callable<T> callable) {
            return m_Processor.submit(callable);
        }
    }
}
