#!/usr/bin/env bash
# Unpacks the Android libraries (AARs) that Maven copied to $1/aars, puts their classes on the class path
# (target/classes; Robolectric's own test AARs to target/test-classes) and runs Debian's aapt over
# src/main/res and every library's res/, making R (generated-sources/r) and the resource package
# (resources.ap_) that Robolectric loads.
set -euo pipefail
out=$1
base=$(cd "$(dirname "$0")/.." && pwd)
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
mkdir -p "$out/exploded" "$out/classes" "$out/test-classes" "$out/generated-sources/r"
res=(-S "$base/src/main/res")
pkgs=()
for aar in "$out"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/exploded/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  fi
  case "$name" in
    monitor-*|espresso-*) dest="$out/test-classes"; testonly=1 ;;
    *) dest="$out/classes"; testonly=0 ;;
  esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest" -x 'META-INF/*'
  done
  [ "$testonly" = 1 ] && continue
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -f "$dir/classes.jar" ]; then
    while read -r p; do pkgs+=("${p//\//.}"); done < <(unzip -Z1 "$dir/classes.jar" | sed -n 's|^\(.*\)/R\$[a-z]*\.class$|\1|p' | sort -u)
    while read -r p; do pkgs+=("${p//\//.}"); done < <(unzip -p "$dir/classes.jar" | grep -aoE '[a-z][a-z0-9_]*(/[a-z][a-z0-9_]*)+/R\$[a-z]+' | sed 's|/R\$.*||' | sort -u)
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -v '^com\.torravel\.transmilenio$' | paste -sd: -)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$fw" ${extra:+--extra-packages "$extra"} -J "$out/generated-sources/r" -F "$out/resources.ap_"
