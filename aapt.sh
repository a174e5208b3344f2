#!/usr/bin/env bash
# Build step run by Maven (pom.xml) after it copied the AARs into target/aar/main and target/aar/test.
# Maven puts no AAR on a class path, so this unpacks each one: its classes.jar and libs/*.jar go
# into target/classes (test AARs into target/test-classes), its assets into target/assets. Then one
# run of Debian's aapt over the app's res and every AAR's res writes R for the app and for each
# library package (target/generated-sources/r) and the resource apk that Robolectric loads.
set -euo pipefail
t=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk
res_args=()
packages=()
rm -rf "$t/assets" "$t/generated-sources/r"
mkdir -p "$t/assets" "$t/generated-sources/r" "$t/classes" "$t/test-classes"
for aar in "$t"/aar/main/*.aar "$t"/aar/test/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    case "$aar" in
        */test/*) out=$t/test-classes ;;
        *) out=$t/classes ;;
    esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$t/assets/"
    [ "$out" = "$t/test-classes" ] && continue
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    -A "$t/assets" \
    -I "$framework" \
    --extra-packages "$extra" \
    -J "$t/generated-sources/r" \
    -F "$t/resources.ap_"
