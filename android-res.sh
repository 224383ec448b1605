#!/usr/bin/env bash
# Android build step for plain Maven (no Gradle, no SDK), run by exec-maven-plugin at generate-sources
# after maven-dependency-plugin copied the AARs to target/aars/{main,test}:
#  1. every AAR's classes.jar (and libs/*.jar) is unpacked into target/classes (main) or target/test-classes (test)
#  2. aapt links the app's res and every library's res against framework-res.apk into target/android/resources.ap_
#     and writes R.java for the app and, via --extra-packages, for every library whose R.txt is non-empty.
set -euo pipefail
cd "${1:-.}"
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=target

unpack() { # $1: folder with *.aar, $2: where their classes go
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
  done
}
unpack $T/aars/main $T/classes
unpack $T/aars/test $T/test-classes

res=(-S src/main/res)
pkgs=()
for d in $T/aars/main/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "${d}res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r $T/android
"$AAPT" package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I "$FRAMEWORK_RES" \
  -J $T/generated-sources/r \
  -F $T/android/resources.ap_ \
  --extra-packages "$extra"
