#!/usr/bin/env bash
# Run by Maven (generate-sources): puts every AAR's classes on the class paths, then makes
# com.TorroBex.R, the libraries' R classes and the resources file with Debian's aapt, and
# the config from which Robolectric loads them.
set -euo pipefail
target=$1
root=$(cd "$target/.." && pwd)
aars=$target/aars
framework=/usr/share/android-framework-res/framework-res.apk

# Each AAR is unzipped beside itself; its jars go into the classes folder of its scope.
for scope in main test; do
    classes=$target/classes
    [ "$scope" = test ] && classes=$target/test-classes
    mkdir -p "$classes"
    find "$aars/$scope" -name '*.aar' 2>/dev/null | sort | while read -r aar; do
        dir=${aar%.aar}
        [ -d "$dir" ] && [ "$classes/.aars" -nt "$aar" ] && continue
        rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
        find "$dir" -name '*.jar' \( -path "$dir/classes.jar" -o -path "$dir/libs/*" \) | while read -r jar; do
            unzip -q -o "$jar" -d "$classes" -x 'META-INF/*' || [ $? -eq 11 ]  # 11: an empty jar
        done
    done
    touch "$classes/.aars"
done

out=$target/aapt
gen=$target/generated-sources/aapt
manifest=$root/src/main/AndroidManifest.xml
mkdir -p "$out" "$gen"

# Nothing newer than the resources file: R and the resources stay as they are.
if [ -f "$out/resources.ap_" ] && [ -z "$(find "$manifest" "$root/src/main/res" "$root/src/main/assets" "$aars/main" \
        -newer "$out/resources.ap_" -print -quit 2>/dev/null)" ]; then
    exit 0
fi

args=(-S "$root/src/main/res")
[ -d "$root/src/main/assets" ] && args+=(-A "$root/src/main/assets")
packages=()
for dir in $(find "$aars/main" -mindepth 1 -type d -name res -prune | sort); do
    lib=$(dirname "$dir")
    args+=(-S "$dir")
    [ -d "$lib/assets" ] && args+=(-A "$lib/assets")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)
    [ -n "$package" ] && [ "$package" != com.TorroBex ] && packages+=("$package")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M "$manifest" -I "$framework" "${args[@]}" \
    -J "$gen" --extra-packages "$extra" -F "$out/resources.ap_"
cp "$manifest" "$out/AndroidManifest.xml"

config=$target/generated-test-resources/aapt/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$out/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.TorroBex
EOF
