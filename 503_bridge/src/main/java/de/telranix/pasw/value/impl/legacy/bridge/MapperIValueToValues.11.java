package de.telranix.pasw.value.impl.legacy.bridge;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.api.tag.ITariff;
import de.telranix.pasw.value.core.api.tag.factory.ITariffFactory;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Maps an {@link IValue} to the corresponding legacy {@link Values} constant.
 */
public class MapperIValueToValues {

	/**
	 * Resolved once, when the class is initialised, from the global default Lookup. Lookup.lookup
	 * returns null when nothing implements ITariffFactory. Every energy mapper below dereferences
	 * this field on each call, so such a service must be registered before any of them runs.
	 */
	private static final ITariffFactory TARIFF_FACTORY = Lookup.getDefault().lookup(ITariffFactory.class);

	/**
	 * The IIndex here is one-based while the constant suffix is zero-based. Index 1 maps to
	 * interHarmonic_U_rel_0, index 101 to interHarmonic_U_rel_100 and index 201 to
	 * interHarmonic_U_rel_200. Index 0, negative indexes, indexes above 201 and a value without an
	 * IIndex tag all give null.
	 */
	private static Values methodinterHarmonicVoltageRelative(IValue value) {
		Values ret = null;
		ret = ret != null ? ret : value.lookup(IIndex.class).map(idx -> {
			switch (idx.getIndex()) {
				case 1:
					return Values.interHarmonic_U_rel_0;
				case 2:
					return Values.interHarmonic_U_rel_1;
				case 3:
					return Values.interHarmonic_U_rel_2;
				case 4:
					return Values.interHarmonic_U_rel_3;
				case 5:
					return Values.interHarmonic_U_rel_4;
				case 6:
					return Values.interHarmonic_U_rel_5;
				case 7:
					return Values.interHarmonic_U_rel_6;
				case 8:
					return Values.interHarmonic_U_rel_7;
				case 9:
					return Values.interHarmonic_U_rel_8;
				case 10:
					return Values.interHarmonic_U_rel_9;
				case 11:
					return Values.interHarmonic_U_rel_10;
				case 12:
					return Values.interHarmonic_U_rel_11;
				case 13:
					return Values.interHarmonic_U_rel_12;
				case 14:
					return Values.interHarmonic_U_rel_13;
				case 15:
					return Values.interHarmonic_U_rel_14;
				case 16:
					return Values.interHarmonic_U_rel_15;
				case 17:
					return Values.interHarmonic_U_rel_16;
				case 18:
					return Values.interHarmonic_U_rel_17;
				case 19:
					return Values.interHarmonic_U_rel_18;
				case 20:
					return Values.interHarmonic_U_rel_19;
				case 21:
					return Values.interHarmonic_U_rel_20;
				case 22:
					return Values.interHarmonic_U_rel_21;
				case 23:
					return Values.interHarmonic_U_rel_22;
				case 24:
					return Values.interHarmonic_U_rel_23;
				case 25:
					return Values.interHarmonic_U_rel_24;
				case 26:
					return Values.interHarmonic_U_rel_25;
				case 27:
					return Values.interHarmonic_U_rel_26;
				case 28:
					return Values.interHarmonic_U_rel_27;
				case 29:
					return Values.interHarmonic_U_rel_28;
				case 30:
					return Values.interHarmonic_U_rel_29;
				case 31:
					return Values.interHarmonic_U_rel_30;
				case 32:
					return Values.interHarmonic_U_rel_31;
				case 33:
					return Values.interHarmonic_U_rel_32;
				case 34:
					return Values.interHarmonic_U_rel_33;
				case 35:
					return Values.interHarmonic_U_rel_34;
				case 36:
					return Values.interHarmonic_U_rel_35;
				case 37:
					return Values.interHarmonic_U_rel_36;
				case 38:
					return Values.interHarmonic_U_rel_37;
				case 39:
					return Values.interHarmonic_U_rel_38;
				case 40:
					return Values.interHarmonic_U_rel_39;
				case 41:
					return Values.interHarmonic_U_rel_40;
				case 42:
					return Values.interHarmonic_U_rel_41;
				case 43:
					return Values.interHarmonic_U_rel_42;
				case 44:
					return Values.interHarmonic_U_rel_43;
				case 45:
					return Values.interHarmonic_U_rel_44;
				case 46:
					return Values.interHarmonic_U_rel_45;
				case 47:
					return Values.interHarmonic_U_rel_46;
				case 48:
					return Values.interHarmonic_U_rel_47;
				case 49:
					return Values.interHarmonic_U_rel_48;
				case 50:
					return Values.interHarmonic_U_rel_49;
				case 51:
					return Values.interHarmonic_U_rel_50;
				case 52:
					return Values.interHarmonic_U_rel_51;
				case 53:
					return Values.interHarmonic_U_rel_52;
				case 54:
					return Values.interHarmonic_U_rel_53;
				case 55:
					return Values.interHarmonic_U_rel_54;
				case 56:
					return Values.interHarmonic_U_rel_55;
				case 57:
					return Values.interHarmonic_U_rel_56;
				case 58:
					return Values.interHarmonic_U_rel_57;
				case 59:
					return Values.interHarmonic_U_rel_58;
				case 60:
					return Values.interHarmonic_U_rel_59;
				case 61:
					return Values.interHarmonic_U_rel_60;
				case 62:
					return Values.interHarmonic_U_rel_61;
				case 63:
					return Values.interHarmonic_U_rel_62;
				case 64:
					return Values.interHarmonic_U_rel_63;
				case 65:
					return Values.interHarmonic_U_rel_64;
				case 66:
					return Values.interHarmonic_U_rel_65;
				case 67:
					return Values.interHarmonic_U_rel_66;
				case 68:
					return Values.interHarmonic_U_rel_67;
				case 69:
					return Values.interHarmonic_U_rel_68;
				case 70:
					return Values.interHarmonic_U_rel_69;
				case 71:
					return Values.interHarmonic_U_rel_70;
				case 72:
					return Values.interHarmonic_U_rel_71;
				case 73:
					return Values.interHarmonic_U_rel_72;
				case 74:
					return Values.interHarmonic_U_rel_73;
				case 75:
					return Values.interHarmonic_U_rel_74;
				case 76:
					return Values.interHarmonic_U_rel_75;
				case 77:
					return Values.interHarmonic_U_rel_76;
				case 78:
					return Values.interHarmonic_U_rel_77;
				case 79:
					return Values.interHarmonic_U_rel_78;
				case 80:
					return Values.interHarmonic_U_rel_79;
				case 81:
					return Values.interHarmonic_U_rel_80;
				case 82:
					return Values.interHarmonic_U_rel_81;
				case 83:
					return Values.interHarmonic_U_rel_82;
				case 84:
					return Values.interHarmonic_U_rel_83;
				case 85:
					return Values.interHarmonic_U_rel_84;
				case 86:
					return Values.interHarmonic_U_rel_85;
				case 87:
					return Values.interHarmonic_U_rel_86;
				case 88:
					return Values.interHarmonic_U_rel_87;
				case 89:
					return Values.interHarmonic_U_rel_88;
				case 90:
					return Values.interHarmonic_U_rel_89;
				case 91:
					return Values.interHarmonic_U_rel_90;
				case 92:
					return Values.interHarmonic_U_rel_91;
				case 93:
					return Values.interHarmonic_U_rel_92;
				case 94:
					return Values.interHarmonic_U_rel_93;
				case 95:
					return Values.interHarmonic_U_rel_94;
				case 96:
					return Values.interHarmonic_U_rel_95;
				case 97:
					return Values.interHarmonic_U_rel_96;
				case 98:
					return Values.interHarmonic_U_rel_97;
				case 99:
					return Values.interHarmonic_U_rel_98;
				case 100:
					return Values.interHarmonic_U_rel_99;
				case 101:
					return Values.interHarmonic_U_rel_100;
				case 102:
					return Values.interHarmonic_U_rel_101;
				case 103:
					return Values.interHarmonic_U_rel_102;
				case 104:
					return Values.interHarmonic_U_rel_103;
				case 105:
					return Values.interHarmonic_U_rel_104;
				case 106:
					return Values.interHarmonic_U_rel_105;
				case 107:
					return Values.interHarmonic_U_rel_106;
				case 108:
					return Values.interHarmonic_U_rel_107;
				case 109:
					return Values.interHarmonic_U_rel_108;
				case 110:
					return Values.interHarmonic_U_rel_109;
				case 111:
					return Values.interHarmonic_U_rel_110;
				case 112:
					return Values.interHarmonic_U_rel_111;
				case 113:
					return Values.interHarmonic_U_rel_112;
				case 114:
					return Values.interHarmonic_U_rel_113;
				case 115:
					return Values.interHarmonic_U_rel_114;
				case 116:
					return Values.interHarmonic_U_rel_115;
				case 117:
					return Values.interHarmonic_U_rel_116;
				case 118:
					return Values.interHarmonic_U_rel_117;
				case 119:
					return Values.interHarmonic_U_rel_118;
				case 120:
					return Values.interHarmonic_U_rel_119;
				case 121:
					return Values.interHarmonic_U_rel_120;
				case 122:
					return Values.interHarmonic_U_rel_121;
				case 123:
					return Values.interHarmonic_U_rel_122;
				case 124:
					return Values.interHarmonic_U_rel_123;
				case 125:
					return Values.interHarmonic_U_rel_124;
				case 126:
					return Values.interHarmonic_U_rel_125;
				case 127:
					return Values.interHarmonic_U_rel_126;
				case 128:
					return Values.interHarmonic_U_rel_127;
				case 129:
					return Values.interHarmonic_U_rel_128;
				case 130:
					return Values.interHarmonic_U_rel_129;
				case 131:
					return Values.interHarmonic_U_rel_130;
				case 132:
					return Values.interHarmonic_U_rel_131;
				case 133:
					return Values.interHarmonic_U_rel_132;
				case 134:
					return Values.interHarmonic_U_rel_133;
				case 135:
					return Values.interHarmonic_U_rel_134;
				case 136:
					return Values.interHarmonic_U_rel_135;
				case 137:
					return Values.interHarmonic_U_rel_136;
				case 138:
					return Values.interHarmonic_U_rel_137;
				case 139:
					return Values.interHarmonic_U_rel_138;
				case 140:
					return Values.interHarmonic_U_rel_139;
				case 141:
					return Values.interHarmonic_U_rel_140;
				case 142:
					return Values.interHarmonic_U_rel_141;
				case 143:
					return Values.interHarmonic_U_rel_142;
				case 144:
					return Values.interHarmonic_U_rel_143;
				case 145:
					return Values.interHarmonic_U_rel_144;
				case 146:
					return Values.interHarmonic_U_rel_145;
				case 147:
					return Values.interHarmonic_U_rel_146;
				case 148:
					return Values.interHarmonic_U_rel_147;
				case 149:
					return Values.interHarmonic_U_rel_148;
				case 150:
					return Values.interHarmonic_U_rel_149;
				case 151:
					return Values.interHarmonic_U_rel_150;
				case 152:
					return Values.interHarmonic_U_rel_151;
				case 153:
					return Values.interHarmonic_U_rel_152;
				case 154:
					return Values.interHarmonic_U_rel_153;
				case 155:
					return Values.interHarmonic_U_rel_154;
				case 156:
					return Values.interHarmonic_U_rel_155;
				case 157:
					return Values.interHarmonic_U_rel_156;
				case 158:
					return Values.interHarmonic_U_rel_157;
				case 159:
					return Values.interHarmonic_U_rel_158;
				case 160:
					return Values.interHarmonic_U_rel_159;
				case 161:
					return Values.interHarmonic_U_rel_160;
				case 162:
					return Values.interHarmonic_U_rel_161;
				case 163:
					return Values.interHarmonic_U_rel_162;
				case 164:
					return Values.interHarmonic_U_rel_163;
				case 165:
					return Values.interHarmonic_U_rel_164;
				case 166:
					return Values.interHarmonic_U_rel_165;
				case 167:
					return Values.interHarmonic_U_rel_166;
				case 168:
					return Values.interHarmonic_U_rel_167;
				case 169:
					return Values.interHarmonic_U_rel_168;
				case 170:
					return Values.interHarmonic_U_rel_169;
				case 171:
					return Values.interHarmonic_U_rel_170;
				case 172:
					return Values.interHarmonic_U_rel_171;
				case 173:
					return Values.interHarmonic_U_rel_172;
				case 174:
					return Values.interHarmonic_U_rel_173;
				case 175:
					return Values.interHarmonic_U_rel_174;
				case 176:
					return Values.interHarmonic_U_rel_175;
				case 177:
					return Values.interHarmonic_U_rel_176;
				case 178:
					return Values.interHarmonic_U_rel_177;
				case 179:
					return Values.interHarmonic_U_rel_178;
				case 180:
					return Values.interHarmonic_U_rel_179;
				case 181:
					return Values.interHarmonic_U_rel_180;
				case 182:
					return Values.interHarmonic_U_rel_181;
				case 183:
					return Values.interHarmonic_U_rel_182;
				case 184:
					return Values.interHarmonic_U_rel_183;
				case 185:
					return Values.interHarmonic_U_rel_184;
				case 186:
					return Values.interHarmonic_U_rel_185;
				case 187:
					return Values.interHarmonic_U_rel_186;
				case 188:
					return Values.interHarmonic_U_rel_187;
				case 189:
					return Values.interHarmonic_U_rel_188;
				case 190:
					return Values.interHarmonic_U_rel_189;
				case 191:
					return Values.interHarmonic_U_rel_190;
				case 192:
					return Values.interHarmonic_U_rel_191;
				case 193:
					return Values.interHarmonic_U_rel_192;
				case 194:
					return Values.interHarmonic_U_rel_193;
				case 195:
					return Values.interHarmonic_U_rel_194;
				case 196:
					return Values.interHarmonic_U_rel_195;
				case 197:
					return Values.interHarmonic_U_rel_196;
				case 198:
					return Values.interHarmonic_U_rel_197;
				case 199:
					return Values.interHarmonic_U_rel_198;
				case 200:
					return Values.interHarmonic_U_rel_199;
				case 201:
					return Values.interHarmonic_U_rel_200;
			}
			// A null from the mapping function turns the Optional empty, so an unmatched index
			// ends in the same null result as a missing IIndex tag.
			return null;
		}).orElse(null);
		return ret;
	}

