#!/usr/bin/env bash
# Maven's generate-sources step (pom.xml): unpacks the AARs that Maven copied into target/aars,
# builds the shipped databases from src/main/sql, links the resources with Debian's aapt into
# target/resources.ap_, writes the R classes and Robolectric's test config.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
root=$(pwd)
T=target
rm -rf $T/aar $T/generated-sources/r $T/assets $T/aapt
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/assets $T/aapt

cp -r src/main/assets/. $T/assets/
for f in src/main/sql/*.sql; do
    sqlite3 "$T/assets/$(basename "$f" .sql).db" < "$f"
done

unpack() { # aar, folder its classes go to
    local d=$T/aar/$(basename "$1" .aar)
    unzip -q -o "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qq -o "$j" -d "$2" -x "META-INF/*" 2>/dev/null || true
    done
    [ -d "$d/res" ] || return 0
    # Debian's aapt (v1) reads neither <id name=".."/>, format= on android: attributes in
    # styleables, nor @id/ references to ids that a library declares nowhere else.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's|<id name="([^"]*)"[^>]*/>|<item type="id" name="\1"/>|g' \
        -e 's|(<attr name="android:[^"]*")[^>]*format="[^"]*"|\1|g' \
        -e 's|<attr format="[^"]*" (name="android:[^"]*")|<attr \1|g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's|"@id/|"@+id/|g' {} +
    res+=(-S "$d/res")
}
res=()
for a in $T/aars/*.aar; do unpack "$a" $T/classes; done
for a in $T/test-aars/*.aar; do
    [ -f "$T/aars/$(basename "$a")" ] || unpack "$a" $T/test-classes
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res[@]}" -A $T/assets \
    -J $T/generated-sources/r --custom-package lorrorex.abcyingyu \
    --extra-packages lorrorex.hm:lorrorex.galsaria.lib:com.youdao.sdk \
    --output-text-symbols $T/aapt -F $T/resources.ap_

# Each library's R class, with the ids that aapt gave its names in the merged table.
for d in $T/aar/*/; do
    [ -f "$d/R.txt" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    out=$T/generated-sources/r/${pkg//.//}/R.java
    [ -f "$out" ] && continue
    mkdir -p "$(dirname "$out")"
    awk -v pkg="$pkg" '
        NR == FNR { k = $1 " " $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
        { k = $1 " " $2 " " $3; if (!(k in val) || seen[k]++) next
          body[$2] = body[$2] "    public static " $1 " " $3 " = " val[k] ";\n" }
        END { print "package " pkg ";\npublic final class R {"
              for (t in body) print "  public static final class " t " {\n" body[t] "  }"
              print "}" }' $T/aapt/R.txt "$d/R.txt" > "$out"
done

# The stand-in server's TLS key for the app's own hosts, and a trust store with its certificate
# for the tests (pom.xml's argLine).
if [ ! -f $T/stub-trust.p12 ]; then
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=app-server.example \
        -ext SAN=dns:app-server.example,dns:english-course.example,dns:words-api.example \
        -keystore $T/stub-tls.p12 -storetype PKCS12 -storepass stub-tls -keypass stub-tls
    keytool -exportcert -alias stub -keystore $T/stub-tls.p12 -storepass stub-tls -file $T/stub-tls.cer
    keytool -importcert -noprompt -alias stub -file $T/stub-tls.cer \
        -keystore $T/stub-trust.p12 -storetype PKCS12 -storepass stub-tls
fi

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$T/resources.ap_
android_custom_package=lorrorex.abcyingyu
PROPS
