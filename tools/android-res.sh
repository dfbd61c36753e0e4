#!/usr/bin/env bash
# Android resources for a plain Maven build with Debian's aapt2 (package "aapt") and framework-res (API 29).
# Runs in the generate-sources phase (exec-maven-plugin), after maven-dependency-plugin:build-classpath wrote
# the AAR files into target/aars/main.path (compile+runtime scope) and target/aars/test.path (test scope only),
# in Maven's class path order.
#
#  1. every AAR is unzipped into target/aars/{main,test}/NNN-<name>/; its classes.jar (+ libs/*.jar) goes into
#     target/classes (main) or target/test-classes (test-only AARs such as androidx.test:monitor): both are on
#     javac's and surefire's class path with no further configuration.
#  2. aapt2 compile: app res and every AAR's res -> target/android-res/compiled/*.zip
#  3. pass 1: aapt2 link without pins, --emit-ids -> the real names (R.style.A_B is style "A.B")
#  4. ResIds stable-ids: the given src/main/java/<app>/R.java -> stable-ids.txt
#  5. pass 2: aapt2 link --stable-ids -> target/android-res/resources.ap_ (the apk Robolectric loads) + R.java
#  6. ResIds post: every constant of the given R.java must have the same value in aapt2's R.java; one R class
#     per AAR package (the symbols of its R.txt) -> target/generated-sources/android-r
# Env: BASEDIR BUILD_DIR AAPT2 FRAMEWORK_RES APP_PACKAGE
set -euo pipefail

BASEDIR=${BASEDIR:?}
BUILD_DIR=${BUILD_DIR:?}
AAPT2=${AAPT2:-aapt2}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PACKAGE=${APP_PACKAGE:?}

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_DIR=$(echo "$APP_PACKAGE" | tr . /)
GIVEN_R=$BASEDIR/src/main/java/$APP_DIR/R.java
OUT=$BUILD_DIR/android-res
GEN=$BUILD_DIR/generated-sources/android-r
RESIDS="java $BASEDIR/tools/ResIds.java"

command -v "$AAPT2" >/dev/null || { echo "android-res: '$AAPT2' not found (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res: $FRAMEWORK_RES missing (apt-get install -y android-framework-res)" >&2; exit 1; }

extract() { # zip destdir
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

# ---- 1. unzip AARs, their classes onto the class paths ------------------------------------------------------
rm -rf "$BUILD_DIR/aars/main" "$BUILD_DIR/aars/test" "$OUT" "$GEN"
mkdir -p "$OUT/compiled" "$GEN"
for scope in main test; do
  if [ $scope = test ]; then dest=$BUILD_DIR/test-classes; else dest=$BUILD_DIR/classes; fi
  list=$BUILD_DIR/aars/$scope.path
  [ -s "$list" ] || continue
  IFS=: read -r -a aars < "$list" || true        # no final newline in the file: read returns 1
  n=0
  for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    n=$((n+1))
    d=$BUILD_DIR/aars/$scope/$(printf '%03d' $n)-$(basename "$aar" .aar)
    extract "$aar" "$d"
    if [ -f "$d/classes.jar" ]; then extract "$d/classes.jar" "$dest"; fi
    for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then extract "$j" "$dest"; fi; done
  done
done

# ---- 2. compile ---------------------------------------------------------------------------------------------
overlays=()                                        # -R a.zip -R b.zip ...: a later overlay wins over an earlier one
: > "$OUT/libs.txt"                                # "package R.txt" of every AAR with symbols
for d in "$BUILD_DIR/aars/main"/*/; do
  d=${d%/}
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -n "$p" ] && [ "$p" != "$APP_PACKAGE" ] && [ -s "$d/R.txt" ]; then echo "$p $d/R.txt" >> "$OUT/libs.txt"; fi
  [ -d "$d/res" ] || continue
  z=$OUT/compiled/$(basename "$d").zip
  "$AAPT2" compile --dir "$d/res" -o "$z"
  overlays=(-R "$z" "${overlays[@]}")              # Maven order puts dependents first: reverse it
done
"$AAPT2" compile --dir "$APP_RES" -o "$OUT/compiled/app.zip"
overlays+=(-R "$OUT/compiled/app.zip")             # the app's own res win over every library

link() {
  "$AAPT2" link -I "$FRAMEWORK_RES" --manifest "$MANIFEST" --auto-add-overlay "${overlays[@]}" "$@"
}

# ---- 3. pass 1: names --------------------------------------------------------------------------------------
link -o "$OUT/pass1.ap_" --emit-ids "$OUT/pass1-ids.txt"

# ---- 4. stable ids from the given R.java -------------------------------------------------------------------
$RESIDS stable-ids "$GIVEN_R" "$OUT/pass1-ids.txt" "$APP_PACKAGE" "$OUT/stable-ids.txt"

# ---- 5. pass 2: pinned link ---------------------------------------------------------------------------------
mkdir -p "$OUT/r"
link -o "$OUT/resources.ap_" --stable-ids "$OUT/stable-ids.txt" --java "$OUT/r" --emit-ids "$OUT/linked-ids.txt"

# ---- 6. check, library R classes ----------------------------------------------------------------------------
$RESIDS post "$GIVEN_R" "$OUT/r/$APP_DIR/R.java" "$OUT/libs.txt" "$GEN"
