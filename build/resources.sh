#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars (classes into the class path,
# res/ into aapt) and makes R for the app and every library package, and the resources APK.
set -euo pipefail
base="$1"; t="$base/target"
mkdir -p "$t/classes" "$t/test-classes" "$t/aar" "$t/generated-sources/r"
res_args=(); pkgs=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir="$t/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      # aapt 1 refuses <id name="x"/> in values files
      find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[^>]*/>#<item type="id" name="\1"/>#g' {} +
    fi
  fi
  case "$name" in
    monitor-*|espresso-*) dest="$t/test-classes" ;;   # androidx.test pieces Robolectric brings
    *) dest="$t/classes" ;;
  esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$dest" -x 'META-INF/*'
  [ "$dest" = "$t/test-classes" ] && continue
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
# com.chad.library and com.ncca.dk_video are in-tree library code that reads its own R
extra=$(printf '%s\n' "${pkgs[@]}" com.chad.library com.ncca.dk_video | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F "$t/resources.ap_"
