#!/usr/bin/env bash
# Links the resources with Debian's aapt (v1), called by the build (pom.xml, generate-sources):
#  - copies each AAR's res/ to target/aar-res/<aar>, rewritten by tools/aar-res-fix.py into what aapt v1
#    reads (android: attributes newer than the framework, API 29, are dropped; R gets an alias
#    Styleable_android_x = Styleable_x for the styleable ones, e.g. ColorStateListItem_android_lStar);
#  - makes R.java (target/generated-sources/r) for $APP_PACKAGE and the packages listed in
#    tools/r-packages.txt (each a full copy), and for every AAR package with resources through
#    tools/library-r.py (only the library's own symbols); and the resource apk Robolectric loads
#    (target/resources.ap_, linked with the merged *test* manifest);
#  - writes test_config.properties for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$(realpath -m "${TARGET:-target}")
APP_PACKAGE=${APP_PACKAGE:-com.pelveria.msggo}
FRAMEWORK=${FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}
RES=$T/aar-res
GEN=$T/generated-sources/r
rm -rf "$RES" "$GEN"
mkdir -p "$RES" "$GEN" "$T/test-classes/com/android/tools"

# android: attributes the framework knows
FWATTRS=$T/framework-attrs.txt
[ -s "$FWATTRS" ] || aapt dump resources "$FRAMEWORK" | grep -oE 'android:attr/[A-Za-z0-9_]+' | sed 's,android:attr/,,' | sort -u > "$FWATTRS"

extra=()
sdirs=()
dropped=$T/dropped-attrs.txt
: > "$dropped"
for aar in "$T"/aars/main/* "$T"/aars/test/*; do
  [ -d "$aar/res" ] || continue
  name=$(basename "$aar")
  [ -n "$(ls -A "$aar/res")" ] || continue
  cp -r "$aar/res" "$RES/$name"
  # every id of the library declared up front (aapt v1 refuses a forward @id reference)
  if [ -s "$aar/R.txt" ]; then
    mkdir -p "$RES/$name/values"
    { echo '<resources>'; awk '$2=="id"{print "<item type=\"id\" name=\""$3"\"/>"}' "$aar/R.txt"; echo '</resources>'; } > "$RES/$name/values/aapt1-ids.xml"
  fi
  sdirs+=(-S "$RES/$name")
done

# what aapt v1 can't read (macros, <id/> shorthand, android: attrs newer than the framework...)
python3 tools/aar-res-fix.py "$FWATTRS" "$RES"/* > "$dropped"

# packages the code imports R from under other names (tools/r-packages.txt, one a line)
if [ -f tools/r-packages.txt ]; then
  while read -r p _; do [ -n "$p" ] && [ "${p:0:1}" != "#" ] && extra+=("$p"); done < tools/r-packages.txt
fi
extra_list=$(printf '%s\n' "${extra[@]}" | grep -vx "$APP_PACKAGE" | sort -u | paste -sd: -)

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p "$T/r-txt"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$T/merged-test/AndroidManifest.xml" -S src/main/res "${sdirs[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$GEN" ${extra_list:+--extra-packages "$extra_list"} -F "$T/resources.ap_" \
  --output-text-symbols "$T/r-txt"
find "$GEN" -name Manifest.java -delete
# aliases for the dropped android: attributes (Styleable_android_x = Styleable_x)
for a in $(sort -u "$dropped"); do
  find "$GEN" -name R.java -print0 | xargs -0 -r sed -i -E \
    "s#^(\s*)public static (final )?int ([A-Za-z0-9_]+)_$a(\s*)=(\s*)([0-9]+);#&\n\1public static \2int \3_android_$a=\6;#"
done

# the libraries' own R classes (only their symbols, with the final values)
python3 tools/library-r.py "$T/r-txt/R.txt" "$GEN" "$T"/aars/main/* "$T"/aars/test/*

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$T/merged-test/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
