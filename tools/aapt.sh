#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files*, then compiles the app's resources together
# with theirs: R.java for the app and for every library package, and the resource
# file Robolectric reads.
set -e
out=$1
for f in "$out"/aar-files/*.aar "$out"/aar-files-test/*.aar; do
    d="$out/$(basename "$(dirname "$f")" | sed 's/aar-files/aar/')/$(basename "$f" .aar)"
    [ -d "$d" ] || { mkdir -p "$d"; unzip -q -o "$f" -d "$d"; }
done
res=()
pkgs=()
for d in "$out"/aar/*/; do
    [ -d "$d/res" ] && res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && pkgs+=("$p")
done
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$out/resources.ap_"
