#!/bin/sh
# Run by Maven before compiling: unpacks each AAR that target/aars lists, its classes into
# target/classes (the test-only androidx.test ones into target/test-classes), and makes R and
# target/resources.apk from the manifest, src/main/res and the AARs' res with Debian's aapt.
set -e
res=
mkdir -p target/aar target/classes target/test-classes target/generated-sources/r
for aar in $(sed -n 's/^[^=]*=//p' target/aars); do
  dir=target/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  case "$aar" in */androidx/test/*) out=target/test-classes ;; *) out=target/classes ;; esac
  unzip -qo "$dir/classes.jar" -d $out
  if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.apk \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout
