#!/usr/bin/env bash
# Makes the stand-in server's TLS certificate (the https hosts of the SDK as subject alternative
# names) and a trust store holding it, for the JVMs that talk to the stand-in server.
set -e
dir="$1"
mkdir -p "$dir"
[ -f "$dir/truststore.p12" ] && exit 0
rm -f "$dir/server.p12" "$dir/server.cer"
keytool -genkeypair -noprompt -alias stub-server -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=stats.example" -ext "SAN=dns:stats.example,dns:static.sdkvendor.example,dns:m.sdkvendor.example" \
  -keystore "$dir/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -noprompt -alias stub-server -keystore "$dir/server.p12" -storepass changeit -file "$dir/server.cer"
keytool -importcert -noprompt -alias stub-server -file "$dir/server.cer" \
  -keystore "$dir/truststore.p12" -storetype PKCS12 -storepass changeit
