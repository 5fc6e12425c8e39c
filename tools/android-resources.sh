#!/usr/bin/env bash
# Android resource step for a Maven-only build (no Gradle, no Android SDK).
# Run by Maven (antrun <exec>) in generate-sources, after maven-dependency-plugin
# copied the AARs to target/aar/main (compile+runtime scope) and target/aar/test (all scopes).
#
#  1. explodes every AAR to target/aar/exploded/<name>/
#  2. unpacks classes.jar + libs/*.jar of main AARs into target/classes (so kotlinc/javac/surefire see them)
#     and of test-only AARs (e.g. androidx.test:monitor) into target/test-classes
#  3. runs Debian's aapt (v1) over app res + every library res dir, writing
#       target/generated-sources/aapt/<pkg>/R.java   (package `app` + one per library package with an R.txt)
#       target/aapt/resources.ap_                     (binary resources APK that Robolectric loads)
#
# Usage: tools/android-resources.sh <basedir> <buildDir>
set -euo pipefail

BASEDIR=${1:-$(pwd)}
BUILD=${2:-$BASEDIR/target}
R_PACKAGE=${R_PACKAGE:-app}                      # Java package of the app's R class (code does `import app.R`)
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

EXPLODED=$BUILD/aar/exploded
GEN=$BUILD/generated-sources/aapt
OUT=$BUILD/aapt
rm -rf "$EXPLODED" "$GEN" "$OUT"
mkdir -p "$EXPLODED" "$GEN" "$OUT" "$BUILD/classes" "$BUILD/test-classes"

explode() { # $1 = aar, $2 = where its classes go
  local aar=$1 dest=$2 name dir
  name=$(basename "$aar" .aar)
  dir=$EXPLODED/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    # META-INF/*.kotlin_module must come along: kotlinc needs it to see top-level/extension functions
    unzip -q -o "$jar" -d "$dest"
  done
}

declare -A MAIN=()
for aar in "$BUILD"/aar/main/*.aar; do
  [ -f "$aar" ] || continue
  MAIN[$(basename "$aar")]=1
  explode "$aar" "$BUILD/classes"
done
for aar in "$BUILD"/aar/test/*.aar; do
  [ -f "$aar" ] || continue
  [ -n "${MAIN[$(basename "$aar")]:-}" ] && continue
  explode "$aar" "$BUILD/test-classes"
done

# AARs are built by aapt2, whose values syntax aapt v1 partly rejects; rewrite those bits in place:
#   <id name="x"/>                      -> <item type="id" name="x"/>       (aapt1: "Found tag id where item is expected")
#   <attr format="f" name="android:a"/> -> <attr name="android:a"/>         (aapt1: "Attribute android:a has already been defined")
find "$EXPLODED" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
  s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
  s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
  s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
  s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;
'

# Library res dirs, highest in the dependency graph first. An AAR's R.txt lists its own resources plus
# those of its dependencies, so a bigger R.txt means "depends on more": sort by that, descending.
RES_ARGS=()
PKGS=()
while read -r _ name; do
  dir=$EXPLODED/$name
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  # a library whose R.txt is non-empty has code that reads <pkg>.R fields at run time
  if [ -s "$dir/R.txt" ] && [ -n "$pkg" ]; then PKGS+=("$pkg=$dir/R.txt"); fi
  if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then RES_ARGS+=(-S "$dir/res"); fi
done < <(for aar in "$BUILD"/aar/main/*.aar; do
           n=$(basename "$aar" .aar); printf '%s %s\n' "$(wc -l < "$EXPLODED/$n/R.txt" 2>/dev/null || echo 0)" "$n"
         done | sort -k1,1nr -k2,2)

# aapt1 does not allow a forward reference to an id that is only created later by "@+id/x" (aapt2 does;
# material's layouts rely on it). Declare every "@+id/x" found in any res dir up front.
mkdir -p "$OUT/ids-res/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$BASEDIR/src/main/res" "$EXPLODED"/*/res 2>/dev/null \
    | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#' || true
  echo '</resources>'
} > "$OUT/ids-res/values/aapt1_forward_ids.xml"
RES_ARGS+=(-S "$OUT/ids-res")

ASSETS_ARGS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSETS_ARGS=(-A "$BASEDIR/src/main/assets")

set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  -S "$BASEDIR/src/main/res" "${RES_ARGS[@]}" \
  "${ASSETS_ARGS[@]}" \
  --custom-package "$R_PACKAGE" \
  -J "$GEN" \
  --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_"
{ set +x; } 2>/dev/null

# R classes for the libraries (their compiled code reads <pkg>.R.<type>.<name> at run time)
perl "$(dirname "$0")/lib-r-classes.pl" "$OUT/R.txt" "$GEN" "${PKGS[@]}"
