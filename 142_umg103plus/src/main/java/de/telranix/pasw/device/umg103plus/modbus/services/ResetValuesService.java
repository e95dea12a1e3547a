package de.telranix.pasw.device.umg103plus.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.umg103plusbase.modbus.services.AbstractResetValuesService;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * This Service knows all resetitems and the possible resettasks on {@link IDevice}s that
 * support no RCM.
 */
public class ResetValuesService extends AbstractResetValuesService {

	/**
	 * a set of available reset items
	 */
	private static final Set<IResetItem> RESETITEMS;

	static {
		// EnumSet keeps ResetItems declaration order. unmodifiableSet also widens Set<ResetItems>
		// to Set<IResetItem>, and this one view is shared by every instance.
		final Set<ResetItems> set = EnumSet.noneOf(ResetItems.class);
		set.add(ResetItems.RESET_MINIMA_MAXIMA);
		set.add(ResetItems.RESET_ENERGY);
		set.add(ResetItems.RESET_RUNTIMESCOMP);
		set.add(ResetItems.RESET_HISTORICALDATA);

		RESETITEMS = Collections.unmodifiableSet(set);
	}

	public ResetValuesService(final IDevice device) {
		super(device);
	}

	/**
	 * @see de.telranix.pasw.device.core.service.api.services.IResetValuesService#getResetItems()
	 */
	@Override
	public Set<IResetItem> getResetItems() {
		return RESETITEMS;
	}

	/**
	 * @return returns {@code false} as this DragIndicator cannot be resetted separately
	 */
	@Override
	protected boolean allowsSeparateResetDragIndicator() {
		return false;
	}

	/**
	 * @return returns {@code false} as this device haven't a RCM
	 */
	@Override
	protected boolean supportsRCM() {
		return false;
	}
}
