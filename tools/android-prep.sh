#!/usr/bin/env bash
# Run before mvn: makes what Maven cannot make by itself.
#  1. fetches every AAR that android/deps.pom.xml names (classifier "classes"),
#  2. puts each AAR's classes.jar into build/android/repo as G:A:V:classes, a Maven
#     file repository that android/deps.pom.xml declares,
#  3. runs aapt2 over src/main/res and every AAR's res/: R.java for the app's package
#     and each library's package (build/android/gen, final ints) and the binary
#     resources Robolectric loads (build/android/resources.ap_),
#  4. writes Robolectric's com/android/tools/test_config.properties
#     (build/android/test-config, a test resource folder of pom.xml).
# Needs: mvn, unzip, jar, javap, and Debian's aapt (aapt + aapt2) + android-framework-res.
# Does nothing when its inputs did not change since the last run.
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/android-sources.sh
B=build/android
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MAX_COMPILE_SDK=35
DEP=org.apache.maven.plugins:maven-dependency-plugin:3.8.1

if ! command -v aapt >/dev/null || [[ ! -f "$FRAMEWORK" ]]; then
  echo "android-prep: needs aapt and $FRAMEWORK: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi
APP_PKG=$(grep -oE 'package="[^"]+"' src/main/AndroidManifest.xml | head -1 | cut -d'"' -f2)
ANDROID_ALL=$(grep -A1 '<artifactId>android-all</artifactId>' pom.xml | grep -oE '<version>[^<]+' | cut -d'>' -f2)

stamp=$( { cat "$0" android/deps.pom.xml android/stable-ids.txt android/r-packages.txt build/android/included.txt; { find src/main/AndroidManifest.xml src/main/res src/main/assets \
           -type f 2>/dev/null || true; } | LC_ALL=C sort | xargs -r sha1sum; } | sha1sum | cut -c1-40)
if [[ -f $B/stamp && "$(cat $B/stamp)" == "$stamp" && -f $B/resources.ap_ ]]; then
  echo "android-prep: up to date"; exit 0
fi
rm -rf "$B/repo" "$B/aar" "$B/gen" "$B/flat" "$B/lib-r" "$B/framework-extra" "$B/test-config" "$B/stamp"
mkdir -p "$B/fetch" "$B/repo" "$B/aar" "$B/gen"

# 1. fetch the AARs (into the local Maven repository, as any dependency)
ex='<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
{
  echo '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
  echo '<groupId>local.android</groupId><artifactId>fetch</artifactId><version>1</version><packaging>pom</packaging><dependencies>'
  grep -E '<classifier>([^<]+-)?classes</classifier>' android/deps.pom.xml |
    sed -E 's#.*(<groupId>[^<]+</groupId><artifactId>[^<]+</artifactId><version>[^<]+</version>)<classifier>(([^<]+)-)?classes</classifier>.*#<dependency>\1<type>aar</type><classifier>\3</classifier>'"$ex"'</dependency>#'
  # android-all (pom.xml's provided dependency): its android.R$attr lists the newer framework attrs
  echo "<dependency><groupId>org.robolectric</groupId><artifactId>android-all</artifactId><version>$ANDROID_ALL</version>$ex</dependency>"
  echo '</dependencies></project>'
} > "$B/fetch/pom.xml"
mvn -B -q -ntp -Dstyle.color=never -f "$B/fetch/pom.xml" $DEP:list \
  -DoutputAbsoluteArtifactFilename=true -DoutputFile=files.txt

