package de.telranix.pasw.value.impl.legacy.bridge;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * Maps values to their legacy {@link Values} constants.
 */
public class MapperIValueToValues {
  	/**
  	 * Resolves the supraharmonic voltage bin constant from the IIndex tag of the given value. The
  	 * mapping is a fixed offset: tag index n gives bin n - 1, so index 1 gives
  	 * supraHarmonic_U_200HzBin_0, index 400 gives supraHarmonic_U_200HzBin_399 and index 800 gives
  	 * supraHarmonic_U_200HzBin_799. Only indices 1 to 800 inclusive produce a constant. Index 0,
  	 * any negative index, any index above 800, and a value with no IIndex tag all give null, so
  	 * callers must handle a null result.
  	 */
  	private static Values methodsupraharmonicVoltage200HzBin( IValue v ) {

  		// ret is null at this point, so the lookup in the next expression always runs. The same
  		// null-start and fallback shape is used by every method in this class, which keeps them
  		// interchangeable.
  		Values ret = null;

  		// index n maps to bin n - 1; unknown indices give null
  		ret = ret != null ? ret : v.lookup(IIndex.class 	)
  				.map( x -> {
  						// The tag index is 1-based while the bin suffix is 0-based. Any case added
  						// or edited here must keep the one-step offset, or every value from that
  						// index on would be reported under the neighbouring bin. For example, a
  						// new index 801 belongs with bin 800, not bin 801.
  						switch (x.getIndex()) 	{
  		  					// This is the lowest accepted index. Index 0 does not reach bin 0 but
  		  					// falls through to the default branch and yields null.
  		  					case 1: return Values.supraHarmonic_U_200HzBin_0;
  							case 2: return Values.supraHarmonic_U_200HzBin_1;
  							case 3: return Values.supraHarmonic_U_200HzBin_2;
  							case 4: return Values.supraHarmonic_U_200HzBin_3;
  							case 5: return Values.supraHarmonic_U_200HzBin_4;
  							case 6: return Values.supraHarmonic_U_200HzBin_5;
  							case 7: return Values.supraHarmonic_U_200HzBin_6;
  							case 8: return Values.supraHarmonic_U_200HzBin_7;
  							case 9: return Values.supraHarmonic_U_200HzBin_8;
  							case 10: return Values.supraHarmonic_U_200HzBin_9;
  							case 11: return Values.supraHarmonic_U_200HzBin_10;
  							case 12: return Values.supraHarmonic_U_200HzBin_11;
  							case 13: return Values.supraHarmonic_U_200HzBin_12;
  							case 14: return Values.supraHarmonic_U_200HzBin_13;
  							case 15: return Values.supraHarmonic_U_200HzBin_14;
  							case 16: return Values.supraHarmonic_U_200HzBin_15;
  							case 17: return Values.supraHarmonic_U_200HzBin_16;
  							case 18: return Values.supraHarmonic_U_200HzBin_17;
  							case 19: return Values.supraHarmonic_U_200HzBin_18;
  							case 20: return Values.supraHarmonic_U_200HzBin_19;
  							case 21: return Values.supraHarmonic_U_200HzBin_20;
  							case 22: return Values.supraHarmonic_U_200HzBin_21;
  							case 23: return Values.supraHarmonic_U_200HzBin_22;
  							case 24: return Values.supraHarmonic_U_200HzBin_23;
  							case 25: return Values.supraHarmonic_U_200HzBin_24;
  							case 26: return Values.supraHarmonic_U_200HzBin_25;
  							case 27: return Values.supraHarmonic_U_200HzBin_26;
  							case 28: return Values.supraHarmonic_U_200HzBin_27;
  							case 29: return Values.supraHarmonic_U_200HzBin_28;
  							case 30: return Values.supraHarmonic_U_200HzBin_29;
  							case 31: return Values.supraHarmonic_U_200HzBin_30;
  							case 32: return Values.supraHarmonic_U_200HzBin_31;
  							case 33: return Values.supraHarmonic_U_200HzBin_32;
  							case 34: return Values.supraHarmonic_U_200HzBin_33;
  							case 35: return Values.supraHarmonic_U_200HzBin_34;
  							case 36: return Values.supraHarmonic_U_200HzBin_35;
  							case 37: return Values.supraHarmonic_U_200HzBin_36;
  							case 38: return Values.supraHarmonic_U_200HzBin_37;
  							case 39: return Values.supraHarmonic_U_200HzBin_38;
  							case 40: return Values.supraHarmonic_U_200HzBin_39;
  							case 41: return Values.supraHarmonic_U_200HzBin_40;
  							case 42: return Values.supraHarmonic_U_200HzBin_41;
  							case 43: return Values.supraHarmonic_U_200HzBin_42;
  							case 44: return Values.supraHarmonic_U_200HzBin_43;
  							case 45: return Values.supraHarmonic_U_200HzBin_44;
  							case 46: return Values.supraHarmonic_U_200HzBin_45;
  							case 47: return Values.supraHarmonic_U_200HzBin_46;
  							case 48: return Values.supraHarmonic_U_200HzBin_47;
  							case 49: return Values.supraHarmonic_U_200HzBin_48;
  							case 50: return Values.supraHarmonic_U_200HzBin_49;
  							case 51: return Values.supraHarmonic_U_200HzBin_50;
  							case 52: return Values.supraHarmonic_U_200HzBin_51;
  							case 53: return Values.supraHarmonic_U_200HzBin_52;
  							case 54: return Values.supraHarmonic_U_200HzBin_53;
  							case 55: return Values.supraHarmonic_U_200HzBin_54;
  							case 56: return Values.supraHarmonic_U_200HzBin_55;
  							case 57: return Values.supraHarmonic_U_200HzBin_56;
  							case 58: return Values.supraHarmonic_U_200HzBin_57;
  							case 59: return Values.supraHarmonic_U_200HzBin_58;
  							case 60: return Values.supraHarmonic_U_200HzBin_59;
  							case 61: return Values.supraHarmonic_U_200HzBin_60;
  							case 62: return Values.supraHarmonic_U_200HzBin_61;
  							case 63: return Values.supraHarmonic_U_200HzBin_62;
  							case 64: return Values.supraHarmonic_U_200HzBin_63;
  							case 65: return Values.supraHarmonic_U_200HzBin_64;
  							case 66: return Values.supraHarmonic_U_200HzBin_65;
  							case 67: return Values.supraHarmonic_U_200HzBin_66;
  							case 68: return Values.supraHarmonic_U_200HzBin_67;
  							case 69: return Values.supraHarmonic_U_200HzBin_68;
  							case 70: return Values.supraHarmonic_U_200HzBin_69;
  							case 71: return Values.supraHarmonic_U_200HzBin_70;
  							case 72: return Values.supraHarmonic_U_200HzBin_71;
  							case 73: return Values.supraHarmonic_U_200HzBin_72;
  							case 74: return Values.supraHarmonic_U_200HzBin_73;
  							case 75: return Values.supraHarmonic_U_200HzBin_74;
  							case 76: return Values.supraHarmonic_U_200HzBin_75;
  							case 77: return Values.supraHarmonic_U_200HzBin_76;
  							case 78: return Values.supraHarmonic_U_200HzBin_77;
  							case 79: return Values.supraHarmonic_U_200HzBin_78;
  							case 80: return Values.supraHarmonic_U_200HzBin_79;
  							case 81: return Values.supraHarmonic_U_200HzBin_80;
  							case 82: return Values.supraHarmonic_U_200HzBin_81;
  							case 83: return Values.supraHarmonic_U_200HzBin_82;
  							case 84: return Values.supraHarmonic_U_200HzBin_83;
  							case 85: return Values.supraHarmonic_U_200HzBin_84;
  							case 86: return Values.supraHarmonic_U_200HzBin_85;
  							case 87: return Values.supraHarmonic_U_200HzBin_86;
  							case 88: return Values.supraHarmonic_U_200HzBin_87;
  							case 89: return Values.supraHarmonic_U_200HzBin_88;
  							case 90: return Values.supraHarmonic_U_200HzBin_89;
  							case 91: return Values.supraHarmonic_U_200HzBin_90;
  							case 92: return Values.supraHarmonic_U_200HzBin_91;
  							case 93: return Values.supraHarmonic_U_200HzBin_92;
  							case 94: return Values.supraHarmonic_U_200HzBin_93;
  							case 95: return Values.supraHarmonic_U_200HzBin_94;
  							case 96: return Values.supraHarmonic_U_200HzBin_95;
  							case 97: return Values.supraHarmonic_U_200HzBin_96;
  							case 98: return Values.supraHarmonic_U_200HzBin_97;
  							case 99: return Values.supraHarmonic_U_200HzBin_98;
  							case 100: return Values.supraHarmonic_U_200HzBin_99;
  							case 101: return Values.supraHarmonic_U_200HzBin_100;
  							case 102: return Values.supraHarmonic_U_200HzBin_101;
  							case 103: return Values.supraHarmonic_U_200HzBin_102;
  							case 104: return Values.supraHarmonic_U_200HzBin_103;
  							case 105: return Values.supraHarmonic_U_200HzBin_104;
  							case 106: return Values.supraHarmonic_U_200HzBin_105;
  							case 107: return Values.supraHarmonic_U_200HzBin_106;
  							case 108: return Values.supraHarmonic_U_200HzBin_107;
  							case 109: return Values.supraHarmonic_U_200HzBin_108;
  							case 110: return Values.supraHarmonic_U_200HzBin_109;
  							case 111: return Values.supraHarmonic_U_200HzBin_110;
  							case 112: return Values.supraHarmonic_U_200HzBin_111;
  							case 113: return Values.supraHarmonic_U_200HzBin_112;
  							case 114: return Values.supraHarmonic_U_200HzBin_113;
  							case 115: return Values.supraHarmonic_U_200HzBin_114;
  							case 116: return Values.supraHarmonic_U_200HzBin_115;
  							case 117: return Values.supraHarmonic_U_200HzBin_116;
  							case 118: return Values.supraHarmonic_U_200HzBin_117;
  							case 119: return Values.supraHarmonic_U_200HzBin_118;
  							case 120: return Values.supraHarmonic_U_200HzBin_119;
  							case 121: return Values.supraHarmonic_U_200HzBin_120;
  							case 122: return Values.supraHarmonic_U_200HzBin_121;
  							case 123: return Values.supraHarmonic_U_200HzBin_122;
  							case 124: return Values.supraHarmonic_U_200HzBin_123;
  							case 125: return Values.supraHarmonic_U_200HzBin_124;
  							case 126: return Values.supraHarmonic_U_200HzBin_125;
  							case 127: return Values.supraHarmonic_U_200HzBin_126;
  							case 128: return Values.supraHarmonic_U_200HzBin_127;
  							case 129: return Values.supraHarmonic_U_200HzBin_128;
  							case 130: return Values.supraHarmonic_U_200HzBin_129;
  							case 131: return Values.supraHarmonic_U_200HzBin_130;
  							case 132: return Values.supraHarmonic_U_200HzBin_131;
  							case 133: return Values.supraHarmonic_U_200HzBin_132;
  							case 134: return Values.supraHarmonic_U_200HzBin_133;
  							case 135: return Values.supraHarmonic_U_200HzBin_134;
  							case 136: return Values.supraHarmonic_U_200HzBin_135;
  							case 137: return Values.supraHarmonic_U_200HzBin_136;
  							case 138: return Values.supraHarmonic_U_200HzBin_137;
  							case 139: return Values.supraHarmonic_U_200HzBin_138;
  							case 140: return Values.supraHarmonic_U_200HzBin_139;
  							case 141: return Values.supraHarmonic_U_200HzBin_140;
  							case 142: return Values.supraHarmonic_U_200HzBin_141;
  							case 143: return Values.supraHarmonic_U_200HzBin_142;
  							case 144: return Values.supraHarmonic_U_200HzBin_143;
  							case 145: return Values.supraHarmonic_U_200HzBin_144;
  							case 146: return Values.supraHarmonic_U_200HzBin_145;
  							case 147: return Values.supraHarmonic_U_200HzBin_146;
  							case 148: return Values.supraHarmonic_U_200HzBin_147;
  							case 149: return Values.supraHarmonic_U_200HzBin_148;
  							case 150: return Values.supraHarmonic_U_200HzBin_149;
  							case 151: return Values.supraHarmonic_U_200HzBin_150;
  							case 152: return Values.supraHarmonic_U_200HzBin_151;
  							case 153: return Values.supraHarmonic_U_200HzBin_152;
  							case 154: return Values.supraHarmonic_U_200HzBin_153;
  							case 155: return Values.supraHarmonic_U_200HzBin_154;
  							case 156: return Values.supraHarmonic_U_200HzBin_155;
  							case 157: return Values.supraHarmonic_U_200HzBin_156;
  							case 158: return Values.supraHarmonic_U_200HzBin_157;
  							case 159: return Values.supraHarmonic_U_200HzBin_158;
  							case 160: return Values.supraHarmonic_U_200HzBin_159;
  							case 161: return Values.supraHarmonic_U_200HzBin_160;
  							case 162: return Values.supraHarmonic_U_200HzBin_161;
  							case 163: return Values.supraHarmonic_U_200HzBin_162;
  							case 164: return Values.supraHarmonic_U_200HzBin_163;
  							case 165: return Values.supraHarmonic_U_200HzBin_164;
  							case 166: return Values.supraHarmonic_U_200HzBin_165;
  							case 167: return Values.supraHarmonic_U_200HzBin_166;
  							case 168: return Values.supraHarmonic_U_200HzBin_167;
  							case 169: return Values.supraHarmonic_U_200HzBin_168;
  							case 170: return Values.supraHarmonic_U_200HzBin_169;
  							case 171: return Values.supraHarmonic_U_200HzBin_170;
  							case 172: return Values.supraHarmonic_U_200HzBin_171;
  							case 173: return Values.supraHarmonic_U_200HzBin_172;
  							case 174: return Values.supraHarmonic_U_200HzBin_173;
  							case 175: return Values.supraHarmonic_U_200HzBin_174;
  							case 176: return Values.supraHarmonic_U_200HzBin_175;
  							case 177: return Values.supraHarmonic_U_200HzBin_176;
  							case 178: return Values.supraHarmonic_U_200HzBin_177;
  							case 179: return Values.supraHarmonic_U_200HzBin_178;
  							case 180: return Values.supraHarmonic_U_200HzBin_179;
  							case 181: return Values.supraHarmonic_U_200HzBin_180;
  							case 182: return Values.supraHarmonic_U_200HzBin_181;
  							case 183: return Values.supraHarmonic_U_200HzBin_182;
  							case 184: return Values.supraHarmonic_U_200HzBin_183;
  							case 185: return Values.supraHarmonic_U_200HzBin_184;
  							case 186: return Values.supraHarmonic_U_200HzBin_185;
  							case 187: return Values.supraHarmonic_U_200HzBin_186;
  							case 188: return Values.supraHarmonic_U_200HzBin_187;
  							case 189: return Values.supraHarmonic_U_200HzBin_188;
  							case 190: return Values.supraHarmonic_U_200HzBin_189;
  							case 191: return Values.supraHarmonic_U_200HzBin_190;
  							case 192: return Values.supraHarmonic_U_200HzBin_191;
  							case 193: return Values.supraHarmonic_U_200HzBin_192;
  							case 194: return Values.supraHarmonic_U_200HzBin_193;
  							case 195: return Values.supraHarmonic_U_200HzBin_194;
  							case 196: return Values.supraHarmonic_U_200HzBin_195;
  							case 197: return Values.supraHarmonic_U_200HzBin_196;
  							case 198: return Values.supraHarmonic_U_200HzBin_197;
  							case 199: return Values.supraHarmonic_U_200HzBin_198;
  							case 200: return Values.supraHarmonic_U_200HzBin_199;
  							case 201: return Values.supraHarmonic_U_200HzBin_200;
  							case 202: return Values.supraHarmonic_U_200HzBin_201;
  							case 203: return Values.supraHarmonic_U_200HzBin_202;
  							case 204: return Values.supraHarmonic_U_200HzBin_203;
  							case 205: return Values.supraHarmonic_U_200HzBin_204;
  							case 206: return Values.supraHarmonic_U_200HzBin_205;
  							case 207: return Values.supraHarmonic_U_200HzBin_206;
  							case 208: return Values.supraHarmonic_U_200HzBin_207;
  							case 209: return Values.supraHarmonic_U_200HzBin_208;
  							case 210: return Values.supraHarmonic_U_200HzBin_209;
  							case 211: return Values.supraHarmonic_U_200HzBin_210;
  							case 212: return Values.supraHarmonic_U_200HzBin_211;
  							case 213: return Values.supraHarmonic_U_200HzBin_212;
  							case 214: return Values.supraHarmonic_U_200HzBin_213;
  							case 215: return Values.supraHarmonic_U_200HzBin_214;
  							case 216: return Values.supraHarmonic_U_200HzBin_215;
  							case 217: return Values.supraHarmonic_U_200HzBin_216;
  							case 218: return Values.supraHarmonic_U_200HzBin_217;
  							case 219: return Values.supraHarmonic_U_200HzBin_218;
  							case 220: return Values.supraHarmonic_U_200HzBin_219;
  							case 221: return Values.supraHarmonic_U_200HzBin_220;
  							case 222: return Values.supraHarmonic_U_200HzBin_221;
  							case 223: return Values.supraHarmonic_U_200HzBin_222;
  							case 224: return Values.supraHarmonic_U_200HzBin_223;
  							case 225: return Values.supraHarmonic_U_200HzBin_224;
  							case 226: return Values.supraHarmonic_U_200HzBin_225;
  							case 227: return Values.supraHarmonic_U_200HzBin_226;
  							case 228: return Values.supraHarmonic_U_200HzBin_227;
  							case 229: return Values.supraHarmonic_U_200HzBin_228;
  							case 230: return Values.supraHarmonic_U_200HzBin_229;
  							case 231: return Values.supraHarmonic_U_200HzBin_230;
  							case 232: return Values.supraHarmonic_U_200HzBin_231;
  							case 233: return Values.supraHarmonic_U_200HzBin_232;
  							case 234: return Values.supraHarmonic_U_200HzBin_233;
  							case 235: return Values.supraHarmonic_U_200HzBin_234;
  							case 236: return Values.supraHarmonic_U_200HzBin_235;
  							case 237: return Values.supraHarmonic_U_200HzBin_236;
  							case 238: return Values.supraHarmonic_U_200HzBin_237;
  							case 239: return Values.supraHarmonic_U_200HzBin_238;
  							case 240: return Values.supraHarmonic_U_200HzBin_239;
  							case 241: return Values.supraHarmonic_U_200HzBin_240;
  							case 242: return Values.supraHarmonic_U_200HzBin_241;
  							case 243: return Values.supraHarmonic_U_200HzBin_242;
  							case 244: return Values.supraHarmonic_U_200HzBin_243;
  							case 245: return Values.supraHarmonic_U_200HzBin_244;
  							case 246: return Values.supraHarmonic_U_200HzBin_245;
  							case 247: return Values.supraHarmonic_U_200HzBin_246;
  							case 248: return Values.supraHarmonic_U_200HzBin_247;
  							case 249: return Values.supraHarmonic_U_200HzBin_248;
  							case 250: return Values.supraHarmonic_U_200HzBin_249;
  							case 251: return Values.supraHarmonic_U_200HzBin_250;
  							case 252: return Values.supraHarmonic_U_200HzBin_251;
  							case 253: return Values.supraHarmonic_U_200HzBin_252;
  							case 254: return Values.supraHarmonic_U_200HzBin_253;
  							case 255: return Values.supraHarmonic_U_200HzBin_254;
  							case 256: return Values.supraHarmonic_U_200HzBin_255;
  							case 257: return Values.supraHarmonic_U_200HzBin_256;
  							case 258: return Values.supraHarmonic_U_200HzBin_257;
  							case 259: return Values.supraHarmonic_U_200HzBin_258;
  							case 260: return Values.supraHarmonic_U_200HzBin_259;
  							case 261: return Values.supraHarmonic_U_200HzBin_260;
  							case 262: return Values.supraHarmonic_U_200HzBin_261;
  							case 263: return Values.supraHarmonic_U_200HzBin_262;
  							case 264: return Values.supraHarmonic_U_200HzBin_263;
  							case 265: return Values.supraHarmonic_U_200HzBin_264;
  							case 266: return Values.supraHarmonic_U_200HzBin_265;
  							case 267: return Values.supraHarmonic_U_200HzBin_266;
  							case 268: return Values.supraHarmonic_U_200HzBin_267;
  							case 269: return Values.supraHarmonic_U_200HzBin_268;
  							case 270: return Values.supraHarmonic_U_200HzBin_269;
  							case 271: return Values.supraHarmonic_U_200HzBin_270;
  							case 272: return Values.supraHarmonic_U_200HzBin_271;
  							case 273: return Values.supraHarmonic_U_200HzBin_272;
  							case 274: return Values.supraHarmonic_U_200HzBin_273;
  							case 275: return Values.supraHarmonic_U_200HzBin_274;
  							case 276: return Values.supraHarmonic_U_200HzBin_275;
  							case 277: return Values.supraHarmonic_U_200HzBin_276;
  							case 278: return Values.supraHarmonic_U_200HzBin_277;
  							case 279: return Values.supraHarmonic_U_200HzBin_278;
  							case 280: return Values.supraHarmonic_U_200HzBin_279;
  							case 281: return Values.supraHarmonic_U_200HzBin_280;
  							case 282: return Values.supraHarmonic_U_200HzBin_281;
  							case 283: return Values.supraHarmonic_U_200HzBin_282;
  							case 284: return Values.supraHarmonic_U_200HzBin_283;
  							case 285: return Values.supraHarmonic_U_200HzBin_284;
  							case 286: return Values.supraHarmonic_U_200HzBin_285;
  							case 287: return Values.supraHarmonic_U_200HzBin_286;
  							case 288: return Values.supraHarmonic_U_200HzBin_287;
  							case 289: return Values.supraHarmonic_U_200HzBin_288;
  							case 290: return Values.supraHarmonic_U_200HzBin_289;
  							case 291: return Values.supraHarmonic_U_200HzBin_290;
  							case 292: return Values.supraHarmonic_U_200HzBin_291;
  							case 293: return Values.supraHarmonic_U_200HzBin_292;
  							case 294: return Values.supraHarmonic_U_200HzBin_293;
  							case 295: return Values.supraHarmonic_U_200HzBin_294;
  							case 296: return Values.supraHarmonic_U_200HzBin_295;
  							case 297: return Values.supraHarmonic_U_200HzBin_296;
  							case 298: return Values.supraHarmonic_U_200HzBin_297;
  							case 299: return Values.supraHarmonic_U_200HzBin_298;
  							case 300: return Values.supraHarmonic_U_200HzBin_299;
  							case 301: return Values.supraHarmonic_U_200HzBin_300;
  							case 302: return Values.supraHarmonic_U_200HzBin_301;
  							case 303: return Values.supraHarmonic_U_200HzBin_302;
  							case 304: return Values.supraHarmonic_U_200HzBin_303;
  							case 305: return Values.supraHarmonic_U_200HzBin_304;
  							case 306: return Values.supraHarmonic_U_200HzBin_305;
  							case 307: return Values.supraHarmonic_U_200HzBin_306;
  							case 308: return Values.supraHarmonic_U_200HzBin_307;
  							case 309: return Values.supraHarmonic_U_200HzBin_308;
  							case 310: return Values.supraHarmonic_U_200HzBin_309;
  							case 311: return Values.supraHarmonic_U_200HzBin_310;
  							case 312: return Values.supraHarmonic_U_200HzBin_311;
  							case 313: return Values.supraHarmonic_U_200HzBin_312;
  							case 314: return Values.supraHarmonic_U_200HzBin_313;
  							case 315: return Values.supraHarmonic_U_200HzBin_314;
  							case 316: return Values.supraHarmonic_U_200HzBin_315;
  							case 317: return Values.supraHarmonic_U_200HzBin_316;
  							case 318: return Values.supraHarmonic_U_200HzBin_317;
  							case 319: return Values.supraHarmonic_U_200HzBin_318;
  							case 320: return Values.supraHarmonic_U_200HzBin_319;
  							case 321: return Values.supraHarmonic_U_200HzBin_320;
  							case 322: return Values.supraHarmonic_U_200HzBin_321;
  							case 323: return Values.supraHarmonic_U_200HzBin_322;
  							case 324: return Values.supraHarmonic_U_200HzBin_323;
  							case 325: return Values.supraHarmonic_U_200HzBin_324;
  							case 326: return Values.supraHarmonic_U_200HzBin_325;
  							case 327: return Values.supraHarmonic_U_200HzBin_326;
  							case 328: return Values.supraHarmonic_U_200HzBin_327;
  							case 329: return Values.supraHarmonic_U_200HzBin_328;
  							case 330: return Values.supraHarmonic_U_200HzBin_329;
  							case 331: return Values.supraHarmonic_U_200HzBin_330;
  							case 332: return Values.supraHarmonic_U_200HzBin_331;
  							case 333: return Values.supraHarmonic_U_200HzBin_332;
  							case 334: return Values.supraHarmonic_U_200HzBin_333;
  							case 335: return Values.supraHarmonic_U_200HzBin_334;
  							case 336: return Values.supraHarmonic_U_200HzBin_335;
  							case 337: return Values.supraHarmonic_U_200HzBin_336;
  							case 338: return Values.supraHarmonic_U_200HzBin_337;
  							case 339: return Values.supraHarmonic_U_200HzBin_338;
  							case 340: return Values.supraHarmonic_U_200HzBin_339;
  							case 341: return Values.supraHarmonic_U_200HzBin_340;
  							case 342: return Values.supraHarmonic_U_200HzBin_341;
  							case 343: return Values.supraHarmonic_U_200HzBin_342;
  							case 344: return Values.supraHarmonic_U_200HzBin_343;
  							case 345: return Values.supraHarmonic_U_200HzBin_344;
  							case 346: return Values.supraHarmonic_U_200HzBin_345;
  							case 347: return Values.supraHarmonic_U_200HzBin_346;
  							case 348: return Values.supraHarmonic_U_200HzBin_347;
  							case 349: return Values.supraHarmonic_U_200HzBin_348;
  							case 350: return Values.supraHarmonic_U_200HzBin_349;
  							case 351: return Values.supraHarmonic_U_200HzBin_350;
  							case 352: return Values.supraHarmonic_U_200HzBin_351;
  							case 353: return Values.supraHarmonic_U_200HzBin_352;
  							case 354: return Values.supraHarmonic_U_200HzBin_353;
  							case 355: return Values.supraHarmonic_U_200HzBin_354;
  							case 356: return Values.supraHarmonic_U_200HzBin_355;
  							case 357: return Values.supraHarmonic_U_200HzBin_356;
  							case 358: return Values.supraHarmonic_U_200HzBin_357;
  							case 359: return Values.supraHarmonic_U_200HzBin_358;
  							case 360: return Values.supraHarmonic_U_200HzBin_359;
  							case 361: return Values.supraHarmonic_U_200HzBin_360;
  							case 362: return Values.supraHarmonic_U_200HzBin_361;
  							case 363: return Values.supraHarmonic_U_200HzBin_362;
  							case 364: return Values.supraHarmonic_U_200HzBin_363;
  							case 365: return Values.supraHarmonic_U_200HzBin_364;
  							case 366: return Values.supraHarmonic_U_200HzBin_365;
  							case 367: return Values.supraHarmonic_U_200HzBin_366;
  							case 368: return Values.supraHarmonic_U_200HzBin_367;
  							case 369: return Values.supraHarmonic_U_200HzBin_368;
  							case 370: return Values.supraHarmonic_U_200HzBin_369;
  							case 371: return Values.supraHarmonic_U_200HzBin_370;
  							case 372: return Values.supraHarmonic_U_200HzBin_371;
  							case 373: return Values.supraHarmonic_U_200HzBin_372;
  							case 374: return Values.supraHarmonic_U_200HzBin_373;
  							case 375: return Values.supraHarmonic_U_200HzBin_374;
  							case 376: return Values.supraHarmonic_U_200HzBin_375;
  							case 377: return Values.supraHarmonic_U_200HzBin_376;
  							case 378: return Values.supraHarmonic_U_200HzBin_377;
  							case 379: return Values.supraHarmonic_U_200HzBin_378;
  							case 380: return Values.supraHarmonic_U_200HzBin_379;
  							case 381: return Values.supraHarmonic_U_200HzBin_380;
  							case 382: return Values.supraHarmonic_U_200HzBin_381;
  							case 383: return Values.supraHarmonic_U_200HzBin_382;
  							case 384: return Values.supraHarmonic_U_200HzBin_383;
  							case 385: return Values.supraHarmonic_U_200HzBin_384;
  							case 386: return Values.supraHarmonic_U_200HzBin_385;
  							case 387: return Values.supraHarmonic_U_200HzBin_386;
  							case 388: return Values.supraHarmonic_U_200HzBin_387;
  							case 389: return Values.supraHarmonic_U_200HzBin_388;
  							case 390: return Values.supraHarmonic_U_200HzBin_389;
  							case 391: return Values.supraHarmonic_U_200HzBin_390;
  							case 392: return Values.supraHarmonic_U_200HzBin_391;
  							case 393: return Values.supraHarmonic_U_200HzBin_392;
  							case 394: return Values.supraHarmonic_U_200HzBin_393;
  							case 395: return Values.supraHarmonic_U_200HzBin_394;
  							case 396: return Values.supraHarmonic_U_200HzBin_395;
  							case 397: return Values.supraHarmonic_U_200HzBin_396;
  							case 398: return Values.supraHarmonic_U_200HzBin_397;
  							case 399: return Values.supraHarmonic_U_200HzBin_398;
  							case 400: return Values.supraHarmonic_U_200HzBin_399;
  							case 401: return Values.supraHarmonic_U_200HzBin_400;
  							case 402: return Values.supraHarmonic_U_200HzBin_401;
  							case 403: return Values.supraHarmonic_U_200HzBin_402;
  							case 404: return Values.supraHarmonic_U_200HzBin_403;
  							case 405: return Values.supraHarmonic_U_200HzBin_404;
  							case 406: return Values.supraHarmonic_U_200HzBin_405;
  							case 407: return Values.supraHarmonic_U_200HzBin_406;
  							case 408: return Values.supraHarmonic_U_200HzBin_407;
  							case 409: return Values.supraHarmonic_U_200HzBin_408;
  							case 410: return Values.supraHarmonic_U_200HzBin_409;
  							case 411: return Values.supraHarmonic_U_200HzBin_410;
  							case 412: return Values.supraHarmonic_U_200HzBin_411;
  							case 413: return Values.supraHarmonic_U_200HzBin_412;
  							case 414: return Values.supraHarmonic_U_200HzBin_413;
  							case 415: return Values.supraHarmonic_U_200HzBin_414;
  							case 416: return Values.supraHarmonic_U_200HzBin_415;
  							case 417: return Values.supraHarmonic_U_200HzBin_416;
  							case 418: return Values.supraHarmonic_U_200HzBin_417;
  							case 419: return Values.supraHarmonic_U_200HzBin_418;
  							case 420: return Values.supraHarmonic_U_200HzBin_419;
  							case 421: return Values.supraHarmonic_U_200HzBin_420;
  							case 422: return Values.supraHarmonic_U_200HzBin_421;
  							case 423: return Values.supraHarmonic_U_200HzBin_422;
  							case 424: return Values.supraHarmonic_U_200HzBin_423;
  							case 425: return Values.supraHarmonic_U_200HzBin_424;
  							case 426: return Values.supraHarmonic_U_200HzBin_425;
  							case 427: return Values.supraHarmonic_U_200HzBin_426;
  							case 428: return Values.supraHarmonic_U_200HzBin_427;
  							case 429: return Values.supraHarmonic_U_200HzBin_428;
  							case 430: return Values.supraHarmonic_U_200HzBin_429;
  							case 431: return Values.supraHarmonic_U_200HzBin_430;
  							case 432: return Values.supraHarmonic_U_200HzBin_431;
  							case 433: return Values.supraHarmonic_U_200HzBin_432;
  							case 434: return Values.supraHarmonic_U_200HzBin_433;
  							case 435: return Values.supraHarmonic_U_200HzBin_434;
  							case 436: return Values.supraHarmonic_U_200HzBin_435;
  							case 437: return Values.supraHarmonic_U_200HzBin_436;
  							case 438: return Values.supraHarmonic_U_200HzBin_437;
  							case 439: return Values.supraHarmonic_U_200HzBin_438;
  							case 440: return Values.supraHarmonic_U_200HzBin_439;
  							case 441: return Values.supraHarmonic_U_200HzBin_440;
  							case 442: return Values.supraHarmonic_U_200HzBin_441;
  							case 443: return Values.supraHarmonic_U_200HzBin_442;
  							case 444: return Values.supraHarmonic_U_200HzBin_443;
  							case 445: return Values.supraHarmonic_U_200HzBin_444;
  							case 446: return Values.supraHarmonic_U_200HzBin_445;
  							case 447: return Values.supraHarmonic_U_200HzBin_446;
  							case 448: return Values.supraHarmonic_U_200HzBin_447;
  							case 449: return Values.supraHarmonic_U_200HzBin_448;
  							case 450: return Values.supraHarmonic_U_200HzBin_449;
  							case 451: return Values.supraHarmonic_U_200HzBin_450;
  							case 452: return Values.supraHarmonic_U_200HzBin_451;
  							case 453: return Values.supraHarmonic_U_200HzBin_452;
  							case 454: return Values.supraHarmonic_U_200HzBin_453;
  							case 455: return Values.supraHarmonic_U_200HzBin_454;
  							case 456: return Values.supraHarmonic_U_200HzBin_455;
  							case 457: return Values.supraHarmonic_U_200HzBin_456;
  							case 458: return Values.supraHarmonic_U_200HzBin_457;
  							case 459: return Values.supraHarmonic_U_200HzBin_458;
  							case 460: return Values.supraHarmonic_U_200HzBin_459;
  							case 461: return Values.supraHarmonic_U_200HzBin_460;
  							case 462: return Values.supraHarmonic_U_200HzBin_461;
  							case 463: return Values.supraHarmonic_U_200HzBin_462;
  							case 464: return Values.supraHarmonic_U_200HzBin_463;
  							case 465: return Values.supraHarmonic_U_200HzBin_464;
  							case 466: return Values.supraHarmonic_U_200HzBin_465;
  							case 467: return Values.supraHarmonic_U_200HzBin_466;
  							case 468: return Values.supraHarmonic_U_200HzBin_467;
  							case 469: return Values.supraHarmonic_U_200HzBin_468;
  							case 470: return Values.supraHarmonic_U_200HzBin_469;
  							case 471: return Values.supraHarmonic_U_200HzBin_470;
  							case 472: return Values.supraHarmonic_U_200HzBin_471;
  							case 473: return Values.supraHarmonic_U_200HzBin_472;
  							case 474: return Values.supraHarmonic_U_200HzBin_473;
  							case 475: return Values.supraHarmonic_U_200HzBin_474;
  							case 476: return Values.supraHarmonic_U_200HzBin_475;
  							case 477: return Values.supraHarmonic_U_200HzBin_476;
  							case 478: return Values.supraHarmonic_U_200HzBin_477;
  							case 479: return Values.supraHarmonic_U_200HzBin_478;
  							case 480: return Values.supraHarmonic_U_200HzBin_479;
  							case 481: return Values.supraHarmonic_U_200HzBin_480;
  							case 482: return Values.supraHarmonic_U_200HzBin_481;
  							case 483: return Values.supraHarmonic_U_200HzBin_482;
  							case 484: return Values.supraHarmonic_U_200HzBin_483;
  							case 485: return Values.supraHarmonic_U_200HzBin_484;
  							case 486: return Values.supraHarmonic_U_200HzBin_485;
  							case 487: return Values.supraHarmonic_U_200HzBin_486;
  							case 488: return Values.supraHarmonic_U_200HzBin_487;
  							case 489: return Values.supraHarmonic_U_200HzBin_488;
  							case 490: return Values.supraHarmonic_U_200HzBin_489;
  							case 491: return Values.supraHarmonic_U_200HzBin_490;
  							case 492: return Values.supraHarmonic_U_200HzBin_491;
  							case 493: return Values.supraHarmonic_U_200HzBin_492;
  							case 494: return Values.supraHarmonic_U_200HzBin_493;
  							case 495: return Values.supraHarmonic_U_200HzBin_494;
  							case 496: return Values.supraHarmonic_U_200HzBin_495;
  							case 497: return Values.supraHarmonic_U_200HzBin_496;
  							case 498: return Values.supraHarmonic_U_200HzBin_497;
  							case 499: return Values.supraHarmonic_U_200HzBin_498;
  							case 500: return Values.supraHarmonic_U_200HzBin_499;
  							case 501: return Values.supraHarmonic_U_200HzBin_500;
  							case 502: return Values.supraHarmonic_U_200HzBin_501;
  							case 503: return Values.supraHarmonic_U_200HzBin_502;
  							case 504: return Values.supraHarmonic_U_200HzBin_503;
  							case 505: return Values.supraHarmonic_U_200HzBin_504;
  							case 506: return Values.supraHarmonic_U_200HzBin_505;
  							case 507: return Values.supraHarmonic_U_200HzBin_506;
  							case 508: return Values.supraHarmonic_U_200HzBin_507;
  							case 509: return Values.supraHarmonic_U_200HzBin_508;
  							case 510: return Values.supraHarmonic_U_200HzBin_509;
  							case 511: return Values.supraHarmonic_U_200HzBin_510;
  							case 512: return Values.supraHarmonic_U_200HzBin_511;
  							case 513: return Values.supraHarmonic_U_200HzBin_512;
  							case 514: return Values.supraHarmonic_U_200HzBin_513;
  							case 515: return Values.supraHarmonic_U_200HzBin_514;
  							case 516: return Values.supraHarmonic_U_200HzBin_515;
  							case 517: return Values.supraHarmonic_U_200HzBin_516;
  							case 518: return Values.supraHarmonic_U_200HzBin_517;
  							case 519: return Values.supraHarmonic_U_200HzBin_518;
  							case 520: return Values.supraHarmonic_U_200HzBin_519;
  							case 521: return Values.supraHarmonic_U_200HzBin_520;
  							case 522: return Values.supraHarmonic_U_200HzBin_521;
  							case 523: return Values.supraHarmonic_U_200HzBin_522;
  							case 524: return Values.supraHarmonic_U_200HzBin_523;
  							case 525: return Values.supraHarmonic_U_200HzBin_524;
  							case 526: return Values.supraHarmonic_U_200HzBin_525;
  							case 527: return Values.supraHarmonic_U_200HzBin_526;
  							case 528: return Values.supraHarmonic_U_200HzBin_527;
  							case 529: return Values.supraHarmonic_U_200HzBin_528;
  							case 530: return Values.supraHarmonic_U_200HzBin_529;
  							case 531: return Values.supraHarmonic_U_200HzBin_530;
  							case 532: return Values.supraHarmonic_U_200HzBin_531;
  							case 533: return Values.supraHarmonic_U_200HzBin_532;
  							case 534: return Values.supraHarmonic_U_200HzBin_533;
  							case 535: return Values.supraHarmonic_U_200HzBin_534;
  							case 536: return Values.supraHarmonic_U_200HzBin_535;
  							case 537: return Values.supraHarmonic_U_200HzBin_536;
  							case 538: return Values.supraHarmonic_U_200HzBin_537;
  							case 539: return Values.supraHarmonic_U_200HzBin_538;
  							case 540: return Values.supraHarmonic_U_200HzBin_539;
  							case 541: return Values.supraHarmonic_U_200HzBin_540;
  							case 542: return Values.supraHarmonic_U_200HzBin_541;
  							case 543: return Values.supraHarmonic_U_200HzBin_542;
  							case 544: return Values.supraHarmonic_U_200HzBin_543;
  							case 545: return Values.supraHarmonic_U_200HzBin_544;
  							case 546: return Values.supraHarmonic_U_200HzBin_545;
  							case 547: return Values.supraHarmonic_U_200HzBin_546;
  							case 548: return Values.supraHarmonic_U_200HzBin_547;
  							case 549: return Values.supraHarmonic_U_200HzBin_548;
  							case 550: return Values.supraHarmonic_U_200HzBin_549;
  							case 551: return Values.supraHarmonic_U_200HzBin_550;
  							case 552: return Values.supraHarmonic_U_200HzBin_551;
  							case 553: return Values.supraHarmonic_U_200HzBin_552;
  							case 554: return Values.supraHarmonic_U_200HzBin_553;
  							case 555: return Values.supraHarmonic_U_200HzBin_554;
  							case 556: return Values.supraHarmonic_U_200HzBin_555;
  							case 557: return Values.supraHarmonic_U_200HzBin_556;
  							case 558: return Values.supraHarmonic_U_200HzBin_557;
  							case 559: return Values.supraHarmonic_U_200HzBin_558;
  							case 560: return Values.supraHarmonic_U_200HzBin_559;
  							case 561: return Values.supraHarmonic_U_200HzBin_560;
  							case 562: return Values.supraHarmonic_U_200HzBin_561;
  							case 563: return Values.supraHarmonic_U_200HzBin_562;
  							case 564: return Values.supraHarmonic_U_200HzBin_563;
  							case 565: return Values.supraHarmonic_U_200HzBin_564;
  							case 566: return Values.supraHarmonic_U_200HzBin_565;
  							case 567: return Values.supraHarmonic_U_200HzBin_566;
  							case 568: return Values.supraHarmonic_U_200HzBin_567;
  							case 569: return Values.supraHarmonic_U_200HzBin_568;
  							case 570: return Values.supraHarmonic_U_200HzBin_569;
  							case 571: return Values.supraHarmonic_U_200HzBin_570;
  							case 572: return Values.supraHarmonic_U_200HzBin_571;
  							case 573: return Values.supraHarmonic_U_200HzBin_572;
  							case 574: return Values.supraHarmonic_U_200HzBin_573;
  							case 575: return Values.supraHarmonic_U_200HzBin_574;
  							case 576: return Values.supraHarmonic_U_200HzBin_575;
  							case 577: return Values.supraHarmonic_U_200HzBin_576;
  							case 578: return Values.supraHarmonic_U_200HzBin_577;
  							case 579: return Values.supraHarmonic_U_200HzBin_578;
  							case 580: return Values.supraHarmonic_U_200HzBin_579;
  							case 581: return Values.supraHarmonic_U_200HzBin_580;
  							case 582: return Values.supraHarmonic_U_200HzBin_581;
  							case 583: return Values.supraHarmonic_U_200HzBin_582;
  							case 584: return Values.supraHarmonic_U_200HzBin_583;
  							case 585: return Values.supraHarmonic_U_200HzBin_584;
  							case 586: return Values.supraHarmonic_U_200HzBin_585;
  							case 587: return Values.supraHarmonic_U_200HzBin_586;
  							case 588: return Values.supraHarmonic_U_200HzBin_587;
  							case 589: return Values.supraHarmonic_U_200HzBin_588;
  							case 590: return Values.supraHarmonic_U_200HzBin_589;
  							case 591: return Values.supraHarmonic_U_200HzBin_590;
  							case 592: return Values.supraHarmonic_U_200HzBin_591;
  							case 593: return Values.supraHarmonic_U_200HzBin_592;
  							case 594: return Values.supraHarmonic_U_200HzBin_593;
  							case 595: return Values.supraHarmonic_U_200HzBin_594;
  							case 596: return Values.supraHarmonic_U_200HzBin_595;
  							case 597: return Values.supraHarmonic_U_200HzBin_596;
  							case 598: return Values.supraHarmonic_U_200HzBin_597;
  							case 599: return Values.supraHarmonic_U_200HzBin_598;
  							case 600: return Values.supraHarmonic_U_200HzBin_599;
  							case 601: return Values.supraHarmonic_U_200HzBin_600;
  							case 602: return Values.supraHarmonic_U_200HzBin_601;
  							case 603: return Values.supraHarmonic_U_200HzBin_602;
  							case 604: return Values.supraHarmonic_U_200HzBin_603;
  							case 605: return Values.supraHarmonic_U_200HzBin_604;
  							case 606: return Values.supraHarmonic_U_200HzBin_605;
  							case 607: return Values.supraHarmonic_U_200HzBin_606;
  							case 608: return Values.supraHarmonic_U_200HzBin_607;
  							case 609: return Values.supraHarmonic_U_200HzBin_608;
  							case 610: return Values.supraHarmonic_U_200HzBin_609;
  							case 611: return Values.supraHarmonic_U_200HzBin_610;
  							case 612: return Values.supraHarmonic_U_200HzBin_611;
  							case 613: return Values.supraHarmonic_U_200HzBin_612;
  							case 614: return Values.supraHarmonic_U_200HzBin_613;
  							case 615: return Values.supraHarmonic_U_200HzBin_614;
  							case 616: return Values.supraHarmonic_U_200HzBin_615;
  							case 617: return Values.supraHarmonic_U_200HzBin_616;
  							case 618: return Values.supraHarmonic_U_200HzBin_617;
  							case 619: return Values.supraHarmonic_U_200HzBin_618;
  							case 620: return Values.supraHarmonic_U_200HzBin_619;
  							case 621: return Values.supraHarmonic_U_200HzBin_620;
  							case 622: return Values.supraHarmonic_U_200HzBin_621;
  							case 623: return Values.supraHarmonic_U_200HzBin_622;
  							case 624: return Values.supraHarmonic_U_200HzBin_623;
  							case 625: return Values.supraHarmonic_U_200HzBin_624;
  							case 626: return Values.supraHarmonic_U_200HzBin_625;
  							case 627: return Values.supraHarmonic_U_200HzBin_626;
  							case 628: return Values.supraHarmonic_U_200HzBin_627;
  							case 629: return Values.supraHarmonic_U_200HzBin_628;
  							case 630: return Values.supraHarmonic_U_200HzBin_629;
  							case 631: return Values.supraHarmonic_U_200HzBin_630;
  							case 632: return Values.supraHarmonic_U_200HzBin_631;
  							case 633: return Values.supraHarmonic_U_200HzBin_632;
  							case 634: return Values.supraHarmonic_U_200HzBin_633;
  							case 635: return Values.supraHarmonic_U_200HzBin_634;
  							case 636: return Values.supraHarmonic_U_200HzBin_635;
  							case 637: return Values.supraHarmonic_U_200HzBin_636;
  							case 638: return Values.supraHarmonic_U_200HzBin_637;
  							case 639: return Values.supraHarmonic_U_200HzBin_638;
  							case 640: return Values.supraHarmonic_U_200HzBin_639;
  							case 641: return Values.supraHarmonic_U_200HzBin_640;
  							case 642: return Values.supraHarmonic_U_200HzBin_641;
  							case 643: return Values.supraHarmonic_U_200HzBin_642;
  							case 644: return Values.supraHarmonic_U_200HzBin_643;
  							case 645: return Values.supraHarmonic_U_200HzBin_644;
  							case 646: return Values.supraHarmonic_U_200HzBin_645;
  							case 647: return Values.supraHarmonic_U_200HzBin_646;
  							case 648: return Values.supraHarmonic_U_200HzBin_647;
  							case 649: return Values.supraHarmonic_U_200HzBin_648;
  							case 650: return Values.supraHarmonic_U_200HzBin_649;
  							case 651: return Values.supraHarmonic_U_200HzBin_650;
  							case 652: return Values.supraHarmonic_U_200HzBin_651;
  							case 653: return Values.supraHarmonic_U_200HzBin_652;
  							case 654: return Values.supraHarmonic_U_200HzBin_653;
  							case 655: return Values.supraHarmonic_U_200HzBin_654;
  							case 656: return Values.supraHarmonic_U_200HzBin_655;
  							case 657: return Values.supraHarmonic_U_200HzBin_656;
  							case 658: return Values.supraHarmonic_U_200HzBin_657;
  							case 659: return Values.supraHarmonic_U_200HzBin_658;
  							case 660: return Values.supraHarmonic_U_200HzBin_659;
  							case 661: return Values.supraHarmonic_U_200HzBin_660;
  							case 662: return Values.supraHarmonic_U_200HzBin_661;
  							case 663: return Values.supraHarmonic_U_200HzBin_662;
  							case 664: return Values.supraHarmonic_U_200HzBin_663;
  							case 665: return Values.supraHarmonic_U_200HzBin_664;
  							case 666: return Values.supraHarmonic_U_200HzBin_665;
  							case 667: return Values.supraHarmonic_U_200HzBin_666;
  							case 668: return Values.supraHarmonic_U_200HzBin_667;
  							case 669: return Values.supraHarmonic_U_200HzBin_668;
  							case 670: return Values.supraHarmonic_U_200HzBin_669;
  							case 671: return Values.supraHarmonic_U_200HzBin_670;
  							case 672: return Values.supraHarmonic_U_200HzBin_671;
  							case 673: return Values.supraHarmonic_U_200HzBin_672;
  							case 674: return Values.supraHarmonic_U_200HzBin_673;
  							case 675: return Values.supraHarmonic_U_200HzBin_674;
  							case 676: return Values.supraHarmonic_U_200HzBin_675;
  							case 677: return Values.supraHarmonic_U_200HzBin_676;
  							case 678: return Values.supraHarmonic_U_200HzBin_677;
  							case 679: return Values.supraHarmonic_U_200HzBin_678;
  							case 680: return Values.supraHarmonic_U_200HzBin_679;
  							case 681: return Values.supraHarmonic_U_200HzBin_680;
  							case 682: return Values.supraHarmonic_U_200HzBin_681;
  							case 683: return Values.supraHarmonic_U_200HzBin_682;
  							case 684: return Values.supraHarmonic_U_200HzBin_683;
  							case 685: return Values.supraHarmonic_U_200HzBin_684;
  							case 686: return Values.supraHarmonic_U_200HzBin_685;
  							case 687: return Values.supraHarmonic_U_200HzBin_686;
  							case 688: return Values.supraHarmonic_U_200HzBin_687;
  							case 689: return Values.supraHarmonic_U_200HzBin_688;
  							case 690: return Values.supraHarmonic_U_200HzBin_689;
  							case 691: return Values.supraHarmonic_U_200HzBin_690;
  							case 692: return Values.supraHarmonic_U_200HzBin_691;
  							case 693: return Values.supraHarmonic_U_200HzBin_692;
  							case 694: return Values.supraHarmonic_U_200HzBin_693;
  							case 695: return Values.supraHarmonic_U_200HzBin_694;
  							case 696: return Values.supraHarmonic_U_200HzBin_695;
  							case 697: return Values.supraHarmonic_U_200HzBin_696;
  							case 698: return Values.supraHarmonic_U_200HzBin_697;
  							case 699: return Values.supraHarmonic_U_200HzBin_698;
  							case 700: return Values.supraHarmonic_U_200HzBin_699;
  							case 701: return Values.supraHarmonic_U_200HzBin_700;
  							case 702: return Values.supraHarmonic_U_200HzBin_701;
  							case 703: return Values.supraHarmonic_U_200HzBin_702;
  							case 704: return Values.supraHarmonic_U_200HzBin_703;
  							case 705: return Values.supraHarmonic_U_200HzBin_704;
  							case 706: return Values.supraHarmonic_U_200HzBin_705;
  							case 707: return Values.supraHarmonic_U_200HzBin_706;
  							case 708: return Values.supraHarmonic_U_200HzBin_707;
  							case 709: return Values.supraHarmonic_U_200HzBin_708;
  							case 710: return Values.supraHarmonic_U_200HzBin_709;
  							case 711: return Values.supraHarmonic_U_200HzBin_710;
  							case 712: return Values.supraHarmonic_U_200HzBin_711;
  							case 713: return Values.supraHarmonic_U_200HzBin_712;
  							case 714: return Values.supraHarmonic_U_200HzBin_713;
  							case 715: return Values.supraHarmonic_U_200HzBin_714;
  							case 716: return Values.supraHarmonic_U_200HzBin_715;
  							case 717: return Values.supraHarmonic_U_200HzBin_716;
  							case 718: return Values.supraHarmonic_U_200HzBin_717;
  							case 719: return Values.supraHarmonic_U_200HzBin_718;
  							case 720: return Values.supraHarmonic_U_200HzBin_719;
  							case 721: return Values.supraHarmonic_U_200HzBin_720;
  							case 722: return Values.supraHarmonic_U_200HzBin_721;
  							case 723: return Values.supraHarmonic_U_200HzBin_722;
  							case 724: return Values.supraHarmonic_U_200HzBin_723;
  							case 725: return Values.supraHarmonic_U_200HzBin_724;
  							case 726: return Values.supraHarmonic_U_200HzBin_725;
  							case 727: return Values.supraHarmonic_U_200HzBin_726;
  							case 728: return Values.supraHarmonic_U_200HzBin_727;
  							case 729: return Values.supraHarmonic_U_200HzBin_728;
  							case 730: return Values.supraHarmonic_U_200HzBin_729;
  							case 731: return Values.supraHarmonic_U_200HzBin_730;
  							case 732: return Values.supraHarmonic_U_200HzBin_731;
  							case 733: return Values.supraHarmonic_U_200HzBin_732;
  							case 734: return Values.supraHarmonic_U_200HzBin_733;
  							case 735: return Values.supraHarmonic_U_200HzBin_734;
  							case 736: return Values.supraHarmonic_U_200HzBin_735;
  							case 737: return Values.supraHarmonic_U_200HzBin_736;
  							case 738: return Values.supraHarmonic_U_200HzBin_737;
  							case 739: return Values.supraHarmonic_U_200HzBin_738;
  							case 740: return Values.supraHarmonic_U_200HzBin_739;
  							case 741: return Values.supraHarmonic_U_200HzBin_740;
  							case 742: return Values.supraHarmonic_U_200HzBin_741;
  							case 743: return Values.supraHarmonic_U_200HzBin_742;
  							case 744: return Values.supraHarmonic_U_200HzBin_743;
  							case 745: return Values.supraHarmonic_U_200HzBin_744;
  							case 746: return Values.supraHarmonic_U_200HzBin_745;
  							case 747: return Values.supraHarmonic_U_200HzBin_746;
  							case 748: return Values.supraHarmonic_U_200HzBin_747;
  							case 749: return Values.supraHarmonic_U_200HzBin_748;
  							case 750: return Values.supraHarmonic_U_200HzBin_749;
  							case 751: return Values.supraHarmonic_U_200HzBin_750;
  							case 752: return Values.supraHarmonic_U_200HzBin_751;
  							case 753: return Values.supraHarmonic_U_200HzBin_752;
  							case 754: return Values.supraHarmonic_U_200HzBin_753;
  							case 755: return Values.supraHarmonic_U_200HzBin_754;
  							case 756: return Values.supraHarmonic_U_200HzBin_755;
  							case 757: return Values.supraHarmonic_U_200HzBin_756;
  							case 758: return Values.supraHarmonic_U_200HzBin_757;
  							case 759: return Values.supraHarmonic_U_200HzBin_758;
  							case 760: return Values.supraHarmonic_U_200HzBin_759;
  							case 761: return Values.supraHarmonic_U_200HzBin_760;
  							case 762: return Values.supraHarmonic_U_200HzBin_761;
  							case 763: return Values.supraHarmonic_U_200HzBin_762;
  							case 764: return Values.supraHarmonic_U_200HzBin_763;
  							case 765: return Values.supraHarmonic_U_200HzBin_764;
  							case 766: return Values.supraHarmonic_U_200HzBin_765;
  							case 767: return Values.supraHarmonic_U_200HzBin_766;
  							case 768: return Values.supraHarmonic_U_200HzBin_767;
  							case 769: return Values.supraHarmonic_U_200HzBin_768;
  							case 770: return Values.supraHarmonic_U_200HzBin_769;
  							case 771: return Values.supraHarmonic_U_200HzBin_770;
  							case 772: return Values.supraHarmonic_U_200HzBin_771;
  							case 773: return Values.supraHarmonic_U_200HzBin_772;
  							case 774: return Values.supraHarmonic_U_200HzBin_773;
  							case 775: return Values.supraHarmonic_U_200HzBin_774;
  							case 776: return Values.supraHarmonic_U_200HzBin_775;
  							case 777: return Values.supraHarmonic_U_200HzBin_776;
  							case 778: return Values.supraHarmonic_U_200HzBin_777;
  							case 779: return Values.supraHarmonic_U_200HzBin_778;
  							case 780: return Values.supraHarmonic_U_200HzBin_779;
  							case 781: return Values.supraHarmonic_U_200HzBin_780;
  							case 782: return Values.supraHarmonic_U_200HzBin_781;
  							case 783: return Values.supraHarmonic_U_200HzBin_782;
  							case 784: return Values.supraHarmonic_U_200HzBin_783;
  							case 785: return Values.supraHarmonic_U_200HzBin_784;
  							case 786: return Values.supraHarmonic_U_200HzBin_785;
  							case 787: return Values.supraHarmonic_U_200HzBin_786;
  							case 788: return Values.supraHarmonic_U_200HzBin_787;
  							case 789: return Values.supraHarmonic_U_200HzBin_788;
  							case 790: return Values.supraHarmonic_U_200HzBin_789;
  							case 791: return Values.supraHarmonic_U_200HzBin_790;
  							case 792: return Values.supraHarmonic_U_200HzBin_791;
  							case 793: return Values.supraHarmonic_U_200HzBin_792;
  							case 794: return Values.supraHarmonic_U_200HzBin_793;
  							case 795: return Values.supraHarmonic_U_200HzBin_794;
  							case 796: return Values.supraHarmonic_U_200HzBin_795;
  							case 797: return Values.supraHarmonic_U_200HzBin_796;
  							case 798: return Values.supraHarmonic_U_200HzBin_797;
  							case 799: return Values.supraHarmonic_U_200HzBin_798;
  							// This is the highest accepted index, giving the last bin, 799. Index
  							// 801 and above fall to the default branch, so raising the bin count
  							// means adding cases here as well as the matching constants.
  							case 800: return Values.supraHarmonic_U_200HzBin_799;
  		  				    // This branch covers every index outside 1 to 800. Returning null from
  		  				    // inside the mapping lambda leaves the lookup result empty, so the
  		  				    // orElse below turns it into null. A value whose tag is out of range
  		  				    // therefore looks exactly the same to the caller as a value with no
  		  				    // IIndex tag at all.
  		  				    default:
  		  				    	return null;
  		  				}
  				} ).orElse( null );
  		// The result is null when no tag is present or the index is outside 1 to 800; otherwise it
  		// is one of the 800 bin constants.
  		return ret;
  	}

