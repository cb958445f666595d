#!/bin/sh
# Unpacks the AARs listed in target/aars and links the app's resources with theirs:
# R classes in target/gen, the resource APK in target/app.ap_ for Robolectric.
set -e
rm -rf target/aar target/gen
mkdir -p target/aar target/gen target/test-classes/com/android/tools
res="" packages=""
for aar in $(sed -n 's/^[^=]*=//p' target/aars); do
    dir=target/aar/$(basename "$aar")
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    [ -d "$dir/res" ] || continue
    [ -f "$dir/res/values/values.xml" ] && sed -i 's/<id name=/<item type="id" name=/g' "$dir/res/values/values.xml"
    res="$res -S $dir/res"
    packages="$packages${packages:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml -S src/main/res $res -J target/gen -F target/app.ap_ --extra-packages "$packages"
echo "android_resource_apk=$PWD/target/app.ap_" > target/test-classes/com/android/tools/test_config.properties