# 2. classes.jar -> build/android/repo/G/A/V/A-V-classes.jar; collect res/ folders and packages
RES=(); empty=$B/fetch/empty; mkdir -p "$empty"
while read -r line; do
  line=${line%% -- *}
  IFS=: read -r -a f <<<"$line"   # g:a:aar[:classifier]:v:scope:path
  g=${f[0]}; a=${f[1]}; path=${f[-1]}; v=${f[-3]}; c=; [[ ${#f[@]} == 7 ]] && c=${f[3]}
  d=$B/aar/$g-$a
  unzip -q -o "$path" -d "$d"
  out=$B/repo/${g//.//}/$a/$v/$a-$v-${c:+$c-}classes.jar
  mkdir -p "$(dirname "$out")"
  if [[ -f $d/classes.jar ]]; then cp "$d/classes.jar" "$out"; else jar cf "$out" -C "$empty" .; fi
  if compgen -G "$d/libs/*.jar" >/dev/null; then   # e.g. emoji2's repackaged flatbuffers
    rm -rf "$d/libs-classes"; mkdir -p "$d/libs-classes"
    for l in "$d"/libs/*.jar; do unzip -q -o "$l" -d "$d/libs-classes"; done
    rm -f "$d/libs-classes/META-INF/MANIFEST.MF"
    jar uf "$out" -C "$d/libs-classes" .
  fi
  sha1sum "$out" | cut -c1-40 > "$out.sha1"   # else Maven warns "Could not validate integrity"
  sdk=$(grep -oE 'minCompileSdk=[0-9]+' "$d/META-INF/com/android/build/gradle/aar-metadata.properties" 2>/dev/null | cut -d= -f2 || true)
  if [[ -n "$sdk" && "$sdk" -gt $MAX_COMPILE_SDK ]]; then
    echo "android-prep: WARNING $g:$a:$v asks for compileSdk $sdk > $MAX_COMPILE_SDK" >&2
  fi
  if [[ -d $d/res ]] && [[ -n "$(ls -A "$d/res")" ]]; then
    # Debian's aapt2 predates <macro> (material's M3 tokens): put each macro's value where it is used
    if grep -rqs '<macro ' "$d/res"; then
      grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$d/res" | sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#\1 \2#' > "$d/macros.txt"
      grep -rlE '<macro |@macro/' "$d/res" | xargs perl -i -e '
        open(M, "<", "'"$d/macros.txt"'"); my %m; while (<M>) { chomp; my ($k, $v) = split / /, $_, 2; $m{$k} = $v }
        while (<>) { next if /^\s*<macro /; 1 while s#\@macro/(\w+)#$m{$1}#; print }'
    fi
    RES+=("$d/res")
  fi
  if [[ -s $d/R.txt ]]; then   # the library's own symbols: its R class is made in step 3
    pkg=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    if [[ -n "$pkg" && "$pkg" != "$APP_PKG" ]]; then mkdir -p "$B/lib-r"; cat "$d/R.txt" >> "$B/lib-r/$pkg.txt"; fi
  fi
done < <(grep -E ':aar:' "$B/fetch/files.txt" | sed -E 's/^ +//')

# 3. Resources.
# 3a. Debian's framework-res.apk is Android 10 (API 29); AARs use newer framework attrs
#     (core's android:lStar). aapt2 cannot read android-all's resources.arsc, so build a
#     tiny "android" package (id 0x01, made by aapt -x) holding the attrs that android-all's
#     android.R$attr has beyond framework-res, with their real ids, and link against both.
X=$B/framework-extra; mkdir -p "$X/res/values"
AA_JAR=$(grep -E ':android-all:jar:' "$B/fetch/files.txt" | sed -E 's/^ +//; s/ -- .*//' | cut -d: -f6)
MAX=$(aapt dump resources "$FRAMEWORK" | grep -oE 'spec resource 0x0101[0-9a-f]{4} android:attr/' | awk '{print $3}' | sort | tail -1)
{ echo '<resources>'
  javap -constants -cp "$AA_JAR" 'android.R$attr' | grep -oE 'int [A-Za-z_0-9]+ = [0-9]+' |
    awk -v max=$((MAX)) '$4+0 > max { printf "<attr name=\"%s\"/><public type=\"attr\" name=\"%s\" id=\"0x%08x\"/>\n", $2, $2, $4 }'
  # and the public colors that framework-res lacks (the system palette of API 31), by name: their
  # ids fall among framework-res's private colors
  aapt dump resources "$FRAMEWORK" | grep -oE 'spec resource 0x0106[0-9a-f]{4} android:color/[A-Za-z_0-9]+' | sed 's#.*/##' > "$X/colors.txt"
  javap -constants -cp "$AA_JAR" 'android.R$color' | grep -oE 'int [A-Za-z_0-9]+ = [0-9]+' |
    awk 'NR == FNR { have[$1] = 1; next } !($2 in have) { printf "<color name=\"%s\">#ff000000</color><public type=\"color\" name=\"%s\" id=\"0x%08x\"/>\n", $2, $2, $4 }' "$X/colors.txt" -
  echo '</resources>'; } > "$X/res/values/attrs.xml"
echo '<manifest package="android"/>' > "$X/AndroidManifest.xml"
aapt package -f -x -M "$X/AndroidManifest.xml" -S "$X/res" -F "$X/framework-extra.apk"

# 3b. aapt2 (in Debian's aapt package): compile each res/ folder, link them as overlays,
#     the libraries first and the app last (the last one given wins a conflict).
#     aapt (v1) fails on today's AARs (<id> tags, attrs repeated in a styleable).
FLAT=$B/flat; mkdir -p "$FLAT"
OVERLAYS=()
for d in "${RES[@]}"; do
  n=$(basename "$(dirname "$d")")
  aapt2 compile --dir "$d" -o "$FLAT/$n.zip"
  OVERLAYS+=(-R "$FLAT/$n.zip")
done
aapt2 compile --dir src/main/res -o "$FLAT/app.zip"
ASSETS=(); [[ -d src/main/assets ]] && ASSETS=(-A src/main/assets)
aapt2 link -o "$B/resources.ap_" -I "$FRAMEWORK" -I "$X/framework-extra.apk" \
  --manifest src/main/AndroidManifest.xml "${OVERLAYS[@]}" -R "$FLAT/app.zip" --auto-add-overlay "${ASSETS[@]}" \
  --java "$B/gen" --output-text-symbols "$B/R.txt" --min-sdk-version 24 --target-sdk-version 35 \
  --stable-ids android/stable-ids.txt --extra-packages "$(grep -vE '^\s*(#|$)' android/r-packages.txt | paste -sd:)"

# 3c. Each library's R class with its own symbols only (from its R.txt), valued from the app's R.txt
for f in "$B"/lib-r/*.txt; do
  [[ -e $f ]] || continue
  pkg=$(basename "$f" .txt)
  mkdir -p "$B/gen/${pkg//.//}"
  sort -u "$f" | awk -v pkg="$pkg" '
    NR == FNR { key = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[key] = v; next }
    { key = $2 " " $3; if (!(key in val)) next
      t = $2; if (!(t in seen)) { seen[t] = 1; types[++nt] = t }
      j = ($1 == "int[]") ? "int[]" : "int"; v = val[key]; gsub(/[{}]/, "", v); if (j == "int[]") v = "{" v "}"
      body[t] = body[t] "    public static final " j " " $3 " = " v ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (i = 1; i <= nt; i++) print "  public static final class " types[i] " {\n" body[types[i]] "  }"
          print "}" }' "$B/R.txt" - > "$B/gen/${pkg//.//}/R.java"
done

# 4. Robolectric reads these from the test class path (binary resources mode)
mkdir -p "$B/test-config/com/android/tools"
{ echo "android_merged_manifest=$PWD/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$PWD/$B/resources.ap_"
  echo "android_custom_package=$APP_PKG"
  [[ -d src/main/assets ]] && echo "android_merged_assets=$PWD/src/main/assets"
} > "$B/test-config/com/android/tools/test_config.properties"
echo "$stamp" > "$B/stamp"
echo "android-prep: $(grep -c ':aar:' "$B/fetch/files.txt") AARs, R for $APP_PKG + $(ls "$B/lib-r" | wc -l) library packages"
