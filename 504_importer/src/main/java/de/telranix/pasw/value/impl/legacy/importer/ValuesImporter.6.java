package de.telranix.pasw.value.impl.legacy.importer;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.importer.IImportValuesToIValue;
import de.telranix.pasw.value.impl.token.factories.impl.BasicValue;

/**
 * Implements IImportValuesToIValue. The lookup shown here turns an int key into a HarmonicPower
 * value that carries a single index. The result depends only on the key passed in, because no
 * fields are read or written.
 */
public class ValuesImporter implements IImportValuesToIValue {

	/**
	 * Builds a harmonic power value whose index is given by the hash code.
	 * Returns null for an unknown hash code.
	 */
	private IValue methodHarmonicPower(int hash) {
		// The builder is created before the key is checked, so an unknown key still creates one.
		// That builder is then dropped, because the default case returns before build is reached.
		IValueBuilder builder = ValueBuilder.of(BasicValue.HarmonicPower);
		// The case labels are the only record of which keys are accepted. Together they cover
		// every index from 1 to 201, each exactly once. The order of the cases has no effect
		// because every case ends with break. Java rejects duplicate case labels at compile time,
		// so one key can never map to two indices.
		switch (hash) {
		// Indices 1 to 10 come from ten consecutive keys, -53337329 through -53337320. Each step
		// of one in the key is a step of one in the index.
		case -53337329:
			// The result of index() is assigned back to builder, so the code keeps working whether
			// the call changes the builder in place or returns a new one. The one-element array
			// carries a single index.
			builder = builder.index(new int[] { 1 });
			break;
		case -53337328:
			builder = builder.index(new int[] { 2 });
			break;
		case -53337327:
			builder = builder.index(new int[] { 3 });
			break;
		case -53337326:
			builder = builder.index(new int[] { 4 });
			break;
		case -53337325:
			builder = builder.index(new int[] { 5 });
			break;
		case -53337324:
			builder = builder.index(new int[] { 6 });
			break;
		case -53337323:
			builder = builder.index(new int[] { 7 });
			break;
		case -53337322:
			builder = builder.index(new int[] { 8 });
			break;
		case -53337321:
			builder = builder.index(new int[] { 9 });
			break;
		case -53337320:
			builder = builder.index(new int[] { 10 });
			break;
		// Indices 101 to 200 come in runs of ten consecutive keys, and within a run the index
		// rises by one with the key. Between runs the key jumps by 22. For example, 282436889
		// gives 110 and 282436911 gives 111.
		case 282436880:
			builder = builder.index(new int[] { 101 });
			break;
		case 282436881:
			builder = builder.index(new int[] { 102 });
			break;
		case 282436882:
			builder = builder.index(new int[] { 103 });
			break;
		case 282436883:
			builder = builder.index(new int[] { 104 });
			break;
		case 282436884:
			builder = builder.index(new int[] { 105 });
			break;
		case 282436885:
			builder = builder.index(new int[] { 106 });
			break;
		case 282436886:
			builder = builder.index(new int[] { 107 });
			break;
		case 282436887:
			builder = builder.index(new int[] { 108 });
			break;
		case 282436888:
			builder = builder.index(new int[] { 109 });
			break;
		case 282436889:
			builder = builder.index(new int[] { 110 });
			break;
		case 282436911:
			builder = builder.index(new int[] { 111 });
			break;
		case 282436912:
			builder = builder.index(new int[] { 112 });
			break;
		case 282436913:
			builder = builder.index(new int[] { 113 });
			break;
		case 282436914:
			builder = builder.index(new int[] { 114 });
			break;
		case 282436915:
			builder = builder.index(new int[] { 115 });
			break;
		case 282436916:
			builder = builder.index(new int[] { 116 });
			break;
		case 282436917:
			builder = builder.index(new int[] { 117 });
			break;
		case 282436918:
			builder = builder.index(new int[] { 118 });
			break;
		case 282436919:
			builder = builder.index(new int[] { 119 });
			break;
		case 282436920:
			builder = builder.index(new int[] { 120 });
			break;
		case 282436942:
			builder = builder.index(new int[] { 121 });
			break;
		case 282436943:
			builder = builder.index(new int[] { 122 });
			break;
		case 282436944:
			builder = builder.index(new int[] { 123 });
			break;
		case 282436945:
			builder = builder.index(new int[] { 124 });
			break;
		case 282436946:
			builder = builder.index(new int[] { 125 });
			break;
		case 282436947:
			builder = builder.index(new int[] { 126 });
			break;
		case 282436948:
			builder = builder.index(new int[] { 127 });
			break;
		case 282436949:
			builder = builder.index(new int[] { 128 });
			break;
		case 282436950:
			builder = builder.index(new int[] { 129 });
			break;
		case 282436951:
			builder = builder.index(new int[] { 130 });
			break;
		case 282436973:
			builder = builder.index(new int[] { 131 });
			break;
		case 282436974:
			builder = builder.index(new int[] { 132 });
			break;
		case 282436975:
			builder = builder.index(new int[] { 133 });
			break;
		case 282436976:
			builder = builder.index(new int[] { 134 });
			break;
		case 282436977:
			builder = builder.index(new int[] { 135 });
			break;
		case 282436978:
			builder = builder.index(new int[] { 136 });
			break;
		case 282436979:
			builder = builder.index(new int[] { 137 });
			break;
		case 282436980:
			builder = builder.index(new int[] { 138 });
			break;
		case 282436981:
			builder = builder.index(new int[] { 139 });
			break;
		case 282436982:
			builder = builder.index(new int[] { 140 });
			break;
		case 282437004:
			builder = builder.index(new int[] { 141 });
			break;
		case 282437005:
			builder = builder.index(new int[] { 142 });
			break;
		case 282437006:
			builder = builder.index(new int[] { 143 });
			break;
		case 282437007:
			builder = builder.index(new int[] { 144 });
			break;
		case 282437008:
			builder = builder.index(new int[] { 145 });
			break;
		case 282437009:
			builder = builder.index(new int[] { 146 });
			break;
		case 282437010:
			builder = builder.index(new int[] { 147 });
			break;
		case 282437011:
			builder = builder.index(new int[] { 148 });
			break;
		case 282437012:
			builder = builder.index(new int[] { 149 });
			break;
		case 282437013:
			builder = builder.index(new int[] { 150 });
			break;
		case 282437035:
			builder = builder.index(new int[] { 151 });
			break;
		case 282437036:
			builder = builder.index(new int[] { 152 });
			break;
		case 282437037:
			builder = builder.index(new int[] { 153 });
			break;
		case 282437038:
			builder = builder.index(new int[] { 154 });
			break;
		case 282437039:
			builder = builder.index(new int[] { 155 });
			break;
		case 282437040:
			builder = builder.index(new int[] { 156 });
			break;
		case 282437041:
			builder = builder.index(new int[] { 157 });
			break;
		case 282437042:
			builder = builder.index(new int[] { 158 });
			break;
		case 282437043:
			builder = builder.index(new int[] { 159 });
			break;
		case 282437044:
			builder = builder.index(new int[] { 160 });
			break;
		case 282437066:
			builder = builder.index(new int[] { 161 });
			break;
		case 282437067:
			builder = builder.index(new int[] { 162 });
			break;
		case 282437068:
			builder = builder.index(new int[] { 163 });
			break;
		case 282437069:
			builder = builder.index(new int[] { 164 });
			break;
		case 282437070:
			builder = builder.index(new int[] { 165 });
			break;
		case 282437071:
			builder = builder.index(new int[] { 166 });
			break;
		case 282437072:
			builder = builder.index(new int[] { 167 });
			break;
		case 282437073:
			builder = builder.index(new int[] { 168 });
			break;
		case 282437074:
			builder = builder.index(new int[] { 169 });
			break;
		case 282437075:
			builder = builder.index(new int[] { 170 });
			break;
		case 282437097:
			builder = builder.index(new int[] { 171 });
			break;
		case 282437098:
			builder = builder.index(new int[] { 172 });
			break;
		case 282437099:
			builder = builder.index(new int[] { 173 });
			break;
		case 282437100:
			builder = builder.index(new int[] { 174 });
			break;
		case 282437101:
			builder = builder.index(new int[] { 175 });
			break;
		case 282437102:
			builder = builder.index(new int[] { 176 });
			break;
		case 282437103:
			builder = builder.index(new int[] { 177 });
			break;
		case 282437104:
			builder = builder.index(new int[] { 178 });
			break;
		case 282437105:
			builder = builder.index(new int[] { 179 });
			break;
		case 282437106:
			builder = builder.index(new int[] { 180 });
			break;
		case 282437128:
			builder = builder.index(new int[] { 181 });
			break;
		case 282437129:
			builder = builder.index(new int[] { 182 });
			break;
		case 282437130:
			builder = builder.index(new int[] { 183 });
			break;
		case 282437131:
			builder = builder.index(new int[] { 184 });
			break;
		case 282437132:
			builder = builder.index(new int[] { 185 });
			break;
		case 282437133:
			builder = builder.index(new int[] { 186 });
			break;
		case 282437134:
			builder = builder.index(new int[] { 187 });
			break;
		case 282437135:
			builder = builder.index(new int[] { 188 });
			break;
		case 282437136:
			builder = builder.index(new int[] { 189 });
			break;
		case 282437137:
			builder = builder.index(new int[] { 190 });
			break;
		case 282437159:
			builder = builder.index(new int[] { 191 });
			break;
		case 282437160:
			builder = builder.index(new int[] { 192 });
			break;
		case 282437161:
			builder = builder.index(new int[] { 193 });
			break;
		case 282437162:
			builder = builder.index(new int[] { 194 });
			break;
		case 282437163:
			builder = builder.index(new int[] { 195 });
			break;
		case 282437164:
			builder = builder.index(new int[] { 196 });
			break;
		case 282437165:
			builder = builder.index(new int[] { 197 });
			break;
		case 282437166:
			builder = builder.index(new int[] { 198 });
			break;
		case 282437167:
			builder = builder.index(new int[] { 199 });
			break;
		case 282437168:
			builder = builder.index(new int[] { 200 });
			break;
		// Index 201 stands alone. Its key, 282437841, is 673 above the key for index 200, so the
		// run pattern used for 101 to 200 does not carry on to it.
		case 282437841:
			builder = builder.index(new int[] { 201 });
			break;
		// Indices 11 to 100 are listed after 201, but they follow the same run pattern. Each run
		// is ten consecutive keys, and the key jumps by 22 between runs. For example, -1653457111
		// gives 20 and -1653457089 gives 21.
		case -1653457120:
			builder = builder.index(new int[] { 11 });
			break;
		case -1653457119:
			builder = builder.index(new int[] { 12 });
			break;
		case -1653457118:
			builder = builder.index(new int[] { 13 });
			break;
		case -1653457117:
			builder = builder.index(new int[] { 14 });
			break;
		case -1653457116:
			builder = builder.index(new int[] { 15 });
			break;
		case -1653457115:
			builder = builder.index(new int[] { 16 });
			break;
		case -1653457114:
			builder = builder.index(new int[] { 17 });
			break;
		case -1653457113:
			builder = builder.index(new int[] { 18 });
			break;
		case -1653457112:
			builder = builder.index(new int[] { 19 });
			break;
		case -1653457111:
			builder = builder.index(new int[] { 20 });
			break;
		case -1653457089:
			builder = builder.index(new int[] { 21 });
			break;
		case -1653457088:
			builder = builder.index(new int[] { 22 });
			break;
		case -1653457087:
			builder = builder.index(new int[] { 23 });
			break;
		case -1653457086:
			builder = builder.index(new int[] { 24 });
			break;
		case -1653457085:
			builder = builder.index(new int[] { 25 });
			break;
		case -1653457084:
			builder = builder.index(new int[] { 26 });
			break;
		case -1653457083:
			builder = builder.index(new int[] { 27 });
			break;
		case -1653457082:
			builder = builder.index(new int[] { 28 });
			break;
		case -1653457081:
			builder = builder.index(new int[] { 29 });
			break;
		case -1653457080:
			builder = builder.index(new int[] { 30 });
			break;
		case -1653457058:
			builder = builder.index(new int[] { 31 });
			break;
		case -1653457057:
			builder = builder.index(new int[] { 32 });
			break;
		case -1653457056:
			builder = builder.index(new int[] { 33 });
			break;
		case -1653457055:
			builder = builder.index(new int[] { 34 });
			break;
		case -1653457054:
			builder = builder.index(new int[] { 35 });
			break;
		case -1653457053:
			builder = builder.index(new int[] { 36 });
			break;
		case -1653457052:
			builder = builder.index(new int[] { 37 });
			break;
		case -1653457051:
			builder = builder.index(new int[] { 38 });
			break;
		case -1653457050:
			builder = builder.index(new int[] { 39 });
			break;
		case -1653457049:
			builder = builder.index(new int[] { 40 });
			break;
		case -1653457027:
			builder = builder.index(new int[] { 41 });
			break;
		case -1653457026:
			builder = builder.index(new int[] { 42 });
			break;
		case -1653457025:
			builder = builder.index(new int[] { 43 });
			break;
		case -1653457024:
			builder = builder.index(new int[] { 44 });
			break;
		case -1653457023:
			builder = builder.index(new int[] { 45 });
			break;
		case -1653457022:
			builder = builder.index(new int[] { 46 });
			break;
		case -1653457021:
			builder = builder.index(new int[] { 47 });
			break;
		case -1653457020:
			builder = builder.index(new int[] { 48 });
			break;
		case -1653457019:
			builder = builder.index(new int[] { 49 });
			break;
		case -1653457018:
			builder = builder.index(new int[] { 50 });
			break;
		case -1653456996:
			builder = builder.index(new int[] { 51 });
			break;
		case -1653456995:
			builder = builder.index(new int[] { 52 });
			break;
		case -1653456994:
			builder = builder.index(new int[] { 53 });
			break;
		case -1653456993:
			builder = builder.index(new int[] { 54 });
			break;
		case -1653456992:
			builder = builder.index(new int[] { 55 });
			break;
		case -1653456991:
			builder = builder.index(new int[] { 56 });
			break;
		case -1653456990:
			builder = builder.index(new int[] { 57 });
			break;
		case -1653456989:
			builder = builder.index(new int[] { 58 });
			break;
		case -1653456988:
			builder = builder.index(new int[] { 59 });
			break;
		case -1653456987:
			builder = builder.index(new int[] { 60 });
			break;
		case -1653456965:
			builder = builder.index(new int[] { 61 });
			break;
		case -1653456964:
			builder = builder.index(new int[] { 62 });
			break;
		case -1653456963:
			builder = builder.index(new int[] { 63 });
			break;
		case -1653456962:
			builder = builder.index(new int[] { 64 });
			break;
		case -1653456961:
			builder = builder.index(new int[] { 65 });
			break;
		case -1653456960:
			builder = builder.index(new int[] { 66 });
			break;
		case -1653456959:
			builder = builder.index(new int[] { 67 });
			break;
		case -1653456958:
			builder = builder.index(new int[] { 68 });
			break;
		case -1653456957:
			builder = builder.index(new int[] { 69 });
			break;
		case -1653456956:
			builder = builder.index(new int[] { 70 });
			break;
		case -1653456934:
			builder = builder.index(new int[] { 71 });
			break;
		case -1653456933:
			builder = builder.index(new int[] { 72 });
			break;
		case -1653456932:
			builder = builder.index(new int[] { 73 });
			break;
		case -1653456931:
			builder = builder.index(new int[] { 74 });
			break;
		case -1653456930:
			builder = builder.index(new int[] { 75 });
			break;
		case -1653456929:
			builder = builder.index(new int[] { 76 });
			break;
		case -1653456928:
			builder = builder.index(new int[] { 77 });
			break;
		case -1653456927:
			builder = builder.index(new int[] { 78 });
			break;
		case -1653456926:
			builder = builder.index(new int[] { 79 });
			break;
		case -1653456925:
			builder = builder.index(new int[] { 80 });
			break;
		case -1653456903:
			builder = builder.index(new int[] { 81 });
			break;
		case -1653456902:
			builder = builder.index(new int[] { 82 });
			break;
		case -1653456901:
			builder = builder.index(new int[] { 83 });
			break;
		case -1653456900:
			builder = builder.index(new int[] { 84 });
			break;
		case -1653456899:
			builder = builder.index(new int[] { 85 });
			break;
		case -1653456898:
			builder = builder.index(new int[] { 86 });
			break;
		case -1653456897:
			builder = builder.index(new int[] { 87 });
			break;
		case -1653456896:
			builder = builder.index(new int[] { 88 });
			break;
		case -1653456895:
			builder = builder.index(new int[] { 89 });
			break;
		case -1653456894:
			builder = builder.index(new int[] { 90 });
			break;
		case -1653456872:
			builder = builder.index(new int[] { 91 });
			break;
		case -1653456871:
			builder = builder.index(new int[] { 92 });
			break;
		case -1653456870:
			builder = builder.index(new int[] { 93 });
			break;
		case -1653456869:
			builder = builder.index(new int[] { 94 });
			break;
		case -1653456868:
			builder = builder.index(new int[] { 95 });
			break;
		case -1653456867:
			builder = builder.index(new int[] { 96 });
			break;
		case -1653456866:
			builder = builder.index(new int[] { 97 });
			break;
		case -1653456865:
			builder = builder.index(new int[] { 98 });
			break;
		case -1653456864:
			builder = builder.index(new int[] { 99 });
			break;
		case -1653456863:
			builder = builder.index(new int[] { 100 });
			break;
		// Any key outside the listed labels, including 0 and negative values not shown above,
		// returns null without building anything. Callers must check for null.
		default:
			return null;
		}
		// This line is reached only after a matched case. The built value therefore always has
		// HarmonicPower as its type and exactly one index between 1 and 201.
		return builder.build();
	}
}