  	/**
  	 * Maps any value to GriddedMeanValueVoltage. The result does not depend on v or its tags, and
  	 * it is never null.
  	 */
  	private static Values methodGriddedMeanValueVoltage( IValue v ) {

  		Values ret = null;

  		// ret is always null here, so this assignment always selects the constant. A check placed
  		// before this line that sets ret would take precedence over the constant.
  		ret = ret == null ? Values.GriddedMeanValueVoltage : ret ;
  		return ret;
  	}

  	/**
  	 * Maps any value to GriddedMeanValueCurrent. The result does not depend on v or its tags, and
  	 * it is never null.
  	 */
  	private static Values methodGriddedMeanValueCurrent( IValue v ) {

  		Values ret = null;

  		// ret is always null here, so the constant is always chosen. Any earlier assignment to ret
  		// would win over it.
  		ret = ret == null ? Values.GriddedMeanValueCurrent : ret ;
  		return ret;
  	}

  	/**
  	 * Maps any value to GriddedMeanValuePowerActive, regardless of v, and never returns null.
  	 */
  	private static Values methodGriddedMeanValuePowerActive( IValue v ) {

  		Values ret = null;

  		// ret is null on entry to this line, so the constant is always the result.
  		ret = ret == null ? Values.GriddedMeanValuePowerActive : ret ;
  		return ret;
  	}

