#!/bin/sh
# Makes R.java for the app and for every unpacked AAR with resources, the resource APK that
# Robolectric loads, and the test_config.properties that points Robolectric at it.
# Usage: gen-r.sh TOP OUT
set -e
top=$1; out=$2
res=""; pkgs=""
for d in "$top"/aars/target/aar/*/ "$top"/aars/target/res-only/*/; do
    [ -d "$d/res" ] || continue
    # core 1.12.0 and material are too new for this aapt; core 1.6.0 stands for the former.
    case "$d" in */core-1.12.0/|*/material-*/) continue ;; esac
    # This aapt reads ids only in the <item type="id"> form.
    name=$(basename "$d"); rm -rf "$out/res/$name"; mkdir -p "$out/res"; cp -r "$d/res" "$out/res/$name"
    find "$out/res/$name" -path '*/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)" */>#<item type="id" name="\1"/>#g' {} +
    res="$res -S $out/res/$name"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
mkdir -p "$out/r" "$out/assets" "$out/config/com/android/tools"
aapt package -f -m -J "$out/r" -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" $res \
    --auto-add-overlay --extra-packages "${pkgs#:}" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_"
cat > "$out/config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$out/assets
android_custom_package=com.melotmobile.kkshort
PROPS
