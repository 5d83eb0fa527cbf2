#!/bin/bash
# Unpacks the AAR libraries and has aapt make R and the resource package Robolectric loads.
set -e
T=${T:-target}
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar-res
res=(-S src/main/res); pkgs=()
for a in $T/aar/*.aar; do
  n=$(basename $a .aar); d=$T/aar-res/$n; rm -rf $d; mkdir -p $d; unzip -q -o $a -d $d
  case $n in monitor-*) out=$T/test-classes;; *) out=$T/classes;; esac
  for j in $d/classes.jar $d/libs/*.jar; do if [ -f $j ]; then unzip -q -o $j -d $out -x 'META-INF/*' >/dev/null || [ $? = 11 ]; fi; done
  [ -d $d/res ] && res+=(-S $d/res)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); [ -n "$p" ] && pkgs+=($p)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages $(IFS=:; echo "${pkgs[*]}") -F $T/resources.ap_
# src/main/java holds Manifest.java already
rm -f $T/generated-sources/r/com/melvero/oilonlineconsumer/Manifest.java
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
P
