#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies put under target/aar,
# puts their classes on the classpath, makes R and the resources apk with Debian's aapt, and writes
# the config through which Robolectric finds the manifest and resources.
set -euo pipefail
T=$PWD/target
rm -rf "$T/aar/x" "$T/assets" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/assets" "$T/generated-sources/r"
res=() pkgs=()
for aar in "$T"/aar/main/*.aar "$T"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  out=$T/classes
  if [[ $aar == */test/* ]]; then
    [ -f "$T/aar/main/$name.aar" ] && continue
    out=$T/test-classes
  fi
  d=$T/aar/x/$name
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  [[ $out == */test-classes ]] && continue
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$T/assets/"
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  if [ -d "$d/res" ]; then
    # aapt v1 reads neither <id name="x"/> nor format= on android: attributes (aapt2 forms).
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
    res+=(-S "$d/res")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A "$T/assets" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_resource_apk=$T/resources.ap_
android_custom_package=bt.bpc.bpc_12122018
EOF
