package de.telranix.pasw.device.umg96rmpn.configuration.inoutconfigtools;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput2.ConnUsage;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Convenience class to manage ConnUsage-points
 */
public final class ConnUsageHelper
{

	/**
	 * Static helper only; no instances.
	 */
	private ConnUsageHelper()
	{
	}

	/**
	 * Unterschiedliche Belegungen von Comparator-Funktionen. Macht nur bei 2-Kanaligen IO's sinn
	 */
	private static final Set<IConnUsage> COMPARATOR_USAGE = Collections.unmodifiableSet(
			EnumSet.range(ConnUsage.COMPARATORGROUP1, ConnUsage.COMPARATORGROUP2));

	/**
	 *  Unterschiedliche Belegungen der Modbus-Funktionalität. Macht nur bei 2-Kanaligen IO's sinn
	 */
	private static final Set<IConnUsage> MODBUSREMOTE_USAGE = Collections.unmodifiableSet(
			EnumSet.range(ConnUsage.MODBUSREMOTEOUT1, ConnUsage.MODBUSREMOTEOUT2));

	/**
	 * Codes are per channel: within one channel each code and each usage may appear only once.
	 * Codes 3 and 4 are not assigned to any usage here.
	 */
	private static final int CODE_USAGE_COMPARATOR = 0;
	private static final int CODE_USAGE_S0OUT = 1;

	private static final int CODE_USAGE_MODBUSREMOTE = 2;
	private static final int CODE_USAGE_PROFINETREMOTE = 5;

	/**
	 * Base digital outputs default to S0_OUT. The overall extension channel defaults to
	 * MODBUSPROFINETREMOTEOUT.
	 */
	private static final Map<IInOutChannelIndex, IConnUsage> DEFAULT_IOUSAGES;
	static {
		final Map<IInOutChannelIndex, IConnUsage> remoteUsages = fillRemoteUsages();
		final Map<IInOutChannelIndex, IConnUsage> defIOUsages = new HashMap<>();
		// digitale Ausgaenge
		InOutHelper.getIndexListBaseDigitalOutputs().forEach(ioType -> defIOUsages.put(ioType, ConnUsage.S0_OUT));
		// Optional.of throws on a null index, so ifPresent always runs here.
		Optional.of(InOutHelper.getIndexExtDigInOutOverall())
				.ifPresent(ioType -> defIOUsages.put(ioType, remoteUsages.get(ioType)));
		DEFAULT_IOUSAGES = defIOUsages;
	}

	/**
	 * Fertig gemappte Konstante: Mapping ist: IIChannelIndex -> (IConnUsage <-> code_of_usage)
	 */
	private static final Map<IInOutChannelIndex, BiMap<IConnUsage, Integer>> IOUSAGE2CODE;

	static {
		// ImmutableBiMap.Builder.build throws IllegalArgumentException on a duplicate usage or a
		// duplicate code. A clash would fail class initialisation.
		final Map<IInOutChannelIndex, BiMap<IConnUsage, Integer>> inoutusage2 = new HashMap<>();

		Map<IInOutChannelIndex, IConnUsage> comparatorUsages = fillComparatorUsages();
		Map<IInOutChannelIndex, IConnUsage> s0OutUsages = fillS0OutUsages();
		Map<IInOutChannelIndex, IConnUsage> modbusRemoteUsages = fillModbusRemoteUsages();
		Map<IInOutChannelIndex, IConnUsage> profinetRemoteUsages = fillProfinetRemoteUsages();


		//Nun den basen-ios die entsprechenden Belegungen zuordnen
		for (IInOutChannelIndex inout : InOutHelper.getIndexListBaseDigitalOutputs()) {
			ImmutableBiMap.Builder<IConnUsage, Integer> iousage2code = ImmutableBiMap.<IConnUsage, Integer>builder();

			insertIOUSAGE(iousage2code, CODE_USAGE_COMPARATOR, comparatorUsages.get(inout));
			insertIOUSAGE(iousage2code, CODE_USAGE_S0OUT, s0OutUsages.get(inout));
			insertIOUSAGE(iousage2code, CODE_USAGE_MODBUSREMOTE, modbusRemoteUsages.get(inout));
			insertIOUSAGE(iousage2code, CODE_USAGE_PROFINETREMOTE, profinetRemoteUsages.get(inout));

			inoutusage2.put(inout, iousage2code.build());
		}
		// Only base digital outputs get a code map. For every other channel the convert methods
		// return null.
		IOUSAGE2CODE = Collections.unmodifiableMap(inoutusage2);
	}

