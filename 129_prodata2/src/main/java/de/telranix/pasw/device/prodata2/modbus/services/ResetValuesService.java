/*
 * Resets the input counters and the stored history of the device over Modbus for the matching
 * requested reset items. resetValuesOnDevice checks that connecting is allowed, obtains a Modbus
 * service, runs counters first and history second, and closes the service afterwards. Counters are
 * cleared by writing zero-filled blocks to each counter address, the history by one combined write
 * and read of a command word on a single register.
 */
package de.telranix.pasw.device.prodata2.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.IResetValuesService;
import de.telranix.pasw.device.core.service.api.services.resetvalues.IResetItem;
import de.telranix.pasw.device.core.service.api.services.resetvalues.ResetItems;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.prodata2.valuemaps.ValueMapProData2;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class ResetValuesService extends BaseService implements IResetValuesService
{
	/**
	 * Built once in the static block from the two supported items and exposed read-only.
	 */
	private static final Set<IResetItem> RESETITEMS;
	private static final int MODBUSREG_DELETE_HISTDATA = 0x76;
	private static final int MODBUSREG_STATUS_HISTDATA = 0x76;

	/**
	 * Written as four bytes to the history register to request deletion.
	 */
	private static final int CMD_DELETE_HISTDATA = 0xA5A55A5A;
	
	static
	{
		final Set<ResetItems> set = EnumSet.noneOf(ResetItems.class);
		set.add(ResetItems.RESET_ENERGY_COUNTDIGINPUT);
		set.add(ResetItems.RESET_HISTORICALDATA);
		
		
		RESETITEMS = Collections.unmodifiableSet(set);
	}
	
	public ResetValuesService(final IDevice device)
	{
		super(device);
	}

	@Override
	public Set<IResetItem> getResetItems()
	{
		return Collections.unmodifiableSet(RESETITEMS);
	}

	@Override
	public void resetValuesOnDevice(final Set<IResetItem> resetitems) throws IOException
	{
		// When connecting is not allowed the call returns silently and nothing is reset.
		if (DeviceConnectUtils.isConnectionAllowed(getDevice()))
		{
			final IModbusService modbusService = getDevice().getService(IModbusService.class);
			try
			{
				//buffer with 300 bytes length which is larger than the address areas to be written
				final ByteBuffer buffer = ByteBuffer.allocate(300);
				// Items outside RESETITEMS are ignored; an empty set opens and closes the Modbus
				// service without sending anything.
				if (resetitems.contains(ResetItems.RESET_ENERGY_COUNTDIGINPUT))
				{
					clearCounters(modbusService);
				}
				if (resetitems.contains(ResetItems.RESET_HISTORICALDATA))
				{
					clearHistoricalData(buffer, modbusService);
				}
			}
			finally
			{
				// The service is closed even if a write throws, and the exception still reaches
				// the caller.
				modbusService.closeService();
			}
		}
	}

	private void clearCounters(final IModbusService modbusService) throws IOException
	{
		// The total plus eight tariff variants make nine addresses each, first for counters, then
		// for S0 energy.
		final Values[] ctrvalues = new Values[] { Values.BinInp_Counter, Values.BinInp_Counter_Tariff1, Values.BinInp_Counter_Tariff2, 
				Values.BinInp_Counter_Tariff3, Values.BinInp_Counter_Tariff4, Values.BinInp_Counter_Tariff5, 
				Values.BinInp_Counter_Tariff6, Values.BinInp_Counter_Tariff7, Values.BinInp_Counter_Tariff8 };
		clearAllInputs(ctrvalues, modbusService);
		
		final Values[] s0enrgvalues = new Values[] { Values.BinInp_S0Energy, Values.BinInp_S0Energy_Tariff1, Values.BinInp_S0Energy_Tariff2, 
				Values.BinInp_S0Energy_Tariff3, Values.BinInp_S0Energy_Tariff4, Values.BinInp_S0Energy_Tariff5, 
				Values.BinInp_S0Energy_Tariff6, Values.BinInp_S0Energy_Tariff7, Values.BinInp_S0Energy_Tariff8 };
		clearAllInputs(s0enrgvalues, modbusService);
	}

	private void clearAllInputs(final Values[] ctrvalues, final IModbusService modbusService) throws IOException
	{
		// One zero-filled array serves every write; it is wrapped fresh per address so each send
		// starts at position zero with the full length remaining.
		final byte[] byteArray = new byte[0x78];
	    Arrays.fill(byteArray, (byte)0);
		for (final Values ctrValue : ctrvalues)
		{
			// Addresses are looked up for the DigitalIn1 type of each value, so only that input's
			// registers are written.
			final int modbusAddr = ValueMapProData2.findModbusAddress(ValueType.valueOf(ctrValue, Types.DigitalIn1));
			final ByteBuffer outBuffer = ByteBuffer.wrap(byteArray);
			modbusService.sendData((short)modbusAddr, outBuffer, null);
		}
	}

	private void clearHistoricalData(final ByteBuffer outbuffer, final IModbusService modbusService) throws IOException
	{
		// Clear, put and flip leave the buffer holding exactly the four command bytes from
		// position zero.
		outbuffer.clear();
		outbuffer.putInt(CMD_DELETE_HISTDATA);
		outbuffer.flip();
		
		//buffer with 20 bytes length which is larger than the address areas to read back
		final ByteBuffer resultBuffer = ByteBuffer.allocate(20);
		// The limit of four asks for four bytes back; the rest of the 20-byte buffer stays unused.
		resultBuffer.limit(0x04);
		
		modbusService.readwriteData((short)MODBUSREG_DELETE_HISTDATA, outbuffer, (short)MODBUSREG_STATUS_HISTDATA, resultBuffer, null);
	}

}
