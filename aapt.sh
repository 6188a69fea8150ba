#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars (their classes into target/classes) and runs
# Debian's aapt over the app's res/ and every AAR's res/: it writes cn.zallelin.app.R, com.dalrora.R
# and each AAR's R to target/generated-sources/r, and target/resources.ap_ for Robolectric.
set -e
cd "$(dirname "$0")"
t=target; res=""; pk=""
for f in $t/aars/*.aar; do
  d=${f%.aar}
  [ -d "$d" ] && [ ! "$f" -nt "$d" ] || { mkdir -p "$d"; unzip -qo "$f" -d "$d"; touch "$d"; }
  if [ ! -f $t/classes/.aars ]; then
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d $t/classes -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; fi
    done
  fi
done
mkdir -p $t/classes; touch $t/classes/.aars
for d in $t/aars/*/; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] || [ -d "$d/res" ] || continue
  [ -d "$d/res" ] && res="$res -S $d/res"
  pk="$pk:$p"
done
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "com.dalrora${pk}"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=cn.zallelin.app\n' \
  "$PWD/$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
