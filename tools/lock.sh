#!/bin/bash
# Regenerates the locked dependency block in ../pom.xml (between the LOCK markers).
# Edit ROOTS / PINS, run: bash tools/lock.sh
set -euo pipefail
cd "$(dirname "$0")/.."
KOTLIN=2.3.21
ROOTS=(
  androidx.core:core-ktx:1.19.1
  androidx.appcompat:appcompat:1.8.0
  com.google.android.material:material:1.14.0
  androidx.activity:activity-ktx:1.13.0
  androidx.fragment:fragment-ktx:1.9.1
  androidx.recyclerview:recyclerview:1.4.0
  androidx.constraintlayout:constraintlayout:2.2.2
  androidx.preference:preference-ktx:1.2.1
  androidx.work:work-runtime-ktx:2.12.0
  androidx.room:room-runtime:2.8.5
  androidx.room:room-ktx:2.8.5
  androidx.room:room-rxjava2:2.8.5
  androidx.room:room-paging:2.8.4
  androidx.paging:paging-runtime:3.5.0
  androidx.swiperefreshlayout:swiperefreshlayout:1.2.0
  androidx.viewpager2:viewpager2:1.1.0
  androidx.cardview:cardview:1.0.0
  androidx.coordinatorlayout:coordinatorlayout:1.3.0
  androidx.browser:browser:1.10.0
  androidx.emoji2:emoji2-views-helper:1.7.0
  androidx.lifecycle:lifecycle-runtime-ktx:2.11.1
  androidx.lifecycle:lifecycle-viewmodel-ktx:2.11.1
  androidx.lifecycle:lifecycle-livedata-ktx:2.11.1
  androidx.databinding:viewbinding:9.5.0
  com.google.firebase:firebase-messaging:26.0.2
  com.google.firebase:firebase-analytics:24.0.0
  com.google.firebase:firebase-crashlytics:20.0.6
  com.google.android.gms:play-services-maps:20.1.0
  com.airbnb.android:epoxy:5.1.3
  com.google.dagger:hilt-android:2.61
  org.jetbrains.kotlinx:kotlinx-coroutines-android:1.10.2
  com.squareup.retrofit2:retrofit:3.0.0
  com.squareup.retrofit2:converter-gson:3.0.0
  com.squareup.okhttp3:okhttp:4.12.0
  com.google.code.gson:gson:2.13.2
  org.jetbrains.kotlin:kotlin-stdlib:$KOTLIN
  org.jetbrains.kotlin:kotlin-parcelize-runtime:$KOTLIN
  com.github.bumptech.glide:glide:4.16.0
  com.airbnb.android:lottie:6.7.1
  io.reactivex.rxjava2:rxjava:2.2.21
  io.reactivex.rxjava2:rxandroid:2.1.1
  io.reactivex.rxjava2:rxkotlin:2.4.0
  com.jakewharton.timber:timber:5.0.1
  com.googlecode.libphonenumber:libphonenumber:9.0.43
  com.google.android.flexbox:flexbox:3.0.0
  com.github.amlcurran.showcaseview:library:5.4.3
  com.github.curioustechizen.android-ago:library:1.4.0
  com.google.android.play:review:2.0.2
  com.google.android.play:app-update:2.1.0
  com.google.android.gms:play-services-location:21.4.0
  com.google.android.gms:play-services-auth:22.0.0
  com.google.android.gms:play-services-auth-api-phone:18.3.1
  com.squareup.retrofit2:adapter-rxjava2:3.0.0
  com.squareup.okhttp3:logging-interceptor:4.12.0
  androidx.localbroadcastmanager:localbroadcastmanager:1.1.0
  androidx.exifinterface:exifinterface:1.4.2
  androidx.documentfile:documentfile:1.1.0
  androidx.lifecycle:lifecycle-reactivestreams-ktx:2.10.0
  androidx.viewpager:viewpager:1.1.0
)
PINS=(
  -x com.android.support:support-annotations
  -p androidx.room:room-paging:2.8.4
  -p androidx.room:room-paging-android:2.8.4
  -p androidx.lifecycle:lifecycle-reactivestreams-ktx:2.10.0
  -p androidx.lifecycle:lifecycle-reactivestreams:2.10.0
  -p org.jetbrains.kotlin:kotlin-stdlib:$KOTLIN
  -p org.jetbrains.kotlin:kotlin-stdlib-jdk7:$KOTLIN
  -p org.jetbrains.kotlin:kotlin-stdlib-jdk8:$KOTLIN
  -p org.jetbrains.kotlin:kotlin-parcelize-runtime:$KOTLIN
  -p org.jetbrains.kotlin:kotlin-android-extensions-runtime:$KOTLIN
  -p com.google.guava:guava:33.7.2-jre
  -p com.google.guava:failureaccess:1.0.3
)
block=$(python3 tools/aarlock.py "${PINS[@]}" "${ROOTS[@]}" 2> target-lock.txt || { cat target-lock.txt >&2; exit 1; })
python3 - "$block" <<'PY'
import re, sys
p = 'pom.xml'; s = open(p).read()
s = re.sub(r'(<!-- BEGIN LOCK[^>]*-->\n).*?(\s*<!-- END LOCK -->)', lambda m: m.group(1) + sys.argv[1] + m.group(2), s, flags=re.S)
open(p, 'w').write(s)
PY
grep -c '<type>aar</type>' pom.xml | sed 's/^/aar entries: /'
cat target-lock.txt | grep -v -E '^(aar|jar)\s' || true
rm -f target-lock.txt
