#!/bin/bash
# Merges the manifests and compiles app + AAR resources with Debian's aapt (v1) against framework-res API 29.
# Run by maven-antrun-plugin in generate-sources, after maven-dependency-plugin unpacked the AARs to target/aar/<artifactId>.
# Produces: target/generated-sources/r (R.java for the app and each library package),
#           target/resources.ap_ (binary resource APK) and the test_config.properties Robolectric reads.
set -euo pipefail
B=$(cd "$(dirname "$0")/.." && pwd); T=$B/target
FW=/usr/share/android-framework-res/framework-res.apk
APP_PKG=com.softronic.vklass.android
MANIFEST=$T/AndroidManifest.xml
rm -rf "$T/res-app" "$T/res-fixed" "$T/generated-sources/r"; mkdir -p "$T/res-fixed" "$T/generated-sources/r" "$T/classes"

# Unpack each AAR next to itself; its classes.jar and libs/*.jar go into target/classes.
for a in "$T"/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$a" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || [ $? -le 11 ]
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/classes"; fi; done
done
rm -f "$T/classes/module-info.class" "$T/classes/META-INF/MANIFEST.MF"

# Attributes that framework-res (API 29) knows; android:X attributes outside this list are dropped from library res.
aapt dump resources "$FW" | sed -n 's/.*spec resource 0x0101[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' > "$T/fw-attrs.txt"

# aapt v1 has no "navigation" resource type: graphs go to res/xml, @navigation/ refs become @xml/,
# and R.navigation is re-added after aapt as an alias of those R.xml ids.
cp -r "$B/src/main/res" "$T/res-app"
navs=$(cd "$T/res-app" && ls navigation 2>/dev/null | sed 's/\.xml$//' || true)
if [ -n "$navs" ]; then
  mkdir -p "$T/res-app/xml"; mv "$T"/res-app/navigation/*.xml "$T/res-app/xml/"; rmdir "$T/res-app/navigation"
  grep -rl '@navigation/' "$T/res-app" | xargs -r sed -i 's#@navigation/#@xml/#g'
fi
res_args=(-S "$T/res-app"); libr=()
for d in "$T"/aar/*/; do
  name=$(basename "$d")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -s "$d/R.txt" ] && libr+=("$pkg=$d/R.txt")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  mkdir -p "$T/res-fixed/$name"
  # resource folders for API 30+ (values-v31, color-v31, ...) need framework resources aapt does not have
  for sub in "$d"res/*/; do
    s=$(basename "$sub")
    [[ $s =~ -v(3[0-9]|[4-9][0-9])($|-) ]] && continue
    cp -r "$sub" "$T/res-fixed/$name/"
  done
  res_args+=(-S "$T/res-fixed/$name")
done

# aapt2-only syntax and post-API-29 attributes -> something aapt v1 accepts (perl script prints dropped styleable attrs)
find "$T/res-app" "$T/res-fixed" -name '*.xml' -print0 | xargs -0 perl "$B/build/fixres.pl" "$T/fw-attrs.txt"

# merged manifest (app + library <application> children) for aapt and Robolectric
perl "$B/build/mergemanifest.pl" "$B/src/main/AndroidManifest.xml" "$APP_PKG" "$T"/aar/*/AndroidManifest.xml > "$T/AndroidManifest.xml"

assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${res_args[@]}" "${assets[@]}" -I "$FW" \
  -J "$T/generated-sources/r" --output-text-symbols "$T" \
  -F "$T/resources.ap_"

# R for each library package: its own R.txt symbols with the ids aapt gave (AGP does the same)
perl "$B/build/genr.pl" "$T/R.txt" "$T/generated-sources/r" "${libr[@]}"

if [ -n "$navs" ]; then
  perl -0pi -e 'my @n = qw('"$navs"'); my $c = "    public static final class navigation {\n";
    for my $n (@n) { /public static final int \Q$n\E=(0x[0-9a-f]+);/ or die "no R.xml.$n"; $c .= "        public static final int $n=$1;\n" }
    s/(public final class R \{\n)/$1$c    }\n/' "$T/generated-sources/r/${APP_PKG//.//}/R.java"
fi

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
EOF
