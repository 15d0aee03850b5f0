#!/bin/bash
# Compila y prueba la app en target/
set -e
command -v aapt2 || { apt-get update; apt-get install -y aapt; }
mkdir -p target/cls/com/android/tools
cd target
npm i -s --prefix . @capacitor/android@4.8.2
C=node_modules/@capacitor/android/capacitor/src/main M=../src/main
{ printf '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>'
printf '<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type></dependency>' androidx.appcompat appcompat 1.4.2 aar androidx.coordinatorlayout coordinatorlayout 1.2.0 aar androidx.webkit webkit 1.4.0 aar org.apache.cordova framework 10.1.1 aar org.robolectric robolectric 4.18.1 jar junit junit 4.13.2 jar org.robolectric android-all 13-robolectric-9030017 jar
echo '</dependencies></project>'; } >pom.xml
mvn -q dependency:copy-dependencies -DoutputDirectory=lib
for a in lib/*.aar; do unzip -qo $a -d ${a%.aar}; done
for d in lib/*/ $C; do
  [ -d $d/res ] && aapt2 compile --dir $d/res -o ${d%/}.zip
  P=$P:$(grep -Po 'package="\K[^"]*' $d/AndroidManifest.xml)
done
aapt2 compile --dir $M/res -o app.zip
awk -F'[ ;=]+' '/class [a-z]/{t=$6} /0x/{t=="style"&&gsub("_",".",$5);print "site.zaldezo.app:"t"/"$5" = "$6}' $M/java/site/zaldezo/app/R.java >ids
zip -qU lib/android-all-*.jar resources.arsc --out arsc.zip
aapt2 link -o app.apk -I arsc.zip --manifest $M/AndroidManifest.xml --stable-ids ids -A $M/assets -A $C/assets --java gen --custom-package com.getcapacitor.android --extra-packages ${P#:} lib/*.zip $C.zip app.zip
CP=$(echo lib/*.jar lib/*/classes.jar | tr ' ' :)
javac -d cls -cp $CP $(find ../src $C/java gen -name '*.java')
echo sdk=33 >cls/robolectric.properties
echo android_resource_apk=$PWD/app.apk >cls/com/android/tools/test_config.properties
java -cp cls:$CP org.junit.runner.JUnitCore site.zaldezo.app.MainActivityTest
