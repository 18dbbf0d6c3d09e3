#!/usr/bin/env bash
# standin.sh: starts/stops the stand-in content server (stubs/server/StandInServer.java), which
# replaces the content servers the two programs in this tree talk to and that can't be had here.
#   standin.sh start   make target/standin/ (certificate, truststore.p12, hosts, audio via sox),
#                      start the server in the background (server.log, pid) and wait for it
#   standin.sh stop | status | flags   (flags: the JVM options the apps' JVM needs)
set -euo pipefail
cd "$(dirname "$0")/../.."
S=stubs/server T=target/standin PW=changeit

hosts() { grep -v '^#' "$S/data/hosts.txt" | awk 'NF { print $1 }'; }
alive() { [ -f "$T/pid" ] && kill -0 "$(cat "$T/pid")" 2>/dev/null; }
flags() { echo "-Djdk.net.hosts.file=$PWD/$T/hosts -Djavax.net.ssl.trustStore=$PWD/$T/truststore.p12 -Djavax.net.ssl.trustStorePassword=$PW -Djavax.net.ssl.trustStoreType=PKCS12"; }

prepare() {
  mkdir -p "$T/media"
  { echo "127.0.0.1 localhost"; for h in $(hosts); do echo "127.0.0.1 $h"; done; } > "$T/hosts"
  if [ ! -f "$T/server.p12" ] || [ "$S/data/hosts.txt" -nt "$T/server.p12" ]; then
    local san="dns:localhost,ip:127.0.0.1" k="-storetype PKCS12 -storepass $PW"
    for h in $(hosts); do san="$san,dns:$h"; done
    for d in $(hosts | cut -d. -f2- | sort -u); do case $d in *.*) san="$san,dns:*.$d" ;; esac; done
    rm -f "$T/server.p12" "$T/server.crt" "$T/truststore.p12"
    keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stand-in content server" \
      -ext "SAN=$san" -keystore "$T/server.p12" $k -keypass $PW >/dev/null 2>&1
    keytool -exportcert -alias standin -keystore "$T/server.p12" $k -rfc -file "$T/server.crt" >/dev/null 2>&1
    keytool -importcert -noprompt -alias standin -file "$T/server.crt" -keystore "$T/truststore.p12" $k >/dev/null 2>&1
  fi
  command -v sox >/dev/null || { echo "standin: no sox (apt-get install -y sox): no audio" >&2; return; }
  while read -r name secs freq; do
    case "$name" in '' | \#*) continue ;; esac
    [ -s "$T/media/$name.wav" ] || sox -q -n -r 8000 -c 1 -b 16 "$T/media/$name.wav" synth "$secs" sine "$freq" fade 0.05 "$secs" 0.05 vol 0.5
    [ -s "$T/media/$name.mp3" ] || sox -q "$T/media/$name.wav" -r 16000 -C 32 "$T/media/$name.mp3" 2>/dev/null || rm -f "$T/media/$name.mp3"
  done < "$S/data/media.txt"
}

case "${1:-}" in
  start)
    if alive; then echo "standin: already running (pid $(cat "$T/pid"))"; exit 0; fi
    prepare
    STANDIN_DIR="$T" nohup java -Xmx128m "$S/StandInServer.java" > "$T/server.log" 2>&1 < /dev/null &
    echo $! > "$T/pid"
    for _ in $(seq 1 120); do
      alive || { echo "standin: server exited:" >&2; tail -20 "$T/server.log" >&2; exit 1; }
      if (exec 3<>"/dev/tcp/127.0.0.1/${STANDIN_HTTP_PORT:-80}" && printf 'GET /config/389 HTTP/1.0\r\n\r\n' >&3 && grep -q status_code <&3) 2>/dev/null; then
        echo "standin: running (pid $(cat "$T/pid"), log $T/server.log)"; echo "standin: JVM flags: $(flags)"; exit 0
      fi
      sleep 0.5
    done
    echo "standin: no answer after 60 s" >&2; exit 1 ;;
  stop)
    if alive; then
      pid=$(cat "$T/pid"); kill "$pid"
      for _ in $(seq 1 20); do kill -0 "$pid" 2>/dev/null || break; sleep 0.25; done
      if kill -0 "$pid" 2>/dev/null; then kill -9 "$pid"; fi
      echo "standin: stopped"
    else echo "standin: not running"; fi
    rm -f "$T/pid" ;;
  status) if alive; then echo "standin: running (pid $(cat "$T/pid"))"; else echo "standin: not running"; exit 1; fi ;;
  flags) flags ;;
  *) echo "usage: $0 start|stop|status|flags" >&2; exit 2 ;;
esac
