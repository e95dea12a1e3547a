package de.telranix.pasw.device.umg103plusbase.minmaxtime;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.FFTHelper;
import de.telranix.pasw.device.valuelist.minmaxtime.TimeMapsHelper;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Set;

/**
 * The min/max times list shows the time when the respective min or max value was measured.
 *
 */
public class MinMaxTimeListBuilder {

	/* Used to access the regnr-part of all 2-byte-Values in this file */
	private static final int REGNR_INTEGERVALUE = 2;

	/**
	 * Suppliers run after all built-in entries, both for values and for address ranges, in the
	 * set's iteration order. The set is stored as passed.
	 */
	private final Set<IAdditionalTimeStampSupplier> m_TimeStampSuppliers;

	/**
	 * Constructor that doesn't register timestamp extensions
	 */
	public MinMaxTimeListBuilder() {
		// With the empty set, the forEach calls in fillValueList and setAddressRanges do nothing,
		// so only the built-in entries are added.
		this(Collections.emptySet());
	}

	/**
	 * Constructor that registers mention timestamp extensions.
	 * 
	 * @param timeStampSuppliers
	 *            Timestamp-extensions that should be added to the timestamps.
	 */
	public MinMaxTimeListBuilder(final Set<IAdditionalTimeStampSupplier> timeStampSuppliers) {
		m_TimeStampSuppliers = timeStampSuppliers;
	}

