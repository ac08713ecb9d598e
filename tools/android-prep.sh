#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) from the project root.
# Usage: android-prep.sh <extra app packages, ':'-separated> <framework-res.apk>
# Needs: unzip, aapt (Debian: apt-get install -y unzip aapt android-framework-res)
# 1. unpacks target/aar-files/*.aar to target/aars/<group.artifact-version>/ and their classes
#    (classes.jar, libs/*.jar) into target/classes; target/test-aar-files/*.aar likewise into target/test-classes
# 2. aapt: R.java for the app package and the extra packages (all symbols), and for each AAR's package
#    (its own symbols) into target/generated-sources/r, and the resource APK target/resources.ap_ for Robolectric
set -euo pipefail
extra=$1 fwres=$2 T=target
rm -rf $T/aars
unpack() { # $1 = folder of .aar files, $2 = where their classes go
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aars/$(basename "$aar" .aar)
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
  done
}
unpack $T/aar-files $T/classes
unpack $T/test-aar-files $T/test-classes
res=() libs=()
for aar in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$aar" .aar)
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    # fix aapt2-isms that old aapt rejects: <id name=".."/>, a format on a redeclared android: attr,
    # and a forward "@id/x" in a layout (old aapt wants "@+id/x")
    find "$d/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="\(android:[^"]*\)"|<attr name="\1"|g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
  fi
  if [ -s "$d/R.txt" ]; then libs+=("$d"); fi
done
assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
gen=$T/generated-sources/r
rm -rf $gen && mkdir -p $gen
# full R for the app package and the extra app packages, plus R.txt (all symbols)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$fwres" \
  -J $gen --output-text-symbols $T --extra-packages "$extra" -F $T/resources.ap_ \
  -S src/main/res "${res[@]}" "${assets[@]}"
# javac and kotlinc inline R's ids: when they change, what was compiled against the old ones must go
if ! cmp -s $T/R.txt $T/R.txt.last; then
  rm -rf $T/classes/com/talrovia $T/classes/com/app/mylibrary $T/kotlin-classes $T/test-classes/com/talrovia $T/test-classes/com/app
fi
cp $T/R.txt $T/R.txt.last
# each AAR's R: only the symbols in its own R.txt, with the app's values (as the Android Gradle plugin does)
for d in "${libs[@]}"; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  mkdir -p "$gen/${pkg//.//}"
  awk -v pkg="$pkg" '
    NR == FNR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; next }
    ($2 " " $3) in val && !(($2 " " $3) in done) {
      done[$2 " " $3] = 1
      if (!($2 in body)) types[++n] = $2
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " val[$2 " " $3] ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (i = 1; i <= n; i++) print "  public static final class " types[i] " {\n" body[types[i]] "  }"
          print "}" }' $T/R.txt "$d/R.txt" > "$gen/${pkg//.//}/R.java"
done
