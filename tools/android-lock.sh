#!/usr/bin/env bash
# android/libs.txt  ->  android/deps.pom.xml (the flat, pinned Android class path).
# Run it by hand when android/libs.txt changes; commit both files.
#
# Why: AndroidX POMs are written by Gradle. They declare AARs (<type>aar</type>),
# runtime-scoped API dependencies, exact ranges such as [1.8.1,1.8.1], and a
# KMP "root" artifact whose jar is only Kotlin metadata. Maven's nearest-wins
# rule picks old versions and trips over the ranges, and a BOM does not manage
# <type>aar</type> dependencies. So this script lets Maven collect the graph
# (dependency:tree, no download), pins every artifact to the highest version
# seen anywhere in it (Gradle's rule; a version in libs.txt always wins), repeats
# until nothing moves, and writes the winners as one flat list.
set -euo pipefail
cd "$(dirname "$0")/.."
W=$PWD/build/android/lock
mkdir -p "$W"
DEP=org.apache.maven.plugins:maven-dependency-plugin:3.8.1
MVN=(mvnw -B -ntp -Dstyle.color=never)
# Maven runs in the lock folder: the project's pom.xml needs the deps.pom.xml that this script writes
mvnw() { (cd "$W" && mvn "$@"); }

declare -A PIN HARD DROP
TOP=(); BOMS=()
while read -r coord scope _; do
  [[ -z "${coord:-}" || "$coord" == \#* ]] && continue
  if [[ "$coord" == !* ]]; then DROP[${coord#!}]=1; continue; fi
  IFS=: read -r g a v t c <<<"$coord"
  if [[ "${t:-}" == bom ]]; then BOMS+=("$g:$a:$v"); continue; fi
  TOP+=("$g $a $v ${t:-aar} ${scope:-compile} ${c:-}")
  PIN[$g:$a]=$v; HARD[$g:$a]=1
done < android/libs.txt

vkey() { sed -E 's/-(alpha|beta|rc|dev)/~\1/' <<<"$1"; }   # 1.0~rc01 < 1.0 for sort -V
vmax() { # prints the higher of two versions
  if [[ -z "$1" ]]; then echo "$2"; return; fi
  local hi; hi=$(printf '%s\n%s\n' "$(vkey "$1")" "$(vkey "$2")" | sort -V | tail -1)
  if [[ "$hi" == "$(vkey "$1")" ]]; then echo "$1"; else echo "$2"; fi
}

write_pom() { # $1 = file; dependencies = TOP, dependencyManagement = PIN (as jar and aar)
  {
    echo '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
    echo '<groupId>local.android</groupId><artifactId>lock</artifactId><version>1</version><packaging>pom</packaging>'
    echo '<dependencyManagement><dependencies>'
    for ga in "${!PIN[@]}"; do
      for t in jar aar; do
        echo "<dependency><groupId>${ga%%:*}</groupId><artifactId>${ga#*:}</artifactId><version>${PIN[$ga]}</version><type>$t</type></dependency>"
      done
    done
    echo '</dependencies></dependencyManagement><dependencies>'
    for e in "${TOP[@]}"; do
      read -r g a v t s c <<<"$e"
      echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$t</type>${c:+<classifier>$c</classifier>}<scope>$s</scope></dependency>"
    done
    echo '</dependencies></project>'
  } > "$1"
}

# "g:a:type[:classifier]:version:scope" tokens of a tree line, plus "managed from X"
tokens() { # stdin: tree text -> "g:a version omitted(0/1)" lines
  awk '{
    line=$0; om = (line ~ /omitted for/) ? 1 : 0
    if (match(line, /[A-Za-z0-9_.-]+:[A-Za-z0-9_.-]+:[a-z-]+(:[A-Za-z0-9_.-]+)?:[^: ]+:(compile|runtime|test|provided|system)/)) {
      n = split(substr(line, RSTART, RLENGTH), f, ":"); v = f[n-1]
      print f[1] ":" f[2], v, om
      if (match(line, /version managed from [^ ;)]+/)) {
        split(substr(line, RSTART, RLENGTH), m, " "); mv = m[4]; gsub(/[][()]/, "", mv); sub(/,.*/, "", mv)
        if (mv != "") print f[1] ":" f[2], mv, 1
      }
    }
  }'
}

REPO=$("${MVN[@]}" -q help:evaluate -Dexpression=settings.localRepository -DforceStdout 2>/dev/null | tail -1 | sed 's/\x1b\[[0-9;]*m//g')

# Gradle "constraints" are published as <dependencyManagement> in each POM (e.g. all
# androidx.lifecycle modules at one version). Like Gradle, apply them to modules in the graph.
constraints() { # stdin: tree tokens "g:a v omitted" -> "g:a v" from the POMs' dependencyManagement
  local ga v om; declare -A IN=(); local nodes=()
  while read -r ga v om; do IN[$ga]=1; [[ $om == 0 ]] && nodes+=("$ga:$v"); done
  for n in "${nodes[@]}"; do
    IFS=: read -r g a v <<<"$n"
    sed -n '/<dependencyManagement>/,/<\/dependencyManagement>/p' "$REPO/${g//.//}/$a/$v/$a-$v.pom" 2>/dev/null |
      tr -d ' \n' | grep -oE '<groupId>[^<]+</groupId><artifactId>[^<]+</artifactId><version>[^<]+</version>' |
      sed -E 's#<groupId>([^<]+)</groupId><artifactId>([^<]+)</artifactId><version>([^<]+)</version>#\1:\2 \3#' |
      while read -r cga cv; do if [[ -n "${IN[$cga]:-}" ]]; then echo "$cga $cv"; fi; done || true
  done
}

# Gradle publishes some libraries (react-android) with every dependency <optional>true</optional>,
# which Maven drops: take the optional dependencies of a libs.txt entry as if they were listed.
for e in "${TOP[@]}"; do
  read -r g a v t s c <<<"$e"
  pom="$REPO/${g//.//}/$a/$v/$a-$v.pom"
  [[ -f $pom ]] || "${MVN[@]}" -q dependency:get -Dartifact="$g:$a:$v:pom" -Dtransitive=false >/dev/null
  while read -r og oa ov; do
    [[ -n "${HARD[$og:$oa]:-}" ]] && continue
    TOP+=("$og $oa $ov jar $s"); PIN[$og:$oa]=$ov
  done < <(tr -d ' \n\t' < "$pom" | sed 's#</dependency>#&\n#g' | grep '<optional>true</optional>' |
    sed -E 's#<exclusions>.*</exclusions>##; s#.*<groupId>([^<]+)</groupId><artifactId>([^<]+)</artifactId><version>([^<]+)</version>.*#\1 \2 \3#' || true)
done

# A BOM (a Gradle "platform") only proposes versions: they count like constraints.
for b in "${BOMS[@]}"; do
  IFS=: read -r g a v <<<"$b"
  "${MVN[@]}" -q dependency:get -Dartifact="$b:pom" -Dtransitive=false >/dev/null
  while read -r ga bv; do [[ -z "${HARD[$ga]:-}" ]] && PIN[$ga]=$bv; done < <(
    tr -d ' \n\t' < "$REPO/${g//.//}/$a/$v/$a-$v.pom" |
    grep -oE '<groupId>[^<]+</groupId><artifactId>[^<]+</artifactId><version>[^<]+</version>' |
    sed -E 's#<groupId>([^<]+)</groupId><artifactId>([^<]+)</artifactId><version>([^<]+)</version>#\1:\2 \3#')
done

# Reuse the pins of the last run while libs.txt is unchanged (saves a minute).
SUM=$(sha1sum android/libs.txt | cut -c1-40)
if [[ -f "$W/pins.txt" && "$(head -1 "$W/pins.txt")" == "$SUM" ]]; then
  while read -r ga v; do [[ -z "${HARD[$ga]:-}" ]] && PIN[$ga]=$v; done < <(tail -n +2 "$W/pins.txt")
fi

for i in $(seq 1 20); do
  write_pom "$W/pom.xml"
  changed=0
  if "${MVN[@]}" -f "$W/pom.xml" $DEP:tree -Dverbose -DoutputFile=tree.txt > "$W/mvn.log" 2>&1; then
    declare -A SEEN=()
    while read -r ga v _; do SEEN[$ga]=$(vmax "${SEEN[$ga]:-}" "$v"); done < <(tokens < "$W/tree.txt"; tokens < "$W/tree.txt" | constraints)
  elif grep -q "Could not resolve version conflict among" "$W/mvn.log"; then
    declare -A SEEN=()
    # tokens like g:a:jar:[1.8.1,1.8.1] or g:a:aar:1.7.1
    while read -r ga v; do SEEN[$ga]=$(vmax "${SEEN[$ga]:-}" "$v"); done < <(
      grep "Could not resolve version conflict among" "$W/mvn.log" |
      grep -oE '[A-Za-z0-9_.-]+:[A-Za-z0-9_.-]+:(jar|aar|pom):(\[[^],]+|[^], ]+)' |
      awk -F: '{ v=$4; gsub(/\[/, "", v); print $1 ":" $2, v }')
  else
    cat "$W/mvn.log" >&2; exit 1
  fi
  for ga in "${!SEEN[@]}"; do
    [[ -n "${HARD[$ga]:-}" ]] && continue
    if [[ "${PIN[$ga]:-}" != "${SEEN[$ga]}" ]] && [[ "$(vmax "${PIN[$ga]:-}" "${SEEN[$ga]}")" != "${PIN[$ga]:-}" ]]; then
      [[ -n "${LOCK_DEBUG:-}" ]] && echo "  $ga ${PIN[$ga]:-none} -> ${SEEN[$ga]}" >&2
      PIN[$ga]=${SEEN[$ga]}; changed=1
    fi
  done
  unset SEEN
  echo "round $i: ${#PIN[@]} pins, changed=$changed" >&2
  [[ $changed == 0 ]] && break
done
[[ $changed == 0 ]] || { echo "no fixpoint after 20 rounds" >&2; exit 1; }
dropped() { # $1 = g:a: named in libs.txt as !g:a or !g:*
  [[ -n "${DROP[$1]:-}" || -n "${DROP[${1%%:*}:*]:-}" ]]
}
missing=$(grep -oE "The POM for [^ ]+ is missing" "$W/mvn.log" | sort -u |
  while read -r _ _ _ c _; do IFS=: read -r g a _ <<<"$c"; dropped "$g:$a" || echo "$c"; done)
if [[ -n "$missing" ]]; then
  echo "$missing" >&2
  echo "android-lock: the registry does not serve those versions: pick served ones in android/libs.txt" >&2
  exit 1
fi
{ echo "$SUM"; for ga in "${!PIN[@]}"; do echo "$ga ${PIN[$ga]}"; done; } > "$W/pins.txt"

# Winners: non-omitted nodes of the last tree (skip the project line itself).
# Which file does a node stand for? Its POM's <packaging> (or type) tells AAR from jar.
out=android/deps.pom.xml
{
cat <<'EOF'
<?xml version="1.0" encoding="UTF-8"?>
<!-- GENERATED by tools/android-lock.sh from android/libs.txt: do not edit by hand.
     The flat Android class path. An AAR appears with classifier "classes": that jar is
     its classes.jar, which tools/android-prep.sh puts into build/android/repo. -->
<project xmlns="http://maven.apache.org/POM/4.0.0">
  <modelVersion>4.0.0</modelVersion>
  <groupId>local.android</groupId>
  <artifactId>android-deps</artifactId>
  <version>1</version>
  <packaging>pom</packaging>
  <repositories>
    <repository>
      <id>android-aar-classes</id>
      <url>file://${project.basedir}/build/android/repo</url>
    </repository>
  </repositories>
  <dependencies>
EOF
grep -v "omitted for" "$W/tree.txt" | tail -n +2 |
  grep -oE '[A-Za-z0-9_.-]+:[A-Za-z0-9_.-]+:[a-z-]+(:[A-Za-z0-9_.-]+)?:[^: ]+:(compile|runtime|test|provided|system)' |
  sort -u > "$W/nodes.txt"
declare -A HAS=() MAIN=()
while IFS=: read -r g a t c v s; do
  HAS[$g:$a]=1; [[ "${s:-$v}" != test ]] && MAIN[$g:$a]=1
done < "$W/nodes.txt"
declare -A DONE=()
while IFS=: read -r g a t c v s; do
    if [[ -z "${s:-}" ]]; then s=$v; v=$c; c=; fi
    # a KMP root (foo) whose platform variant (foo-android / foo-jvm) is listed: its jar is metadata only
    [[ -n "${HAS[$g:$a-android]:-}" || -n "${HAS[$g:$a-jvm]:-}" ]] && continue
    # one entry per g:a (Maven keeps a jar node and an aar node of the same artifact apart)
    [[ -n "${DONE[$g:$a:$c]:-}" ]] && continue; dropped "$g:$a" && continue; DONE[$g:$a:$c]=1
    pom="$REPO/${g//.//}/$a/$v/$a-$v.pom"
    pk=$(grep -m1 -oE '<packaging>[^<]+' "$pom" 2>/dev/null | cut -d'>' -f2 || true)
    [[ -z "${MAIN[$g:$a]:-}" ]] && sc='<scope>test</scope>' || sc=''
    ex='<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
    if [[ "$t" == aar || "$pk" == aar ]]; then   # classifier "classes", or "release-classes" for g:a:v:aar:release
      echo "    <dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><classifier>${c:+$c-}classes</classifier>$sc$ex</dependency>"
    elif [[ "$pk" == pom ]]; then
      continue
    else
      cl=${c:+<classifier>$c</classifier>}
      echo "    <dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version>$cl$sc$ex</dependency>"
    fi
done < "$W/nodes.txt" | sort
cat <<'EOF'
  </dependencies>
</project>
EOF
} > "$out"
echo "wrote $out: $(grep -c '<dependency>' "$out") artifacts ($(grep -c '<classifier>[^<]*classes<' "$out") AARs)" >&2
