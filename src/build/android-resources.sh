#!/usr/bin/env bash
# Unpacks the AAR dependencies onto Maven's class paths and runs aapt, which writes R.java for the
# app and every library (final ids) and the resource apk that Robolectric loads.
# Usage: android-resources.sh <basedir> <build dir> <framework-res.apk> <aapt>
set -euo pipefail
base=$1; target=$2; framework=$3; aapt=$4

extract() { # zip file, destination
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

packages=""; resdirs=()
for kind in main test; do
  [ -d "$target/aar-files/$kind" ] || continue
  if [ $kind = main ]; then out=$target/aar; classes=$target/classes; else out=$target/test-aar; classes=$target/test-classes; fi
  for aar in "$target/aar-files/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$out/$(basename "$aar" .aar)
    extract "$aar" "$dir"
    [ -f "$dir/classes.jar" ] && extract "$dir/classes.jar" "$classes"
    for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && extract "$jar" "$classes"; done
    [ $kind = main ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages="${packages:+$packages:}$pkg"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then resdirs+=(-S "$dir/res"); fi
  done
done

rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
"$aapt" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${resdirs[@]}" \
  ${packages:+--extra-packages "$packages"} \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
