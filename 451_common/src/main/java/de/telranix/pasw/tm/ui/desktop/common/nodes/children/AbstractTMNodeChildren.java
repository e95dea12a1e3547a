package de.telranix.pasw.tm.ui.desktop.common.nodes.children;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.database.valuetree.flags.FlagsTransferable;
import de.telranix.pasw.tm.core.api.ITMDetails;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.TimeManagementException;
import de.telranix.pasw.tm.core.internalapi.fs.ITimeManagementFileSystem;
import de.telranix.pasw.tm.ui.desktop.common.TMType;

import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * Abstract base class for the sub nodes of the time management root nodes
 *
 * @param <T> type of the details of the given time management type
 * @param <A> type of the accessor of the given time management type
 */
public abstract class AbstractTMNodeChildren<T extends ITMDetails, A> extends Children.Keys<T> {

	protected final Project m_Project;

	public AbstractTMNodeChildren(Project project) {
		m_Project = project;
	}

	/**
	 * Refreshes the {@link ITimeManagementFileSystem} and sets the sub nodes
	 * based on its current {@link ITMDetails}.
	 */
	public void refreshIntern() {
		// The project lookup must hold an ITimeManagement that provides a file system. The file
		// system is refreshed before reading; on a read failure the previous keys stay and only a
		// warning is logged.
		ITimeManagement tm = m_Project.getLookup().lookup(ITimeManagement.class);
		tm.lookup(ITimeManagementFileSystem.class).get().refresh();
		try {
			setKeys(read(tm));
		} catch (TimeManagementException ex) {
			Logger.getLogger(TINodeChildren.class.getName())
					.log(Level.WARNING, "Could not read time instants.", ex);
		}
	}

	/**
	 * Each returned details object becomes one TMGroupNode key.
	 */
	abstract Collection<T> read(ITimeManagement tm) throws TimeManagementException;

	abstract A getAccessor(T key);

	/**
	 * Returns {start, end} in nanoseconds for the given nanosecond time, or empty to stop the
	 * scan.
	 */
	abstract Optional<Long[]> getNextDuration(A accessor, long time);

	abstract TMType getTMType();

	@Override
	protected Node[] createNodes(T key) {
		// Dragging a group node yields flags for the first device, so the project must have at
		// least one device, otherwise get(0) throws.
		AbstractNode abstractNode = new TMGroupNode(getTMType(), key) {
			@Override
			public Transferable drag() throws IOException {
				// flags are created for the first device of the project
				DeviceInformation randomDev = m_Project.getLookup().lookup(IDBDeviceManager.class).getDevices().get(0);

				// The deprecated constructor counts years from 1900 and months from zero, in the
				// default time zone.
				Date start = new Date(116, 1, 1); // 01.02.2016 00:00
				Date end = new Date(117, 0, 1); // 01.01.2017 00:00

				// get all flags in the time period
				ArrayList<Flag> arrayList = new ArrayList<>();
					A accessor = getAccessor(key);
					// Milliseconds are scaled to nanoseconds, e.g. 1500 ms becomes 1500000000 ns.
					long current = start.getTime()*1000000L;
					while (current < end.getTime()*1000000L) {
						Optional<Long[]> nextTriggerTime = getNextDuration(accessor, current);
						if (!nextTriggerTime.isPresent()) {
							break;
						}
						Long[] next = nextTriggerTime.get();
						Flag flag = new Flag(randomDev);
						flag.setStartTime(next[0]);
						flag.setEndTime(next[1]);
						arrayList.add(flag);
						// The scan ends when the accessor returns empty or a start at or after
						// end. A period starting at or before current is skipped to its end.
						current = next[0] > current ? next[0] : Math.max(next[1], current + 1);
					}

				FlagsTransferable flagsTransferable = new FlagsTransferable(randomDev,
						start.getTime() * 1000000,//ms->ns
						end.getTime() * 1000000, arrayList);

				// Don't refresh as there is no change to the flags
				flagsTransferable.setRefreshNeeded(false);
				return flagsTransferable;
			}
		};
		return new Node[]{abstractNode};
	}
}
