#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and makes R and the resource package with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/tmp" "$T/generated-sources/r"

unpack() { # unpack <aar folder> <unpacked folder> <classes folder>
  local aar d
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$2/$(basename "$aar" .aar)"
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      # unzip exits 11 when none of the left-out names occur, which is fine here
      if [ -f "$jar" ]; then
        unzip -qo "$jar" -d "$3" -x 'R.class' 'R$*.class' '*/R.class' '*/R$*.class' 'META-INF/*' || [ $? -eq 11 ]
      fi
    done
  done
  return 0
}
unpack "$T/aars" "$T/aars-unpacked" "$T/classes"
unpack "$T/test-aars" "$T/test-aars-unpacked" "$T/test-classes"

res=(-S src/main/res)
packages=()
for d in "$T"/aars-unpacked/*; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.cylavo.meals12306
PROPS
