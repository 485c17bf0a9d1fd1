#!/usr/bin/env bash
# Android resource step for a Maven build (run by exec-maven-plugin in generate-sources).
#  1. unpacks every AAR listed in $TARGET/aars.txt (written by dependency:build-classpath),
#  2. copies each AAR's classes.jar (and libs/*.jar) classes into target/classes,
#  3. runs aapt (v1) over src/main/res + every AAR's res/ to make
#       - R.java for the app package, the app's extra packages and every AAR package that has resources
#       - the resource APK target/resources.ap_ for Robolectric,
#  4. writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
# Env: BASEDIR TARGET FRAMEWORK_RES EXTRA_PACKAGES (colon separated, may be empty)
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${FRAMEWORK_RES:=/usr/share/android-framework-res/framework-res.apk}"
EXTRA_PACKAGES="${EXTRA_PACKAGES:-}"
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
RES="$BASEDIR/src/main/res"
ASSETS="$BASEDIR/src/main/assets"
AARDIR="$TARGET/aar"
GEN="$TARGET/generated-sources/r"
CLASSES="$TARGET/classes"
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

mkdir -p "$AARDIR" "$GEN" "$CLASSES"

# classes of an AAR go straight into target/classes (so they are on every class path from there on)
copy_classes() {
  local j rc
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] || continue
    rc=0; unzip -q -o "$j" -d "$CLASSES" -x 'META-INF/MANIFEST.MF' 2>/dev/null || rc=$?
    [ "$rc" -eq 0 ] || [ "$rc" -eq 11 ] || { echo "unzip $j failed ($rc)" >&2; exit 1; }   # 11: nothing matched the exclude
  done
}
res_args=(-S "$RES")
pkgs=()
lib_r=()
[ -n "$EXTRA_PACKAGES" ] && mapfile -t pkgs < <(tr ':' '\n' <<< "$EXTRA_PACKAGES" | grep .)

mapfile -t aars < <(tr ':' '\n' < "$TARGET/aars.txt" | grep .)
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)
  d="$AARDIR/$name"
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    copy_classes "$d"
    # aapt v1 cannot read some aapt2-era values: rewrite them in the unpacked copy
    #  <id name="x"/>                               -> <item type="id" name="x"/>
    #  <attr format="dimension" name="android:y"/>  -> <attr name="android:y"/>   (framework attr re-typed)
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
      #  forward references to ids (aapt2 allows them, aapt v1 does not): "@id/x" -> "@+id/x" in layouts
      find "$d/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
    fi
    touch "$d/.done"
  elif [ ! -f "$CLASSES/.aar-classes-$name" ]; then
    copy_classes "$d"
  fi
  touch "$CLASSES/.aar-classes-$name"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  # an R class is needed for each AAR whose code has resources (non-empty R.txt)
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && lib_r+=("$p=$d/R.txt")
  fi
done

extra_args=()
[ ${#pkgs[@]} -gt 0 ] && extra_args=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)")
asset_args=()
wide_assets="$TARGET/assets-wide"
rm -rf "$wide_assets" "$TARGET/assets-aapt"
if [ -d "$ASSETS" ]; then
  # aapt v1 refuses asset names outside ASCII (the code opens "直播中.json"): it packs a copy without them,
  # and jar adds them to the resource APK afterwards under their own names
  # each file is copied (never moved or deleted): into the aapt copy, or beside it when its name is not ASCII
  mkdir -p "$TARGET/assets-aapt" "$wide_assets/assets"
  (cd "$ASSETS" && find . -type f -print0) | while IFS= read -r -d '' f; do
    dest="$TARGET/assets-aapt"
    LC_ALL=C grep -q '[^ -~]' <<< "$f" && dest="$wide_assets/assets"
    mkdir -p "$dest/$(dirname "$f")" && cp "$ASSETS/$f" "$dest/$f"
  done
  asset_args=(-A "$TARGET/assets-aapt")
fi

rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" "${res_args[@]}" "${asset_args[@]}" \
  -J "$GEN" "${extra_args[@]}" \
  --output-text-symbols "$TARGET" \
  -F "$TARGET/resources.ap_" 2>&1     # 2>&1: with mvn -q the exec plugin shows stdout only
# jar marks the names as UTF-8 (zip flag bit 11), which the asset manager needs to find them
[ -z "$(ls -A "$wide_assets/assets" 2>/dev/null)" ] || (cd "$wide_assets" && "${JAVA_HOME:+$JAVA_HOME/bin/}jar" --update --no-manifest --file "$TARGET/resources.ap_" assets)

# R of each AAR package: only the names in that AAR's R.txt, with the ids of the app (target/R.txt)
for entry in "${lib_r[@]}"; do
  p=${entry%%=*}; rtxt=${entry#*=}
  [ -f "$GEN/${p//.//}/R.java" ] && continue          # already made (app package or an extra package)
  mkdir -p "$GEN/${p//.//}"
  awk -v pkg="$p" '
    NR == FNR { k = $2 " " $3; jt[k] = $1
                if ($1 == "int[]") { v = $0; sub(/^[^{]*/, "", v); val[k] = v } else val[k] = $4
                next }
    { k = $2 " " $3
      if (!(k in val) || seen[k]++) next
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "        public static final " jt[k] " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (i = 1; i <= n; i++) { t = order[i]; print "    public static final class " t " {"; printf "%s", body[t]; print "    }" }
          print "}" }' "$TARGET/R.txt" "$rtxt" > "$GEN/${p//.//}/R.java"
done

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
cfg="$TARGET/test-classes/com/android/tools"
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$app_pkg
PROPS
echo "android-res: $(( ${#res_args[@]} / 2 )) res dirs; R for $app_pkg, ${#pkgs[@]} extra and ${#lib_r[@]} AAR packages"
