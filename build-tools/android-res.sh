#!/bin/bash
# Run by exec-maven-plugin in generate-sources (after maven-dependency-plugin copied the AARs to target/aars/{main,test}).
#   android-res.sh BASEDIR BUILDDIR FRAMEWORK_RES_APK APP_PACKAGE [R_MODE]
#   R_MODE=rtxt (default): library R classes hold only their own R.txt symbols (gen-lib-r.py)
#   R_MODE=extra-packages: aapt --extra-packages writes the full R into every library package (~2.3 MB of source each)
# 1. puts every AAR's classes.jar (+ libs/*.jar) into BUILDDIR/classes (main) or BUILDDIR/test-classes (test-only AARs)
# 2. rewrites aapt2-only syntax in the AAR res/ (fixres.py) and links app res + all AAR res with Debian's aapt
#    -> BUILDDIR/generated-sources/aapt/**/R.java (app package + one R per library package), BUILDDIR/aapt/resources.apk
# 3. writes BUILDDIR/generated-test-resources/aapt/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASE=$(cd "$1" && pwd); T=$(mkdir -p "$2" && cd "$2" && pwd); FW=$3; APP_PKG=$4; R_MODE=${5:-rtxt}
W=$T/aapt; GEN=$T/generated-sources/aapt; TR=$T/generated-test-resources/aapt
rm -rf "$W" "$GEN" "$TR"; mkdir -p "$W/res-libs" "$W/assets" "$GEN" "$TR/com/android/tools" "$T/classes" "$T/test-classes"
SDIRS=(); PKGS=(); RTXTS=(); declare -A SEEN=()
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1/AndroidManifest.xml" | head -1; }
extract() { # jar destdir ; warn when two AARs ship the same non-class file (e.g. META-INF/*.kotlin_module)
  local j=$1 dst=$2 f
  for f in $(unzip -Z1 "$j" | grep -v '/$' | grep -v '\.class$' | grep -v '^META-INF/MANIFEST.MF$'); do
    if [ -n "${SEEN[$f]:-}" ]; then echo "WARN: $f in both ${SEEN[$f]} and $j" >&2; fi; SEEN[$f]=$j
  done
  unzip -qo "$j" -d "$dst"
  rm -f "$dst/META-INF/MANIFEST.MF"
}
# unzip the AARs that maven-dependency-plugin:copy-dependencies put in target/aars/{main,test}/*.aar
for scope in main test; do
  rm -rf "$W/x-$scope"; mkdir -p "$W/x-$scope"
  for a in "$T"/aars/$scope/*.aar; do [ -f "$a" ] || continue; n=$(basename "$a" .aar); mkdir -p "$W/x-$scope/$n"; unzip -qo "$a" -d "$W/x-$scope/$n"; done
done
n=0
for d in "$W"/x-main/*/; do
  d=${d%/}; name=$(basename "$d"); n=$((n+1))
  [ -f "$d/classes.jar" ] && extract "$d/classes.jar" "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && extract "$j" "$T/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then cp -r "$d/res" "$W/res-libs/$name"; SDIRS+=(-S "$W/res-libs/$name"); fi
  if [ -s "$d/R.txt" ]; then PKGS+=("$(pkg_of "$d")"); RTXTS+=("$(pkg_of "$d")=$d/R.txt"); fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$W/assets/"; fi
done
for d in "$W"/x-test/*/; do
  d=${d%/}; name=$(basename "$d")
  [ -d "$W/x-main/$name" ] && continue
  [ -f "$d/classes.jar" ] && extract "$d/classes.jar" "$T/test-classes"
done
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$W/assets/"
# app res: copy, move res/navigation -> res/xml (aapt1 knows no 'navigation' type), @navigation/ -> @xml/
cp -r "$BASE/src/main/res" "$W/res-app"; NAVS=()
for nd in "$W"/res-app/navigation*; do
  [ -d "$nd" ] || continue; xd="$W/res-app/xml${nd##*/navigation}"; mkdir -p "$xd"
  for f in "$nd"/*.xml; do nn=$(basename "$f" .xml); [ -e "$xd/$nn.xml" ] && { echo "ERROR: $xd/$nn.xml exists" >&2; exit 1; }; mv "$f" "$xd/"; NAVS+=("$nn"); done
  rmdir "$nd"
done
{ grep -rl '@navigation/' "$W/res-app" || true; } | xargs -r sed -i 's#@navigation/#@xml/#g'
python3 "$BASE/build-tools/fixres.py" "$W/res-app" "$W"/res-libs/*
EXTRA=$(IFS=:; echo "${PKGS[*]}")
echo "android-res: $n AARs, ${#SDIRS[@]} res args, R for $APP_PKG + ${#PKGS[@]} library packages"
if [ "$R_MODE" = extra-packages ]; then RARGS=(--extra-packages "$EXTRA"); else RARGS=(--output-text-symbols "$W"); fi
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" \
  -S "$W/res-app" "${SDIRS[@]}" -A "$W/assets" \
  "${RARGS[@]}" -J "$GEN" -F "$W/resources.apk"
if [ "$R_MODE" != extra-packages ]; then python3 "$BASE/build-tools/gen-lib-r.py" "$W/R.txt" "$GEN" "${RTXTS[@]}"; fi
if [ ${#NAVS[@]} -gt 0 ]; then python3 "$BASE/build-tools/navfix.py" "$GEN/${APP_PKG//.//}/R.java" $(printf '%s\n' "${NAVS[@]}" | sort -u); fi
cat > "$TR/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$W/resources.apk
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$W/assets
android_custom_package=$APP_PKG
PROPS
