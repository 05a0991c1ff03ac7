#!/usr/bin/env bash
# Lays out the sources that are in the build: build/android/src mirrors src/main/java with
# symbolic links, leaving out every path that android/excluded.txt names (a file, or a folder
# with all below it). kotlinc and javac both compile build/android/src (pom.xml).
set -euo pipefail
cd "$(dirname "$0")/.."
S=build/android/src
rm -rf "$S"; mkdir -p "$S"
grep -vE '^\s*(#|$)' android/excluded.txt | sed 's#/*$##' | LC_ALL=C sort -u > build/android/excluded.sorted
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | LC_ALL=C sort) |
  awk 'NR == FNR { ex[$0] = 1; next }
       { p = $0; keep = 1
         while (p != "") { if (p in ex) { keep = 0; break }; if (p !~ /\//) break; sub(/\/[^\/]*$/, "", p) }
         if (keep) print }' build/android/excluded.sorted - > build/android/included.txt
while read -r f; do
  mkdir -p "$S/$(dirname "$f")"; ln -s "$PWD/src/main/java/$f" "$S/$f"
done < build/android/included.txt
echo "android-sources: $(wc -l < build/android/included.txt) files in the build"
