package de.telranix.pasw.value.impl.legacy.importer;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.importer.IImportValuesToIValue;
import de.telranix.pasw.value.impl.token.factories.impl.BasicValue;

/**
 * Converts legacy identifiers into IValue instances. The method shown handles only inter-harmonic
 * current codes. Every result it returns carries the BasicValue.InterHarmonicCurrent type and a
 * one-element index.
 */
public class ValuesImporter implements IImportValuesToIValue {

    // Maps a legacy inter-harmonic current hash code to a value with the matching index.
    private IValue methodinterHarmonicCurrent(int hash) {
        // The builder is created before the code is checked. If the code is not recognised, this
        // builder is simply dropped and nothing is built.
        IValueBuilder builder = ValueBuilder.of(BasicValue.InterHarmonicCurrent);
        // Each case label is an exact int match, and Java rejects duplicate labels at compile
        // time. So one code can never map to two indices. Matching does not depend on the order of
        // the cases. They are listed by ascending index only to make them easier to read.
        switch (hash) {
            // The codes fall into separate runs: indices 1 to 10, 11 to 100, and 101 to 201.
            // Inside a block of ten indices the codes are consecutive. Between blocks they skip
            // ahead, for example 615477556 for 20 and then 615477578 for 21. A missing index
            // therefore cannot be filled in by counting from a neighbouring code. Its exact code
            // has to be added as its own case.
            case 158401444: //1
                // The result of index() is assigned back to builder. This keeps the index whether
                // the builder changes itself or returns a new builder. The index is passed as a
                // one-element array, so only one index dimension is set.
                builder = builder.index(new int[]{1});
                break;
            case 158401445: //2
                builder = builder.index(new int[]{2});
                break;
            case 158401446: //3
                builder = builder.index(new int[]{3});
                break;
            case 158401447: //4
                builder = builder.index(new int[]{4});
                break;
            case 158401448: //5
                builder = builder.index(new int[]{5});
                break;
            case 158401449: //6
                builder = builder.index(new int[]{6});
                break;
            case 158401450: //7
                builder = builder.index(new int[]{7});
                break;
            case 158401451: //8
                builder = builder.index(new int[]{8});
                break;
            case 158401452: //9
                builder = builder.index(new int[]{9});
                break;
            case 158401453: //10
                builder = builder.index(new int[]{10});
                break;
            // From index 11 the codes move to a different numeric range. The trailing comment on
            // each case is the only record of which index a code stands for. The comment and the
            // array literal must be kept in step when editing.
            case 615477547: //11
                builder = builder.index(new int[]{11});
                break;
            case 615477548: //12
                builder = builder.index(new int[]{12});
                break;
            case 615477549: //13
                builder = builder.index(new int[]{13});
                break;
            case 615477550: //14
                builder = builder.index(new int[]{14});
                break;
            case 615477551: //15
                builder = builder.index(new int[]{15});
                break;
            case 615477552: //16
                builder = builder.index(new int[]{16});
                break;
            case 615477553: //17
                builder = builder.index(new int[]{17});
                break;
            case 615477554: //18
                builder = builder.index(new int[]{18});
                break;
            case 615477555: //19
                builder = builder.index(new int[]{19});
                break;
            case 615477556: //20
                builder = builder.index(new int[]{20});
                break;
            case 615477578: //21
                builder = builder.index(new int[]{21});
                break;
            case 615477579: //22
                builder = builder.index(new int[]{22});
                break;
            case 615477580: //23
                builder = builder.index(new int[]{23});
                break;
            case 615477581: //24
                builder = builder.index(new int[]{24});
                break;
            case 615477582: //25
                builder = builder.index(new int[]{25});
                break;
            case 615477583: //26
                builder = builder.index(new int[]{26});
                break;
            case 615477584: //27
                builder = builder.index(new int[]{27});
                break;
            case 615477585: //28
                builder = builder.index(new int[]{28});
                break;
            case 615477586: //29
                builder = builder.index(new int[]{29});
                break;
            case 615477587: //30
                builder = builder.index(new int[]{30});
                break;
            case 615477609: //31
                builder = builder.index(new int[]{31});
                break;
            case 615477610: //32
                builder = builder.index(new int[]{32});
                break;
            case 615477611: //33
                builder = builder.index(new int[]{33});
                break;
            case 615477612: //34
                builder = builder.index(new int[]{34});
                break;
            case 615477613: //35
                builder = builder.index(new int[]{35});
                break;
            case 615477614: //36
                builder = builder.index(new int[]{36});
                break;
            case 615477615: //37
                builder = builder.index(new int[]{37});
                break;
            case 615477616: //38
                builder = builder.index(new int[]{38});
                break;
            case 615477617: //39
                builder = builder.index(new int[]{39});
                break;
            case 615477618: //40
                builder = builder.index(new int[]{40});
                break;
            case 615477640: //41
                builder = builder.index(new int[]{41});
                break;
            case 615477641: //42
                builder = builder.index(new int[]{42});
                break;
            case 615477642: //43
                builder = builder.index(new int[]{43});
                break;
            case 615477643: //44
                builder = builder.index(new int[]{44});
                break;
            case 615477644: //45
                builder = builder.index(new int[]{45});
                break;
            case 615477645: //46
                builder = builder.index(new int[]{46});
                break;
            case 615477646: //47
                builder = builder.index(new int[]{47});
                break;
            case 615477647: //48
                builder = builder.index(new int[]{48});
                break;
            case 615477648: //49
                builder = builder.index(new int[]{49});
                break;
            case 615477649: //50
                builder = builder.index(new int[]{50});
                break;
            case 615477671: //51
                builder = builder.index(new int[]{51});
                break;
            case 615477672: //52
                builder = builder.index(new int[]{52});
                break;
            case 615477673: //53
                builder = builder.index(new int[]{53});
                break;
            case 615477674: //54
                builder = builder.index(new int[]{54});
                break;
            case 615477675: //55
                builder = builder.index(new int[]{55});
                break;
            case 615477676: //56
                builder = builder.index(new int[]{56});
                break;
            case 615477677: //57
                builder = builder.index(new int[]{57});
                break;
            case 615477678: //58
                builder = builder.index(new int[]{58});
                break;
            case 615477679: //59
                builder = builder.index(new int[]{59});
                break;
            case 615477680: //60
                builder = builder.index(new int[]{60});
                break;
            case 615477702: //61
                builder = builder.index(new int[]{61});
                break;
            case 615477703: //62
                builder = builder.index(new int[]{62});
                break;
            case 615477704: //63
                builder = builder.index(new int[]{63});
                break;
            case 615477705: //64
                builder = builder.index(new int[]{64});
                break;
            case 615477706: //65
                builder = builder.index(new int[]{65});
                break;
            case 615477707: //66
                builder = builder.index(new int[]{66});
                break;
            case 615477708: //67
                builder = builder.index(new int[]{67});
                break;
            case 615477709: //68
                builder = builder.index(new int[]{68});
                break;
            case 615477710: //69
                builder = builder.index(new int[]{69});
                break;
            case 615477711: //70
                builder = builder.index(new int[]{70});
                break;
            case 615477733: //71
                builder = builder.index(new int[]{71});
                break;
            case 615477734: //72
                builder = builder.index(new int[]{72});
                break;
            case 615477735: //73
                builder = builder.index(new int[]{73});
                break;
            case 615477736: //74
                builder = builder.index(new int[]{74});
                break;
            case 615477737: //75
                builder = builder.index(new int[]{75});
                break;
            case 615477738: //76
                builder = builder.index(new int[]{76});
                break;
            case 615477739: //77
                builder = builder.index(new int[]{77});
                break;
            case 615477740: //78
                builder = builder.index(new int[]{78});
                break;
            case 615477741: //79
                builder = builder.index(new int[]{79});
                break;
            case 615477742: //80
                builder = builder.index(new int[]{80});
                break;

            case 615477764: //81
                builder = builder.index(new int[]{81});
                break;
            case 615477765: //82
                builder = builder.index(new int[]{82});
                break;
            case 615477766: //83
                builder = builder.index(new int[]{83});
                break;
            case 615477767: //84
                builder = builder.index(new int[]{84});
                break;
            case 615477768: //85
                builder = builder.index(new int[]{85});
                break;
            case 615477769: //86
                builder = builder.index(new int[]{86});
                break;
            case 615477770: //87
                builder = builder.index(new int[]{87});
                break;
            case 615477771: //88
                builder = builder.index(new int[]{88});
                break;
            case 615477772: //89
                builder = builder.index(new int[]{89});
                break;
            case 615477773: //90
                builder = builder.index(new int[]{90});
                break;
            case 615477795: //91
                builder = builder.index(new int[]{91});
                break;
            case 615477796: //92
                builder = builder.index(new int[]{92});
                break;
            case 615477797: //93
                builder = builder.index(new int[]{93});
                break;
            case 615477798: //94
                builder = builder.index(new int[]{94});
                break;
            case 615477799: //95
                builder = builder.index(new int[]{95});
                break;
            case 615477800: //96
                builder = builder.index(new int[]{96});
                break;
            case 615477801: //97
                builder = builder.index(new int[]{97});
                break;
            case 615477802: //98
                builder = builder.index(new int[]{98});
                break;
            case 615477803: //99
                builder = builder.index(new int[]{99});
                break;
            case 615477804: //100
                builder = builder.index(new int[]{100});
                break;
            // From index 101 the codes move to a third numeric range. The same exact-match rule
            // applies, so there is no arithmetic relation to rely on across runs.
            case 1899934821: //101
                builder = builder.index(new int[]{101});
                break;
            case 1899934822: //102
                builder = builder.index(new int[]{102});
                break;
            case 1899934823: //103
                builder = builder.index(new int[]{103});
                break;
            case 1899934824: //104
                builder = builder.index(new int[]{104});
                break;
            case 1899934825: //105
                builder = builder.index(new int[]{105});
                break;
            case 1899934826: //106
                builder = builder.index(new int[]{106});
                break;
            case 1899934827: //107
                builder = builder.index(new int[]{107});
                break;
            case 1899934828: //108
                builder = builder.index(new int[]{108});
                break;
            case 1899934829: //109
                builder = builder.index(new int[]{109});
                break;
            case 1899934830: //110
                builder = builder.index(new int[]{110});
                break;
            case 1899934852: //111
                builder = builder.index(new int[]{111});
                break;
            case 1899934853: //112
                builder = builder.index(new int[]{112});
                break;
            case 1899934854: //113
                builder = builder.index(new int[]{113});
                break;
            case 1899934855: //114
                builder = builder.index(new int[]{114});
                break;
            case 1899934856: //115
                builder = builder.index(new int[]{115});
                break;
            case 1899934857: //116
                builder = builder.index(new int[]{116});
                break;
            case 1899934858: //117
                builder = builder.index(new int[]{117});
                break;
            case 1899934859: //118
                builder = builder.index(new int[]{118});
                break;
            case 1899934860: //119
                builder = builder.index(new int[]{119});
                break;
            case 1899934861: //120
                builder = builder.index(new int[]{120});
                break;
            case 1899934883: //121
                builder = builder.index(new int[]{121});
                break;
            case 1899934884: //122
                builder = builder.index(new int[]{122});
                break;
            case 1899934885: //123
                builder = builder.index(new int[]{123});
                break;
            case 1899934886: //124
                builder = builder.index(new int[]{124});
                break;
            case 1899934887: //125
                builder = builder.index(new int[]{125});
                break;
            case 1899934888: //126
                builder = builder.index(new int[]{126});
                break;
            case 1899934889: //127
                builder = builder.index(new int[]{127});
                break;
            case 1899934890: //128
                builder = builder.index(new int[]{128});
                break;
            case 1899934891: //129
                builder = builder.index(new int[]{129});
                break;
            case 1899934892: //130
                builder = builder.index(new int[]{130});
                break;
            case 1899934914: //131
                builder = builder.index(new int[]{131});
                break;
            case 1899934915: //132
                builder = builder.index(new int[]{132});
                break;
            case 1899934916: //133
                builder = builder.index(new int[]{133});
                break;
            case 1899934917: //134
                builder = builder.index(new int[]{134});
                break;
            case 1899934918: //135
                builder = builder.index(new int[]{135});
                break;
            case 1899934919: //136
                builder = builder.index(new int[]{136});
                break;
            case 1899934920: //137
                builder = builder.index(new int[]{137});
                break;
            case 1899934921: //138
                builder = builder.index(new int[]{138});
                break;
            case 1899934922: //139
                builder = builder.index(new int[]{139});
                break;
            case 1899934923: //140
                builder = builder.index(new int[]{140});
                break;
            case 1899934945: //141
                builder = builder.index(new int[]{141});
                break;
            case 1899934946: //142
                builder = builder.index(new int[]{142});
                break;
            case 1899934947: //143
                builder = builder.index(new int[]{143});
                break;
            case 1899934948: //144
                builder = builder.index(new int[]{144});
                break;
            case 1899934949: //145
                builder = builder.index(new int[]{145});
                break;
            case 1899934950: //146
                builder = builder.index(new int[]{146});
                break;
            case 1899934951: //147
                builder = builder.index(new int[]{147});
                break;
            case 1899934952: //148
                builder = builder.index(new int[]{148});
                break;
            case 1899934953: //149
                builder = builder.index(new int[]{149});
                break;
            case 1899934954: //150
                builder = builder.index(new int[]{150});
                break;
            case 1899934976:    //151
                builder = builder.index(new int[]{151});
                break;
            case 1899934977:    //152
                builder = builder.index(new int[]{152});
                break;
            case 1899934978:    //153
                builder = builder.index(new int[]{153});
                break;
            case 1899934979:    //154
                builder = builder.index(new int[]{154});
                break;
            case 1899934980:    //155
                builder = builder.index(new int[]{155});
                break;
            case 1899934981:    //156
                builder = builder.index(new int[]{156});
                break;
            case 1899934982:    //157
                builder = builder.index(new int[]{157});
                break;
            case 1899934983:    //158
                builder = builder.index(new int[]{158});
                break;
            case 1899934984:    //159
                builder = builder.index(new int[]{159});
                break;
            case 1899934985:    //160
                builder = builder.index(new int[]{160});
                break;
            case 1899935007:    //161
                builder = builder.index(new int[]{161});
                break;
            case 1899935008:    //162
                builder = builder.index(new int[]{162});
                break;
            case 1899935009:    //163
                builder = builder.index(new int[]{163});
                break;
            case 1899935010:    //164
                builder = builder.index(new int[]{164});
                break;
            case 1899935011:    //165
                builder = builder.index(new int[]{165});
                break;
            case 1899935012:    //166
                builder = builder.index(new int[]{166});
                break;
            case 1899935013:    //167
                builder = builder.index(new int[]{167});
                break;
            case 1899935014:    //168
                builder = builder.index(new int[]{168});
                break;
            case 1899935015:    //169
                builder = builder.index(new int[]{169});
                break;
            case 1899935016:    //170
                builder = builder.index(new int[]{170});
                break;
            case 1899935038:    //171
                builder = builder.index(new int[]{171});
                break;
            case 1899935039:    //172
                builder = builder.index(new int[]{172});
                break;
            case 1899935040:    //173
                builder = builder.index(new int[]{173});
                break;
            case 1899935041:    //174
                builder = builder.index(new int[]{174});
                break;
            case 1899935042:    //175
                builder = builder.index(new int[]{175});
                break;
            case 1899935043:    //176
                builder = builder.index(new int[]{176});
                break;
            case 1899935044:    //177
                builder = builder.index(new int[]{177});
                break;
            case 1899935045:    //178
                builder = builder.index(new int[]{178});
                break;
            case 1899935046:    //179
                builder = builder.index(new int[]{179});
                break;
            case 1899935047:    //180
                builder = builder.index(new int[]{180});
                break;
            case 1899935069:    //181
                builder = builder.index(new int[]{181});
                break;
            case 1899935070:    //182
                builder = builder.index(new int[]{182});
                break;
            case 1899935071:    //183
                builder = builder.index(new int[]{183});
                break;
            case 1899935072:    //184
                builder = builder.index(new int[]{184});
                break;
            case 1899935073:    //185
                builder = builder.index(new int[]{185});
                break;
            case 1899935074:    //186
                builder = builder.index(new int[]{186});
                break;
            case 1899935075:    //187
                builder = builder.index(new int[]{187});
                break;
            case 1899935076:    //188
                builder = builder.index(new int[]{188});
                break;
            case 1899935077:    //189
                builder = builder.index(new int[]{189});
                break;
            case 1899935078:    //190
                builder = builder.index(new int[]{190});
                break;
            case 1899935100:    //191
                builder = builder.index(new int[]{191});
                break;
            case 1899935101:    //192
                builder = builder.index(new int[]{192});
                break;
            case 1899935102:    //193
                builder = builder.index(new int[]{193});
                break;
            case 1899935103:    //194
                builder = builder.index(new int[]{194});
                break;
            case 1899935104:    //195
                builder = builder.index(new int[]{195});
                break;
            case 1899935105:    //196
                builder = builder.index(new int[]{196});
                break;
            case 1899935106:    //197
                builder = builder.index(new int[]{197});
                break;
            case 1899935107:    //198
                builder = builder.index(new int[]{198});
                break;
            case 1899935108:    //199
                builder = builder.index(new int[]{199});
                break;
            case 1899935109:   //200
                builder = builder.index(new int[]{200});
                break;
            // Index 201 is the highest index this method can return. Any code for a higher index
            // falls through to default and yields null.
            case 1899935782:   //201
                builder = builder.index(new int[]{201});
                break;
            // An unknown code, including zero or any negative int, returns null instead of
            // throwing. Callers must check for null before using the result. Because no case
            // covers index 0, a returned value always has an index between 1 and 201.
            default:
                return null;
        }
        // This line is reached only after one case has set an index. So build() is never called on
        // a builder that has the type but no index.
        return builder.build();
    }
}
