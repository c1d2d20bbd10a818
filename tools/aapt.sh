#!/bin/bash
# Unpacks each AAR that Maven copied into $1, puts the classes of its classes.jar into
# $2/classes for javac and the tests, and runs aapt once over the app's resources and every
# AAR's, writing R (the app's and each library's) and the resource apk that Robolectric reads.
set -e
aars=$1; out=$2; base=$(cd "$(dirname "$0")/.." && pwd)
res=(); pkgs=()
mkdir -p "$out/classes" "$out/generated-sources/r"
for aar in "$aars"/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir" && unzip -q "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out/classes" -x 'META-INF/*'
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$out/generated-sources/r" -F "$out/resources.ap_"
