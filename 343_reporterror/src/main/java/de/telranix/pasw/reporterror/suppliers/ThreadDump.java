/*
 * Produces a threads.xml attachment holding a dump of every live JVM thread, taken through the
 * platform ThreadMXBean together with locked monitors and ownable synchronizers. createXmlData
 * requests the dump and hands each ThreadInfo to print16Thread, which writes name, id, state and
 * one stackelement per frame. printMonitors attaches each locked monitor to the frame at its
 * locked stack depth, and printLock renders any lock as a lock element with identity hash and
 * class name. Lock details are gathered only when the bean reports monitor or synchronizer usage
 * as supported.
 */
package de.telranix.pasw.reporterror.suppliers;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.reporterror.spi.IErrorInfoProvider;
import de.telranix.pasw.reporterror.spi.XMLErrorInfo;

import java.lang.management.LockInfo;
import java.lang.management.ManagementFactory;
import java.lang.management.MonitorInfo;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.util.Arrays;
import java.util.List;

import org.openide.util.Lookup;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@ServiceProvider(service = de.telranix.pasw.reporterror.spi.IErrorInfoProvider.class)
public class ThreadDump implements IErrorInfoProvider {

    @Override
    public List<IErrorInfo> create() {
        IErrorInfo info = new XMLErrorInfo() {

            @Override public String getFilename() {
                return "threads.xml";
            }

            @Override
            public Lookup getLookup() {
                return null;
            }

            @Override public boolean isText() {
                return true;
            }

            @Override protected void createXmlData(Document doc) {
                Element rootElement = doc.createElement("threads");
                doc.appendChild(rootElement);
                ThreadMXBean threadBean = ManagementFactory.getThreadMXBean();
                // Passing true for both flags asks the bean to include locked monitors and locked
                // synchronizers in each ThreadInfo.
                ThreadInfo[] dumpAllThreads = threadBean.dumpAllThreads(true, true);
                for (ThreadInfo threadInfo : dumpAllThreads) {
                    Element threadElement = doc.createElement("thread");
                    rootElement.appendChild(threadElement);
                    print16Thread(doc, threadElement, threadBean, threadInfo);
                }
            }
        };
        return Arrays.asList(info);
    }

    /**
     * Writes one thread's details into threadElement. monitors stays null when object monitor
     * usage is unsupported; in that case printMonitors writes nothing, either for any frame or for
     * the JNI group.
     */
    private void print16Thread(Document doc, Element threadElement, ThreadMXBean threadMXBean, ThreadInfo thread) {
        Element stackStrace = doc.createElement("stacktrace");
        threadElement.appendChild(stackStrace);
        MonitorInfo[] monitors = null;
        if (threadMXBean.isObjectMonitorUsageSupported()) {
            monitors = thread.getLockedMonitors();
        }
        XMLErrorInfo.addPair(doc, threadElement, "name", String.valueOf(thread.getThreadName()));
        XMLErrorInfo.addPair(doc, threadElement, "id", String.valueOf(thread.getThreadId()));
        XMLErrorInfo.addPair(doc, threadElement, "state", String.valueOf(thread.getThreadState().name()));
        int index = 0;
        for (StackTraceElement st : thread.getStackTrace()) {
            // These are per-thread values that are identical on every iteration, and only the top
            // frame uses them.
            LockInfo lock = thread.getLockInfo();
            String lockOwner = thread.getLockOwnerName();
            Element stackElement = doc.createElement("stackelement");
            stackStrace.appendChild(stackElement);
            stackElement.setTextContent(st.toString());
            stackElement.setAttribute("index", String.valueOf(index));
            // Only the top frame (index 0) can show what the thread is blocked on. A top frame of
            // Object.wait yields waiting. Otherwise, a lock with no owner name yields parking, and
            // a lock with an owner yields waitingToLock plus the owner's name and thread id.
            if (index == 0) {
                if ("java.lang.Object".equals(st.getClassName()) && "wait".equals(st.getMethodName())) {
                    if (lock != null) {
                        Element createElement = doc.createElement("waiting");
                        stackElement.appendChild(createElement);
                        printLock(doc, createElement, lock);
                    }
                } else if (lock != null) {
                    if (lockOwner == null) {
                        Element createElement = doc.createElement("parking");
                        stackElement.appendChild(createElement);
                        printLock(doc, createElement, lock);
                    } else {
                        Element createElement = doc.createElement("waitingToLock");
                        stackElement.appendChild(createElement);
                        printLock(doc, createElement, lock);
                        createElement.setAttribute("ownedBy", lockOwner);
                        createElement.setAttribute("ownedByThread", String.valueOf(thread.getLockOwnerId()));
                    }
                }
            }
            // Attaches the monitors whose locked stack depth equals this frame's index; for
            // example, a monitor locked at depth 2 appears under the stackelement with index 2.
            printMonitors(doc, stackElement, monitors, index);
            index++;
        }
        // monitors without a stack frame (locked via JNI) report a stack depth of -1
        Element jndiLocked = doc.createElement("jndiLockedMonitors");
        threadElement.appendChild(jndiLocked);
        printMonitors(doc, jndiLocked, monitors, -1);
        if (threadMXBean.isSynchronizerUsageSupported()) {
            Element syncEle = doc.createElement("LockedOwnableSynchronizers");
            threadElement.appendChild(syncEle);
            LockInfo[] synchronizers = thread.getLockedSynchronizers();
            // A null or empty array leaves the LockedOwnableSynchronizers element present but
            // empty.
            if (synchronizers != null && synchronizers.length != 0) {
                for (LockInfo li : synchronizers) {
                    printLock(doc, syncEle, li);
                }
            }
        }
    }

    private void printLock(Document doc, Element parent, LockInfo lock) {
        // The identity hash is written in lowercase hex, so 255 becomes "ff". Together with the
        // class name, it lets the same lock object be matched across threads in the dump.
        String id = Integer.toHexString(lock.getIdentityHashCode());
        String className = lock.getClassName();
        Element lockEl = doc.createElement("lock");
        parent.appendChild(lockEl);
        lockEl.setAttribute("id", id);
        lockEl.setAttribute("class", className);
    }

    /**
     * Monitors that match no index are skipped. Frame indexes run from 0 upward, so the separate
     * call with -1 picks up only monitors that have no frame.
     */
    private void printMonitors(Document doc, Element parent, MonitorInfo[] monitors, int index) {
        if (monitors != null) {
            for (MonitorInfo mi : monitors) {
                if (mi.getLockedStackDepth() == index) {
                    printLock(doc, parent, mi);
                }
            }
        }
    }

}
