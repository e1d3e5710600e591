#!/bin/sh
# Run by Maven: puts the AARs' classes in target/classes, and links the app's, Capacitor's and the
# AARs' resources with Debian's aapt into target/app.apk, with the libraries' R classes in target/r.
set -e
cap=node_modules/@capacitor/android/capacitor/src/main
cd target
res=
for aar in aar/*.aar; do
  dir=${aar%.aar}
  unzip -qo $aar -d $dir
  unzip -qo $dir/classes.jar -d classes
  if [ -d $dir/res ]; then res="$res -S $dir/res"; fi
done
grep -rl '<id name=' aar | xargs -r sed -i 's|<id name=|<item type="id" name=|'
unzip -qo aar/android-all-*.jar resources.arsc AndroidManifest.xml -d framework
(cd framework && zip -q ../framework.apk resources.arsc AndroidManifest.xml)
mkdir -p r
aapt package -f -m --auto-add-overlay --non-constant-id -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res -S ../$cap/res $res -A ../src/main/assets -A ../$cap/assets \
  -I framework.apk -F app.apk -J r --custom-package com.getcapacitor.android --extra-packages \
androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.activity:androidx.fragment:\
androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate:androidx.coordinatorlayout:\
androidx.customview:androidx.emoji2:androidx.startup:androidx.webkit
