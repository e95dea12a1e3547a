package de.telranix.pasw.value.impl.legacy.bridge;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.legacy.api.Values;

// Maps the index of a harmonic relative voltage value to the matching legacy Values constant.
public class MapperIValueToValues {

	/**
	 * Returns null in two cases: the value carries no IIndex tag, or its index has no matching
	 * harmonic constant. Callers cannot tell these two cases apart and must handle null.
	 */
	private static Values methodHarmonicVoltageRelative(final IValue value) {
		// result is still null when the ternary below is evaluated, so the IIndex lookup always
		// decides what this method returns.
		Values result = null;

		// Ableitung nach Index
		result =
			result != null ? result : value
				.lookup(IIndex.class)
				.map((idx) -> {
					// The index is one-based and the constant suffix is zero-based, so index n
					// returns Harmonic_U_rel_(n-1). For example, index 1 gives Harmonic_U_rel_0,
					// index 2 gives Harmonic_U_rel_1 and index 201 gives Harmonic_U_rel_200. Keep
					// this offset of one when adding or changing cases.
					switch (idx.getIndex()) {
					// The case labels run from 1 to 201 with no gaps. Removing a case would send
					// that index to default, and it would then come back as null.
					case 1:

						return Values.Harmonic_U_rel_0;

					case 2:

						return Values.Harmonic_U_rel_1;

					case 3:

						return Values.Harmonic_U_rel_2;

					case 4:

						return Values.Harmonic_U_rel_3;

					case 5:

						return Values.Harmonic_U_rel_4;

					case 6:

						return Values.Harmonic_U_rel_5;

					case 7:

						return Values.Harmonic_U_rel_6;

					case 8:

						return Values.Harmonic_U_rel_7;

					case 9:

						return Values.Harmonic_U_rel_8;

					case 10:

						return Values.Harmonic_U_rel_9;

					case 11:

						return Values.Harmonic_U_rel_10;

					case 12:

						return Values.Harmonic_U_rel_11;

					case 13:

						return Values.Harmonic_U_rel_12;

					case 14:

						return Values.Harmonic_U_rel_13;

					case 15:

						return Values.Harmonic_U_rel_14;

					case 16:

						return Values.Harmonic_U_rel_15;

					case 17:

						return Values.Harmonic_U_rel_16;

					case 18:

						return Values.Harmonic_U_rel_17;

					case 19:

						return Values.Harmonic_U_rel_18;

					case 20:

						return Values.Harmonic_U_rel_19;

					case 21:

						return Values.Harmonic_U_rel_20;

					case 22:

						return Values.Harmonic_U_rel_21;

					case 23:

						return Values.Harmonic_U_rel_22;

					case 24:

						return Values.Harmonic_U_rel_23;

					case 25:

						return Values.Harmonic_U_rel_24;

					case 26:

						return Values.Harmonic_U_rel_25;

					case 27:

						return Values.Harmonic_U_rel_26;

					case 28:

						return Values.Harmonic_U_rel_27;

					case 29:

						return Values.Harmonic_U_rel_28;

					case 30:

						return Values.Harmonic_U_rel_29;

					case 31:

						return Values.Harmonic_U_rel_30;

					case 32:

						return Values.Harmonic_U_rel_31;

					case 33:

						return Values.Harmonic_U_rel_32;

					case 34:

						return Values.Harmonic_U_rel_33;

					case 35:

						return Values.Harmonic_U_rel_34;

					case 36:

						return Values.Harmonic_U_rel_35;

					case 37:

						return Values.Harmonic_U_rel_36;

					case 38:

						return Values.Harmonic_U_rel_37;

					case 39:

						return Values.Harmonic_U_rel_38;

					case 40:

						return Values.Harmonic_U_rel_39;

					case 41:

						return Values.Harmonic_U_rel_40;

					case 42:

						return Values.Harmonic_U_rel_41;

					case 43:

						return Values.Harmonic_U_rel_42;

					case 44:

						return Values.Harmonic_U_rel_43;

					case 45:

						return Values.Harmonic_U_rel_44;

					case 46:

						return Values.Harmonic_U_rel_45;

					case 47:

						return Values.Harmonic_U_rel_46;

					case 48:

						return Values.Harmonic_U_rel_47;

					case 49:

						return Values.Harmonic_U_rel_48;

					case 50:

						return Values.Harmonic_U_rel_49;

					case 51:

						return Values.Harmonic_U_rel_50;

					case 52:

						return Values.Harmonic_U_rel_51;

					case 53:

						return Values.Harmonic_U_rel_52;

					case 54:

						return Values.Harmonic_U_rel_53;

					case 55:

						return Values.Harmonic_U_rel_54;

					case 56:

						return Values.Harmonic_U_rel_55;

					case 57:

						return Values.Harmonic_U_rel_56;

					case 58:

						return Values.Harmonic_U_rel_57;

					case 59:

						return Values.Harmonic_U_rel_58;

					case 60:

						return Values.Harmonic_U_rel_59;

					case 61:

						return Values.Harmonic_U_rel_60;

					case 62:

						return Values.Harmonic_U_rel_61;

					case 63:

						return Values.Harmonic_U_rel_62;

					case 64:

						return Values.Harmonic_U_rel_63;

					case 65:

						return Values.Harmonic_U_rel_64;

					case 66:

						return Values.Harmonic_U_rel_65;

					case 67:

						return Values.Harmonic_U_rel_66;

					case 68:

						return Values.Harmonic_U_rel_67;

					case 69:

						return Values.Harmonic_U_rel_68;

					case 70:

						return Values.Harmonic_U_rel_69;

					case 71:

						return Values.Harmonic_U_rel_70;

					case 72:

						return Values.Harmonic_U_rel_71;

					case 73:

						return Values.Harmonic_U_rel_72;

					case 74:

						return Values.Harmonic_U_rel_73;

					case 75:

						return Values.Harmonic_U_rel_74;

					case 76:

						return Values.Harmonic_U_rel_75;

					case 77:

						return Values.Harmonic_U_rel_76;

					case 78:

						return Values.Harmonic_U_rel_77;

					case 79:

						return Values.Harmonic_U_rel_78;

					case 80:

						return Values.Harmonic_U_rel_79;

					case 81:

						return Values.Harmonic_U_rel_80;

					case 82:

						return Values.Harmonic_U_rel_81;

					case 83:

						return Values.Harmonic_U_rel_82;

					case 84:

						return Values.Harmonic_U_rel_83;

					case 85:

						return Values.Harmonic_U_rel_84;

					case 86:

						return Values.Harmonic_U_rel_85;

					case 87:

						return Values.Harmonic_U_rel_86;

					case 88:

						return Values.Harmonic_U_rel_87;

					case 89:

						return Values.Harmonic_U_rel_88;

					case 90:

						return Values.Harmonic_U_rel_89;

					case 91:

						return Values.Harmonic_U_rel_90;

					case 92:

						return Values.Harmonic_U_rel_91;

					case 93:

						return Values.Harmonic_U_rel_92;

					case 94:

						return Values.Harmonic_U_rel_93;

					case 95:

						return Values.Harmonic_U_rel_94;

					case 96:

						return Values.Harmonic_U_rel_95;

					case 97:

						return Values.Harmonic_U_rel_96;

					case 98:

						return Values.Harmonic_U_rel_97;

					case 99:

						return Values.Harmonic_U_rel_98;

					case 100:

						return Values.Harmonic_U_rel_99;

					case 101:

						return Values.Harmonic_U_rel_100;

					case 102:

						return Values.Harmonic_U_rel_101;

					case 103:

						return Values.Harmonic_U_rel_102;

					case 104:

						return Values.Harmonic_U_rel_103;

					case 105:

						return Values.Harmonic_U_rel_104;

					case 106:

						return Values.Harmonic_U_rel_105;

					case 107:

						return Values.Harmonic_U_rel_106;

					case 108:

						return Values.Harmonic_U_rel_107;

					case 109:

						return Values.Harmonic_U_rel_108;

					case 110:

						return Values.Harmonic_U_rel_109;

					case 111:

						return Values.Harmonic_U_rel_110;

					case 112:

						return Values.Harmonic_U_rel_111;

					case 113:

						return Values.Harmonic_U_rel_112;

					case 114:

						return Values.Harmonic_U_rel_113;

					case 115:

						return Values.Harmonic_U_rel_114;

					case 116:

						return Values.Harmonic_U_rel_115;

					case 117:

						return Values.Harmonic_U_rel_116;

					case 118:

						return Values.Harmonic_U_rel_117;

					case 119:

						return Values.Harmonic_U_rel_118;

					case 120:

						return Values.Harmonic_U_rel_119;

					case 121:

						return Values.Harmonic_U_rel_120;

					case 122:

						return Values.Harmonic_U_rel_121;

					case 123:

						return Values.Harmonic_U_rel_122;

					case 124:

						return Values.Harmonic_U_rel_123;

					case 125:

						return Values.Harmonic_U_rel_124;

					case 126:

						return Values.Harmonic_U_rel_125;

					case 127:

						return Values.Harmonic_U_rel_126;

					case 128:

						return Values.Harmonic_U_rel_127;

					case 129:

						return Values.Harmonic_U_rel_128;

					case 130:

						return Values.Harmonic_U_rel_129;

					case 131:

						return Values.Harmonic_U_rel_130;

					case 132:

						return Values.Harmonic_U_rel_131;

					case 133:

						return Values.Harmonic_U_rel_132;

					case 134:

						return Values.Harmonic_U_rel_133;

					case 135:

						return Values.Harmonic_U_rel_134;

					case 136:

						return Values.Harmonic_U_rel_135;

					case 137:

						return Values.Harmonic_U_rel_136;

					case 138:

						return Values.Harmonic_U_rel_137;

					case 139:

						return Values.Harmonic_U_rel_138;

					case 140:

						return Values.Harmonic_U_rel_139;

					case 141:

						return Values.Harmonic_U_rel_140;

					case 142:

						return Values.Harmonic_U_rel_141;

					case 143:

						return Values.Harmonic_U_rel_142;

					case 144:

						return Values.Harmonic_U_rel_143;

					case 145:

						return Values.Harmonic_U_rel_144;

					case 146:

						return Values.Harmonic_U_rel_145;

					case 147:

						return Values.Harmonic_U_rel_146;

					case 148:

						return Values.Harmonic_U_rel_147;

					case 149:

						return Values.Harmonic_U_rel_148;

					case 150:

						return Values.Harmonic_U_rel_149;

					case 151:

						return Values.Harmonic_U_rel_150;

					case 152:

						return Values.Harmonic_U_rel_151;

					case 153:

						return Values.Harmonic_U_rel_152;

					case 154:

						return Values.Harmonic_U_rel_153;

					case 155:

						return Values.Harmonic_U_rel_154;

					case 156:

						return Values.Harmonic_U_rel_155;

					case 157:

						return Values.Harmonic_U_rel_156;

					case 158:

						return Values.Harmonic_U_rel_157;

					case 159:

						return Values.Harmonic_U_rel_158;

					case 160:

						return Values.Harmonic_U_rel_159;

					case 161:

						return Values.Harmonic_U_rel_160;

					case 162:

						return Values.Harmonic_U_rel_161;

					case 163:

						return Values.Harmonic_U_rel_162;

					case 164:

						return Values.Harmonic_U_rel_163;

					case 165:

						return Values.Harmonic_U_rel_164;

					case 166:

						return Values.Harmonic_U_rel_165;

					case 167:

						return Values.Harmonic_U_rel_166;

					case 168:

						return Values.Harmonic_U_rel_167;

					case 169:

						return Values.Harmonic_U_rel_168;

					case 170:

						return Values.Harmonic_U_rel_169;

					case 171:

						return Values.Harmonic_U_rel_170;

					case 172:

						return Values.Harmonic_U_rel_171;

					case 173:

						return Values.Harmonic_U_rel_172;

					case 174:

						return Values.Harmonic_U_rel_173;

					case 175:

						return Values.Harmonic_U_rel_174;

					case 176:

						return Values.Harmonic_U_rel_175;

					case 177:

						return Values.Harmonic_U_rel_176;

					case 178:

						return Values.Harmonic_U_rel_177;

					case 179:

						return Values.Harmonic_U_rel_178;

					case 180:

						return Values.Harmonic_U_rel_179;

					case 181:

						return Values.Harmonic_U_rel_180;

					case 182:

						return Values.Harmonic_U_rel_181;

					case 183:

						return Values.Harmonic_U_rel_182;

					case 184:

						return Values.Harmonic_U_rel_183;

					case 185:

						return Values.Harmonic_U_rel_184;

					case 186:

						return Values.Harmonic_U_rel_185;

					case 187:

						return Values.Harmonic_U_rel_186;

					case 188:

						return Values.Harmonic_U_rel_187;

					case 189:

						return Values.Harmonic_U_rel_188;

					case 190:

						return Values.Harmonic_U_rel_189;

					case 191:

						return Values.Harmonic_U_rel_190;

					case 192:

						return Values.Harmonic_U_rel_191;

					case 193:

						return Values.Harmonic_U_rel_192;

					case 194:

						return Values.Harmonic_U_rel_193;

					case 195:

						return Values.Harmonic_U_rel_194;

					case 196:

						return Values.Harmonic_U_rel_195;

					case 197:

						return Values.Harmonic_U_rel_196;

					case 198:

						return Values.Harmonic_U_rel_197;

					case 199:

						return Values.Harmonic_U_rel_198;

					case 200:

						return Values.Harmonic_U_rel_199;

					// 201 is the highest index mapped. Any higher index, such as 202, returns null
					// unless a case and a matching Harmonic_U_rel constant in Values are added.
					case 201:

						return Values.Harmonic_U_rel_200;

					default:

						// Every index outside 1..201 ends here, including 0 and negative numbers.
						// Optional.map turns this null into an empty Optional, and orElse then
						// yields null, so an unmatched index never throws.
						return null;

					}
				})
				.orElse(null);

		// A null result means no legacy constant matches this value. It is not an error.
		return result;
	}

}
