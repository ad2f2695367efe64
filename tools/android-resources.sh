#!/usr/bin/env bash
# Build step run by Maven at generate-sources: puts each AAR's classes on the class path (target/classes),
# makes R with Debian's aapt from the app's resources and the AARs' resources, writes the resources apk and
# the test_config.properties through which Robolectric loads them.
set -euo pipefail
app_package="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
target="$base/target"
main="$base/src/main"
gen="$target/generated-sources/r"
mkdir -p "$target/classes" "$target/aar-res" "$gen" "$target/test-classes/com/android/tools" "$main/assets"

res_args=(-S "$main/res")
extra="app.resources:com.minovex.adsdk:com.minovex.library.common:com.minovex.adsdk.adsdk_lib"
for aar in "$target"/aars/*.aar; do
  name="$(basename "$aar" .aar)"
  out="$target/aar-res/$name"
  if [ ! -d "$out" ]; then
    mkdir -p "$out"
    unzip -q -o "$aar" -d "$out"
    if [ -f "$out/classes.jar" ]; then unzip -q -o "$out/classes.jar" -d "$target/classes" -x 'META-INF/*'; fi
  fi
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then res_args+=(-S "$out/res"); fi
  if [ -s "$out/R.txt" ]; then
    pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)"
    extra="$extra:$pkg"
  fi
done

aapt package -f -m --auto-add-overlay -J "$gen" -M "$main/AndroidManifest.xml" "${res_args[@]}" \
  -A "$main/assets" -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$main/AndroidManifest.xml
android_merged_assets=$main/assets
android_custom_package=$app_package
PROPS
