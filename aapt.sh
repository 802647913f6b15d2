#!/bin/bash
# target/aar/*.aar (copied there by maven-dependency-plugin) -> their classes into target/classes,
# R classes for the app and for every AAR package that has resources, and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
T=target G=target/generated-sources/r
mkdir -p $T/classes $G
S=() A=() P=(com.mivetia.oohla.core)
[ -d src/main/assets ] && A+=(-A src/main/assets)
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  if [ -d $d/res ]; then   # aapt v1 does not know aapt2's <id name="x"/> shorthand
    find $d/res -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
    S+=(-S $d/res)
  fi
  [ -d $d/assets ] && A+=(-A $d/assets)
  [ -s $d/R.txt ] && P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))  # AARs with resources need an R
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" "${A[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --custom-package com.mivetia.oohla.bydcare \
  --extra-packages "$(IFS=:; echo "${P[*]}")" -J $G -F $T/resources.ap_
javac -J-XX:TieredStopAtLevel=1 -nowarn -d $T/classes $(find $G -name '*.java')
