#!/usr/bin/env bash
# AARs and Android resources without the Android SDK (run by exec-maven-plugin in generate-sources).
# 1. unpacks every AAR that maven-dependency-plugin copied to $AARS/{main,test}, patches its res/
#    for aapt v1, and extracts its classes.jar (+ libs/*.jar) into target/classes (test-only AARs:
#    target/test-classes): that puts them on the class path of kotlinc, javac and surefire;
# 2. Debian's aapt (v1, API 29 framework-res) compiles src/main/res together with the res/ of every
#    AAR into target/android/resources.ap_, generates R.java (non-final ids) for the app package and
#    for every AAR package that has an R.txt, and writes Robolectric's
#    target/test-classes/com/android/tools/test_config.properties.
# usage: android-res.sh <app package>; env: AAPT FRAMEWORK_RES AARS OUT (set by pom.xml)
set -euo pipefail
pkg=$1
root=$(cd "$(dirname "$0")/.." && pwd)
out=$OUT/android
rdir=$OUT/generated-sources/r
# class dirs are rebuilt from scratch on every run (kotlinc/javac refill them later in the same build),
# so classes of an AAR that was removed or bumped never linger
rm -rf "$out" "$rdir" "$OUT/classes" "$OUT/test-classes"
mkdir -p "$OUT/classes"
mkdir -p "$out/assets" "$rdir" "$OUT/test-classes/com/android/tools"

# attributes of the android namespace newer than API 29 (framework-res.apk of Debian's aapt)
NEWER_ANDROID_ATTRS=${NEWER_ANDROID_ATTRS:-lStar}
fix_res() { # AAR res written for aapt2 / a newer framework -> aapt v1 + API 29
  [ -d "$1/res" ] || return 0
  local a
  find "$1/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  for a in $NEWER_ANDROID_ATTRS; do
    { grep -rl "android:$a" "$1/res" || true; } | xargs -r sed -i -E "/<attr name=\"android:$a\"[^>]*\/>/d; s#android:$a=\"[^\"]*\"##g"
  done
}
unpack() { # $1 = aar dir, $2 = class output dir
  local a d
  for a in "$1"/*.aar; do
    if [ ! -e "$a" ]; then continue; fi
    d=${a%.aar}
    if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
      rm -rf "$d"; unzip -q -o "$a" -d "$d"
      fix_res "$d"
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
  done
}
unpack "$AARS/main" "$OUT/classes"
unpack "$AARS/test" "$OUT/test-classes"

res=(-S "$root/src/main/res")
if [ -d "$root/src/main/assets" ]; then cp -r "$root/src/main/assets/." "$out/assets/"; fi
declare -A pkgs=()
for d in "$AARS"/main/*/ "$AARS"/test/*/; do
  if [ ! -d "$d" ]; then continue; fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$out/assets/"; fi
  if [ -s "$d/R.txt" ]; then
    p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    if [ -n "$p" ] && [ "$p" != "$pkg" ]; then pkgs[$p]=1; fi
  fi
done
for p in ${EXTRA_PACKAGES//:/ }; do pkgs[$p]=1; done
extra=$(IFS=:; echo "${!pkgs[*]}")

# the "merged" manifest: the app's own (no APK is built; it only feeds Robolectric)
cp "$root/src/main/AndroidManifest.xml" "$out/AndroidManifest.xml"

"${AAPT:-aapt}" package -f -m --auto-add-overlay --non-constant-id \
  -M "$out/AndroidManifest.xml" -I "$FRAMEWORK_RES" "${res[@]}" -A "$out/assets" \
  -J "$rdir" ${extra:+--extra-packages "$extra"} -F "$out/resources.ap_"

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$out/AndroidManifest.xml
android_merged_assets=$out/assets
android_resource_apk=$out/resources.ap_
android_custom_package=$pkg
PROPS
echo "aapt: ${#res[@]} args of -S, R.java for $pkg and ${#pkgs[@]} AAR packages"
