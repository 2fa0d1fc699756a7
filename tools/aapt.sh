#!/usr/bin/env bash
# Run by the build (generate-sources) from target/: unpacks the AARs that Maven copied into aar/,
# puts their classes into classes/, and makes R for the app and the AARs with Debian's aapt.
set -e
base="$1"
rm -rf aar-x generated-sources/r; mkdir -p aar-x classes generated-sources/r
res=''; pk=''
for a in aar/*.aar; do
  d=aar-x/$(basename "$a" .aar); mkdir -p "$d"
  unzip -qo "$a" classes.jar 'res/*' AndroidManifest.xml -d "$d" || true
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d classes -x META-INF/MANIFEST.MF; fi
  if [ -d "$d/res" ]; then
    # This aapt is old: it knows neither <id name=".."/> in values nor android:lStar.
    find "$d/res" -name 'values*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' -e '/android:lStar/d' {} +
    res="$res -S $d/res"
  fi
  pk="$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -J generated-sources/r -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" -A "$base/src/main/assets" $res --extra-packages "${pk#:}$2" \
  -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_
