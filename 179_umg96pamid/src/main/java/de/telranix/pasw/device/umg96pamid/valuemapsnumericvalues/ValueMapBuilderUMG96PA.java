package de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.ValueMapBuilderUMG103PlusBase;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelperExt;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Diese Klasse dient als Builder für ein ValueMapsHelper Objekt.
 */
public class ValueMapBuilderUMG96PA extends ValueMapBuilderUMG103PlusBase
{
	/** Variablen für UMG Typen bereitstellen */
	private final static List<Types> TYPES_DIGIN = Collections.unmodifiableList(
			Arrays.asList(Types.DigitalIn1, Types.DigitalIn2, Types.DigitalIn3));

	/**
	 * List order sets each output's address: DigitalOut1 at 30406, each following output one
	 * UInt16 size further on.
	 */
	private final static List<Types> TYPES_DIGOUT = Collections.unmodifiableList(
			Arrays.asList(Types.DigitalOut1, Types.DigitalOut2, Types.DigitalOut3));

	/**
	 * Füllt das aktuelle ValueMap mit Geräteklassenspezifischen Werten.
	 *
	 * @param maps : Referenz auf das zu füllende ValueMap Objekt.
	 *
	 * @param fwRelease : Firmware des Gerätes für das die ValueMap erstellt werden
	 * 					  soll.
	 */
	@Override
	protected void addDeviceTypeValues(ValueMapsHelperExt<ValueParams>  maps,
									   float fwRelease)
	{
		// The UMG103Plus base values are added first; the entries below add to them.
		super.addDeviceTypeValues(maps, fwRelease);

		maps.putValue3( Values.U_CrestFactor, 0x0502);  // 1282
		maps.putValue3( Values.I_CrestFactor, 0x0508);  // 1288

		// Each input gets one register in each of four blocks, starting at 30400, 30412, 30418 and
		// 30436, offset by its index times the format's word size. The fixed starts limit how many
		// inputs each block can hold.
		for (int i = 0; i < TYPES_DIGIN.size(); i++)
		{
			Types type = TYPES_DIGIN.get(i);
			maps.putValue( Values.BinInp_State,
						   type,
						   30400 + i * ValueFormat.UInt16.getSizeInWords(),
						   ValueFormat.UInt16);

			maps.putValue( Values.BinInp_S0Rate,
						   type,
						   30412 + i * ValueFormat.Float.getSizeInWords(),
						   ValueFormat.Float);

			maps.putValue( Values.BinInp_Counter,
						   type,
						   30418 + i * ValueFormat.Int64.getSizeInWords(),
						   ValueFormat.Int64);

			maps.putValue( Values.BinInp_S0Energy,
						   type,
						   30436 + i * ValueFormat.Double.getSizeInWords(),
						   ValueFormat.Double);
		}

		maps.putValue( Values.Tariff_Energy, Types.Overall, 30404, ValueFormat.UInt16);

		for (int i = 0; i < TYPES_DIGOUT.size(); i++)
		{
			Types type = TYPES_DIGOUT.get(i);
			maps.putValue(Values.BinOutput_State,
						  type,
						  30406 + i * ValueFormat.UInt16.getSizeInWords(),
						  ValueFormat.UInt16);
		}

		maps.putValue( Values.ActiveEnergyConsumedMID, Types.SUM13, 0x192c, ValueFormat.Double); // 6444
		maps.putValue( Values.ActiveEnergySuppliedMID, Types.SUM13, 0x1930, ValueFormat.Double); // 6448
	}


	/**
	 * Setzt die Adressbereiche der einzelnen Datenpakete.
	 *
	 * @param maps : Referenz auf das zu füllende ValueMap Objekt.
	 *
	 * @param fwRelease : Firmware des Gerätes für das die ValueMap erstellt werden
	 * 					  soll.
	 */
	@Override
	protected void setReadOutDataPackets(ValueMapsHelperExt<ValueParams> maps,
										 float fwRelease)
	{
		super.setReadOutDataPackets( maps, fwRelease);

		// Covers both crest factor registers set above, at 1282 and 1288.
		maps.addAddressRange( new AddressRange(0x502, 0x50D)); // 1282-1293
		// Holds the consumed and supplied MID energies at 6444 and 6448.
		maps.addAddressRange( new AddressRange(0x192C, 0x1933)); // 6444-6451
		// Binary Inputs und Binary Outputs
		maps.addAddressRange( new AddressRange(0x76C0, 0x76EF));
	}
}
