package de.telranix.pasw.database.valuetree.transients;

import de.telranix.pasw.database.values.Transient;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Transferable fuer Transienten; die Daten werden erst beim Abruf aus der Quelle geholt.
 * @see ITransientSource
 */
public class TransientsTransferable implements Transferable{

	/**
	 * The representation class is this class: getTransferData hands over the transferable itself,
	 * and the receiver calls getTransients().
	 */
	public static final DataFlavor DATA_FLAVOR = new DataFlavor(TransientsTransferable.class, "TransientsTransferable");

	private final ITransientSource m_TransSource;

	public TransientsTransferable(Collection<Transient> trans){
		this.m_TransSource = new CollectionSource(trans);
	}

	public TransientsTransferable(TransientStatisticCollection transStats,long start,long end){
		this.m_TransSource = new StatisticSource(transStats,start,end);
	}

	/**
	 * Bei jedem Aufruf werden die Transients neu aus der Quelle geholt
	 */
	public List<Transient> getTransients(){
		// Each call builds a new list, so callers may change it; a statistic source also queries
		// the fetcher again each time.
		return m_TransSource.getTransients();
	}

	@Override
	public DataFlavor[] getTransferDataFlavors(){
		return new DataFlavor[] {DATA_FLAVOR};
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavour){
		return DATA_FLAVOR.equals(flavour);
	}

	@Override
	public Object getTransferData(DataFlavor flavour) throws UnsupportedFlavorException, IOException {
		if (DATA_FLAVOR.equals(flavour)){
			// The transferable itself is returned, not a list of transients.
			return this;
		}
		throw new UnsupportedFlavorException(flavour);
	}

	/**
	 * Quelle, aus der die Transients geliefert werden
	 */
	private interface ITransientSource{

		List<Transient> getTransients();
	}

	/**
	 * Liefert eine Kopie einer festen Collection
	 */
	private static class CollectionSource implements ITransientSource{

		private final Collection<Transient> m_Source;

		private CollectionSource(Collection<Transient> source){
			// The collection is kept as passed in, so later changes to it show up in the transfer.
			m_Source = source;
		}
		@Override
		public List<Transient> getTransients(){
			// A copy, so changes by the receiver never reach the source collection.
			return new ArrayList<Transient>(m_Source);
		}

	}

	/**
	 * Holt die Transients eines Zeitbereichs aus der Statistic
	 */
	private static class StatisticSource implements ITransientSource{

		private final TransientStatisticCollection m_Source;
		private final long m_Start;
		private final long m_End;

		private StatisticSource(TransientStatisticCollection source,long start,long end){
			m_Source = source;
			m_Start = start;
			m_End = end;
		}

		@Override
		public List<Transient> getTransients(){
			// Only the range is stored; the transients are fetched on each call.
			return m_Source.getList(m_Start,m_End);
		}
	}
}
