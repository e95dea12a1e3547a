package de.telranix.pasw.value.impl.legacy.bridge;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.api.tag.ITariff;
import de.telranix.pasw.value.core.api.tag.factory.ITariffFactory;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Maps IValue instances to their matching legacy Values constants, selecting
 * by tariff or index where needed.
 */
public class MapperIValueToValues {

    /**
     * This is resolved once, when the class is initialised, from the default Lookup. A factory
     * registered later is not seen here. Only the tariff-based methods read this field.
     */
    private static final ITariffFactory TARIFF_FACTORY = Lookup.getDefault().lookup(ITariffFactory.class);
    
    /**
     * Picks the inductive reactive energy constant for the value's tariff. When the value has no
     * ITariff, it falls back to the tariff with index 0.
     */
    private static Values methodReactiveEnergyInd(IValue v) {
		Values ret = null;
    	// The orElse argument is evaluated on every call, even when the value carries its own
    	// tariff. So TARIFF_FACTORY must be non-null for this method to work at all. When the
    	// value has no tariff, byIndex(0) must not return null, because Optional.of rejects null.
    	ret = ret != null ? ret : Optional.of(v.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0)))
    		.map(t -> {
    			// A tariff without an IIndex maps to null, not to the untariffed constant.
    			Optional<IIndex> posIdx = t.lookup(IIndex.class);
    			return posIdx.map(idx -> {
    				// Index 0 selects the constant without a tariff suffix, and 1 to 8 select the
    				// matching tariff constant. For example, a tariff with index 3 yields
    				// ReactiveEnergyInd_Tariff3.
    				switch (idx.getIndex()) {
    					case 0:
    						return Values.ReactiveEnergyInd;
    					case 1:
    						return Values.ReactiveEnergyInd_Tariff1;
    					case 2:
    						return Values.ReactiveEnergyInd_Tariff2;
    					case 3:
    						return Values.ReactiveEnergyInd_Tariff3;
    					case 4:
    						return Values.ReactiveEnergyInd_Tariff4;
    					case 5:
    						return Values.ReactiveEnergyInd_Tariff5;
    					case 6:
    						return Values.ReactiveEnergyInd_Tariff6;
    					case 7:
    						return Values.ReactiveEnergyInd_Tariff7;
    					case 8:
    						return Values.ReactiveEnergyInd_Tariff8;
    					// Indexes outside 0 to 8 have no legacy constant, so callers must handle
    					// null.
    					default:
    						return null;
    				}				
    			}).orElse(null);
    		}).orElse(null);
		return ret;
	}
    
    /**
     * This method and the other single-constant mappings do not read their argument. ret is still
     * null when tested, so the constant is always returned and the result is never null.
     */
    private static Values methodPhaseSeq(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.PhaseSeq : ret;
		return ret;
	}
    private static Values methodPositivePhaseSeq(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.PositivePhaseSeq : ret;
		return ret;
	}
    private static Values methodNegativePhaseSeq(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.NegativePhaseSeq : ret;
		return ret;
	}
    private static Values methodZeroPhaseSeq(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.ZeroPhaseSeq : ret;
		return ret;
	}
    private static Values methodUnbalance(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.Unbalance : ret;
		return ret;
	}
    private static Values methodPositivePhaseSeqI(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.PositivePhaseSeq_I : ret;
		return ret;
	}
    private static Values methodNegativePhaseSeqI(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.NegativePhaseSeq_I : ret;
		return ret;
	}
    private static Values methodZeroPhaseSeqI(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.ZeroPhaseSeq_I : ret;
		return ret;
	}
    private static Values methodUnbalanceI(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.Unbalance_I : ret;
		return ret;
	}
    private static Values methodFlickerST(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.FlickerST : ret;
		return ret;
	}
    private static Values methodFlickerLT(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.FlickerLT : ret;
		return ret;
	}
    private static Values methodFlickerPf5(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.FlickerPf5 : ret;
		return ret;
	}
    private static Values methodBinInpState(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.BinInp_State : ret;
		return ret;
	}
    private static Values methodBinInpFrequency(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.BinInp_Frequency : ret;
		return ret;
	}
    /**
     * Follows the same tariff rule as methodReactiveEnergyInd. Index 0 gives BinInp_Counter and 1
     * to 8 give BinInp_Counter_Tariff1 to BinInp_Counter_Tariff8. Any other index, or a tariff
     * without an IIndex, gives null.
     */
    private static Values methodBinInpCounter(IValue v) {
		Values ret = null;
    	// TARIFF_FACTORY is called eagerly here too, as in methodReactiveEnergyInd, even when the
    	// value supplies its own tariff.
    	ret = ret != null ? ret : Optional.of(v.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0)))
    		.map(t -> {
    			Optional<IIndex> posIdx = t.lookup(IIndex.class);
    			return posIdx.map(idx -> {
    				switch (idx.getIndex()) {
    					case 0:
    						return Values.BinInp_Counter;
    					case 1:
    						return Values.BinInp_Counter_Tariff1;
    					case 2:
    						return Values.BinInp_Counter_Tariff2;
    					case 3:
    						return Values.BinInp_Counter_Tariff3;
    					case 4:
    						return Values.BinInp_Counter_Tariff4;
    					case 5:
    						return Values.BinInp_Counter_Tariff5;
    					case 6:
    						return Values.BinInp_Counter_Tariff6;
    					case 7:
    						return Values.BinInp_Counter_Tariff7;
    					case 8:
    						return Values.BinInp_Counter_Tariff8;
    					default:
    						return null;
    				}				
    			}).orElse(null);
    		}).orElse(null);
		return ret;
	}
    /**
     * S0 rate has a single constant, unlike S0 energy, so any tariff on the value is ignored.
     */
    private static Values methodBinInpS0Rate(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.BinInp_S0Rate : ret;
		return ret;
	}
    /**
     * Follows the same tariff rule for S0 energy. Index 0 gives BinInp_S0Energy, 1 to 8 give the
     * matching tariff constant, and anything else gives null. Only the tariff's index counts; an
     * IIndex on the value itself is not consulted.
     */
    private static Values methodBinInpS0Energy(IValue v) {
		Values ret = null;
    	ret = ret != null ? ret : Optional.of(v.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0)))
    		.map(t -> {
    			Optional<IIndex> posIdx = t.lookup(IIndex.class);
    			return posIdx.map(idx -> {
    				switch (idx.getIndex()) {
    					case 0:
    						return Values.BinInp_S0Energy;
    					case 1:
    						return Values.BinInp_S0Energy_Tariff1;
    					case 2:
    						return Values.BinInp_S0Energy_Tariff2;
    					case 3:
    						return Values.BinInp_S0Energy_Tariff3;
    					case 4:
    						return Values.BinInp_S0Energy_Tariff4;
    					case 5:
    						return Values.BinInp_S0Energy_Tariff5;
    					case 6:
    						return Values.BinInp_S0Energy_Tariff6;
    					case 7:
    						return Values.BinInp_S0Energy_Tariff7;
    					case 8:
    						return Values.BinInp_S0Energy_Tariff8;
    					default:
    						return null;
    				}				
    			}).orElse(null);
    		}).orElse(null);
		return ret;
	}
    private static Values methodBinOutputState(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.BinOutput_State : ret;
		return ret;
	}
    private static Values methodTemperature(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.Temperature : ret;
		return ret;
	}
    private static Values methodPrcf(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.P_rcf : ret;
		return ret;
	}
    private static Values methodQrcf(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.Q_rcf : ret;
		return ret;
	}
    private static Values methodFlagIndCap(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.Flag_Ind_Cap : ret;
		return ret;
	}
    private static Values methodDirDrehfeld(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.Dir_Drehfeld : ret;
		return ret;
	}
    /**
     * Follows the same tariff rule for Runtime_Wh and its eight tariff constants, with a default
     * of tariff index 0.
     */
    private static Values methodRuntimeWh(IValue v) {
		Values ret = null;
    	ret = ret != null ? ret : Optional.of(v.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0)))
    		.map(t -> {
    			Optional<IIndex> posIdx = t.lookup(IIndex.class);
    			return posIdx.map(idx -> {
    				switch (idx.getIndex()) {
    					case 0:
    						return Values.Runtime_Wh;
    					case 1:
    						return Values.Runtime_Wh_Tariff1;
    					case 2:
    						return Values.Runtime_Wh_Tariff2;
    					case 3:
    						return Values.Runtime_Wh_Tariff3;
    					case 4:
    						return Values.Runtime_Wh_Tariff4;
    					case 5:
    						return Values.Runtime_Wh_Tariff5;
    					case 6:
    						return Values.Runtime_Wh_Tariff6;
    					case 7:
    						return Values.Runtime_Wh_Tariff7;
    					case 8:
    						return Values.Runtime_Wh_Tariff8;
    					default:
    						return null;
    				}				
    			}).orElse(null);
    		}).orElse(null);
		return ret;
	}
    /**
     * Follows the same tariff rule for Runtime_Qh and its eight tariff constants, with a default
     * of tariff index 0.
     */
    private static Values methodRuntimeQh(IValue v) {
		Values ret = null;
    	ret = ret != null ? ret : Optional.of(v.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0)))
    		.map(t -> {
    			Optional<IIndex> posIdx = t.lookup(IIndex.class);
    			return posIdx.map(idx -> {
    				switch (idx.getIndex()) {
    					case 0:
    						return Values.Runtime_Qh;
    					case 1:
    						return Values.Runtime_Qh_Tariff1;
    					case 2:
    						return Values.Runtime_Qh_Tariff2;
    					case 3:
    						return Values.Runtime_Qh_Tariff3;
    					case 4:
    						return Values.Runtime_Qh_Tariff4;
    					case 5:
    						return Values.Runtime_Qh_Tariff5;
    					case 6:
    						return Values.Runtime_Qh_Tariff6;
    					case 7:
    						return Values.Runtime_Qh_Tariff7;
    					case 8:
    						return Values.Runtime_Qh_Tariff8;
    					default:
    						return null;
    				}				
    			}).orElse(null);
    		}).orElse(null);
		return ret;
	}
    /**
     * Harmonic values map to one constant whatever harmonic order the value carries. Per-order
     * selection by index exists only for interharmonic power.
     */
    private static Values methodHarmonicsI(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.Harmonics_I : ret;
		return ret;
	}
    private static Values methodHarmonicsIRelative(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.Harmonics_I_rel : ret;
		return ret;
	}
    private static Values methodHarmonicsU(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.Harmonics_U : ret;
		return ret;
	}
    private static Values methodHarmonicsURelative(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.Harmonics_U_rel : ret;
		return ret;
	}
    private static Values methodHarmonicsP(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.Harmonics_P : ret;
		return ret;
	}
    private static Values methodHarmonicsQ(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.Harmonics_Q : ret;
		return ret;
	}
    /**
     * Interharmonic current and voltage also map to one constant each. Any IIndex on the value is
     * ignored, unlike in methodinterHarmonicPower.
     */
    private static Values methodinterHarmonicsI(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.interHarmonics_I : ret;
		return ret;
	}
    private static Values methodinterHarmonicsIRelative(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.interHarmonics_I_rel : ret;
		return ret;
	}
    private static Values methodinterHarmonicsU(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.interHarmonics_U : ret;
		return ret;
	}
    private static Values methodinterHarmonicsURelative(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.interHarmonics_U_rel : ret;
		return ret;
	}
    private static Values methodwaveformU(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.waveform_U : ret;
		return ret;
	}
    private static Values methodwaveformI(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.waveform_I : ret;
		return ret;
	}
    private static Values methodPowerActivefund(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.PowerActivefund : ret;
		return ret;
	}
    private static Values methodPowerReactivefund(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.PowerReactivefund : ret;
		return ret;
	}
    private static Values methodPowerApparentfund(IValue v) {
		Values ret = null;
        ret = ret == null ? Values.PowerApparentfund : ret;
		return ret;
	}
    /**
     * Maps an interharmonic power value by its own IIndex, not by a tariff. The index is one-based
     * while the constant suffix is zero-based. Index 1 gives interHarmonic_P_0, index 50 gives
     * interHarmonic_P_49 and index 100 gives interHarmonic_P_99.
     */
    private static Values methodinterHarmonicPower(IValue v) {
		Values ret = null;
        // Unlike the tariff-based methods, no default index is assumed here. A value lacking an
        // IIndex maps to null.
        ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()) {
				case 1:
					return Values.interHarmonic_P_0;
				case 2:
					return Values.interHarmonic_P_1;
				case 3:
					return Values.interHarmonic_P_2;
				case 4:
					return Values.interHarmonic_P_3;
				case 5:
					return Values.interHarmonic_P_4;
				case 6:
					return Values.interHarmonic_P_5;
				case 7:
					return Values.interHarmonic_P_6;
				case 8:
					return Values.interHarmonic_P_7;
				case 9:
					return Values.interHarmonic_P_8;
				case 10:
					return Values.interHarmonic_P_9;
				case 11:
					return Values.interHarmonic_P_10;
				case 12:
					return Values.interHarmonic_P_11;
				case 13:
					return Values.interHarmonic_P_12;
				case 14:
					return Values.interHarmonic_P_13;
				case 15:
					return Values.interHarmonic_P_14;
				case 16:
					return Values.interHarmonic_P_15;
				case 17:
					return Values.interHarmonic_P_16;
				case 18:
					return Values.interHarmonic_P_17;
				case 19:
					return Values.interHarmonic_P_18;
				case 20:
					return Values.interHarmonic_P_19;
				case 21:
					return Values.interHarmonic_P_20;
				case 22:
					return Values.interHarmonic_P_21;
				case 23:
					return Values.interHarmonic_P_22;
				case 24:
					return Values.interHarmonic_P_23;
				case 25:
					return Values.interHarmonic_P_24;
				case 26:
					return Values.interHarmonic_P_25;
				case 27:
					return Values.interHarmonic_P_26;
				case 28:
					return Values.interHarmonic_P_27;
				case 29:
					return Values.interHarmonic_P_28;
				case 30:
					return Values.interHarmonic_P_29;
				case 31:
					return Values.interHarmonic_P_30;
				case 32:
					return Values.interHarmonic_P_31;
				case 33:
					return Values.interHarmonic_P_32;
				case 34:
					return Values.interHarmonic_P_33;
				case 35:
					return Values.interHarmonic_P_34;
				case 36:
					return Values.interHarmonic_P_35;
				case 37:
					return Values.interHarmonic_P_36;
				case 38:
					return Values.interHarmonic_P_37;
				case 39:
					return Values.interHarmonic_P_38;
				case 40:
					return Values.interHarmonic_P_39;
				case 41:
					return Values.interHarmonic_P_40;
				case 42:
					return Values.interHarmonic_P_41;
				case 43:
					return Values.interHarmonic_P_42;
				case 44:
					return Values.interHarmonic_P_43;
				case 45:
					return Values.interHarmonic_P_44;
				case 46:
					return Values.interHarmonic_P_45;
				case 47:
					return Values.interHarmonic_P_46;
				case 48:
					return Values.interHarmonic_P_47;
				case 49:
					return Values.interHarmonic_P_48;
				case 50:
					return Values.interHarmonic_P_49;
				case 51:
					return Values.interHarmonic_P_50;
				case 52:
					return Values.interHarmonic_P_51;
				case 53:
					return Values.interHarmonic_P_52;
				case 54:
					return Values.interHarmonic_P_53;
				case 55:
					return Values.interHarmonic_P_54;
				case 56:
					return Values.interHarmonic_P_55;
				case 57:
					return Values.interHarmonic_P_56;
				case 58:
					return Values.interHarmonic_P_57;
				case 59:
					return Values.interHarmonic_P_58;
				case 60:
					return Values.interHarmonic_P_59;
				case 61:
					return Values.interHarmonic_P_60;
				case 62:
					return Values.interHarmonic_P_61;
				case 63:
					return Values.interHarmonic_P_62;
				case 64:
					return Values.interHarmonic_P_63;
				case 65:
					return Values.interHarmonic_P_64;
				case 66:
					return Values.interHarmonic_P_65;
				case 67:
					return Values.interHarmonic_P_66;
				case 68:
					return Values.interHarmonic_P_67;
				case 69:
					return Values.interHarmonic_P_68;
				case 70:
					return Values.interHarmonic_P_69;
				case 71:
					return Values.interHarmonic_P_70;
				case 72:
					return Values.interHarmonic_P_71;
				case 73:
					return Values.interHarmonic_P_72;
				case 74:
					return Values.interHarmonic_P_73;
				case 75:
					return Values.interHarmonic_P_74;
				case 76:
					return Values.interHarmonic_P_75;
				case 77:
					return Values.interHarmonic_P_76;
				case 78:
					return Values.interHarmonic_P_77;
				case 79:
					return Values.interHarmonic_P_78;
				case 80:
					return Values.interHarmonic_P_79;
				case 81:
					return Values.interHarmonic_P_80;
				case 82:
					return Values.interHarmonic_P_81;
				case 83:
					return Values.interHarmonic_P_82;
				case 84:
					return Values.interHarmonic_P_83;
				case 85:
					return Values.interHarmonic_P_84;
				case 86:
					return Values.interHarmonic_P_85;
				case 87:
					return Values.interHarmonic_P_86;
				case 88:
					return Values.interHarmonic_P_87;
				case 89:
					return Values.interHarmonic_P_88;
				case 90:
					return Values.interHarmonic_P_89;
				case 91:
					return Values.interHarmonic_P_90;
				case 92:
					return Values.interHarmonic_P_91;
				case 93:
					return Values.interHarmonic_P_92;
				case 94:
					return Values.interHarmonic_P_93;
				case 95:
					return Values.interHarmonic_P_94;
				case 96:
					return Values.interHarmonic_P_95;
				case 97:
					return Values.interHarmonic_P_96;
				case 98:
					return Values.interHarmonic_P_97;
				case 99:
					return Values.interHarmonic_P_98;
				case 100:
					return Values.interHarmonic_P_99;
				// Index 0, negative indexes and anything above 100 have no legacy constant, so the
				// result is null.
				default:
					return null;
			}
		}).orElse(null);
		return ret;
	}
}
