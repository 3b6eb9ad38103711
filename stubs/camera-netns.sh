#!/usr/bin/env bash
# Runs the camera stand-in (stubs/com/quavidex/stub/CameraStub.java, the Wi-Fi camera device) on its
# own host: a network namespace joined to this machine by a veth pair. The app binds the camera's UDP
# port numbers on this machine, so the stand-in cannot share it. Needs root and iproute2 (ip netns).
#
#   bash stubs/camera-netns.sh up [CameraStub args...]  make the namespace, start the stand-in in the
#                                                        background, wait until it is ready
#   bash stubs/camera-netns.sh down                     stop the stand-in, remove the namespace
#   bash stubs/camera-netns.sh addr                     print the stand-in's address
#
# CameraStub args: [--json FILE|TEXT] [--battery FILE|STATE:VALUE] [--angle FILE|DEGREES] [--fps N]
#                  [--ports 58090|46526] [JPEG ...]   (see the top of CameraStub.java)
# CAM_NET=N (0..63, default 0) picks namespace quavidex-camN, this machine 198.18.0.(4N+1)/30 and the
# stand-in 198.18.0.(4N+2)/30, so that several can exist at once. `up` also keeps an unreachable route
# for 198.18.0.0/24 on this machine: once a namespace is gone, a packet for it fails here.
# Point the app's camera scan at the stand-in with the system property
#   -Dquavidex.camera.broadcast=$(bash stubs/camera-netns.sh addr)
# The stand-in's output (one line per command) is in /tmp/quavidex-camN/stub.log.
set -eu
N=${CAM_NET:-0}
NS=quavidex-cam$N
HOST_IF=qcam${N}h
CAM_IF=qcam${N}n
HOST_IP=198.18.0.$((4 * N + 1))
CAM_IP=198.18.0.$((4 * N + 2))
DIR=/tmp/quavidex-cam$N
SRC=$(cd "$(dirname "$0")" && pwd)/com/quavidex/stub/CameraStub.java

down() {
  if [ -f "$DIR/pid" ]; then
    kill "$(cat "$DIR/pid")" 2>/dev/null || true
    rm -f "$DIR/pid"
  fi
  ip netns del "$NS" 2>/dev/null || true
  ip link del "$HOST_IF" 2>/dev/null || true
}

case "${1:-}" in
  up)
    shift
    down
    mkdir -p "$DIR/classes"
    javac -nowarn -d "$DIR/classes" "$SRC"
    ip route replace unreachable 198.18.0.0/24
    ip netns add "$NS"
    ip link add "$HOST_IF" type veth peer name "$CAM_IF"
    ip link set "$CAM_IF" netns "$NS"
    ip addr add "$HOST_IP/30" dev "$HOST_IF"
    ip link set "$HOST_IF" up
    ip netns exec "$NS" ip addr add "$CAM_IP/30" dev "$CAM_IF"
    ip netns exec "$NS" ip link set "$CAM_IF" up
    ip netns exec "$NS" ip link set lo up
    : > "$DIR/stub.log"
    setsid ip netns exec "$NS" java -cp "$DIR/classes" com.quavidex.stub.CameraStub "$@" \
      > "$DIR/stub.log" 2>&1 < /dev/null &
    echo $! > "$DIR/pid"
    for _ in $(seq 100); do
      if grep -q '^ready' "$DIR/stub.log"; then echo "$CAM_IP"; exit 0; fi
      if ! kill -0 "$(cat "$DIR/pid")" 2>/dev/null; then break; fi
      sleep 0.1
    done
    echo "camera stand-in did not start:" >&2
    cat "$DIR/stub.log" >&2
    down
    exit 1
    ;;
  down) down ;;
  addr) echo "$CAM_IP" ;;
  *) sed -n '2,18p' "$0"; exit 2 ;;
esac
