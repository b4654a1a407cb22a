#!/bin/bash
# Run by exec-maven-plugin (generate-test-resources): points the app's fixed host names at the server stand-in.
#   standin-tls.sh BASEDIR OUTDIR DATAFILE PASSWORD
# Host names: the https hosts named in ActivationCodeServiceLocations.kt and BelnovelService.kt, and the shortener
# and API hosts of the data file's clinics. Writes OUTDIR/hosts (each name at 127.0.0.1, for -Djdk.net.hosts.file),
# OUTDIR/standin.p12 (the server's key, self-signed, with every name as a SAN) and OUTDIR/standin-trust.p12 (its
# certificate alone, for -Djavax.net.ssl.trustStore). Unchanged names keep the existing files.
set -euo pipefail
BASE=$1; OUT=$2; DATA=$3; PASS=$4
cd "$BASE"
SRC=src/main/java/com/galtavo/gdmhealth
NAMES=$( { grep -oh 'https://[A-Za-z0-9.-]*' "$SRC/hub/activation/ActivationCodeServiceLocations.kt" \
             "$SRC/common/data/api/impl/BelnovelService.kt" | sed 's#https://##'
           python3 -c 'import json,sys
for c in json.load(open(sys.argv[1]))["clinics"]: print(c["shortener_host"]); print(c["api_host"])' "$DATA"
         } | sort -u)
# localhost and this machine's name too: with a hosts file the JVM resolves no other name.
HOSTS=$(for n in localhost "$(hostname)" $NAMES; do echo "127.0.0.1 $n"; done)
mkdir -p "$OUT"
if [ -f "$OUT/standin-trust.p12" ] && [ "$(cat "$OUT/hosts" 2>/dev/null)" = "$HOSTS" ]; then exit 0; fi
rm -f "$OUT/hosts" "$OUT/standin.p12" "$OUT/standin-trust.p12" "$OUT/standin.crt"
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=standin server" \
  -ext "SAN=$(for n in $NAMES; do printf 'dns:%s,' "$n"; done | sed 's/,$//')" \
  -keystore "$OUT/standin.p12" -storetype PKCS12 -storepass "$PASS" -keypass "$PASS" 2>/dev/null
keytool -exportcert -rfc -alias standin -keystore "$OUT/standin.p12" -storepass "$PASS" -file "$OUT/standin.crt" 2>/dev/null
keytool -importcert -noprompt -alias standin -file "$OUT/standin.crt" -keystore "$OUT/standin-trust.p12" \
  -storetype PKCS12 -storepass "$PASS" 2>/dev/null
echo "$HOSTS" > "$OUT/hosts"
