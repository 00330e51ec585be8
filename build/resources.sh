#!/usr/bin/env bash
# Resource pipeline: unpacks the AARs' classes, compiles and links res/ with aapt2 against
# Debian's framework-res.apk, pins the ids of the given R.java, writes the libraries' R classes
# and the file through which Robolectric finds the linked resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/res-flat $T/generated-sources/r $T/test-classes/com/android/tools
for f in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$f" .aar)
  [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$f" -d "$d"; }
done
packages=()
libs=()
for aar in $(find $T/aars -name AndroidManifest.xml -printf '%h\n' | sort); do
  name=$(basename "$aar")
  [ -f "$aar/classes.jar" ] && [ ! -f "$T/classes/META-INF/aar-$name" ] && (cd $T/classes && unzip -qo "../../$aar/classes.jar")
  for j in "$aar"/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && unzip -qo "../../$j"); done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    [ -f "$T/res-flat/$name.zip" ] || aapt2 compile --dir "$aar/res" -o "$T/res-flat/$name.zip"
    libs+=("$T/res-flat/$name.zip")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
  mkdir -p $T/classes/META-INF && touch "$T/classes/META-INF/aar-$name"
done
aapt2 compile --dir src/main/res -o $T/res-flat/app.zip
# every resource that the given R.java names keeps its number
awk '/static final class/ {type=$5} /public static int/ {gsub(";","",$6); n=$4; if (type=="style") gsub("_",".",n);
  printf "com.norviza.collect.card:%s/%s = 0x%08x\n", type, n, $6}' \
  src/main/java/com/norviza/collect/card/R.java > $T/stable-ids.txt
aapt2 link -o $T/app.ap_ -I $FW --manifest src/main/AndroidManifest.xml \
  --java $T/generated-sources/r --auto-add-overlay --stable-ids $T/stable-ids.txt \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" "${libs[@]}" -R $T/res-flat/app.zip
# the app's own R is the given R.java
rm -f $T/generated-sources/r/com/norviza/collect/card/R.java
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.norviza.collect.card
PROPS
