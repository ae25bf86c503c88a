#!/usr/bin/env bash
# Links every file of src/main/java into target/src, the source root of kotlinc and javac, except the
# files and folders that README.md lists between its left-out markers (lines "- `path`: reason").
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$root/target/src
rm -rf "$out"; mkdir -p "$out"
mapfile -t left < <(sed -n '/<!-- left-out:start -->/,/<!-- left-out:end -->/s/^- `\([^`]*\)`.*/\1/p' "$root/README.md")
cd "$root/src/main/java"
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | while read -r f; do
  for l in "${left[@]}"; do
    l=${l#src/main/java/}
    case "$f" in "$l"|"${l%/}"/*) continue 2 ;; esac
  done
  mkdir -p "$out/$(dirname "$f")"; ln -s "$PWD/$f" "$out/$f"
done
echo "sources: $(find "$out" -type l | wc -l) files in the build, ${#left[@]} left-out entries"
