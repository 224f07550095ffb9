#!/bin/bash
# Run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar, puts the
# classes of the app's AARs in target/classes and those of the test AARs in
# target/test-aar-classes, then compiles the resources with Debian's aapt into R.java and
# target/resources.apk, the apk that Robolectric loads.
set -e
framework=/usr/share/android-framework-res/framework-res.apk
for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "$tool is missing: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f $framework ] || { echo "$framework is missing: apt-get install android-framework-res" >&2; exit 1; }

cd target
res=()
for aar in aar/main/*.aar aar/test/*.aar; do
  dir=${aar%.aar}
  rm -rf $dir && unzip -qo $aar -d $dir
  case $aar in
    aar/main/*) unzip -qo $dir/classes.jar -d classes
                [ -d $dir/res ] && res+=(-S $dir/res) ;;
    *) unzip -qo $dir/classes.jar -d test-aar-classes ;;
  esac
done

mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -S ../src/main/res "${res[@]}" \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core \
  -I $framework -A ../src/main/assets -M ../src/main/AndroidManifest.xml \
  -J generated-sources/r -F resources.apk
