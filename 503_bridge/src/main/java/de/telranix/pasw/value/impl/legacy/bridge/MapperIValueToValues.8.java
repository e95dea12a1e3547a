package de.telranix.pasw.value.impl.legacy.bridge;

import static de.telranix.pasw.value.core.legacy.api.Values.*;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * Translates a tagged IValue into the matching legacy Values constant, using the inter-harmonic
 * current series. The class has no state, and the mapping depends only on the IIndex tag of the
 * value passed in.
 */
public class MapperIValueToValues {

	/**
	 * Maps the index tag of a value to the matching inter-harmonic current constant;
	 * index 1 maps to interHarmonic_I_0, index 201 to interHarmonic_I_200.
	 */
	private static Values methodinterHarmonicCurrent(IValue v) {
		// Starting from null lets the lookup below run on an empty result.
		Values ret = null;
		// ret is still null at this point, so the tag lookup always runs. A value without an
		// IIndex tag yields an empty Optional and ends up as null too. v itself must not be null,
		// because lookup is called on it directly.
		ret = ret != null ? ret :
			v.lookup(IIndex.class).map(idx -> {
// The tag index is one-based and the constant suffix is zero-based, so every case returns the
// constant numbered one below its index; for example, index 42 yields interHarmonic_I_41. Keep
// this offset when adding entries, so the next one would be case 202 returning
// interHarmonic_I_201.
switch (idx.getIndex()) {
	case 1: return interHarmonic_I_0;
	case 2: return interHarmonic_I_1;
	case 3: return interHarmonic_I_2;
	case 4: return interHarmonic_I_3;
	case 5: return interHarmonic_I_4;
	case 6: return interHarmonic_I_5;
	case 7: return interHarmonic_I_6;
	case 8: return interHarmonic_I_7;
	case 9: return interHarmonic_I_8;
	case 10: return interHarmonic_I_9;
	case 11: return interHarmonic_I_10;
	case 12: return interHarmonic_I_11;
	case 13: return interHarmonic_I_12;
	case 14: return interHarmonic_I_13;
	case 15: return interHarmonic_I_14;
	case 16: return interHarmonic_I_15;
	case 17: return interHarmonic_I_16;
	case 18: return interHarmonic_I_17;
	case 19: return interHarmonic_I_18;
	case 20: return interHarmonic_I_19;
	case 21: return interHarmonic_I_20;
	case 22: return interHarmonic_I_21;
	case 23: return interHarmonic_I_22;
	case 24: return interHarmonic_I_23;
	case 25: return interHarmonic_I_24;
	case 26: return interHarmonic_I_25;
	case 27: return interHarmonic_I_26;
	case 28: return interHarmonic_I_27;
	case 29: return interHarmonic_I_28;
	case 30: return interHarmonic_I_29;
	case 31: return interHarmonic_I_30;
	case 32: return interHarmonic_I_31;
	case 33: return interHarmonic_I_32;
	case 34: return interHarmonic_I_33;
	case 35: return interHarmonic_I_34;
	case 36: return interHarmonic_I_35;
	case 37: return interHarmonic_I_36;
	case 38: return interHarmonic_I_37;
	case 39: return interHarmonic_I_38;
	case 40: return interHarmonic_I_39;
	case 41: return interHarmonic_I_40;
	case 42: return interHarmonic_I_41;
	case 43: return interHarmonic_I_42;
	case 44: return interHarmonic_I_43;
	case 45: return interHarmonic_I_44;
	case 46: return interHarmonic_I_45;
	case 47: return interHarmonic_I_46;
	case 48: return interHarmonic_I_47;
	case 49: return interHarmonic_I_48;
	case 50: return interHarmonic_I_49;
	case 51: return interHarmonic_I_50;
	case 52: return interHarmonic_I_51;
	case 53: return interHarmonic_I_52;
	case 54: return interHarmonic_I_53;
	case 55: return interHarmonic_I_54;
	case 56: return interHarmonic_I_55;
	case 57: return interHarmonic_I_56;
	case 58: return interHarmonic_I_57;
	case 59: return interHarmonic_I_58;
	case 60: return interHarmonic_I_59;
	case 61: return interHarmonic_I_60;
	case 62: return interHarmonic_I_61;
	case 63: return interHarmonic_I_62;
	case 64: return interHarmonic_I_63;
	case 65: return interHarmonic_I_64;
	case 66: return interHarmonic_I_65;
	case 67: return interHarmonic_I_66;
	case 68: return interHarmonic_I_67;
	case 69: return interHarmonic_I_68;
	case 70: return interHarmonic_I_69;
	case 71: return interHarmonic_I_70;
	case 72: return interHarmonic_I_71;
	case 73: return interHarmonic_I_72;
	case 74: return interHarmonic_I_73;
	case 75: return interHarmonic_I_74;
	case 76: return interHarmonic_I_75;
	case 77: return interHarmonic_I_76;
	case 78: return interHarmonic_I_77;
	case 79: return interHarmonic_I_78;
	case 80: return interHarmonic_I_79;
	case 81: return interHarmonic_I_80;
	case 82: return interHarmonic_I_81;
	case 83: return interHarmonic_I_82;
	case 84: return interHarmonic_I_83;
	case 85: return interHarmonic_I_84;
	case 86: return interHarmonic_I_85;
	case 87: return interHarmonic_I_86;
	case 88: return interHarmonic_I_87;
	case 89: return interHarmonic_I_88;
	case 90: return interHarmonic_I_89;
	case 91: return interHarmonic_I_90;
	case 92: return interHarmonic_I_91;
	case 93: return interHarmonic_I_92;
	case 94: return interHarmonic_I_93;
	case 95: return interHarmonic_I_94;
	case 96: return interHarmonic_I_95;
	case 97: return interHarmonic_I_96;
	case 98: return interHarmonic_I_97;
	case 99: return interHarmonic_I_98;
	case 100: return interHarmonic_I_99;
	case 101: return interHarmonic_I_100;
	case 102: return interHarmonic_I_101;
	case 103: return interHarmonic_I_102;
	case 104: return interHarmonic_I_103;
	case 105: return interHarmonic_I_104;
	case 106: return interHarmonic_I_105;
	case 107: return interHarmonic_I_106;
	case 108: return interHarmonic_I_107;
	case 109: return interHarmonic_I_108;
	case 110: return interHarmonic_I_109;
	case 111: return interHarmonic_I_110;
	case 112: return interHarmonic_I_111;
	case 113: return interHarmonic_I_112;
	case 114: return interHarmonic_I_113;
	case 115: return interHarmonic_I_114;
	case 116: return interHarmonic_I_115;
	case 117: return interHarmonic_I_116;
	case 118: return interHarmonic_I_117;
	case 119: return interHarmonic_I_118;
	case 120: return interHarmonic_I_119;
	case 121: return interHarmonic_I_120;
	case 122: return interHarmonic_I_121;
	case 123: return interHarmonic_I_122;
	case 124: return interHarmonic_I_123;
	case 125: return interHarmonic_I_124;
	case 126: return interHarmonic_I_125;
	case 127: return interHarmonic_I_126;
	case 128: return interHarmonic_I_127;
	case 129: return interHarmonic_I_128;
	case 130: return interHarmonic_I_129;
	case 131: return interHarmonic_I_130;
	case 132: return interHarmonic_I_131;
	case 133: return interHarmonic_I_132;
	case 134: return interHarmonic_I_133;
	case 135: return interHarmonic_I_134;
	case 136: return interHarmonic_I_135;
	case 137: return interHarmonic_I_136;
	case 138: return interHarmonic_I_137;
	case 139: return interHarmonic_I_138;
	case 140: return interHarmonic_I_139;
	case 141: return interHarmonic_I_140;
	case 142: return interHarmonic_I_141;
	case 143: return interHarmonic_I_142;
	case 144: return interHarmonic_I_143;
	case 145: return interHarmonic_I_144;
	case 146: return interHarmonic_I_145;
	case 147: return interHarmonic_I_146;
	case 148: return interHarmonic_I_147;
	case 149: return interHarmonic_I_148;
	case 150: return interHarmonic_I_149;
	case 151: return interHarmonic_I_150;
	case 152: return interHarmonic_I_151;
	case 153: return interHarmonic_I_152;
	case 154: return interHarmonic_I_153;
	case 155: return interHarmonic_I_154;
	case 156: return interHarmonic_I_155;
	case 157: return interHarmonic_I_156;
	case 158: return interHarmonic_I_157;
	case 159: return interHarmonic_I_158;
	case 160: return interHarmonic_I_159;
	case 161: return interHarmonic_I_160;
	case 162: return interHarmonic_I_161;
	case 163: return interHarmonic_I_162;
	case 164: return interHarmonic_I_163;
	case 165: return interHarmonic_I_164;
	case 166: return interHarmonic_I_165;
	case 167: return interHarmonic_I_166;
	case 168: return interHarmonic_I_167;
	case 169: return interHarmonic_I_168;
	case 170: return interHarmonic_I_169;
	case 171: return interHarmonic_I_170;
	case 172: return interHarmonic_I_171;
	case 173: return interHarmonic_I_172;
	case 174: return interHarmonic_I_173;
	case 175: return interHarmonic_I_174;
	case 176: return interHarmonic_I_175;
	case 177: return interHarmonic_I_176;
	case 178: return interHarmonic_I_177;
	case 179: return interHarmonic_I_178;
	case 180: return interHarmonic_I_179;
	case 181: return interHarmonic_I_180;
	case 182: return interHarmonic_I_181;
	case 183: return interHarmonic_I_182;
	case 184: return interHarmonic_I_183;
	case 185: return interHarmonic_I_184;
	case 186: return interHarmonic_I_185;
	case 187: return interHarmonic_I_186;
	case 188: return interHarmonic_I_187;
	case 189: return interHarmonic_I_188;
	case 190: return interHarmonic_I_189;
	case 191: return interHarmonic_I_190;
	case 192: return interHarmonic_I_191;
	case 193: return interHarmonic_I_192;
	case 194: return interHarmonic_I_193;
	case 195: return interHarmonic_I_194;
	case 196: return interHarmonic_I_195;
	case 197: return interHarmonic_I_196;
	case 198: return interHarmonic_I_197;
	case 199: return interHarmonic_I_198;
	case 200: return interHarmonic_I_199;
	case 201: return interHarmonic_I_200;
	// Index 0, negative indices and anything above 201 land here. Optional.map turns the null
	// result into an empty Optional, so the caller gets null rather than an exception.
	default: return null;
}
			}).orElse(null);
		// A null result means either no index tag or an index outside 1 to 201, and the two cases
		// cannot be told apart here. Callers must handle null.
		return ret;
	}

}
