#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the .aar and .apklib dependencies that
# copy-dependencies left in target/libs, puts their classes in target/classes, compiles the app's
# and the libraries' resources with aapt into target/resources.ap_ with the libraries' R classes,
# and writes the configuration through which Robolectric finds those resources.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar $t/generated-sources/r
for f in "$PWD"/$t/libs/*.aar "$PWD"/$t/libs/*.apklib; do
  d=$t/aar/$(basename "$f")
  mkdir -p "$d" && (cd "$d" && jar xf "$f")
done
# This aapt rejects <id name="x"/>, which some libraries write.
sed -i -E 's|<id name="([^"]+)"\s*/>|<item type="id" name="\1"/>|g' $t/aar/*/res/values/values.xml
mkdir -p $t/classes
for j in "$PWD"/$t/aar/*/classes.jar; do (cd $t/classes && jar xf "$j" && rm -rf META-INF); done

res=(); paquetes=()
for d in $t/aar/*/res; do
  [ -n "$(ls -A "$d")" ] || continue
  res+=(-S "$d")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d%/res}/AndroidManifest.xml" | head -n 1)
  # The first commit holds this R class itself.
  [ "$p" = androidx.lifecycle.runtime ] || paquetes+=("$p")
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$(IFS=:; echo "${paquetes[*]}")"
# The first commit's fm.ya.android.R is the one compiled; its ids are pinned in res/values/public.xml.
rm $t/generated-sources/r/fm/ya/android/R.java

mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=fm.ya.android
EOF
