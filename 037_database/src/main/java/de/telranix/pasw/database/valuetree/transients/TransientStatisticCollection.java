/*
 * Counts transients of one type and serves their lists on demand. The statistic is filled by
 * passing it as the target collection of the fetcher's getTransients. add records only the start
 * and end of matching transients through the base class, and the node factories query that record
 * for counts and range checks. getList does not use the record. It fetches the range again for
 * every phase type, filters by type and sorts by time.
 */
package de.telranix.pasw.database.valuetree.transients;

import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.database.valuetree.base.BaseStatisticCollection;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

/**
 * Ein Statistic-Baum fuer Transients
 */
public class TransientStatisticCollection extends BaseStatisticCollection<Transient>{

	/**
	 * The four phase types. The top-level date factory uses them when filling the statistic, and
	 * getList uses them when fetching again.
	 */
	private static final EnumSet<Types> TYPES = EnumSet.of(Types.L1,Types.L2,Types.L3,Types.L4);
	private final TransientType m_TransType;
	private final Values m_TransValues;

	public TransientStatisticCollection(TransientType type,Values transValue,IValueFetcher fetcher){
		super(fetcher);
		m_TransType = type;
		m_TransValues = transValue;
	}

	@Override
	public boolean add(Transient e){
		final boolean ret;

		// Other types return false and are left out of the record, so a fetch of a whole phase
		// leaves only this type counted.
		if(e.getType().equals(m_TransType)){
			handleAdd(e.getStartTime(),e.getEndTime());
			ret = true;
		} else {
			ret = false;
		}

		return ret;
	}

	/**
	 * Holt die Transienten dieses Typs im Zeitbereich fuer alle Phasen, zeitlich sortiert.
	 */
	@Override
	public List<Transient> getList(long start, long end){
		final List<Transient> list = new ArrayList<Transient>(10000);
		for(Types type : TYPES){
			final ValueType vType = ValueType.valueOf(m_TransValues,type);
			getValueFetcher().getTransients(vType,start,end,list);
		}
		final Iterator<Transient> iter = list.iterator();
		while (iter.hasNext()){
			// The fetcher returns transients of every type, so entries of other types are removed
			// here.
			if(!m_TransType.equals(iter.next().getType())){
				iter.remove();
			}
		}

		// Sorting is needed because the four phases' results are appended one after another.
		Collections.sort(list,new de.telranix.pasw.value.impl.measure.impl.Transient.TimeComparator());
		return list;
	}


	public static EnumSet<Types> getTypes() {
		return TYPES;
	}

}
