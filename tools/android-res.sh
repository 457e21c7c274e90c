#!/usr/bin/env bash
# Android library (AAR) support for a plain Maven build, run by maven-antrun-plugin in generate-sources.
# usage: android-res.sh AAR_DIR CLASSES_DIR MANIFEST APP_RES FRAMEWORK_APK R_GEN_DIR OUT_APK
#  - each AAR_DIR/*.aar (copied there by maven-dependency-plugin) is expanded to AAR_DIR/NAME/
#  - its classes.jar (and libs/*.jar) are unzipped into CLASSES_DIR (= target/classes: on the class path of
#    kotlinc, javac, surefire and exec:java)
#  - its res/ (if any) is linked by Debian's aapt together with APP_RES into one resource apk (OUT_APK),
#    and R.java is generated for the app package and for every AAR package that has resources
set -euo pipefail
aar_dir=$1 classes=$2 manifest=$3 app_res=$4 framework=$5 rgen=$6 out=$7
mkdir -p "$classes" "$rgen" "$(dirname "$out")"
res_args=(-S "$app_res")   # aapt: the first -S wins on conflicts, so the app's own res/ goes first
pkgs=()
shopt -s nullglob
n_aar=0
for a in "$aar_dir"/*.aar; do
  n_aar=$((n_aar + 1))
  d="$aar_dir/$(basename "$a" .aar)"
  rm -rf "$d" && mkdir -p "$d"
  unzip -q -o "$a" -d "$d"
  unzip -q -o "$d/classes.jar" -d "$classes" -x 'META-INF/MANIFEST.MF'
  for l in "$d"/libs/*.jar; do unzip -q -o "$l" -d "$classes" -x 'META-INF/MANIFEST.MF'; done
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
    # aapt v1 does not know aapt2's <id name="x"/> shorthand (activity, savedstate, lifecycle use it)
    find "$d/res" -path '*/values*' -name '*.xml' \
      -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' {} +
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
args=(package -f -m --auto-add-overlay -J "$rgen" -M "$manifest" "${res_args[@]}" -I "$framework" -F "$out")
[ -n "$extra" ] && args+=(--extra-packages "$extra")
aapt "${args[@]}"
echo "android-res: $n_aar AARs unpacked into $classes; ${#pkgs[@]} with res/ linked; R.java for the app and: ${extra:-none}"
