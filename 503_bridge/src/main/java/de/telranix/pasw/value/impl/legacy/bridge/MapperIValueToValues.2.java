package de.telranix.pasw.value.impl.legacy.bridge;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * Maps IValue instances to their legacy Values constants.
 */
public class MapperIValueToValues {

  /**
   * Every fixed mapping below has the same shape. ret is declared null and tested at once, so the
   * ternary always picks the named constant and the method never returns null. The value parameter
   * is never read, so a null value is accepted. All methods share the IValue to Values signature,
   * including methodHarmonicCurrent, which does use its argument.
   */
  private static Values methodUnknown(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.Unknown : ret;
    return ret;
  }

  /**
   * Voltage group: each method returns its U_ constant whatever value it is given.
   */
  private static Values methodUEffective(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.U_Effective : ret;
    return ret;
  }

  private static Values methodUOverAbs(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.U_OverAbs : ret;
    return ret;
  }

  private static Values methodUOverRel(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.U_OverRel : ret;
    return ret;
  }

  private static Values methodUUnderAbs(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.U_UnderAbs : ret;
    return ret;
  }

  private static Values methodUUnderRel(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.U_UnderRel : ret;
    return ret;
  }

  private static Values methodUCrestFactor(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.U_CrestFactor : ret;
    return ret;
  }

  private static Values methodUNegativePeak(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.U_NegativePeak : ret;
    return ret;
  }

  private static Values methodUPositivePeak(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.U_PositivePeak : ret;
    return ret;
  }

  private static Values methodUPeakPeak(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.U_PeakPeak : ret;
    return ret;
  }

  private static Values methodUReal(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.U_Real : ret;
    return ret;
  }

  private static Values methodUImg(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.U_Img : ret;
    return ret;
  }

  private static Values methodUFund(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.U_Fund : ret;
    return ret;
  }

  /**
   * The lower-case suffix is kept exactly as the constant is spelled in Values.
   */
  private static Values methodUrcf(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.U_rcf : ret;
    return ret;
  }

  /**
   * The current group repeats the voltage group one to one, with I_ in place of U_. It also adds
   * methodIDC, which has no U_ counterpart here.
   */
  private static Values methodIEffective(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.I_Effective : ret;
    return ret;
  }

  private static Values methodIOverAbs(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.I_OverAbs : ret;
    return ret;
  }

  private static Values methodIOverRel(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.I_OverRel : ret;
    return ret;
  }

  private static Values methodIUnderAbs(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.I_UnderAbs : ret;
    return ret;
  }

  private static Values methodIUnderRel(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.I_UnderRel : ret;
    return ret;
  }

  private static Values methodICrestFactor(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.I_CrestFactor : ret;
    return ret;
  }

  private static Values methodINegativePeak(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.I_NegativePeak : ret;
    return ret;
  }

  private static Values methodIPositivePeak(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.I_PositivePeak : ret;
    return ret;
  }

  private static Values methodIPeakPeak(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.I_PeakPeak : ret;
    return ret;
  }

  private static Values methodIReal(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.I_Real : ret;
    return ret;
  }

  private static Values methodIImg(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.I_Img : ret;
    return ret;
  }

  private static Values methodIFund(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.I_Fund : ret;
    return ret;
  }

  private static Values methodIrcf(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.I_rcf : ret;
    return ret;
  }

  /**
   * DC is mapped for current only. No method in this class yields a voltage DC constant.
   */
  private static Values methodIDC(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.I_DC : ret;
    return ret;
  }

  /**
   * From here on, constants are not split by U and I. One method covers each quantity.
   */
  private static Values methodPowerActive(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.PowerActive : ret;
    return ret;
  }

  private static Values methodPowerApparent(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.PowerApparent : ret;
    return ret;
  }

  private static Values methodPowerReactive(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.PowerReactive : ret;
    return ret;
  }

  private static Values methodPowerDistortion(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.PowerDistortion : ret;
    return ret;
  }

  private static Values methodFrequency(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.Frequency : ret;
    return ret;
  }

  private static Values methodCosPhi(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.CosPhi : ret;
    return ret;
  }

  private static Values methodPowerfactor(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.Powerfactor : ret;
    return ret;
  }

  private static Values methodPhaseAngle(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.PhaseAngle : ret;
    return ret;
  }

  private static Values methodKFactor(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.KFactor : ret;
    return ret;
  }