	/**
	 * Unlike the interharmonic mapping, tariff indexes are used as they are. Index 0 selects the
	 * plain ActiveEnergy constant and 1 to 8 select ActiveEnergy_Tariff1 to ActiveEnergy_Tariff8.
	 * A value without an ITariff tag is mapped through the tariff the factory returns for index 0.
	 * Which constant that yields depends on the IIndex that tariff carries.
	 */
	private static Values methodActiveEnergy(IValue value) {
		Values ret = null;
		// orElse evaluates its argument before the lookup result is checked, so
		// TARIFF_FACTORY.byIndex(0) runs on every call, even when the value carries its own
		// ITariff. Optional.of then needs a non-null tariff. If the value has no ITariff and
		// byIndex(0) returns null, this throws NullPointerException instead of yielding null.
		ret = ret != null ? ret : Optional.of(value.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0))).map(t -> {
			// The tariff itself must carry an IIndex. Without one the result is null, even though
			// a tariff was found.
			Optional<IIndex> posIdx = t.lookup(IIndex.class);
			return posIdx.map(idx -> {
				switch (idx.getIndex()) {
					case 0:
						return Values.ActiveEnergy;
					case 1:
						return Values.ActiveEnergy_Tariff1;
					case 2:
						return Values.ActiveEnergy_Tariff2;
					case 3:
						return Values.ActiveEnergy_Tariff3;
					case 4:
						return Values.ActiveEnergy_Tariff4;
					case 5:
						return Values.ActiveEnergy_Tariff5;
					case 6:
						return Values.ActiveEnergy_Tariff6;
					case 7:
						return Values.ActiveEnergy_Tariff7;
					case 8:
						return Values.ActiveEnergy_Tariff8;
				}
				// Tariff indexes outside 0 to 8 have no legacy constant here and give null.
				return null;
			}).orElse(null);
		}).orElse(null);
		return ret;
	}

	/**
	 * Follows the same tariff rules as methodActiveEnergy, including the eager byIndex(0)
	 * fallback. Index 0 gives ActiveEnergyConsumed and 1 to 8 give the matching _Tariff constant.
	 * Any other index, or a tariff without IIndex, gives null.
	 */
	private static Values methodActiveEnergyConsumed(IValue value) {
		Values ret = null;
		ret = ret != null ? ret : Optional.of(value.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0))).map(t -> {
			Optional<IIndex> posIdx = t.lookup(IIndex.class);
			return posIdx.map(idx -> {
				switch (idx.getIndex()) {
					case 0:
						return Values.ActiveEnergyConsumed;
					case 1:
						return Values.ActiveEnergyConsumed_Tariff1;
					case 2:
						return Values.ActiveEnergyConsumed_Tariff2;
					case 3:
						return Values.ActiveEnergyConsumed_Tariff3;
					case 4:
						return Values.ActiveEnergyConsumed_Tariff4;
					case 5:
						return Values.ActiveEnergyConsumed_Tariff5;
					case 6:
						return Values.ActiveEnergyConsumed_Tariff6;
					case 7:
						return Values.ActiveEnergyConsumed_Tariff7;
					case 8:
						return Values.ActiveEnergyConsumed_Tariff8;
				}
				return null;
			}).orElse(null);
		}).orElse(null);
		return ret;
	}

	/**
	 * Follows the same tariff rules as methodActiveEnergy, including the eager byIndex(0)
	 * fallback. Index 0 gives ActiveEnergySupplied and 1 to 8 give the matching _Tariff constant.
	 * Any other index, or a tariff without IIndex, gives null.
	 */
	private static Values methodActiveEnergySupplied(IValue value) {
		Values ret = null;
		ret = ret != null ? ret : Optional.of(value.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0))).map(t -> {
			Optional<IIndex> posIdx = t.lookup(IIndex.class);
			return posIdx.map(idx -> {
				switch (idx.getIndex()) {
					case 0:
						return Values.ActiveEnergySupplied;
					case 1:
						return Values.ActiveEnergySupplied_Tariff1;
					case 2:
						return Values.ActiveEnergySupplied_Tariff2;
					case 3:
						return Values.ActiveEnergySupplied_Tariff3;
					case 4:
						return Values.ActiveEnergySupplied_Tariff4;
					case 5:
						return Values.ActiveEnergySupplied_Tariff5;
					case 6:
						return Values.ActiveEnergySupplied_Tariff6;
					case 7:
						return Values.ActiveEnergySupplied_Tariff7;
					case 8:
						return Values.ActiveEnergySupplied_Tariff8;
				}
				return null;
			}).orElse(null);
		}).orElse(null);
		return ret;
	}

	/**
	 * Follows the same tariff rules as methodActiveEnergy, including the eager byIndex(0)
	 * fallback. Index 0 gives ApparentEnergy and 1 to 8 give the matching _Tariff constant. Any
	 * other index, or a tariff without IIndex, gives null.
	 */
	private static Values methodApparentEnergy(IValue value) {
		Values ret = null;
		ret = ret != null ? ret : Optional.of(value.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0))).map(t -> {
			Optional<IIndex> posIdx = t.lookup(IIndex.class);
			return posIdx.map(idx -> {
				switch (idx.getIndex()) {
					case 0:
						return Values.ApparentEnergy;
					case 1:
						return Values.ApparentEnergy_Tariff1;
					case 2:
						return Values.ApparentEnergy_Tariff2;
					case 3:
						return Values.ApparentEnergy_Tariff3;
					case 4:
						return Values.ApparentEnergy_Tariff4;
					case 5:
						return Values.ApparentEnergy_Tariff5;
					case 6:
						return Values.ApparentEnergy_Tariff6;
					case 7:
						return Values.ApparentEnergy_Tariff7;
					case 8:
						return Values.ApparentEnergy_Tariff8;
				}
				return null;
			}).orElse(null);
		}).orElse(null);
		return ret;
	}

	/**
	 * Follows the same tariff rules as methodActiveEnergy, including the eager byIndex(0)
	 * fallback. Index 0 gives ReactiveEnergy and 1 to 8 give the matching _Tariff constant. Any
	 * other index, or a tariff without IIndex, gives null.
	 */
	private static Values methodReactiveEnergy(IValue value) {
		Values ret = null;
		ret = ret != null ? ret : Optional.of(value.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0))).map(t -> {
			Optional<IIndex> posIdx = t.lookup(IIndex.class);
			return posIdx.map(idx -> {
				switch (idx.getIndex()) {
					case 0:
						return Values.ReactiveEnergy;
					case 1:
						return Values.ReactiveEnergy_Tariff1;
					case 2:
						return Values.ReactiveEnergy_Tariff2;
					case 3:
						return Values.ReactiveEnergy_Tariff3;
					case 4:
						return Values.ReactiveEnergy_Tariff4;
					case 5:
						return Values.ReactiveEnergy_Tariff5;
					case 6:
						return Values.ReactiveEnergy_Tariff6;
					case 7:
						return Values.ReactiveEnergy_Tariff7;
					case 8:
						return Values.ReactiveEnergy_Tariff8;
				}
				return null;
			}).orElse(null);
		}).orElse(null);
		return ret;
	}

	/**
	 * Follows the same tariff rules as methodActiveEnergy, including the eager byIndex(0)
	 * fallback. Index 0 gives ReactiveEnergyCap and 1 to 8 give the matching _Tariff constant. Any
	 * other index, or a tariff without IIndex, gives null.
	 */
	private static Values methodReactiveEnergyCap(IValue value) {
		Values ret = null;
		ret = ret != null ? ret : Optional.of(value.lookup(ITariff.class).orElse(TARIFF_FACTORY.byIndex(0))).map(t -> {
			Optional<IIndex> posIdx = t.lookup(IIndex.class);
			return posIdx.map(idx -> {
				switch (idx.getIndex()) {
					case 0:
						return Values.ReactiveEnergyCap;
					case 1:
						return Values.ReactiveEnergyCap_Tariff1;
					case 2:
						return Values.ReactiveEnergyCap_Tariff2;
					case 3:
						return Values.ReactiveEnergyCap_Tariff3;
					case 4:
						return Values.ReactiveEnergyCap_Tariff4;
					case 5:
						return Values.ReactiveEnergyCap_Tariff5;
					case 6:
						return Values.ReactiveEnergyCap_Tariff6;
					case 7:
						return Values.ReactiveEnergyCap_Tariff7;
					case 8:
						return Values.ReactiveEnergyCap_Tariff8;
				}
				return null;
			}).orElse(null);
		}).orElse(null);
		return ret;
	}

}
