/*
 * Builds and runs queries for the flags stored for one device. Each setter returns a new builder
 * with one more setting, so a builder once handed out never changes and can serve as a base for
 * several queries. count and list then ask the device's value fetcher for flags in the chosen time
 * range. list also pages by offset and limit when both are set.
 */
package de.telranix.pasw.project.historcial.provider.flag;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.historical.api.provider.IFlagQueryBuilder;
import de.telranix.pasw.device.core.historical.api.provider.IOffset;
import de.telranix.pasw.device.core.historical.api.provider.IQueryTimeRange;
import de.telranix.pasw.device.core.historical.api.provider.RetrieveException;
import de.telranix.pasw.project.historcial.provider.AbstractQueryBuilderImpl;
import de.telranix.pasw.value.core.measure.api.IFlag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Optional;

import org.netbeans.api.project.Project;

class FlagQueryBuilderImpl extends AbstractQueryBuilderImpl implements IFlagQueryBuilder {

	public FlagQueryBuilderImpl(Project project) {
		super(project);
	}

	@Override
	public IFlagQueryBuilder device(IDevice dev) {
		// Copies first so that this builder stays as it was. For example, b.device(d) leaves b
		// without a device and returns a new builder holding d.
		FlagQueryBuilderImpl copy = copy();
		copy.m_Device = Optional.of(dev);
		return copy;
	}

	@Override
	public IFlagQueryBuilder timerange(IQueryTimeRange timeRange) {
		FlagQueryBuilderImpl copy = copy();
		copy.m_Start = Optional.of(timeRange.getStart());
		copy.m_End = Optional.of(timeRange.getEnd());
		return copy;
	}

	@Override
	public IFlagQueryBuilder timerange(long start, long end) {
		FlagQueryBuilderImpl copy = copy();
		copy.m_Start = Optional.of(start);
		copy.m_End = Optional.of(end);
		return copy;
	}

	@Override
	public IFlagQueryBuilder offset(IOffset offset) {
		FlagQueryBuilderImpl copy = copy();
		// Offset and limit are always set together here, and list relies on that to choose the
		// paged fetch.
		copy.m_Offset = Optional.of(offset.getOffset());
		copy.m_Limit = Optional.of(offset.getLimit());
		return copy;
	}

	@Override
	public IFlagQueryBuilder offset(long offset, long limit) {
		FlagQueryBuilderImpl copy = copy();
		copy.m_Offset = Optional.of(offset);
		copy.m_Limit = Optional.of(limit);
		return copy;
	}

	@Override
	public long count() throws RetrieveException {
		DeviceInformation devInfo = getDevice();
		// Counts across the whole time range; offset and limit play no part in the count.
		return devInfo.getValueFetcher().countFlags(getStart(), getEnd());
	}

	@Override
	public Collection<IFlag> list() throws RetrieveException {
		DeviceInformation devInfo = getDevice();

		ArrayList<Flag> arrayList = new ArrayList<>(100);
		// Without both offset and limit, every flag in the range is fetched in one call.
		if(m_Offset.isPresent() && m_Limit.isPresent()) {
			devInfo.getValueFetcher().getFlags(getStart(), getEnd(), arrayList, getOffset(), getLimit());
		} else {
			devInfo.getValueFetcher().getFlags(getStart(), getEnd(), arrayList);
		}

		return  Collections.unmodifiableCollection(arrayList);
	}

	private FlagQueryBuilderImpl copy() {
		FlagQueryBuilderImpl copy = new FlagQueryBuilderImpl(m_Project);
		copy.m_Device = m_Device;
		copy.m_Start = m_Start;
		copy.m_End = m_End;
		copy.m_Offset = m_Offset;
		copy.m_Limit = m_Limit;
		return copy;
	}

}
