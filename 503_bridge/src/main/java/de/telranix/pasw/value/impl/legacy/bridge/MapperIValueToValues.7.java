package de.telranix.pasw.value.impl.legacy.bridge;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * Converts IValue instances to the legacy Values enumeration, one constant per supported index.
 * Only the harmonic reactive power range shown here is handled, and it covers exactly 201
 * consecutive indices.
 */
public class MapperIValueToValues {

  // Maps the index of a harmonic reactive power value to its legacy Values constant.
  private static Values methodHarmonicReactivePower(final IValue v){

    // This method never throws for an unmapped value and returns null instead, so every caller
    // must check for null before using the result.
    Values ret = null;
    // The result is null both when the value has no IIndex tag and when its index has no matching
    // case. Callers cannot tell these two cases apart from the return value alone.
    ret = ret != null ? ret : v.lookup(IIndex.class).map(idx -> {
      // The switch is offset by one: index n maps to Harmonic_Q_(n-1). For example, index 1 gives
      // Harmonic_Q_0, index 12 gives Harmonic_Q_11, and index 201 gives Harmonic_Q_200. Keep this
      // shift if cases are added or the legacy constants are renumbered.
      switch(idx.getIndex()){
      // The cases must stay contiguous and in step with the Harmonic_Q_ constants. A gap here
      // would silently map that index to null rather than failing at compile time.
      case 1: return Values.Harmonic_Q_0;
      case 2: return Values.Harmonic_Q_1;
      case 3: return Values.Harmonic_Q_2;
      case 4: return Values.Harmonic_Q_3;
      case 5: return Values.Harmonic_Q_4;
      case 6: return Values.Harmonic_Q_5;
      case 7: return Values.Harmonic_Q_6;
      case 8: return Values.Harmonic_Q_7;
      case 9: return Values.Harmonic_Q_8;
      case 10: return Values.Harmonic_Q_9;
      case 11: return Values.Harmonic_Q_10;
      case 12: return Values.Harmonic_Q_11;
      case 13: return Values.Harmonic_Q_12;
      case 14: return Values.Harmonic_Q_13;
      case 15: return Values.Harmonic_Q_14;
      case 16: return Values.Harmonic_Q_15;
      case 17: return Values.Harmonic_Q_16;
      case 18: return Values.Harmonic_Q_17;
      case 19: return Values.Harmonic_Q_18;
      case 20: return Values.Harmonic_Q_19;
      case 21: return Values.Harmonic_Q_20;
      case 22: return Values.Harmonic_Q_21;
      case 23: return Values.Harmonic_Q_22;
      case 24: return Values.Harmonic_Q_23;
      case 25: return Values.Harmonic_Q_24;
      case 26: return Values.Harmonic_Q_25;
      case 27: return Values.Harmonic_Q_26;
      case 28: return Values.Harmonic_Q_27;
      case 29: return Values.Harmonic_Q_28;
      case 30: return Values.Harmonic_Q_29;
      case 31: return Values.Harmonic_Q_30;
      case 32: return Values.Harmonic_Q_31;
      case 33: return Values.Harmonic_Q_32;
      case 34: return Values.Harmonic_Q_33;
      case 35: return Values.Harmonic_Q_34;
      case 36: return Values.Harmonic_Q_35;
      case 37: return Values.Harmonic_Q_36;
      case 38: return Values.Harmonic_Q_37;
      case 39: return Values.Harmonic_Q_38;
      case 40: return Values.Harmonic_Q_39;
      case 41: return Values.Harmonic_Q_40;
      case 42: return Values.Harmonic_Q_41;
      case 43: return Values.Harmonic_Q_42;
      case 44: return Values.Harmonic_Q_43;
      case 45: return Values.Harmonic_Q_44;
      case 46: return Values.Harmonic_Q_45;
      case 47: return Values.Harmonic_Q_46;
      case 48: return Values.Harmonic_Q_47;
      case 49: return Values.Harmonic_Q_48;
      case 50: return Values.Harmonic_Q_49;
      case 51: return Values.Harmonic_Q_50;
      case 52: return Values.Harmonic_Q_51;
      case 53: return Values.Harmonic_Q_52;
      case 54: return Values.Harmonic_Q_53;
      case 55: return Values.Harmonic_Q_54;
      case 56: return Values.Harmonic_Q_55;
      case 57: return Values.Harmonic_Q_56;
      case 58: return Values.Harmonic_Q_57;
      case 59: return Values.Harmonic_Q_58;
      case 60: return Values.Harmonic_Q_59;
      case 61: return Values.Harmonic_Q_60;
      case 62: return Values.Harmonic_Q_61;
      case 63: return Values.Harmonic_Q_62;
      case 64: return Values.Harmonic_Q_63;
      case 65: return Values.Harmonic_Q_64;
      case 66: return Values.Harmonic_Q_65;
      case 67: return Values.Harmonic_Q_66;
      case 68: return Values.Harmonic_Q_67;
      case 69: return Values.Harmonic_Q_68;
      case 70: return Values.Harmonic_Q_69;
      case 71: return Values.Harmonic_Q_70;
      case 72: return Values.Harmonic_Q_71;
      case 73: return Values.Harmonic_Q_72;
      case 74: return Values.Harmonic_Q_73;
      case 75: return Values.Harmonic_Q_74;
      case 76: return Values.Harmonic_Q_75;
      case 77: return Values.Harmonic_Q_76;
      case 78: return Values.Harmonic_Q_77;
      case 79: return Values.Harmonic_Q_78;
      case 80: return Values.Harmonic_Q_79;
      case 81: return Values.Harmonic_Q_80;
      case 82: return Values.Harmonic_Q_81;
      case 83: return Values.Harmonic_Q_82;
      case 84: return Values.Harmonic_Q_83;
      case 85: return Values.Harmonic_Q_84;
      case 86: return Values.Harmonic_Q_85;
      case 87: return Values.Harmonic_Q_86;
      case 88: return Values.Harmonic_Q_87;
      case 89: return Values.Harmonic_Q_88;
      case 90: return Values.Harmonic_Q_89;
      case 91: return Values.Harmonic_Q_90;
      case 92: return Values.Harmonic_Q_91;
      case 93: return Values.Harmonic_Q_92;
      case 94: return Values.Harmonic_Q_93;
      case 95: return Values.Harmonic_Q_94;
      case 96: return Values.Harmonic_Q_95;
      case 97: return Values.Harmonic_Q_96;
      case 98: return Values.Harmonic_Q_97;
      case 99: return Values.Harmonic_Q_98;
      case 100: return Values.Harmonic_Q_99;
      case 101: return Values.Harmonic_Q_100;
      case 102: return Values.Harmonic_Q_101;
      case 103: return Values.Harmonic_Q_102;
      case 104: return Values.Harmonic_Q_103;
      case 105: return Values.Harmonic_Q_104;
      case 106: return Values.Harmonic_Q_105;
      case 107: return Values.Harmonic_Q_106;
      case 108: return Values.Harmonic_Q_107;
      case 109: return Values.Harmonic_Q_108;
      case 110: return Values.Harmonic_Q_109;
      case 111: return Values.Harmonic_Q_110;
      case 112: return Values.Harmonic_Q_111;
      case 113: return Values.Harmonic_Q_112;
      case 114: return Values.Harmonic_Q_113;
      case 115: return Values.Harmonic_Q_114;
      case 116: return Values.Harmonic_Q_115;
      case 117: return Values.Harmonic_Q_116;
      case 118: return Values.Harmonic_Q_117;
      case 119: return Values.Harmonic_Q_118;
      case 120: return Values.Harmonic_Q_119;
      case 121: return Values.Harmonic_Q_120;
      case 122: return Values.Harmonic_Q_121;
      case 123: return Values.Harmonic_Q_122;
      case 124: return Values.Harmonic_Q_123;
      case 125: return Values.Harmonic_Q_124;
      case 126: return Values.Harmonic_Q_125;
      case 127: return Values.Harmonic_Q_126;
      case 128: return Values.Harmonic_Q_127;
      case 129: return Values.Harmonic_Q_128;
      case 130: return Values.Harmonic_Q_129;
      case 131: return Values.Harmonic_Q_130;
      case 132: return Values.Harmonic_Q_131;
      case 133: return Values.Harmonic_Q_132;
      case 134: return Values.Harmonic_Q_133;
      case 135: return Values.Harmonic_Q_134;
      case 136: return Values.Harmonic_Q_135;
      case 137: return Values.Harmonic_Q_136;
      case 138: return Values.Harmonic_Q_137;
      case 139: return Values.Harmonic_Q_138;
      case 140: return Values.Harmonic_Q_139;
      case 141: return Values.Harmonic_Q_140;
      case 142: return Values.Harmonic_Q_141;
      case 143: return Values.Harmonic_Q_142;
      case 144: return Values.Harmonic_Q_143;
      case 145: return Values.Harmonic_Q_144;
      case 146: return Values.Harmonic_Q_145;
      case 147: return Values.Harmonic_Q_146;
      case 148: return Values.Harmonic_Q_147;
      case 149: return Values.Harmonic_Q_148;
      case 150: return Values.Harmonic_Q_149;
      case 151: return Values.Harmonic_Q_150;
      case 152: return Values.Harmonic_Q_151;
      case 153: return Values.Harmonic_Q_152;
      case 154: return Values.Harmonic_Q_153;
      case 155: return Values.Harmonic_Q_154;
      case 156: return Values.Harmonic_Q_155;
      case 157: return Values.Harmonic_Q_156;
      case 158: return Values.Harmonic_Q_157;
      case 159: return Values.Harmonic_Q_158;
      case 160: return Values.Harmonic_Q_159;
      case 161: return Values.Harmonic_Q_160;
      case 162: return Values.Harmonic_Q_161;
      case 163: return Values.Harmonic_Q_162;
      case 164: return Values.Harmonic_Q_163;
      case 165: return Values.Harmonic_Q_164;
      case 166: return Values.Harmonic_Q_165;
      case 167: return Values.Harmonic_Q_166;
      case 168: return Values.Harmonic_Q_167;
      case 169: return Values.Harmonic_Q_168;
      case 170: return Values.Harmonic_Q_169;
      case 171: return Values.Harmonic_Q_170;
      case 172: return Values.Harmonic_Q_171;
      case 173: return Values.Harmonic_Q_172;
      case 174: return Values.Harmonic_Q_173;
      case 175: return Values.Harmonic_Q_174;
      case 176: return Values.Harmonic_Q_175;
      case 177: return Values.Harmonic_Q_176;
      case 178: return Values.Harmonic_Q_177;
      case 179: return Values.Harmonic_Q_178;
      case 180: return Values.Harmonic_Q_179;
      case 181: return Values.Harmonic_Q_180;
      case 182: return Values.Harmonic_Q_181;
      case 183: return Values.Harmonic_Q_182;
      case 184: return Values.Harmonic_Q_183;
      case 185: return Values.Harmonic_Q_184;
      case 186: return Values.Harmonic_Q_185;
      case 187: return Values.Harmonic_Q_186;
      case 188: return Values.Harmonic_Q_187;
      case 189: return Values.Harmonic_Q_188;
      case 190: return Values.Harmonic_Q_189;
      case 191: return Values.Harmonic_Q_190;
      case 192: return Values.Harmonic_Q_191;
      case 193: return Values.Harmonic_Q_192;
      case 194: return Values.Harmonic_Q_193;
      case 195: return Values.Harmonic_Q_194;
      case 196: return Values.Harmonic_Q_195;
      case 197: return Values.Harmonic_Q_196;
      case 198: return Values.Harmonic_Q_197;
      case 199: return Values.Harmonic_Q_198;
      case 200: return Values.Harmonic_Q_199;
      case 201: return Values.Harmonic_Q_200;
      }
      // Any index outside 1 to 201, including 0 and negative numbers, reaches this line and yields
      // null. Because the result comes back out of map as null, the final orElse(null) also
      // returns null for such an index.
      return null;
    }).orElse(null);
    // A non-null result is always one of Harmonic_Q_0 to Harmonic_Q_200. No other Values constant
    // can be returned.
    return ret;
  }
}
