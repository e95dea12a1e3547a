/*
 * Records the project each new task belongs to and writes every task still in that record into a
 * tasks.xml error-report entry. Project listeners put tasks into one shared static map. The
 * error-info provider reads that map each time its XML content is built, so the report lists the
 * tasks present at that moment.
 */
package de.telranix.pasw.project.base.database;

import org.openide.util.lookup.ServiceProvider;

import com.google.common.collect.MapMaker;

import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;
import de.telranix.pasw.reporterror.spi.XMLErrorInfo;
import de.telranix.pasw.tasks.ITaskListener;
import de.telranix.pasw.tasks.Task;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;
import java.util.stream.Collectors;

import org.openide.util.Lookup;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TaskErrorReport {

    /**
     * Weak keys let a task be garbage collected while it is in the map, and its entry then
     * disappears. Guava weak-key maps compare keys by identity, so equal but distinct tasks are
     * kept as separate entries.
     */
    private static final ConcurrentMap<Task, String> MAP = new MapMaker()
            .weakKeys()
            .makeMap();

    public static class ITaskListenerImpl implements ITaskListener {

        private final String m_ProjectName;

        public ITaskListenerImpl(String projectName) {
            m_ProjectName = projectName;
        }

        /**
         * Announcing a task again replaces the project name stored for it.
         */
        @Override
        public void newTask(Task task) {
            MAP.put(task, m_ProjectName);
        }

    }

    @ServiceProvider(service = de.telranix.pasw.reporterror.spi.IErrorInfoProvider.class)
    public static class CacheStatisticsInfo implements IErrorInfoProvider {

        @Override
        public List<IErrorInfo> create() {

            XMLErrorInfo errInfo = new XMLErrorInfo() {
                @Override
                protected void createXmlData(Document dcmnt) {
                    createContent(dcmnt);
                }

                @Override
                public String getFilename() {
                    return "tasks.xml";
                }

                @Override
                public boolean isText() {
                    return true;
                }

                @Override
                public Lookup getLookup() {
                    return null;
                }

                private void createContent(Document doc) throws DOMException {
                    final Element root = doc.createElement("tasks");
                    doc.appendChild(root);

                    // The task elements go into a second element, also named tasks, nested inside
                    // the root.
                    final Element pools = doc.createElement("tasks");
                    root.appendChild(pools);

                    // sort by name
                    for (Map.Entry<Task, String> taskAndProject : MAP.entrySet().stream()
                            .sorted(Comparator.comparing((Map.Entry<Task, String> e) -> e.getValue()) // project name
                                    .thenComparing(e -> e.getKey().getSource()) // task source
                                    .thenComparing(e -> e.getKey().isFinished())
                            ).collect(Collectors.toList())) {

                        final Element taskEl = doc.createElement("task");
                        pools.appendChild(taskEl);

                        // addPair is inherited from XMLErrorInfo, so the project name becomes the
                        // first pair of each task element.
                        addPair(doc, taskEl, "project", taskAndProject.getValue());
                        taskToXml(taskAndProject, doc, taskEl);
                    }
                }

            };
            return Arrays.asList(errInfo);

        }
    }

    /**
     * If reading a task property throws, the exception is written into the task's element in place
     * of the remaining pairs. Pairs already added stay, and the other tasks are still reported.
     */
    private static void taskToXml(Map.Entry<Task, String> taskAndProject, Document doc, Element taskEl) {
        try {
            final Task task = taskAndProject.getKey();

            XMLErrorInfo.addPair(doc, taskEl, "class", task.getClass().getName());
            XMLErrorInfo.addPair(doc, taskEl, "name", task.getName());
            XMLErrorInfo.addPair(doc, taskEl, "action", task.getAction());
            XMLErrorInfo.addPair(doc, taskEl, "source", task.getSource());
            XMLErrorInfo.addPair(doc, taskEl, "getWorkload", "" + task.getWorkload());
            XMLErrorInfo.addPair(doc, taskEl, "getWorkdone", "" + task.getWorkDone());
            XMLErrorInfo.addPair(doc, taskEl, "isFinished", String.valueOf(task.isFinished()));

        } catch (Exception e) {
            XMLErrorInfo.addException(doc, taskEl, e);
        }
    }

}
