#!/usr/bin/env bash
# Unpacks the Android libraries (AAR, apklib) that Maven fetched, makes R and the resource table
# with Debian's aapt, and tells Robolectric where they are.
set -euo pipefail
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/generated-sources/vpi/com/viewpagerindicator
res=() ; pkgs=()
for a in $t/libs/*.aar $t/libs/*.apklib; do
	d=${a%.*}
	[ -d "$d" ] || unzip -qo "$a" -d "$d"
	[ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
	if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
		res+=(-S "$d/res")
		pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
	fi
done
# Of the ViewPagerIndicator apklib, only these two compile against today's Android.
cp $t/libs/com.viewpagerindicator.library/src/com/viewpagerindicator/{TitlePageIndicator,PageIndicator}.java $t/generated-sources/vpi/com/viewpagerindicator/
for a in $t/libs-test/*.aar; do
	[ -f "$t/libs/$(basename "$a")" ] && continue
	d=${a%.*}
	[ -d "$d" ] || unzip -qo "$a" -d "$d"
	unzip -qo "$d/classes.jar" -d $t/test-classes
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
	-I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=org.ixdalia.myanapec
P
