#!/bin/bash
# Run by Maven (generate-sources) after target/aars/*.aar were copied. Needs: unzip, aapt, android-framework-res.
# 1. unpacks each AAR to target/aar/NAME/ and its classes (classes.jar, libs/*.jar) into target/classes;
# 2. links src/main/res with every AAR's res/ against Debian's framework-res.apk: R.java for the app and, from
#    each AAR's R.txt, a small R.java for its package (library code reads its own R), target/resources.ap_, and Robolectric's test_config.properties.
set -euo pipefail
pkg=$1; cd "$(dirname "$0")/.."; T=$PWD/target
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools"
FW=/usr/share/android-framework-res/framework-res.apk
[ -s "$T/fw-attrs.txt" ] || aapt dump resources "$FW" | grep -o 'android:attr/[A-Za-z0-9_]*' | cut -d/ -f2 | sort -u > "$T/fw-attrs.txt"
for f in "$T"/aars/*.aar; do
  n=$(basename "$f" .aar); d=$T/aar/$n
  if [ ! -d "$d" ]; then
    unzip -qo "$f" -d "$d"
    # framework-res.apk is API 29: drop resources for API 30+ (Robolectric falls back to the base ones)
    [ -d "$d/res" ] && find "$d/res" -mindepth 1 -maxdepth 1 -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])$' -exec rm -rf {} +
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -print0 | xargs -0 -r perl "$PWD/tools/fix-res.pl" "$T/fw-attrs.txt"
  fi
  if [ ! -e "$T/classes/.aar-$n" ]; then
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qqo "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'module-info.class' || true; done
    touch "$T/classes/.aar-$n"
  fi
done
args=()
for d in "$T"/aar/*/; do [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "$d/res"); done
# aapt 1 (API 29) does not know foregroundServiceType "health"; Robolectric reads the real manifest
mkdir -p "$T/aapt"; sed 's/"health|location"/"location"/' src/main/AndroidManifest.xml > "$T/aapt/AndroidManifest.xml"
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r" "$T/r-txt"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$T/aapt/AndroidManifest.xml" -S src/main/res -A src/main/assets "${args[@]}" \
  -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --output-text-symbols "$T/r-txt"
for d in "$T"/aar/*/; do
  [ -s "$d/R.txt" ] || continue
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2); o=$T/generated-sources/r/${p//.//}
  mkdir -p "$o"; perl tools/r-java.pl "$T/r-txt/R.txt" "$d/R.txt" "$p" > "$o/R.java"
done
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$pkg
EOP
