#!/bin/bash
# Unpacks the AARs that Maven copied into target/aar: their classes go into target/classes
# (the monitor AAR's, for tests only, into target/test-libs), their res/ to Debian's aapt,
# which makes R.java for the app, the bundled SDKs and every AAR with resources,
# and target/aapt/resources.ap_ that Robolectric reads. aapt2 (same Debian package), as aapt 1
# wants attr as the first resource type and the code's ids put anim there (res/values/public.xml).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-unpacked $T/generated-sources/aapt $T/aapt
mkdir -p $T/aar-unpacked $T/classes $T/test-libs $T/generated-sources/aapt $T/aapt/compiled
res=()
# com.tealium.lifecycle: its R.string.disabled is read and no served AAR brings it
pkgs=(com.melrerel.sdk com.zenvebex.proximity com.tealium.lifecycle)
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-unpacked/$name
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    case $name in
      monitor-*) cp "$dir/classes.jar" $T/test-libs/$name.jar ;;
      *) unzip -qo "$dir/classes.jar" -d $T/classes ;;
    esac
  fi
  if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
    # aapt (API 29 framework) knows no android:lStar (an app attr android_lStar keeps androidx.core's
    # R.styleable.ColorStateListItem_android_lStar, never set) nor the <id> tag, and refuses a format given to a framework attr
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#' -e '/android:lStar/d' \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[a-z]+" name="(android:[A-Za-z]+)"/>#<attr name="\1"/>#' {} +
    # and it wants a forward reference to an id in a layout written @+id
    find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    aapt2 compile --dir "$dir/res" -o $T/aapt/compiled/$name.zip
    res+=(-R $T/aapt/compiled/$name.zip)
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
aapt2 compile --dir src/main/res -o $T/aapt/compiled/app.zip
aapt2 link -o $T/aapt/resources.ap_ -I $FRAMEWORK --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  "${res[@]}" -R $T/aapt/compiled/app.zip --java $T/generated-sources/aapt \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" 2>&1 | { grep -v "warn: generated id 'android:id/" || true; }
