package de.telranix.pasw.topology.ui.desktop.base.nodes;

import de.telranix.pasw.device.core.api.DeviceValuetype;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.values.ValueTypeTransferable;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.openide.util.Exceptions;
import org.openide.util.datatransfer.ExTransferable;
import org.openide.util.datatransfer.MultiTransferObject;

/**
 * Helper to retrieve the ValueTypes from dropped device nodes.
 *
 */
public final class DropDeviceNodeOnWidgetHelper
{
	private DropDeviceNodeOnWidgetHelper()
	{
	}

	/**
	 * Searches for {@link DeviceValuetype}s in one {@link Transferable}. Can read the
	 * {@link DataFlavor} of a single {@link DeviceValuetype} and it
	 * can also handle a {@link ExTransferable#multiFlavor} containing more than one
	 * transferable.
	 *
	 * @param trans - {@link Transferable} from a drop event. Should not be empty
	 *
	 * @param vTypes is the {@link List} where the found {@link ValueType}s are stored.
	 *
	 * @return true if at least one {@link ValueType} could be added; otherwise false.
	 */
	public static boolean findValues(final Transferable trans, final List<ValueType> vTypes)
	{
		boolean result = false;
		try
		{
			final DataFlavor dataFlavorVtype = ValueTypeTransferable.DATA_FLAVOR;
			final DataFlavor multiFlavor = ExTransferable.multiFlavor;
			// The single value type flavor takes precedence. The multi flavor is read only when
			// the single one is missing.
			if (trans.isDataFlavorSupported(dataFlavorVtype))
			{
				final DeviceValuetype devVtype = (DeviceValuetype) trans.getTransferData(dataFlavorVtype);
				result = addValueType(devVtype, vTypes);
			}
			else if (trans.isDataFlavorSupported(multiFlavor))
			{
				result = findValuesHelper(multiFlavor, dataFlavorVtype, trans, vTypes);
			}
		}
		catch (Exception ex)
		{
			// Any failure, including a failed cast, is only logged. If reading stops part way,
			// vTypes may already hold entries while false is returned.
			Exceptions.printStackTrace(ex);
		}
		return result;
	}

	/**
	 * A {@link Transferable} can hold more than one
	 * {@link DeviceValuetype}s
	 * @param multiFlavor
	 * @param dataFlavorVtype
	 * @param trans
	 * @param vTypes
	 * @return a boolean whether one {@link ValueType} could be added or not.
	 */
	private static boolean findValuesHelper(final DataFlavor multiFlavor, final DataFlavor dataFlavorVtype,
		final Transferable trans, final List<ValueType> vTypes) throws UnsupportedFlavorException, IOException
	{
		boolean result = false;
		final MultiTransferObject mto = (MultiTransferObject) trans.getTransferData(multiFlavor);
		// Each contained transferable is still checked one by one below.
		if (mto.areDataFlavorsSupported(new DataFlavor[]
		{
			dataFlavorVtype
		}))
		{
			for (int counter = 0; counter < mto.getCount(); counter++)
			{
				final Transferable cTransferable = mto.getTransferableAt(counter);
				if (cTransferable.isDataFlavorSupported(dataFlavorVtype))
				{
					final DeviceValuetype devVtype = (DeviceValuetype) cTransferable.getTransferData(dataFlavorVtype);
					// Uses |= so every item is processed even after one has been accepted.
					result |= addValueType(devVtype, vTypes);
				}
			}
		}
		return result;
	}

	/**
	 * @param devVtype
	 * @param vTypes
	 * @return whether or not a {@link ValueType} could be added.
	 */
	private static boolean addValueType(final DeviceValuetype devVtype, final List<ValueType> vTypes)
	{
		final ValueType valueType = devVtype.getValueType();
		// Null value types, null values and compound values are rejected. Duplicates are not
		// filtered.
		final boolean result = (valueType != null && valueType.getValue() != null
			&& !Values.getCompoundValues().contains(valueType.getValue()));
		if (result)
		{
			vTypes.add(valueType);
		}
		return result;
	}

	/**
	 * Check if the given Device has at least one of the given VTypes Checks both Possibilities:
	 * * Online * Global Values
	 * @param device
	 * @param vtypes
	 * @return true if at least one VType is found.
	 */
	public static boolean isAtLeastOneVtypesSupported(IDevice device, final Collection<ValueType> vtypes)
	{
		// The online values are checked first. Global values are read only if no online match is
		// found.
		boolean result = false;
		// First: Check Online
		final IValuesService valueservice = device.getService(IValuesService.class);
		try
		{
			for (ValueType vtype  : vtypes)
			{
				// An online match needs both the value and its type. Compound values never count.
				if (valueservice.getValues().contains(vtype.getValue())
					&& valueservice.getTypes(vtype.getValue()).contains(vtype.getType())
					&& !Values.getCompoundValues().contains(vtype.getValue()))
				{
					result = true;
					break;
				}
			}
		}
		finally
		{
			// The service is closed even if reading it throws.
			valueservice.closeService();
		}
		// Fallback: Check Globals
		if (!result && device.hasService(IGlobalValuesService.class))
		{
			List<ValueType> vTypesGbl = null;
			final IGlobalValuesService gblValService = device.getService(IGlobalValuesService.class);
			try
			{
				final List<IUserValue> usrVals = gblValService.getGlobalValues();
				vTypesGbl = new ArrayList<>(usrVals.size());
				for (IUserValue usrVal : usrVals)
				{
					vTypesGbl.add(usrVal.getValueType());
				}
			}
			finally
			{
				gblValService.closeService();
			}
			// An empty global list leaves the result false.
			if(vTypesGbl != null && !vTypesGbl.isEmpty())
			{
				for (ValueType vtype : vtypes)
				{
					// Here the whole ValueType is compared with equals, and compound values are
					// not excluded, unlike the online check.
					if(vTypesGbl.contains(vtype))
					{
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}
}
