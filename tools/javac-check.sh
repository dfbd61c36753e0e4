#!/usr/bin/env bash
# Developer aid: compiles every main source (src/main/java, stubs/lib, the generated library R classes) into a
# private temporary folder with the class path of the last `mvn` build, and prints javac's errors.
# Needs one earlier build (it writes target/cp.txt). Usage: bash tools/javac-check.sh [grep-pattern]
set -u
cd "$(dirname "$0")/.."
[ -s target/cp.txt ] || { echo "no target/cp.txt yet: run the build once" >&2; exit 2; }
out=$(mktemp -d)
find src/main/java stubs/lib target/generated-sources/android-r -name '*.java' > "$out/files"
javac -proc:none -nowarn -encoding UTF-8 -Xmaxerrs 100000 -d "$out/classes" \
  -cp "$(cat target/cp.txt):target/classes" @"$out/files" > "$out/log" 2>&1
rc=$?
if [ $# -gt 0 ]; then grep -A2 -E "$1" "$out/log"; else cat "$out/log"; fi
grep -E '^[0-9]+ errors?$' "$out/log"
rm -rf "$out"
exit $rc
