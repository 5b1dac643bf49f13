#!/usr/bin/env bash
# Build step (called by Maven in generate-sources): puts every unpacked AAR's classes on the class path
# (into the classes folder), links the app's resources with every AAR's res/ through Debian's aapt into a
# resources APK, writes R for the app and each library package, and Robolectric's test_config.properties.
set -euo pipefail
T=$(cd "$1" && pwd); ROOT=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/res-fixed"
S_ARGS=(-S "$ROOT/src/main/res"); PKGS=()
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=$T/aar/$n
  [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$f" -d "$d"; }
  if [ -f "$d/classes.jar" ] && [ ! -f "$T/aar/.$n.done" ]; then
    # Like AGP's Jetifier: SmartRefreshLayout's classes still name android.support.* types; they are
    # rewritten to the AndroidX ones.
    if [[ "$n" == refresh-* ]]; then
      java -cp "$T/tools/asm.jar:$T/tools/asm-commons.jar" "$ROOT/build/Jetify.java" "$d/classes.jar" "$d/classes-androidx.jar"
      mv "$d/classes-androidx.jar" "$d/classes.jar"
    fi
    (cd "$T/classes" && unzip -qo "$d/classes.jar")
    for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then (cd "$T/classes" && unzip -qo "$j"); fi; done
    touch "$T/aar/.$n.done"
  fi
  if [ -d "$d/res" ]; then
    rm -rf "$T/res-fixed/$n"; mkdir -p "$T/res-fixed/$n"; cp -r "$d/res" "$T/res-fixed/$n/res"
    S_ARGS+=(-S "$T/res-fixed/$n/res")
  fi
  if [ -f "$d/AndroidManifest.xml" ]; then PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
python3 "$ROOT/build/fix-aar-res.py" "$T/res-fixed" >/dev/null
for s in "$ROOT"/stubs/*/res; do if [ -d "$s" ]; then S_ARGS+=(-S "$s"); fi; done
# The bundled SDK UI packages read their own R.
PKGS+=(com.baijiayun.livebase com.baijiayun.liveuibase com.baijiayun.liveuiee com.baijiayun.videoplayer.ui)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -v '^$' | grep -vx 'com.velroza.goldbg' | sort -u | paste -sd:)
ASSETS=(); if [ -d "$ROOT/src/main/assets" ]; then ASSETS=(-A "$ROOT/src/main/assets"); fi
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$T/generated-sources/r" -M "$ROOT/src/main/AndroidManifest.xml" \
  "${S_ARGS[@]}" "${ASSETS[@]}" -I "$FRAMEWORK" -F "$T/resources.ap_" --extra-packages "$EXTRA"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$ROOT/src/main/assets
android_custom_package=com.velroza.goldbg
PROPS
# R is compiled here, straight into the classes folder: the first commit's own R.java files sit at the
# same paths in src/main/java and stay out of the build, so the generated ones are no source root.
find "$T/generated-sources/r" -name '*.java' > "$T/r-sources.txt"
javac -nowarn -encoding UTF-8 --release 17 -d "$T/classes" "@$T/r-sources.txt"
