#!/bin/bash
# Starts the older stand-alone program PASW (017_application, de.telranix.pasw.application.PASW) laid
# out as it is installed: pasw.jar, whose manifest carries the class path, and beside it plugins/ with
# one small jar per plugin (manifest entry "PluginFactory-Path: <class>"); PluginManager reads the
# plugins/ folder beside the class path's single jar. The classes come from the desktop installation.
# usage: build/standalone/pasw.sh [WORKDIR]   (after the build; under Xvfb set DISPLAY first)
set -e
ROOT=$(cd "$(dirname "$0")/../.." && pwd)
INST=$ROOT/build/app/target/gridvis
WD=${1:-/tmp/pasw-standalone}
mkdir -p "$WD/plugins" "$WD/empty"
cd "$WD"
find "$INST" -name '*.jar' | sort > classpath.txt
python3 - <<'PY'
urls = ['file:' + p.strip() for p in open('classpath.txt') if p.strip()]
text = 'Class-Path: ' + ' '.join(urls)
lines = [text[:72]] + [' ' + text[i:i + 71] for i in range(72, len(text), 71)]
open('launch.mf', 'w').write('Manifest-Version: 1.0\n' + '\n'.join(lines) + '\nMain-Class: de.telranix.pasw.application.PASW\n')
for name, cls in [('derby', 'de.telranix.pasw.database.derby.PluginFactory'),
                  ('autosync', 'de.telranix.pasw.autosync.PluginFactory'),
                  ('quality', 'de.telranix.pasw.reporting.quality.PluginFactory'),
                  ('simple', 'de.telranix.pasw.reporting.simple.PluginFactory'),
                  ('prophi', 'de.telranix.pasw.device.prophi.PluginFactory'),
                  ('prodata', 'de.telranix.pasw.device.prodata.PluginFactory'),
                  ('emseries', 'de.telranix.pasw.device.counteremseries.PluginFactory')]:
    open(name + '.mf', 'w').write('Manifest-Version: 1.0\nPluginFactory-Path: ' + cls + '\n')
PY
jar cfm pasw.jar launch.mf -C empty .
for n in derby autosync quality simple prophi prodata emseries; do jar cfm plugins/$n.jar $n.mf -C empty .; done
# the report templates, compiled by the build into the installation's reports folder
[ -d reports ] || ln -s "$INST/reports" reports
exec java -cp pasw.jar de.telranix.pasw.application.PASW
