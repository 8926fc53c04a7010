#!/usr/bin/env bash
# Puts the support AARs' classes on the class path, and links the app's resources with theirs
# through Debian's aapt: R classes with final ids, and the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar" "$T/generated-sources/r" && mkdir -p "$T/aar" "$T/classes" "$T/test-jars" "$T/generated-sources/r"
res=() packages=()
for aar in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  case "$(basename "$aar")" in
    *.monitor-*|*.espresso-*) cp "$d/classes.jar" "$T/test-jars/$(basename "$aar" | sed 's/-[0-9.]*\.aar$//; s/.*\.//').jar" ;;
    *) unzip -q -o "$d/classes.jar" -x 'META-INF/*' -d "$T/classes" ;;
  esac
  if [ -n "$(find "$d/res" -type f 2>/dev/null | head -1)" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"); fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.evsadex.controlcenterios
PROPS
