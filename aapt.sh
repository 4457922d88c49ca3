#!/usr/bin/env bash
# Build step, run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin
# copied (their classes into target/classes, Robolectric's test AARs into target/test-classes),
# makes R.java with Debian's aapt from src/main/res and the libraries' res, and packages the
# manifest, resources and assets into target/notal.ap_ for Robolectric's binary resources mode.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
res=(-S src/main/res)
for f in "$T"/aar-main/*.aar "$T"/aar-test/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  case $f in */aar-main/*) out=$T/classes ;; *) out=$T/test-classes ;; esac
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$out"; fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview:android.support.transition \
  -F "$T/notal.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/notal.ap_
android_custom_package=izm.yazilim.notal
PROPS
