#!/usr/bin/env bash
# Android part of the Maven build. exec-maven-plugin runs it in generate-sources, after
# maven-dependency-plugin has copied every AAR to target/aar/main (compile+runtime scope) or target/aar/test.
#  1. unpacks each AAR next to it and puts its classes.jar (and libs/*.jar) into target/classes or
#     target/test-classes, where kapt, kotlinc, javac and surefire already look;
#  2. compiles src/main/res + stubs/res + every AAR's res with aapt (v1) into target/resources.ap_, with
#     R.java for the app package and the extra packages, then an R.java for each AAR package that has
#     resources: the AAR's own symbols (its R.txt) with the app's final ids, as the Android Gradle plugin does;
#  3. writes com/android/tools/test_config.properties, which points Robolectric at that .ap_.
# Needs: apt-get install -y aapt android-framework-res unzip
set -euo pipefail
cd "$(dirname "$0")/.."
APP_PACKAGE=com.audiencemedia.app1928
EXTRA_PACKAGES=com.calnovo.sdk
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
T=$PWD/target
R=$T/generated-sources/r

# 1. AAR classes. The class dirs start empty each build, so kapt (which sees target/classes) meets no stale app classes.
rm -rf "$T/classes" "$T/test-classes"
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  mkdir -p "$out"
  for file in "$T"/aar/$scope/*.aar; do
    aar=${file%.aar}
    rm -rf "$aar" && unzip -qo "$file" -d "$aar"
    for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
    done
  done
  rm -rf "$out/module-info.class" "$out/META-INF/versions"
done

# 2. resources: the app's first, so they win over the libraries'
res=(-S src/main/res -S stubs/res)
for aar in "$T"/aar/main/*/ "$T"/aar/test/*/; do
  [ -d "$aar/res" ] || continue
  res+=(-S "$aar/res")
  # aapt2-only syntax that aapt v1 rejects: a format on a framework attr (constraintlayout 2.x), <id name=".."/>
  # (lifecycle 2.6), and @id/x used before the @+id/x that declares it (material layouts)
  find "$aar/res" -path '*/values*/*.xml' -exec sed -i -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
    -e 's/<id name="\([^"]*\)"/<item type="id" name="\1"/g' {} +
  find "$aar/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
done
rm -rf "$R" && mkdir -p "$R"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${res[@]}" \
  -F "$T/resources.ap_" -J "$R" --extra-packages "$EXTRA_PACKAGES" --output-text-symbols "$T"

for aar in "$T"/aar/main/*/ "$T"/aar/test/*/; do
  [ -s "$aar/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  java=$R/${pkg//.//}/R.java
  [ -f "$java" ] && continue
  mkdir -p "$(dirname "$java")"
  awk -v pkg="$pkg" '
    FNR == NR { key = $2 " " $3; type[key] = $1; $1 = $2 = $3 = ""; value[key] = substr($0, 4); next }
    { key = $2 " " $3; if (key in value) body[$2] = body[$2] "    public static " type[key] " " $3 " = " value[key] ";\n" }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (c in body) print "  public static final class " c " {\n" body[c] "  }"
      print "}"
    }' "$T/R.txt" "$aar/R.txt" > "$java"
done

# 3. Robolectric's binary resources: the .ap_ and the manifest
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$APP_PACKAGE
PROPS
