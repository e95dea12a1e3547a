/*
 * Builds the children of one date level for one transient type. Each key is the start of a bucket
 * on the factory's scale that holds transients. Each key becomes a TransientDateNode whose
 * children come from a new factory on the next finer scale: Year, then Month, Day and Hour. Hour
 * buckets are leaves. The top-level factory, marked by a negative start, creates the statistic and
 * fills it once for all phase types. Deeper factories share that statistic and only read from it.
 */
package de.telranix.pasw.database.valuetree.transients;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.device.core.api.tools.DateScaleEnum;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.util.List;

import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * Eine Factory fuer die Datums-Nodes einer Zeitskala <p>
 * Bestimmt welche Zeitbereiche ueberhaupt Transienten aufweisen und erzeugt entsprechende Nodes {@link TransientDateNode} <p>
 *
 */
class TransientDateNodeFactory extends ChildFactory<Long>{

	private final DeviceInformation m_DevInfo;
	private final Values m_TransValues;
	/**
	 * Not final, because at the top level it is assigned only when the statistic holds transients;
	 * otherwise it stays 0.
	 */
	private long m_StartTime;
	private final TransientType m_TransType;
	private final DateScaleEnum m_Scale;
	private final DateScaleEnum m_NextScale;
	private long m_EndTime;
	private final TransientStatisticCollection m_TransStatistic;

	public TransientDateNodeFactory(DeviceInformation devInfo,Values transValue,TransientType transType){
		// Year plus a negative start marks the top level, so the constructor builds and fills its
		// own statistic and ignores the null passed here.
		this(devInfo,transValue,transType,DateScaleEnum.Year,-1L,null);
	}

	public TransientDateNodeFactory(DeviceInformation devInfo,Values transValue, TransientType transType, DateScaleEnum scale, long startTime, TransientStatisticCollection transStats){
		m_DevInfo = devInfo;
		m_Scale = scale;
		m_TransValues = transValue;
		m_TransType = transType;

		/* Naechstfeinere Skala fuer die Kind-Nodes bestimmen */
		DateScaleEnum nextScale = DateScaleEnum.None;
		switch(m_Scale){
		case Year:
			nextScale = DateScaleEnum.Month;
			break;
		case Month:
			nextScale = DateScaleEnum.Day;
			break;
		case Day:
			nextScale = DateScaleEnum.Hour;
			break;

		// Hour and any other scale map to None, which makes createNodeForKey produce leaves.
		default:
			break;
		}
		m_NextScale = nextScale;
		if(startTime<0){
			final IValueFetcher valueFetcher = m_DevInfo.getValueFetcher();
			m_TransStatistic = new TransientStatisticCollection(m_TransType,m_TransValues,valueFetcher);
			// in den Statistic erst mal alles reinfuegen. Um bei den naechsten Aufrufen keine Transienten anschauen zu muessen
			for(Types type : TransientStatisticCollection.getTypes()){
				final ValueType vType = ValueType.valueOf(transValue,type);
				// Fetches from the negative start up to Long.MAX_VALUE for each phase into the
				// statistic, whose add keeps only transients of this type.
				valueFetcher.getTransients(vType,startTime,Long.MAX_VALUE,m_TransStatistic);
			}

			if(!m_TransStatistic.isEmpty()){
				// Widens the recorded span outward to whole buckets, so that the stepping in
				// createKeys starts on a bucket boundary of this scale.
				m_StartTime = DateScaleEnum.roundDown(scale,m_TransStatistic.getStartTime());
				m_EndTime = DateScaleEnum.roundUp(scale,m_TransStatistic.getEndTime());
			}
		} else {
			m_StartTime = startTime;
			// A child level covers the parent's bucket, starting at the parent key and ending one
			// step of getNextFullScale later.
			m_EndTime = m_Scale.getNextFullScale().getNextValue(startTime,1);
			m_TransStatistic = transStats;
		}
	}

	@Override
	protected boolean createKeys(List<Long> toPopulate) {
		long actualStartTime = m_StartTime;
		// Checking the whole range first skips the loop when it holds no transients.
		if(!m_TransStatistic.isRangeEmpty(m_StartTime,m_EndTime)){
			// Steps one unit of the scale at a time and tests each bucket on its own, so only
			// buckets with transients become keys. The loop ends once a step reaches or passes the
			// end.
			do {
				final long actualEndTime = m_Scale.getNextValue(actualStartTime, 1);
				if(!m_TransStatistic.isRangeEmpty(actualStartTime,actualEndTime)){
					toPopulate.add(actualStartTime);
				}
				actualStartTime = actualEndTime;
			} while(actualStartTime < m_EndTime);
		}
		// Returning true tells ChildFactory that the key list is complete.
		return true;
	}

	@Override
	protected Node createNodeForKey(Long key){
		final Children children;
		if(DateScaleEnum.None.equals(m_NextScale)){
			children = Children.LEAF;
		} else {
			// Passes the same statistic down, so finer levels fetch nothing new.
			final TransientDateNodeFactory nodeFactory = new TransientDateNodeFactory(m_DevInfo,m_TransValues,m_TransType,m_NextScale,key,m_TransStatistic);
			// The true argument makes NetBeans compute the child keys asynchronously rather than
			// on the calling thread.
			children = Children.create(nodeFactory,true);
		}
		return new TransientDateNode(m_TransStatistic,m_TransType,m_Scale,key,children);
	}

	public TransientStatisticCollection getTransStatistic(){
		return m_TransStatistic;
	}


}