	/**
	 * Fills a new value-list for the specified firmware-version
	 * 
	 * @param fwRelease
	 *            the firmware-version
	 * @return the filled {@link TimeMapsHelper}
	 */
	public TimeMapsHelper fillValueList(float fwRelease) {
		/* Empty TimeMap */
		TimeMapsHelper timeMapsHelper = new TimeMapsHelper();

		// This also registers the supplier ranges. Every address written below has to lie inside
		// one of these ranges.
		setAddressRanges(timeMapsHelper, fwRelease);

		timeMapsHelper.putValue3(Values.U_Effective, ValueSubType.MAXVALUE, 3300);
		timeMapsHelper.putValue3LL(Values.U_Effective, ValueSubType.MAXVALUE, 3306);
		// putValue4 takes 8 registers: the three phases from baseAddr and SUM13 at baseAddr + 6.
		// For example, 3312 puts SUM13 at 3318, so the next entry starts at 3320.
		putValue4(timeMapsHelper, Values.I_Effective, ValueSubType.MAXVALUE, 3312);
		putValue4(timeMapsHelper, Values.PowerActive, ValueSubType.MAXVALUE, 3320);
		putValue4(timeMapsHelper, Values.PowerReactivefund, ValueSubType.MAXVALUE, 3328);
		putValue4(timeMapsHelper, Values.PowerApparent, ValueSubType.MAXVALUE, 3336);
		putValue4(timeMapsHelper, Values.CosPhi, ValueSubType.MAXVALUE, 3344);
		timeMapsHelper.putValue3(Values.PowerActivefund, ValueSubType.MAXVALUE, 3352);
		// The addresses here must match the ranges that setAddressRanges registers for the same
		// release: 9440/9680 for extended FFT, 3358/3436 otherwise.
		if (VersionConstants.hasExtendedFFT(fwRelease)) { // extended FFT
			// U_Odd
			addFFTValues(timeMapsHelper, FFTHelper.getFftUVersion2(), ValueSubType.MAXVALUE, 9440);
			// I_Odd
			addFFTValues(timeMapsHelper, FFTHelper.getFftIVersion2(), ValueSubType.MAXVALUE, 9680);
		} else { // lower odd harmonics only
			// U_Odd, I_Odd
			addFFTValues(timeMapsHelper, ValueSubType.MAXVALUE, 3358, 3436);
		}
		timeMapsHelper.putValue3(Values.TotalHarmonicDisturbation_U, ValueSubType.MAXVALUE, 3514);
		timeMapsHelper.putValue3(Values.TotalHarmonicDisturbation_I, ValueSubType.MAXVALUE, 3520);
		// Overall values take one 2-register slot each, so the addresses step by 2 (3526, 3528,
		// ...).
		timeMapsHelper.putValue(Values.Frequency, Types.Overall, ValueSubType.MAXVALUE, 3526);
		timeMapsHelper.putValue(Values.ZeroPhaseSeq, Types.Overall, ValueSubType.MAXVALUE, 3528);
		timeMapsHelper.putValue(Values.PositivePhaseSeq, Types.Overall, ValueSubType.MAXVALUE, 3530);
		timeMapsHelper.putValue(Values.NegativePhaseSeq, Types.Overall, ValueSubType.MAXVALUE, 3532);
		timeMapsHelper.putValue(Values.ZeroPhaseSeq_I, Types.Overall, ValueSubType.MAXVALUE, 3534);
		timeMapsHelper.putValue(Values.PositivePhaseSeq_I, Types.Overall, ValueSubType.MAXVALUE, 3536);
		timeMapsHelper.putValue(Values.NegativePhaseSeq_I, Types.Overall, ValueSubType.MAXVALUE, 3538);
		putValue4(timeMapsHelper, Values.PowerDistortion, ValueSubType.MAXVALUE, 3540);
		putValue4(timeMapsHelper, Values.I_Effective, ValueSubType.MAXAVGVALUE, 3548);
		putValue4(timeMapsHelper, Values.PowerActive, ValueSubType.MAXAVGVALUE, 3556);
		timeMapsHelper.putValue3(Values.TDD, ValueSubType.MAXVALUE, 3564);

		// The min block starts at 4200 and is laid out like the max block at 3300.
		timeMapsHelper.putValue3(Values.U_Effective, ValueSubType.MINVALUE, 4200);
		timeMapsHelper.putValue3LL(Values.U_Effective, ValueSubType.MINVALUE, 4206);
		putValue4(timeMapsHelper, Values.CosPhi, ValueSubType.MINVALUE, 4212);

		// MinVal Harmonics Voltage
		if (VersionConstants.hasExtendedFFT(fwRelease)) { // extended FFT
			// U_Odd
			addFFTValues(timeMapsHelper, FFTHelper.getFftUVersion2(), ValueSubType.MINVALUE, 10160); // $27B0
		} else { // lower odd harmonics only
			// U_Odd
			addFFTValues(timeMapsHelper, ValueSubType.MINVALUE, 4220, null);
		}
		// No min values of the current harmonics

		timeMapsHelper.putValue3(Values.TotalHarmonicDisturbation_U, ValueSubType.MINVALUE, 4298);
		timeMapsHelper.putValue(Values.Frequency, Types.Overall, ValueSubType.MINVALUE, 4304);
		timeMapsHelper.putValue(Values.ZeroPhaseSeq, Types.Overall, ValueSubType.MINVALUE, 4306);
		timeMapsHelper.putValue(Values.PositivePhaseSeq, Types.Overall, ValueSubType.MINVALUE, 4308);
		timeMapsHelper.putValue(Values.NegativePhaseSeq, Types.Overall, ValueSubType.MINVALUE, 4310);
		putValue4(timeMapsHelper, Values.PowerActive, ValueSubType.MINVALUE, 4312);

		// Add the timestamp-supplier (if any)
		m_TimeStampSuppliers.forEach(suppl -> suppl.addValueTypes(timeMapsHelper, fwRelease));

		return timeMapsHelper;
	}

	private static void putValue4(TimeMapsHelper timeMapsHelper, Values value, ValueSubType vSubType, int baseAddr) {
		timeMapsHelper.putValue3(value, vSubType, baseAddr);
		timeMapsHelper.putValue(value, Types.SUM13, vSubType, baseAddr + REGNR_INTEGERVALUE * 3);
	}

	/**
	 * A null base address skips that block. The min list uses this to leave out current harmonics.
	 */
	private static void addFFTValues(TimeMapsHelper timeMapsHelper, ValueSubType vSubType, Integer baseAddrFftU, Integer baseAddrFftI) {
		if (baseAddrFftU != null) {
			addFFTValues(timeMapsHelper, FFTHelper.getFftULowerOdd(), vSubType, baseAddrFftU);
		}
		if (baseAddrFftI != null) {
			addFFTValues(timeMapsHelper, FFTHelper.getFftILowerOdd(), vSubType, baseAddrFftI);
		}
	}