	private static Map<IInOutChannelIndex, IConnUsage> fillComparatorUsages()
	{
		//diese muessen auf eine bestimmte Gruppe zugeordnet werden
		Map<IInOutChannelIndex, IConnUsage> comparatorUsages = new HashMap<>();
		comparatorUsages.put(InOutHelper.getIndexBaseDigitalOut1(), ConnUsage.COMPARATORGROUP1);
		comparatorUsages.put(InOutHelper.getIndexBaseDigitalOut2(), ConnUsage.COMPARATORGROUP2);
		return comparatorUsages;
	}

	private static Map<IInOutChannelIndex, IConnUsage> fillS0OutUsages()
	{
		Map<IInOutChannelIndex, IConnUsage> s0OutUsages = new HashMap<>();
		s0OutUsages.put(InOutHelper.getIndexBaseDigitalOut1(), ConnUsage.S0_OUT);
		s0OutUsages.put(InOutHelper.getIndexBaseDigitalOut2(), ConnUsage.S0_OUT);
		return s0OutUsages;
	}

	private static Map<IInOutChannelIndex, IConnUsage> fillModbusRemoteUsages()
	{
		//diese muessen auf eine bestimmte Gruppe zugeordnet werden
		Map<IInOutChannelIndex, IConnUsage> modbusRemoteUsages = new HashMap<>();
		modbusRemoteUsages.put(InOutHelper.getIndexBaseDigitalOut1(), ConnUsage.MODBUSREMOTEOUT1);
		modbusRemoteUsages.put(InOutHelper.getIndexBaseDigitalOut2(), ConnUsage.MODBUSREMOTEOUT2);
		return modbusRemoteUsages;
	}

	private static Map<IInOutChannelIndex, IConnUsage> fillProfinetRemoteUsages()
	{
		Map<IInOutChannelIndex, IConnUsage> remoteUsages = new HashMap<>();
		remoteUsages.put(InOutHelper.getIndexBaseDigitalOut1() , ConnUsage.PROFINETREMOTEOUT);
		remoteUsages.put(InOutHelper.getIndexBaseDigitalOut2(), ConnUsage.PROFINETREMOTEOUT);
		return remoteUsages;
	}

	private static Map<IInOutChannelIndex, IConnUsage> fillRemoteUsages()
	{
		final Map<IInOutChannelIndex, IConnUsage> remoteUsages = new HashMap<>();
		remoteUsages.put(InOutHelper.getIndexExtDigInOutOverall(), ConnUsage.MODBUSPROFINETREMOTEOUT);
		return remoteUsages;
	}

	private static void insertIOUSAGE(ImmutableBiMap.Builder<IConnUsage, Integer> iousage2code, int code,
			IConnUsage connusage)
	{
		// A channel missing from a fill map simply gets no entry for that code.
		if (connusage != null) {
			iousage2code.put(connusage, code);
		}
	}

	/**
	 * Konvertiert den geladenen Conn-Code in die Conn-Usage
	 *
	 * @param channelIndex
	 * @param code: geladene conn-code
	 * @return
	 */
	public static IConnUsage convertCodeToConnUsage(IInOutChannelIndex channelIndex, int code)
	{
		// Returns null for an unknown channel or an unassigned code. Example: code 2 gives
		// MODBUSREMOTEOUT1 on BaseDigitalOut1 and MODBUSREMOTEOUT2 on BaseDigitalOut2.
		return Optional.ofNullable(IOUSAGE2CODE.get(channelIndex)).flatMap(t -> Optional.ofNullable(t.inverse().get(code))).orElse(null);
	}

	/**
	 * Konvertiert zb beim Speichern der ConnUsage
	 *
	 * @param channelIndex
	 * @param connUsage: gesetzte conn-code
	 * @return
	 */
	public static Integer convertConnUsageToCode(IInOutChannelIndex channelIndex, IConnUsage connUsage)
	{
		// Returns null for an unknown channel or a usage that has no code on that channel.
		// Example: S0_OUT gives 1 on either base output.
		return Optional.ofNullable(IOUSAGE2CODE.get(channelIndex)).flatMap(t -> Optional.ofNullable(t.get(connUsage))).orElse(null);
	}