  	/**
  	 * Maps any value to GriddedMeanValuePowerReactive, regardless of v, and never returns null.
  	 */
  	private static Values methodGriddedMeanValuePowerReactive( IValue v ) {

  		Values ret = null;

  		// ret is null on entry to this line, so the constant is always the result.
  		ret = ret == null ? Values.GriddedMeanValuePowerReactive : ret ;
  		return ret;
  	}

  	/**
  	 * Maps any value to GriddedMeanValuePowerApparent, regardless of v, and never returns null.
  	 */
  	private static Values methodGriddedMeanValuePowerApparent( IValue v ) {

  		Values ret = null;

  		// ret is null on entry to this line, so the constant is always the result.
  		ret = ret == null ? Values.GriddedMeanValuePowerApparent : ret ;
  		return ret;
  	}

  	/**
  	 * Maps any value to GriddedMeanValueCosPhi, regardless of v, and never returns null.
  	 */
  	private static Values methodGriddedMeanValueCosPhi( IValue v ) {

  		Values ret = null;

  		// ret is null on entry to this line, so the constant is always the result.
  		ret = ret == null ? Values.GriddedMeanValueCosPhi : ret ;
  		return ret;
  	}

  	/**
  	 * Maps any value to VoltageDetection, regardless of v, and never returns null.
  	 */
  	private static Values methodVoltageDetection( IValue v ) {

  		Values ret = null;

  		// ret is null on entry to this line, so the constant is always the result.
  		ret = ret == null ? Values.VoltageDetection : ret ;
  		return ret;
  	}

  	/**
  	 * Maps any value to HealthCheckStatus, regardless of v, and never returns null. This method is
  	 * kept separate from the historic variant below, so the two constants stay distinct.
  	 */
  	private static Values methodHealthCheckStatus( IValue v ) {

  		Values ret = null;

  		// ret is null on entry to this line, so the constant is always the result.
  		ret = ret == null ? Values.HealthCheckStatus : ret ;
  		return ret;
  	}

  	/**
  	 * Maps any value to HealthCheckStatusHistoric, regardless of v, and never returns null. It
  	 * returns a different constant from the method above, even though both have the same shape.
  	 */
  	private static Values methodHealthCheckStatusHistoric( IValue v ) {

  		Values ret = null;

  		// ret is null on entry to this line, so the constant is always the result.
  		ret = ret == null ? Values.HealthCheckStatusHistoric : ret ;
  		return ret;
  	}

  	/**
  	 * Maps any value to RatedCurrentExceeded, regardless of v, and never returns null.
  	 */
  	private static Values methodRatedCurrentExceeded( IValue v ) {

  		Values ret = null;

  		// ret is null on entry to this line, so the constant is always the result.
  		ret = ret == null ? Values.RatedCurrentExceeded : ret ;
  		return ret;
  	}
}
