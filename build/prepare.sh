#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the classes of every AAR on the class path
# (unpacked into target/aar-classes and copied into target/classes), links src/main/res with each AAR's res/ through Debian's
# aapt into R.java for the app and each library package, and writes the .ap_ and the
# test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
GEN=$T/generated-sources/r
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar-classes $T/test-classes/com/android/tools "$GEN"

# AARs built on the old support library are jetified to androidx first
for a in $T/jetify/in/*.aar; do
  o=$T/aars/$(basename "$a")
  [ -f "$o" ] && [ "$o" -nt "$a" ] || jet+=("$a" "$o")
done
[ -z "${jet+x}" ] || java -cp "$T/jetify/tools/*" build/Jetify.java "${jet[@]}"

unpack() { # jar dir
  unzip -qo "$1" -d "$2"
}
for a in $T/aars/*.aar; do
  d=${a%.aar}
  if [ ! -f "$d/.unpacked" ]; then
    rm -rf "$d"; unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unpack "$d/classes.jar" $T/aar-classes
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unpack "$j" $T/aar-classes; done
    touch "$d/.unpacked"
  fi
done
cp -a $T/aar-classes/. $T/classes/

res=(-S src/main/res)
pkgs=()
for a in $T/aars/*.aar; do
  d=${a%.aar}
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -A src/main/assets "${res[@]}" -I $FW -J "$GEN" -F $T/app.ap_ --extra-packages "$extra"

top=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/$T/app.ap_
android_custom_package=com.vellavio.local.odekakeconcier
EOT
