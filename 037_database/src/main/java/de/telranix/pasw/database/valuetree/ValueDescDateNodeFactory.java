/*
 * Creates the date nodes below a value description on demand. A root factory reads the first and
 * last stored times from the value time cache and rounds them outward to whole years. createKeys
 * walks that span one unit at a time and keeps each unit start whose range holds stored times.
 * Year and Month keys get a nested factory for the next finer scale covering that unit, and keys
 * of any other scale become leaf nodes.
 */
package de.telranix.pasw.database.valuetree;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.util.List;

import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;

public final class ValueDescDateNodeFactory extends ChildFactory.Detachable<Long> {
	private final ValueDescription m_ValueDesc;
	private final DeviceInformation m_DevInfo;
	private final DateScaleEnum m_Scale;
	private final DateScaleEnum m_NextScale;
	private long m_StartTime;
	private long m_EndTime;

	public ValueDescDateNodeFactory(ValueDescription vDesc, DeviceInformation devInfo) {
		// A start of -1 marks the root, whose bounds come from the cache.
		this(vDesc, devInfo, DateScaleEnum.Year, -1);
	}

	public ValueDescDateNodeFactory(ValueDescription vDesc, DeviceInformation devInfo, DateScaleEnum scale, long startTime) {
		super();

		m_DevInfo = devInfo;
		m_ValueDesc = vDesc;
		m_Scale = scale;

		// Year leads to Month and Month to Day; every other scale has no finer level, which makes
		// its nodes leaves.
		DateScaleEnum nextScale = DateScaleEnum.None;
		switch (m_Scale) {
			case Year:
				nextScale = DateScaleEnum.Month;
				break;
			case Month:
				nextScale = DateScaleEnum.Day;
				break;
			default:
				break;
		}
		m_NextScale = nextScale;

		// On a StorageException the bounds stay 0 and the walk below covers a single unit.
		if (startTime < 0) {
			IValueDescCache valueDescCache = m_DevInfo.getValueDescCache();
			try {
				int valueID = m_ValueDesc.getValueID();

				ValueTimeCache valueTimeCache = valueDescCache.getValueTimeCache(valueID);

				// round start and end to full units of the scale
				m_StartTime = DateScaleEnum.roundDown(m_Scale, valueTimeCache.getStartTime());
				m_EndTime = DateScaleEnum.roundUp(m_Scale, valueTimeCache.getEndTime());
			} catch (StorageException ex) {
				Exceptions.printStackTrace(ex);
			}
		} else {
			m_StartTime = startTime;
			// A nested factory covers one step, taken in the scale returned by getNextFullScale,
			// from the parent key it was created for.
			m_EndTime = m_Scale.getNextFullScale().getNextValue(startTime, 1);
		}
	}

	@Override
	protected boolean createKeys(List<Long> toPopulate) {
		IValueDescCache valueDescCache = m_DevInfo.getValueDescCache();
		try {
			int valueID = m_ValueDesc.getValueID();
			ValueTimeCache valueTimeCache = valueDescCache.getValueTimeCache(valueID);

			long actualStartTime = m_StartTime;

			// The do-while checks at least one unit even when the start is not before the end.
			do {
				long actualEndTime = m_Scale.getNextValue(actualStartTime, 1);

				// The end instant is excluded, so a timestamp exactly at a unit end belongs only to
				// the next unit.
				TimeRange timeRange = new TimeRange(actualStartTime, actualEndTime - 1);
				if (valueTimeCache.hasTimeInTimeRange(timeRange)) {
					// Units without stored times get no key, so empty months or days never show.
					toPopulate.add(actualStartTime);
				}
				actualStartTime = actualEndTime;

			} while (actualStartTime < m_EndTime);

		} catch (StorageException ex) {
			Exceptions.printStackTrace(ex);
		}

		// Returning true tells ChildFactory that the key list is complete, even after a storage
		// error.
		return true;
	}

	@Override
	protected Node createNodeForKey(Long key) {
		Children children;
		// Leaf children skip creating a factory for scales below Day.
		if (DateScaleEnum.None.equals(m_NextScale)) {
			children = Children.LEAF;
		} else {
			ValueDescDateNodeFactory nodeFactory = new ValueDescDateNodeFactory(m_ValueDesc, m_DevInfo, m_NextScale, key);
			children = Children.create(nodeFactory, true);
		}
		return new ValueDescDateNode(m_DevInfo, m_ValueDesc, m_Scale, key, children);
	}
}
