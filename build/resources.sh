#!/usr/bin/env bash
# Unpacks the AndroidX and Play AARs (classes into target/classes, resources for aapt) and lets Debian's aapt make
# R (for the app and, with --extra-packages, for each library) and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r" "$t/aar-unpacked"
res_args=()
packages=()
for aar in "$t"/aar/*.aar "$t"/aar-test/*.aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar)
  case "$aar" in */aar-test/*) [ -f "$t/aar/$name.aar" ] && continue ;; esac
  dir="$t/aar-unpacked/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
  fi
  case "$aar" in */aar-test/*) into="$t/test-classes" ;; *) into="$t/classes" ;; esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$into" -x 'META-INF/*'
  case "$aar" in */aar-test/*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.ap_"
