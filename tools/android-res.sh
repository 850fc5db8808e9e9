#!/usr/bin/env bash
# Runs Debian's aapt once over the app's res/ and the res/ of every unpacked AAR:
#  - R.java for the app package, for every AAR package that has resources and for the
#    extra packages (all with the same ids), into $BUILD/generated-sources/r
#  - the compiled resource package $BUILD/resources.ap_ that Robolectric loads
#    (android_resource_apk in com/android/tools/test_config.properties)
# It installs the Debian packages the build and tests need when missing (as root).
# First it unpacks each AAR that maven-dependency-plugin copied to $BUILD/aars/{main,test}/X.aar
# into $BUILD/aars/{main,test}/X/ (the dependency plugin itself has no 'aar' unarchiver).
# Usage: android-res.sh BASEDIR BUILD_DIR APP_PACKAGE EXTRA_PACKAGES(colon-separated) FRAMEWORK_RES_APK JAVA_HOME
set -euo pipefail
BASEDIR=$1 BUILD=$2 APP_PKG=$3 EXTRA=$4 FRAMEWORK=$5 JDK=${6:-${JAVA_HOME:-}}
JAR=jar; [ -n "$JDK" ] && [ -x "$JDK/bin/jar" ] && JAR=$JDK/bin/jar
for aar in "$BUILD"/aars/*/*.aar; do
  [ -e "$aar" ] || continue
  d=${aar%.aar}
  [ -d "$d" ] && [ "$d" -nt "$aar" ] && continue
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && "$JAR" xf "$aar")
  # aapt (v1) does not know the aapt2 shorthand <id name="x"/> that newer AARs use in res/values
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec \
      sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  fi
done
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ] || ! command -v tesseract >/dev/null; then
  # Debian: aapt 1:10.0.0+r36, framework-res.apk of API 29, and tesseract-ocr for the stand-in server's text recognition
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res tesseract-ocr tesseract-ocr-eng >/dev/null
  fi
  command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
  [ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
fi
GEN=$BUILD/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"

res_args=(-S "$BASEDIR/src/main/res")   # first -S wins over later ones (app overrides libraries)
pkgs=()
[ -n "$EXTRA" ] && pkgs+=(${EXTRA//:/ })
for d in "$BUILD"/aars/main/*/; do
  d=${d%/}
  has_res=; [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && has_res=1
  # like the Android Gradle plugin: an R class for every library with resources or a non-empty R.txt
  [ -n "$has_res" ] || [ -s "$d/R.txt" ] || continue
  [ -n "$has_res" ] && res_args+=(-S "$d/res")
  pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && pkgs+=("$pkg")
done
asset_args=()
[ -d "$BASEDIR/src/main/assets" ] && asset_args=(-A "$BASEDIR/src/main/assets")
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" "${asset_args[@]}" \
  --custom-package "$APP_PKG" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$BUILD/resources.ap_"
echo "aapt: R for $APP_PKG + $(echo "$extra" | tr ':' '\n' | wc -l) extra packages; $BUILD/resources.ap_"
