#!/usr/bin/env bash
# Run by Maven (pom.xml) in target/: unpacks the AARs that it copied to target/aars, their classes
# into target/classes (androidx.test's into target/test-classes), then has aapt make R for the app
# and the libraries into $2, and the resources package resources.ap_ that Robolectric reads.
set -euo pipefail
base=$1 gen=$2
mkdir -p aar classes test-classes "$gen"
res=()
for aar in aars/*.aar; do
  name=$(basename "$aar" .aar) dir=aar/$(basename "$aar" .aar)
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  out=classes
  [[ $name == androidx.test* ]] && out=test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.constraint:android.support.v7.recyclerview:android.support.coordinatorlayout \
  -J "$gen" -F resources.ap_
