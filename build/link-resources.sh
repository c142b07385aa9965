#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml). Maven puts no AAR on a class path, so this unpacks
# the AARs that it copied to target/aars (the app's) and target/test-aars (the tests'), adds their
# classes to target/classes and target/test-classes, and links their res/ folders with
# src/main/res in one aapt run: R.java for the app and for each AAR package (their classes read
# their own R), and the linked resources that Robolectric loads through test_config.properties.
set -euo pipefail
t=$PWD/target
res=()
packages=()
for aar in "$t"/aars/*.aar "$t"/test-aars/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
  case $aar in "$t"/aars/*) classes=$t/classes ;; *) classes=$t/test-classes ;; esac
  mkdir -p "$classes" && (cd "$classes" && jar xf "$dir/classes.jar")
  if [ "$classes" = "$t/classes" ] && [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done

mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.miromex.mightym.random
END