  private static Values methodTotalHarmonicDisturbationU(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.TotalHarmonicDisturbation_U : ret;
    return ret;
  }

  private static Values methodTotalHarmonicDisturbationI(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.TotalHarmonicDisturbation_I : ret;
    return ret;
  }

  /**
   * These map to the interharmonic totals, which are separate constants from the harmonic totals
   * just above. Keep each pair on its own constant.
   */
  private static Values methodTotalinterHarmonicDisturbationU(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.TotalinterHarmonicDisturbation_U : ret;
    return ret;
  }

  private static Values methodTotalinterHarmonicDisturbationI(final IValue value) {
    Values ret = null;
    ret = (ret == null) ? Values.TotalinterHarmonicDisturbation_I : ret;
    return ret;
  }

  /**
   * The only method here that reads its argument: it picks a Harmonic_I constant from the IIndex
   * tag on value. Unlike the other methods it can return null instead of a constant, so callers
   * must handle a null result.
   */
  private static Values methodHarmonicCurrent(final IValue value) {
    // ret is still null when the ternary below runs, so the lookup branch is always taken.
    Values ret = null;
    // The index tag is one higher than the number of the Harmonic_I constant.
    ret = ret != null ? ret : value.lookup(IIndex.class).map(idx -> {
      // Accepted indexes run from 1 to 201 inclusive. For example, index 1 gives Harmonic_I_0,
      // index 50 gives Harmonic_I_49, and index 201 gives Harmonic_I_200.
      switch (idx.getIndex()) {
      // The cases form one unbroken run with a fixed offset of one. A new Harmonic_I_201 constant
      // would need a matching case 202; skipping a case would send that index to the null below.
      case 1:
        return Values.Harmonic_I_0;
      case 2:
        return Values.Harmonic_I_1;
      case 3:
        return Values.Harmonic_I_2;
      case 4:
        return Values.Harmonic_I_3;
      case 5:
        return Values.Harmonic_I_4;
      case 6:
        return Values.Harmonic_I_5;
      case 7:
        return Values.Harmonic_I_6;
      case 8:
        return Values.Harmonic_I_7;
      case 9:
        return Values.Harmonic_I_8;
      case 10:
        return Values.Harmonic_I_9;
      case 11:
        return Values.Harmonic_I_10;
      case 12:
        return Values.Harmonic_I_11;
      case 13:
        return Values.Harmonic_I_12;
      case 14:
        return Values.Harmonic_I_13;
      case 15:
        return Values.Harmonic_I_14;
      case 16:
        return Values.Harmonic_I_15;
      case 17:
        return Values.Harmonic_I_16;
      case 18:
        return Values.Harmonic_I_17;
      case 19:
        return Values.Harmonic_I_18;
      case 20:
        return Values.Harmonic_I_19;
      case 21:
        return Values.Harmonic_I_20;
      case 22:
        return Values.Harmonic_I_21;
      case 23:
        return Values.Harmonic_I_22;
      case 24:
        return Values.Harmonic_I_23;
      case 25:
        return Values.Harmonic_I_24;
      case 26:
        return Values.Harmonic_I_25;
      case 27:
        return Values.Harmonic_I_26;
      case 28:
        return Values.Harmonic_I_27;
      case 29:
        return Values.Harmonic_I_28;
      case 30:
        return Values.Harmonic_I_29;
      case 31:
        return Values.Harmonic_I_30;
      case 32:
        return Values.Harmonic_I_31;
      case 33:
        return Values.Harmonic_I_32;
      case 34:
        return Values.Harmonic_I_33;
      case 35:
        return Values.Harmonic_I_34;
      case 36:
        return Values.Harmonic_I_35;
      case 37:
        return Values.Harmonic_I_36;
      case 38:
        return Values.Harmonic_I_37;
      case 39:
        return Values.Harmonic_I_38;
      case 40:
        return Values.Harmonic_I_39;
      case 41:
        return Values.Harmonic_I_40;
      case 42:
        return Values.Harmonic_I_41;
      case 43:
        return Values.Harmonic_I_42;
      case 44:
        return Values.Harmonic_I_43;
      case 45:
        return Values.Harmonic_I_44;
      case 46:
        return Values.Harmonic_I_45;
      case 47:
        return Values.Harmonic_I_46;
      case 48:
        return Values.Harmonic_I_47;
      case 49:
        return Values.Harmonic_I_48;
      case 50:
        return Values.Harmonic_I_49;
      case 51:
        return Values.Harmonic_I_50;
      case 52:
        return Values.Harmonic_I_51;
      case 53:
        return Values.Harmonic_I_52;
      case 54:
        return Values.Harmonic_I_53;
      case 55:
        return Values.Harmonic_I_54;
      case 56:
        return Values.Harmonic_I_55;
      case 57:
        return Values.Harmonic_I_56;
      case 58:
        return Values.Harmonic_I_57;
      case 59:
        return Values.Harmonic_I_58;
      case 60:
        return Values.Harmonic_I_59;
      case 61:
        return Values.Harmonic_I_60;
      case 62:
        return Values.Harmonic_I_61;
      case 63:
        return Values.Harmonic_I_62;
      case 64:
        return Values.Harmonic_I_63;
      case 65:
        return Values.Harmonic_I_64;
      case 66:
        return Values.Harmonic_I_65;
      case 67:
        return Values.Harmonic_I_66;
      case 68:
        return Values.Harmonic_I_67;
      case 69:
        return Values.Harmonic_I_68;
      case 70:
        return Values.Harmonic_I_69;
      case 71:
        return Values.Harmonic_I_70;
      case 72:
        return Values.Harmonic_I_71;
      case 73:
        return Values.Harmonic_I_72;
      case 74:
        return Values.Harmonic_I_73;
      case 75:
        return Values.Harmonic_I_74;
      case 76:
        return Values.Harmonic_I_75;
      case 77:
        return Values.Harmonic_I_76;
      case 78:
        return Values.Harmonic_I_77;
      case 79:
        return Values.Harmonic_I_78;
      case 80:
        return Values.Harmonic_I_79;
      case 81:
        return Values.Harmonic_I_80;
      case 82:
        return Values.Harmonic_I_81;
      case 83:
        return Values.Harmonic_I_82;
      case 84:
        return Values.Harmonic_I_83;
      case 85:
        return Values.Harmonic_I_84;
      case 86:
        return Values.Harmonic_I_85;
      case 87:
        return Values.Harmonic_I_86;
      case 88:
        return Values.Harmonic_I_87;
      case 89:
        return Values.Harmonic_I_88;
      case 90:
        return Values.Harmonic_I_89;
      case 91:
        return Values.Harmonic_I_90;
      case 92:
        return Values.Harmonic_I_91;
      case 93:
        return Values.Harmonic_I_92;
      case 94:
        return Values.Harmonic_I_93;
      case 95:
        return Values.Harmonic_I_94;
      case 96:
        return Values.Harmonic_I_95;
      case 97:
        return Values.Harmonic_I_96;
      case 98:
        return Values.Harmonic_I_97;
      case 99:
        return Values.Harmonic_I_98;
      case 100:
        return Values.Harmonic_I_99;
      case 101:
        return Values.Harmonic_I_100;
      case 102:
        return Values.Harmonic_I_101;
      case 103:
        return Values.Harmonic_I_102;
      case 104:
        return Values.Harmonic_I_103;
      case 105:
        return Values.Harmonic_I_104;
      case 106:
        return Values.Harmonic_I_105;
      case 107:
        return Values.Harmonic_I_106;
      case 108:
        return Values.Harmonic_I_107;
      case 109:
        return Values.Harmonic_I_108;
      case 110:
        return Values.Harmonic_I_109;
      case 111:
        return Values.Harmonic_I_110;
      case 112:
        return Values.Harmonic_I_111;
      case 113:
        return Values.Harmonic_I_112;
      case 114:
        return Values.Harmonic_I_113;
      case 115:
        return Values.Harmonic_I_114;
      case 116:
        return Values.Harmonic_I_115;
      case 117:
        return Values.Harmonic_I_116;
      case 118:
        return Values.Harmonic_I_117;
      case 119:
        return Values.Harmonic_I_118;
      case 120:
        return Values.Harmonic_I_119;
      case 121:
        return Values.Harmonic_I_120;
      case 122:
        return Values.Harmonic_I_121;
      case 123:
        return Values.Harmonic_I_122;
      case 124:
        return Values.Harmonic_I_123;
      case 125:
        return Values.Harmonic_I_124;
      case 126:
        return Values.Harmonic_I_125;
      case 127:
        return Values.Harmonic_I_126;
      case 128:
        return Values.Harmonic_I_127;
      case 129:
        return Values.Harmonic_I_128;
      case 130:
        return Values.Harmonic_I_129;
      case 131:
        return Values.Harmonic_I_130;
      case 132:
        return Values.Harmonic_I_131;
      case 133:
        return Values.Harmonic_I_132;
      case 134:
        return Values.Harmonic_I_133;
      case 135:
        return Values.Harmonic_I_134;
      case 136:
        return Values.Harmonic_I_135;
      case 137:
        return Values.Harmonic_I_136;
      case 138:
        return Values.Harmonic_I_137;
      case 139:
        return Values.Harmonic_I_138;
      case 140:
        return Values.Harmonic_I_139;
      case 141:
        return Values.Harmonic_I_140;
      case 142:
        return Values.Harmonic_I_141;
      case 143:
        return Values.Harmonic_I_142;
      case 144:
        return Values.Harmonic_I_143;
      case 145:
        return Values.Harmonic_I_144;
      case 146:
        return Values.Harmonic_I_145;
      case 147:
        return Values.Harmonic_I_146;
      case 148:
        return Values.Harmonic_I_147;
      case 149:
        return Values.Harmonic_I_148;
      case 150:
        return Values.Harmonic_I_149;
      case 151:
        return Values.Harmonic_I_150;
      case 152:
        return Values.Harmonic_I_151;
      case 153:
        return Values.Harmonic_I_152;
      case 154:
        return Values.Harmonic_I_153;
      case 155:
        return Values.Harmonic_I_154;
      case 156:
        return Values.Harmonic_I_155;
      case 157:
        return Values.Harmonic_I_156;
      case 158:
        return Values.Harmonic_I_157;
      case 159:
        return Values.Harmonic_I_158;
      case 160:
        return Values.Harmonic_I_159;
      case 161:
        return Values.Harmonic_I_160;
      case 162:
        return Values.Harmonic_I_161;
      case 163:
        return Values.Harmonic_I_162;
      case 164:
        return Values.Harmonic_I_163;
      case 165:
        return Values.Harmonic_I_164;
      case 166:
        return Values.Harmonic_I_165;
      case 167:
        return Values.Harmonic_I_166;
      case 168:
        return Values.Harmonic_I_167;
      case 169:
        return Values.Harmonic_I_168;
      case 170:
        return Values.Harmonic_I_169;
      case 171:
        return Values.Harmonic_I_170;
      case 172:
        return Values.Harmonic_I_171;
      case 173:
        return Values.Harmonic_I_172;
      case 174:
        return Values.Harmonic_I_173;
      case 175:
        return Values.Harmonic_I_174;
      case 176:
        return Values.Harmonic_I_175;
      case 177:
        return Values.Harmonic_I_176;
      case 178:
        return Values.Harmonic_I_177;
      case 179:
        return Values.Harmonic_I_178;
      case 180:
        return Values.Harmonic_I_179;
      case 181:
        return Values.Harmonic_I_180;
      case 182:
        return Values.Harmonic_I_181;
      case 183:
        return Values.Harmonic_I_182;
      case 184:
        return Values.Harmonic_I_183;
      case 185:
        return Values.Harmonic_I_184;
      case 186:
        return Values.Harmonic_I_185;
      case 187:
        return Values.Harmonic_I_186;
      case 188:
        return Values.Harmonic_I_187;
      case 189:
        return Values.Harmonic_I_188;
      case 190:
        return Values.Harmonic_I_189;
      case 191:
        return Values.Harmonic_I_190;
      case 192:
        return Values.Harmonic_I_191;
      case 193:
        return Values.Harmonic_I_192;
      case 194:
        return Values.Harmonic_I_193;
      case 195:
        return Values.Harmonic_I_194;
      case 196:
        return Values.Harmonic_I_195;
      case 197:
        return Values.Harmonic_I_196;
      case 198:
        return Values.Harmonic_I_197;
      case 199:
        return Values.Harmonic_I_198;
      case 200:
        return Values.Harmonic_I_199;
      case 201:
        return Values.Harmonic_I_200;
      }
      // Reached for 0, negative indexes and anything above 201. The null returned from the lambda
      // leads to a null from orElse, so these indexes give the same result as a missing tag.
      return null;
    }).orElse(null);
    // Null here means either that value has no IIndex tag or that the index is out of range. value
    // itself must not be null, because lookup is called on it directly.
    return ret;
  }

}
