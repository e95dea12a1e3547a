package de.telranix.pasw.value.impl.legacy.bridge;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * Translates IValue instances into legacy Values constants. The voltage interharmonic mapping
 * selects the constant purely from the value's IIndex tag.
 */
public class MapperIValueToValues {

    // --------------------------------------------------------------------------------------
    // Interharmonics Harmonics U
    // --------------------------------------------------------------------------------------
    private static Values methodinterHarmonicVoltage(IValue iValue) {
        // The result is null unless the value carries an IIndex tag whose index lies in 1..201.
        // Only that tag is consulted, so two values with the same index map to the same legacy
        // constant whatever else they carry.
        Values legacy = null;

        if (legacy == null) {
            // index tag N maps to legacy interharmonic N - 1
            legacy = iValue.lookup(IIndex.class)
                    .map(indexTag -> {
                        // The offset is always exactly one. For example, index 1 gives
                        // interHarmonic_U_0, index 100 gives interHarmonic_U_99, and index 201
                        // gives interHarmonic_U_200.
                        int index = indexTag.getIndex();
                        Values values = null;
                        switch (index) {
                            // Each case assigns its constant and then breaks. Without a break,
                            // control would fall through the following cases and reach the
                            // default, so that index would yield null instead of its own constant.
                            case 1 : values = Values.interHarmonic_U_0; break;
                            case 2 : values = Values.interHarmonic_U_1; break;
                            case 3 : values = Values.interHarmonic_U_2; break;
                            case 4 : values = Values.interHarmonic_U_3; break;
                            case 5 : values = Values.interHarmonic_U_4; break;
                            case 6 : values = Values.interHarmonic_U_5; break;
                            case 7 : values = Values.interHarmonic_U_6; break;
                            case 8 : values = Values.interHarmonic_U_7; break;
                            case 9 : values = Values.interHarmonic_U_8; break;
                            case 10 : values = Values.interHarmonic_U_9; break;
                            case 11 : values = Values.interHarmonic_U_10; break;
                            case 12 : values = Values.interHarmonic_U_11; break;
                            case 13 : values = Values.interHarmonic_U_12; break;
                            case 14 : values = Values.interHarmonic_U_13; break;
                            case 15 : values = Values.interHarmonic_U_14; break;
                            case 16 : values = Values.interHarmonic_U_15; break;
                            case 17 : values = Values.interHarmonic_U_16; break;
                            case 18 : values = Values.interHarmonic_U_17; break;
                            case 19 : values = Values.interHarmonic_U_18; break;
                            case 20 : values = Values.interHarmonic_U_19; break;
                            case 21 : values = Values.interHarmonic_U_20; break;
                            case 22 : values = Values.interHarmonic_U_21; break;
                            case 23 : values = Values.interHarmonic_U_22; break;
                            case 24 : values = Values.interHarmonic_U_23; break;
                            case 25 : values = Values.interHarmonic_U_24; break;
                            case 26 : values = Values.interHarmonic_U_25; break;
                            case 27 : values = Values.interHarmonic_U_26; break;
                            case 28 : values = Values.interHarmonic_U_27; break;
                            case 29 : values = Values.interHarmonic_U_28; break;
                            case 30 : values = Values.interHarmonic_U_29; break;
                            case 31 : values = Values.interHarmonic_U_30; break;
                            case 32 : values = Values.interHarmonic_U_31; break;
                            case 33 : values = Values.interHarmonic_U_32; break;
                            case 34 : values = Values.interHarmonic_U_33; break;
                            case 35 : values = Values.interHarmonic_U_34; break;
                            case 36 : values = Values.interHarmonic_U_35; break;
                            case 37 : values = Values.interHarmonic_U_36; break;
                            case 38 : values = Values.interHarmonic_U_37; break;
                            case 39 : values = Values.interHarmonic_U_38; break;
                            case 40 : values = Values.interHarmonic_U_39; break;
                            case 41 : values = Values.interHarmonic_U_40; break;
                            case 42 : values = Values.interHarmonic_U_41; break;
                            case 43 : values = Values.interHarmonic_U_42; break;
                            case 44 : values = Values.interHarmonic_U_43; break;
                            case 45 : values = Values.interHarmonic_U_44; break;
                            case 46 : values = Values.interHarmonic_U_45; break;
                            case 47 : values = Values.interHarmonic_U_46; break;
                            case 48 : values = Values.interHarmonic_U_47; break;
                            case 49 : values = Values.interHarmonic_U_48; break;
                            case 50 : values = Values.interHarmonic_U_49; break;
                            case 51 : values = Values.interHarmonic_U_50; break;
                            case 52 : values = Values.interHarmonic_U_51; break;
                            case 53 : values = Values.interHarmonic_U_52; break;
                            case 54 : values = Values.interHarmonic_U_53; break;
                            case 55 : values = Values.interHarmonic_U_54; break;
                            case 56 : values = Values.interHarmonic_U_55; break;
                            case 57 : values = Values.interHarmonic_U_56; break;
                            case 58 : values = Values.interHarmonic_U_57; break;
                            case 59 : values = Values.interHarmonic_U_58; break;
                            case 60 : values = Values.interHarmonic_U_59; break;
                            case 61 : values = Values.interHarmonic_U_60; break;
                            case 62 : values = Values.interHarmonic_U_61; break;
                            case 63 : values = Values.interHarmonic_U_62; break;
                            case 64 : values = Values.interHarmonic_U_63; break;
                            case 65 : values = Values.interHarmonic_U_64; break;
                            case 66 : values = Values.interHarmonic_U_65; break;
                            case 67 : values = Values.interHarmonic_U_66; break;
                            case 68 : values = Values.interHarmonic_U_67; break;
                            case 69 : values = Values.interHarmonic_U_68; break;
                            case 70 : values = Values.interHarmonic_U_69; break;
                            case 71 : values = Values.interHarmonic_U_70; break;
                            case 72 : values = Values.interHarmonic_U_71; break;
                            case 73 : values = Values.interHarmonic_U_72; break;
                            case 74 : values = Values.interHarmonic_U_73; break;
                            case 75 : values = Values.interHarmonic_U_74; break;
                            case 76 : values = Values.interHarmonic_U_75; break;
                            case 77 : values = Values.interHarmonic_U_76; break;
                            case 78 : values = Values.interHarmonic_U_77; break;
                            case 79 : values = Values.interHarmonic_U_78; break;
                            case 80 : values = Values.interHarmonic_U_79; break;
                            case 81 : values = Values.interHarmonic_U_80; break;
                            case 82 : values = Values.interHarmonic_U_81; break;
                            case 83 : values = Values.interHarmonic_U_82; break;
                            case 84 : values = Values.interHarmonic_U_83; break;
                            case 85 : values = Values.interHarmonic_U_84; break;
                            case 86 : values = Values.interHarmonic_U_85; break;
                            case 87 : values = Values.interHarmonic_U_86; break;
                            case 88 : values = Values.interHarmonic_U_87; break;
                            case 89 : values = Values.interHarmonic_U_88; break;
                            case 90 : values = Values.interHarmonic_U_89; break;
                            case 91 : values = Values.interHarmonic_U_90; break;
                            case 92 : values = Values.interHarmonic_U_91; break;
                            case 93 : values = Values.interHarmonic_U_92; break;
                            case 94 : values = Values.interHarmonic_U_93; break;
                            case 95 : values = Values.interHarmonic_U_94; break;
                            case 96 : values = Values.interHarmonic_U_95; break;
                            case 97 : values = Values.interHarmonic_U_96; break;
                            case 98 : values = Values.interHarmonic_U_97; break;
                            case 99 : values = Values.interHarmonic_U_98; break;
                            case 100 : values = Values.interHarmonic_U_99; break;
                            case 101 : values = Values.interHarmonic_U_100; break;
                            case 102 : values = Values.interHarmonic_U_101; break;
                            case 103 : values = Values.interHarmonic_U_102; break;
                            case 104 : values = Values.interHarmonic_U_103; break;
                            case 105 : values = Values.interHarmonic_U_104; break;
                            case 106 : values = Values.interHarmonic_U_105; break;
                            case 107 : values = Values.interHarmonic_U_106; break;
                            case 108 : values = Values.interHarmonic_U_107; break;
                            case 109 : values = Values.interHarmonic_U_108; break;
                            case 110 : values = Values.interHarmonic_U_109; break;
                            case 111 : values = Values.interHarmonic_U_110; break;
                            case 112 : values = Values.interHarmonic_U_111; break;
                            case 113 : values = Values.interHarmonic_U_112; break;
                            case 114 : values = Values.interHarmonic_U_113; break;
                            case 115 : values = Values.interHarmonic_U_114; break;
                            case 116 : values = Values.interHarmonic_U_115; break;
                            case 117 : values = Values.interHarmonic_U_116; break;
                            case 118 : values = Values.interHarmonic_U_117; break;
                            case 119 : values = Values.interHarmonic_U_118; break;
                            case 120 : values = Values.interHarmonic_U_119; break;
                            case 121 : values = Values.interHarmonic_U_120; break;
                            case 122 : values = Values.interHarmonic_U_121; break;
                            case 123 : values = Values.interHarmonic_U_122; break;
                            case 124 : values = Values.interHarmonic_U_123; break;
                            case 125 : values = Values.interHarmonic_U_124; break;
                            case 126 : values = Values.interHarmonic_U_125; break;
                            case 127 : values = Values.interHarmonic_U_126; break;
                            case 128 : values = Values.interHarmonic_U_127; break;
                            case 129 : values = Values.interHarmonic_U_128; break;
                            case 130 : values = Values.interHarmonic_U_129; break;
                            case 131 : values = Values.interHarmonic_U_130; break;
                            case 132 : values = Values.interHarmonic_U_131; break;
                            case 133 : values = Values.interHarmonic_U_132; break;
                            case 134 : values = Values.interHarmonic_U_133; break;
                            case 135 : values = Values.interHarmonic_U_134; break;
                            case 136 : values = Values.interHarmonic_U_135; break;
                            case 137 : values = Values.interHarmonic_U_136; break;
                            case 138 : values = Values.interHarmonic_U_137; break;
                            case 139 : values = Values.interHarmonic_U_138; break;
                            case 140 : values = Values.interHarmonic_U_139; break;
                            case 141 : values = Values.interHarmonic_U_140; break;
                            case 142 : values = Values.interHarmonic_U_141; break;
                            case 143 : values = Values.interHarmonic_U_142; break;
                            case 144 : values = Values.interHarmonic_U_143; break;
                            case 145 : values = Values.interHarmonic_U_144; break;
                            case 146 : values = Values.interHarmonic_U_145; break;
                            case 147 : values = Values.interHarmonic_U_146; break;
                            case 148 : values = Values.interHarmonic_U_147; break;
                            case 149 : values = Values.interHarmonic_U_148; break;
                            case 150 : values = Values.interHarmonic_U_149; break;
                            case 151 : values = Values.interHarmonic_U_150; break;
                            case 152 : values = Values.interHarmonic_U_151; break;
                            case 153 : values = Values.interHarmonic_U_152; break;
                            case 154 : values = Values.interHarmonic_U_153; break;
                            case 155 : values = Values.interHarmonic_U_154; break;
                            case 156 : values = Values.interHarmonic_U_155; break;
                            case 157 : values = Values.interHarmonic_U_156; break;
                            case 158 : values = Values.interHarmonic_U_157; break;
                            case 159 : values = Values.interHarmonic_U_158; break;
                            case 160 : values = Values.interHarmonic_U_159; break;
                            case 161 : values = Values.interHarmonic_U_160; break;
                            case 162 : values = Values.interHarmonic_U_161; break;
                            case 163 : values = Values.interHarmonic_U_162; break;
                            case 164 : values = Values.interHarmonic_U_163; break;
                            case 165 : values = Values.interHarmonic_U_164; break;
                            case 166 : values = Values.interHarmonic_U_165; break;
                            case 167 : values = Values.interHarmonic_U_166; break;
                            case 168 : values = Values.interHarmonic_U_167; break;
                            case 169 : values = Values.interHarmonic_U_168; break;
                            case 170 : values = Values.interHarmonic_U_169; break;
                            case 171 : values = Values.interHarmonic_U_170; break;
                            case 172 : values = Values.interHarmonic_U_171; break;
                            case 173 : values = Values.interHarmonic_U_172; break;
                            case 174 : values = Values.interHarmonic_U_173; break;
                            case 175 : values = Values.interHarmonic_U_174; break;
                            case 176 : values = Values.interHarmonic_U_175; break;
                            case 177 : values = Values.interHarmonic_U_176; break;
                            case 178 : values = Values.interHarmonic_U_177; break;
                            case 179 : values = Values.interHarmonic_U_178; break;
                            case 180 : values = Values.interHarmonic_U_179; break;
                            case 181 : values = Values.interHarmonic_U_180; break;
                            case 182 : values = Values.interHarmonic_U_181; break;
                            case 183 : values = Values.interHarmonic_U_182; break;
                            case 184 : values = Values.interHarmonic_U_183; break;
                            case 185 : values = Values.interHarmonic_U_184; break;
                            case 186 : values = Values.interHarmonic_U_185; break;
                            case 187 : values = Values.interHarmonic_U_186; break;
                            case 188 : values = Values.interHarmonic_U_187; break;
                            case 189 : values = Values.interHarmonic_U_188; break;
                            case 190 : values = Values.interHarmonic_U_189; break;
                            case 191 : values = Values.interHarmonic_U_190; break;
                            case 192 : values = Values.interHarmonic_U_191; break;
                            case 193 : values = Values.interHarmonic_U_192; break;
                            case 194 : values = Values.interHarmonic_U_193; break;
                            case 195 : values = Values.interHarmonic_U_194; break;
                            case 196 : values = Values.interHarmonic_U_195; break;
                            case 197 : values = Values.interHarmonic_U_196; break;
                            case 198 : values = Values.interHarmonic_U_197; break;
                            case 199 : values = Values.interHarmonic_U_198; break;
                            case 200 : values = Values.interHarmonic_U_199; break;
                            // This is the top of the table: index 201 maps to interHarmonic_U_200.
                            // The switch therefore covers 201 legacy constants, interHarmonic_U_0
                            // through interHarmonic_U_200, and any higher legacy constant needs
                            // its own case here.
                            case 201 : values = Values.interHarmonic_U_200; break;
                            // Any index below 1 or above 201, including 0 and negative indexes,
                            // ends up here. The null makes the method return null instead of
                            // throwing, so callers must treat null as "no legacy value".
                            default : values = null;
                        }
                        // A null from this lambda leads to the same method result as a value
                        // without an IIndex tag: null after orElse(null).
                        return values;
                    })
                    .orElse(null);
        }

        // This is either null or one of the interHarmonic_U constants; no other Values member can
        // come out of this method.
        return legacy;
    }

}
