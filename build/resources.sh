#!/usr/bin/env bash
# Unpacks the AndroidX AARs onto the class paths and links the app's resources with aapt 1.
# Arguments: the build directory, the framework-res.apk to link against.
set -euo pipefail
target=$1 framework=$2
base=$(dirname "$target")
packages=()
res=()
for kind in main test; do
  out=$target/classes; [ "$kind" = test ] && out=$target/test-classes
  mkdir -p "$out"
  for aar in "$target"/aar/$kind/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aar/$kind-x/$(basename "$aar" .aar)
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
    done
    if [ "$kind" = main ]; then
      [ -d "$dir/res" ] && res+=(-S "$dir/res")
      # aapt 1 does not know aapt2's <id name="x"/> short form.
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
      [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
mkdir -p "$target/generated-sources/r" "$target/aapt"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/aapt/resources.ap_"
