#!/bin/sh
# Called by exec-maven-plugin in generate-sources: aapt.sh <basedir> <build dir>
# Input: <build>/aar/main/*.aar and <build>/aar/test/*.aar (maven-dependency-plugin copy-dependencies).
# Output: the classes of every AAR's classes.jar (and libs/*.jar) in <build>/classes (main) or
#         <build>/test-classes (test-only), so that they are on Maven's classpaths;
#         <build>/generated-sources/r: R.java for the app package and every library package;
#         <build>/resources.apk: app and library resources compiled by aapt against framework-res;
#         <build>/test-classes/com/android/tools/test_config.properties for Robolectric;
#         <build>/compile-src: src/main/java and stubs/android less tools/compile-excludes.txt.
set -eu
base=$1
out=$2
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
gen=$out/generated-sources/r
work=$out/aar/unpacked
src=$out/compile-src
rm -rf "$gen" "$work" "$src"
mkdir -p "$gen" "$work" "$src" "$out/classes" "$out/test-classes/com/android/tools"

# The sources that compile: files kept in the tree but out of the build are listed one a line.
cp -r "$base/src/main/java/." "$src/"
if [ -d "$base/stubs/android" ]; then cp -r "$base/stubs/android/." "$src/"; fi
grep -v '^\s*#' "$base/tools/compile-excludes.txt" | while read -r p; do
  [ -n "$p" ] && rm -rf "$src/$p"
done

res="-S $base/src/main/res"
pkgs=""
for aar in "$out"/aar/main/*.aar "$out"/aar/test/*.aar; do
  [ -f "$aar" ] || continue
  case $aar in "$out/aar/main/"*) dest=$out/classes ;; *) dest=$out/test-classes ;; esac
  d=$work/$(basename "$aar" .aar)
  mkdir -p "$d"
  (cd "$d" && unzip -q -o "$aar")
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$dest" && unzip -q -o "$j"); fi
  done
  [ "$dest" = "$out/classes" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res="$res -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done

rm -f "$out/classes/META-INF/MANIFEST.MF" "$out/test-classes/META-INF/MANIFEST.MF"

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" $res -A "$base/src/main/assets" \
  -I "$FRAMEWORK" \
  -J "$gen" --extra-packages "${pkgs#:}" \
  -F "$out/resources.apk"

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -n 1)
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.apk
android_custom_package=$app_pkg
PROPS