	/**
	 * Adds the fft-values as three consecutive blocks: first all values of phase 1, then all values of phase 2, then
	 * all values of phase 3.
	 * 
	 * @param timeMapsHelper
	 *            {@link TimeMapsHelper} to add the values to
	 * @param fftValues
	 *            The values to add
	 * @param vSubType
	 *            The ValueSubType
	 * @param baseAddr
	 *            The base-address to put the values to
	 */
	private static void addFFTValues(TimeMapsHelper timeMapsHelper, Set<Values> fftValues, ValueSubType vSubType, int baseAddr) {

		int baseAddrL1 = baseAddr;
		// The layout is phase-major. With 13 values, L2 starts at baseAddr + 26 and L3 at baseAddr
		// + 52.
		int baseAddrL2 = baseAddr + (fftValues.size() * REGNR_INTEGERVALUE);
		int baseAddrL3 = baseAddr + (2 * fftValues.size() * REGNR_INTEGERVALUE);
		// toArray follows the set's iteration order, so that order decides each value's register
		// offset.
		Values[] fftArray = fftValues.toArray(new Values[fftValues.size()]);
		for (int index = 0; index < fftArray.length; index++) {
			Values value = fftArray[index];
			timeMapsHelper.putValue(value, Types.L1, vSubType, baseAddrL1 + (index * REGNR_INTEGERVALUE));
			timeMapsHelper.putValue(value, Types.L2, vSubType, baseAddrL2 + (index * REGNR_INTEGERVALUE));
			timeMapsHelper.putValue(value, Types.L3, vSubType, baseAddrL3 + (index * REGNR_INTEGERVALUE));
		}
	}

	/**
	 * Add every used address range to a list.
	 * 
	 * @param timeMapsHelper
	 *            {@link TimeMapsHelper} to add the address-ranges to
	 * @param fwRelease
	 *            fw-release
	 */
	private void setAddressRanges(TimeMapsHelper timeMapsHelper, float fwRelease) {
		timeMapsHelper.addAddressRange(new AddressRange(3300, 3357)); // 3300-3356
		timeMapsHelper.addAddressRange(new AddressRange(3358, 3435)); // 3432-3434
		// With extended FFT, the current harmonics move to 9680, so the 3436 block is not
		// registered.
		if (!VersionConstants.hasExtendedFFT(fwRelease)) {
			timeMapsHelper.addAddressRange(new AddressRange(3436, 3513));
		}
		timeMapsHelper.addAddressRange(new AddressRange(3514, 3569)); // 3568 (MinMax)
		if (VersionConstants.hasExtendedFFT(fwRelease)) {
			// The extended min block stops before 4220, because the lower odd U-min harmonics are
			// written at 10160 instead.
			timeMapsHelper.addAddressRange(new AddressRange(4200, 4219)); // 4218
			// Harmonics U-max, I-max
			for (int i = 0; i < 6; i++) {
				// U-max
				int startDftUMax = 9440 + 40 * i;
				// There are six adjacent 40-register blocks per group. For example, U-max covers
				// 9440 to 9679, and I-max starts right after it at 9680.
				timeMapsHelper.addAddressRange(new AddressRange(startDftUMax, startDftUMax + 39));
				// I-max
				int startDftIMax = 9680 + 40 * i;
				timeMapsHelper.addAddressRange(new AddressRange(startDftIMax, startDftIMax + 39));
				// U-min
				int startDftUMin = 10160 + 40 * i;
				timeMapsHelper.addAddressRange(new AddressRange(startDftUMin, startDftUMin + 39));
			}
		} else {
			timeMapsHelper.addAddressRange(new AddressRange(4200, 4297)); // 4296
		}
		// The supplier ranges are added after this one. The version-2.00 supplier continues at
		// 4320.
		timeMapsHelper.addAddressRange(new AddressRange(4298, 4319)); // 4318

		// Add the timestamp-supplier (if any)
		m_TimeStampSuppliers.forEach(suppl -> suppl.addAddressRanges(timeMapsHelper, fwRelease));
	}

}
