#!/bin/bash
# Run by exec-maven-plugin: merges source roots into one folder, leaving out what pom.xml names (bash extglob
# patterns relative to the roots).
#   sources.sh BASEDIR|ROOT OUTDIR "EXCLUDES"   (BASEDIR: src/main/java + stubs/; a ROOT folder: that folder)
set -euo pipefail; shopt -s extglob nullglob
IN=$1; OUT=$2; EXCLUDES=$3
rm -rf "$OUT"; mkdir -p "$OUT"
if [ -d "$IN/src/main/java" ]; then ROOTS=("$IN/src/main/java" "$IN/stubs"); else ROOTS=("$IN"); fi
for root in "${ROOTS[@]}"; do [ -d "$root" ] && cp -r "$root/." "$OUT/"; done
cd "$OUT"; for f in $EXCLUDES; do rm -rf "$f"; done
