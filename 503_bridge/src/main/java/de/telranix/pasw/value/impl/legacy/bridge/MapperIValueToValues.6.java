package de.telranix.pasw.value.impl.legacy.bridge;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * Maps an IValue carrying an index tag to the matching legacy harmonic power
 * Values constant. Index n maps to Harmonic_P_(n - 1); indices outside
 * 1..201 give null.
 */
public class MapperIValueToValues
{
  /**
   * Resolves the legacy harmonic power constant for a value through its IIndex tag. The result is
   * null when the value carries no IIndex tag, and also when the index has no case below. Callers
   * cannot tell these two cases apart and must handle null either way.
   */
  private static Values methodHarmonicPower(final IValue valueToMap)
  {
    // Starts as null so that every path that finds no match ends with null rather than a default
    // constant.
    Values ret = null;

    // ret is still null at this point, so the lookup always runs. The guard only keeps an earlier
    // non-null result if one is ever assigned before this step.
    ret = ret != null ? ret :
      valueToMap.lookup(IIndex.class).map(idx -> {
        // Tag indices are one-based and the constants are zero-based, so every case subtracts one.
        // For example, index 1 gives Harmonic_P_0, index 50 gives Harmonic_P_49, and index 201
        // gives Harmonic_P_200. Any new case must keep this offset of one, or it will be off by
        // one harmonic.
        switch (idx.getIndex())
        {
          case 1: return Values.Harmonic_P_0;
          case 2: return Values.Harmonic_P_1;
          case 3: return Values.Harmonic_P_2;
          case 4: return Values.Harmonic_P_3;
          case 5: return Values.Harmonic_P_4;
          case 6: return Values.Harmonic_P_5;
          case 7: return Values.Harmonic_P_6;
          case 8: return Values.Harmonic_P_7;
          case 9: return Values.Harmonic_P_8;
          case 10: return Values.Harmonic_P_9;
          case 11: return Values.Harmonic_P_10;
          case 12: return Values.Harmonic_P_11;
          case 13: return Values.Harmonic_P_12;
          case 14: return Values.Harmonic_P_13;
          case 15: return Values.Harmonic_P_14;
          case 16: return Values.Harmonic_P_15;
          case 17: return Values.Harmonic_P_16;
          case 18: return Values.Harmonic_P_17;
          case 19: return Values.Harmonic_P_18;
          case 20: return Values.Harmonic_P_19;
          case 21: return Values.Harmonic_P_20;
          case 22: return Values.Harmonic_P_21;
          case 23: return Values.Harmonic_P_22;
          case 24: return Values.Harmonic_P_23;
          case 25: return Values.Harmonic_P_24;
          case 26: return Values.Harmonic_P_25;
          case 27: return Values.Harmonic_P_26;
          case 28: return Values.Harmonic_P_27;
          case 29: return Values.Harmonic_P_28;
          case 30: return Values.Harmonic_P_29;
          case 31: return Values.Harmonic_P_30;
          case 32: return Values.Harmonic_P_31;
          case 33: return Values.Harmonic_P_32;
          case 34: return Values.Harmonic_P_33;
          case 35: return Values.Harmonic_P_34;
          case 36: return Values.Harmonic_P_35;
          case 37: return Values.Harmonic_P_36;
          case 38: return Values.Harmonic_P_37;
          case 39: return Values.Harmonic_P_38;
          case 40: return Values.Harmonic_P_39;
          case 41: return Values.Harmonic_P_40;
          case 42: return Values.Harmonic_P_41;
          case 43: return Values.Harmonic_P_42;
          case 44: return Values.Harmonic_P_43;
          case 45: return Values.Harmonic_P_44;
          case 46: return Values.Harmonic_P_45;
          case 47: return Values.Harmonic_P_46;
          case 48: return Values.Harmonic_P_47;
          case 49: return Values.Harmonic_P_48;
          case 50: return Values.Harmonic_P_49;
          case 51: return Values.Harmonic_P_50;
          case 52: return Values.Harmonic_P_51;
          case 53: return Values.Harmonic_P_52;
          case 54: return Values.Harmonic_P_53;
          case 55: return Values.Harmonic_P_54;
          case 56: return Values.Harmonic_P_55;
          case 57: return Values.Harmonic_P_56;
          case 58: return Values.Harmonic_P_57;
          case 59: return Values.Harmonic_P_58;
          case 60: return Values.Harmonic_P_59;
          case 61: return Values.Harmonic_P_60;
          case 62: return Values.Harmonic_P_61;
          case 63: return Values.Harmonic_P_62;
          case 64: return Values.Harmonic_P_63;
          case 65: return Values.Harmonic_P_64;
          case 66: return Values.Harmonic_P_65;
          case 67: return Values.Harmonic_P_66;
          case 68: return Values.Harmonic_P_67;
          case 69: return Values.Harmonic_P_68;
          case 70: return Values.Harmonic_P_69;
          case 71: return Values.Harmonic_P_70;
          case 72: return Values.Harmonic_P_71;
          case 73: return Values.Harmonic_P_72;
          case 74: return Values.Harmonic_P_73;
          case 75: return Values.Harmonic_P_74;
          case 76: return Values.Harmonic_P_75;
          case 77: return Values.Harmonic_P_76;
          case 78: return Values.Harmonic_P_77;
          case 79: return Values.Harmonic_P_78;
          case 80: return Values.Harmonic_P_79;
          case 81: return Values.Harmonic_P_80;
          case 82: return Values.Harmonic_P_81;
          case 83: return Values.Harmonic_P_82;
          case 84: return Values.Harmonic_P_83;
          case 85: return Values.Harmonic_P_84;
          case 86: return Values.Harmonic_P_85;
          case 87: return Values.Harmonic_P_86;
          case 88: return Values.Harmonic_P_87;
          case 89: return Values.Harmonic_P_88;
          case 90: return Values.Harmonic_P_89;
          case 91: return Values.Harmonic_P_90;
          case 92: return Values.Harmonic_P_91;
          case 93: return Values.Harmonic_P_92;
          case 94: return Values.Harmonic_P_93;
          case 95: return Values.Harmonic_P_94;
          case 96: return Values.Harmonic_P_95;
          case 97: return Values.Harmonic_P_96;
          case 98: return Values.Harmonic_P_97;
          case 99: return Values.Harmonic_P_98;
          case 100: return Values.Harmonic_P_99;
          case 101: return Values.Harmonic_P_100;
          case 102: return Values.Harmonic_P_101;
          case 103: return Values.Harmonic_P_102;
          case 104: return Values.Harmonic_P_103;
          case 105: return Values.Harmonic_P_104;
          case 106: return Values.Harmonic_P_105;
          case 107: return Values.Harmonic_P_106;
          case 108: return Values.Harmonic_P_107;
          case 109: return Values.Harmonic_P_108;
          case 110: return Values.Harmonic_P_109;
          case 111: return Values.Harmonic_P_110;
          case 112: return Values.Harmonic_P_111;
          case 113: return Values.Harmonic_P_112;
          case 114: return Values.Harmonic_P_113;
          case 115: return Values.Harmonic_P_114;
          case 116: return Values.Harmonic_P_115;
          case 117: return Values.Harmonic_P_116;
          case 118: return Values.Harmonic_P_117;
          case 119: return Values.Harmonic_P_118;
          case 120: return Values.Harmonic_P_119;
          case 121: return Values.Harmonic_P_120;
          case 122: return Values.Harmonic_P_121;
          case 123: return Values.Harmonic_P_122;
          case 124: return Values.Harmonic_P_123;
          case 125: return Values.Harmonic_P_124;
          case 126: return Values.Harmonic_P_125;
          case 127: return Values.Harmonic_P_126;
          case 128: return Values.Harmonic_P_127;
          case 129: return Values.Harmonic_P_128;
          case 130: return Values.Harmonic_P_129;
          case 131: return Values.Harmonic_P_130;
          case 132: return Values.Harmonic_P_131;
          case 133: return Values.Harmonic_P_132;
          case 134: return Values.Harmonic_P_133;
          case 135: return Values.Harmonic_P_134;
          case 136: return Values.Harmonic_P_135;
          case 137: return Values.Harmonic_P_136;
          case 138: return Values.Harmonic_P_137;
          case 139: return Values.Harmonic_P_138;
          case 140: return Values.Harmonic_P_139;
          case 141: return Values.Harmonic_P_140;
          case 142: return Values.Harmonic_P_141;
          case 143: return Values.Harmonic_P_142;
          case 144: return Values.Harmonic_P_143;
          case 145: return Values.Harmonic_P_144;
          case 146: return Values.Harmonic_P_145;
          case 147: return Values.Harmonic_P_146;
          case 148: return Values.Harmonic_P_147;
          case 149: return Values.Harmonic_P_148;
          case 150: return Values.Harmonic_P_149;
          case 151: return Values.Harmonic_P_150;
          case 152: return Values.Harmonic_P_151;
          case 153: return Values.Harmonic_P_152;
          case 154: return Values.Harmonic_P_153;
          case 155: return Values.Harmonic_P_154;
          case 156: return Values.Harmonic_P_155;
          case 157: return Values.Harmonic_P_156;
          case 158: return Values.Harmonic_P_157;
          case 159: return Values.Harmonic_P_158;
          case 160: return Values.Harmonic_P_159;
          case 161: return Values.Harmonic_P_160;
          case 162: return Values.Harmonic_P_161;
          case 163: return Values.Harmonic_P_162;
          case 164: return Values.Harmonic_P_163;
          case 165: return Values.Harmonic_P_164;
          case 166: return Values.Harmonic_P_165;
          case 167: return Values.Harmonic_P_166;
          case 168: return Values.Harmonic_P_167;
          case 169: return Values.Harmonic_P_168;
          case 170: return Values.Harmonic_P_169;
          case 171: return Values.Harmonic_P_170;
          case 172: return Values.Harmonic_P_171;
          case 173: return Values.Harmonic_P_172;
          case 174: return Values.Harmonic_P_173;
          case 175: return Values.Harmonic_P_174;
          case 176: return Values.Harmonic_P_175;
          case 177: return Values.Harmonic_P_176;
          case 178: return Values.Harmonic_P_177;
          case 179: return Values.Harmonic_P_178;
          case 180: return Values.Harmonic_P_179;
          case 181: return Values.Harmonic_P_180;
          case 182: return Values.Harmonic_P_181;
          case 183: return Values.Harmonic_P_182;
          case 184: return Values.Harmonic_P_183;
          case 185: return Values.Harmonic_P_184;
          case 186: return Values.Harmonic_P_185;
          case 187: return Values.Harmonic_P_186;
          case 188: return Values.Harmonic_P_187;
          case 189: return Values.Harmonic_P_188;
          case 190: return Values.Harmonic_P_189;
          case 191: return Values.Harmonic_P_190;
          case 192: return Values.Harmonic_P_191;
          case 193: return Values.Harmonic_P_192;
          case 194: return Values.Harmonic_P_193;
          case 195: return Values.Harmonic_P_194;
          case 196: return Values.Harmonic_P_195;
          case 197: return Values.Harmonic_P_196;
          case 198: return Values.Harmonic_P_197;
          case 199: return Values.Harmonic_P_198;
          case 200: return Values.Harmonic_P_199;
          // 201 is the highest index handled, matching Harmonic_P_200. Larger indices get no
          // constant even if Values defines more.
          case 201: return Values.Harmonic_P_200;
        }

        // Index 0, negative indices and anything above 201 fall through to here. Returning null
        // from the mapper makes Optional.map yield an empty Optional, so orElse(null) below turns
        // the out-of-range case into the same null as a missing tag.
        return null;
      }).orElse(null);

    // May be null, as described above; the method never throws for an unmatched index.
    return ret;
  }
}