	/**
	 * Liefert die Default-ConnUsage
	 *
	 * @param channelIndex
	 */
	public static IConnUsage getDefaultConnUsage(IInOutChannelIndex channelIndex)
	{
		return DEFAULT_IOUSAGES.get(channelIndex);
	}

	/**
	 * Precondition: channelIndex must be a base digital output. Any other channel has no entry in
	 * IOUSAGE2CODE, so the chained get throws NullPointerException.
	 */
	public static Integer getDefaultConnUsageCode(IInOutChannelIndex channelIndex)
	{
		return IOUSAGE2CODE.get(channelIndex).get(getDefaultConnUsage(channelIndex));
	}

	/**
	 * Static fields initialise in textual order. This map is built after both static blocks and is
	 * read only by getConnUsages.
	 */
	private static final Map<IInOutChannelIndex, Set<IConnUsage>> IOUSAGES = initConnUsageMap();

	//Zuordung definieren: Welche ConnUsage passt zu welchem IO
	private static Map<IInOutChannelIndex, Set<IConnUsage>> initConnUsageMap()
	{
		// Linked collections keep the insertion order of channels and usages when iterated.
		Map<IInOutChannelIndex, Set<IConnUsage>> result = new LinkedHashMap<>();
		final Set<IConnUsage> resultA = new LinkedHashSet<>(5);
		resultA.add(ConnUsage.COMPARATORGROUP1);
		resultA.add(ConnUsage.S0_OUT);
		resultA.add(ConnUsage.MODBUSREMOTEOUT1);
		resultA.add(ConnUsage.PROFINETREMOTEOUT);
		result.put(InOutHelper.getIndexBaseDigitalOut1(), resultA);

		final Set<IConnUsage> resultB = new LinkedHashSet<>(5);
		resultB.add(ConnUsage.COMPARATORGROUP2);
		resultB.add(ConnUsage.S0_OUT);
		resultB.add(ConnUsage.MODBUSREMOTEOUT2);
		resultB.add(ConnUsage.PROFINETREMOTEOUT);
		result.put(InOutHelper.getIndexBaseDigitalOut2(), resultB);

		final Set<IConnUsage> resultC = new LinkedHashSet<>(5);
		resultC.add(ConnUsage.MODBUSPROFINETREMOTEOUT);
		resultC.add(ConnUsage.DIGITALINPUT_TARIFFCONTROL);
		result.put(InOutHelper.getIndexExtDigInOutOverall(), resultC);

		return result;
	}

	public static Set<IConnUsage> getConnUsages(IInOutChannelIndex channelIndex)
	{
		// Never returns null; unknown channels yield an empty set.
		return Optional.ofNullable(IOUSAGES.get(channelIndex)).orElseGet(Collections::emptySet);
	}

	/**
	 * Liefert true falls der conn-usage auf einen Comparator zeigt
	 *
	 * @param connusage
	 * @return
	 */
	public static boolean isComparatorUsage(IConnUsage connusage)
	{
		return COMPARATOR_USAGE.contains(connusage);
	}

	/**
	 * Liefert true falls der conn-usage auf einen Modbus-Remote-Ausgang zeigt
	 *
	 * @param connusage
	 * @return
	 */
	public static boolean isModbusRemoteUsage(IConnUsage connusage)
	{
		return MODBUSREMOTE_USAGE.contains(connusage);
	}

    /**
     * True only for MODBUSPROFINETREMOTEOUT; null gives false.
     */
    public static boolean isModbusProfinetRemoteUsage(IConnUsage connusage) {
        return ConnUsage.MODBUSPROFINETREMOTEOUT.equals(connusage);
    }

    /**
     * Liefert true falls der conn-usage zb für Digitale Ausgänge da ist.
     *
     *
     * @param connUsage conn usage
     * @return true, wenn der extModul ein Ausgang ist
     */
    public static boolean isExtModuleOutput(IConnUsage connUsage) {
        // Same test as isModbusProfinetRemoteUsage.
        return ConnUsage.MODBUSPROFINETREMOTEOUT.equals(connUsage);
    }

    /**
     * Liefert true falls der conn-usage zb für Digitale Eingänge da ist.
     *
     *
     * @param connUsage conn usage
     * @return true, wenn der extModul ein Eingang ist
     */
    public static boolean isExtModuleInput(IConnUsage connUsage) {
        return ConnUsage.DIGITALINPUT_TARIFFCONTROL.equals(connUsage);
    }
}
