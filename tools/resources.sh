#!/usr/bin/env bash
# Build step (Maven's generate-sources): does what Android's build tools would.
# - unpacks the AARs that Maven copied to $1 and puts their classes into target/classes;
# - links src/main/res and the AARs' res with Debian's aapt into target/resources.ap_, which
#   Robolectric loads, with anim and attr swapped back by SwapTypeIds (see there);
# - generates the libraries' R classes; the app's own committed R classes are kept.
set -euo pipefail
aars=$1 target=$2
work=$target/aapt gen=$target/generated-sources/r classes=$target/classes
rm -rf "$work" "$gen"
mkdir -p "$work/aar" "$gen" "$classes"

overlays=() packages=()
for aar in "$aars"/*.aar; do
  dir=$work/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
  done
  if [ -d "$dir/res" ]; then overlays+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

# aapt puts attr first: anim is linked at attr's type id, attr at anim's.
cp -r src/main/res "$work/res"
sed -i -e '/type="anim"/s/id="0x7f01/id="0x7f03/' "$work/res/values/public.xml"

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$work/res" "${overlays[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$gen" -F "$work/resources.ap_"

rm "$gen/brain/teasers/logic/puzzles/riddles/R.java"
find "$gen" -name R.java -exec sed -i -e 's/0x7f01/0x7fXX/g; s/0x7f03/0x7f01/g; s/0x7fXX/0x7f03/g' {} +
java "$(dirname "$0")/SwapTypeIds.java" "$work/resources.ap_" "$target/resources.ap_"
